package com.lanlanix.entity;

/**
 * One row of the add popup: its label, icon resource, picture address and the callback tied to it.
 */
public class AddPopupItem {

    private String itemName;
    private IPopupItemCallback iPopupItemCallback;
    private String url;
    private int resId;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public IPopupItemCallback getiPopupItemCallback() {
        return iPopupItemCallback;
    }

    public void setiPopupItemCallback(IPopupItemCallback iPopupItemCallback) {
        this.iPopupItemCallback = iPopupItemCallback;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
