/*
 * Plain holder, not Serializable, for one popup row: its label, text color, background color and
 * callback. The three-argument constructor sets every field except the background color, which
 * stays 0 unless setBackgroundColor is called.
 */
package com.lanlanix.entity;

/**
 * One row of a popup list: its label, its text color (a color value) and the callback tied to it.
 */
public class PopupItem {

    private String itemname;

    /**
     * Held by reference and may be null; nothing in this class invokes it.
     */
    private IPopupItemCallback iPopupItemCallback;

    private int color;
    private int backgroundColor;

    /**
     * Leaves every field at its default: null label and callback, 0 for both colors.
     */
    public PopupItem() {
        super();
    }

    /**
     * Arguments come in the order name, color, callback, which is not the order the fields are
     * declared.
     */
    public PopupItem(String itemname, int color, IPopupItemCallback iPopupItemCallback) {
        super();
        this.itemname = itemname;
        this.color = color;
        this.iPopupItemCallback = iPopupItemCallback;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public IPopupItemCallback getiPopupItemCallback() {
        return iPopupItemCallback;
    }

    public void setiPopupItemCallback(IPopupItemCallback iPopupItemCallback) {
        this.iPopupItemCallback = iPopupItemCallback;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
