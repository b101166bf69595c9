/*
 * Holds one evaluation option row: its id, option text, grouping, a selected flag, the owning user
 * and the page type. The fields are boxed, so any of them can be null. EvaluateItemDao maps it to
 * the EVALUATE_ITEM table. Parcelable support lets it pass between Android components: the six
 * fields are written in a fixed order and read back in that same order.
 */
package com.lanlanix.dbDao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评价模块中的选项
 */
public class EvaluateItem implements Parcelable {

    private Long id;
    private String item;			//选项
    private String itemType;        //选项归类
    private Boolean icCheck;        //是否选中
    private String myUserId;        //关联用户
    private String pageType;        //页面类型

    /**
     * Leaves every field null. The id-only form below sets just the key and leaves the rest null.
     */
    public EvaluateItem() {
    }

    public EvaluateItem(Long id) {
        this.id = id;
    }

    public EvaluateItem(Long id, String item, String itemType, Boolean icCheck, String myUserId, String pageType) {
        this.id = id;
        this.item = item;
        this.itemType = itemType;
        this.icCheck = icCheck;
        this.myUserId = myUserId;
        this.pageType = pageType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public Boolean getIcCheck() {
        return icCheck;
    }

    public void setIcCheck(Boolean icCheck) {
        this.icCheck = icCheck;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.item);
        dest.writeString(this.itemType);
        dest.writeValue(this.icCheck);
        dest.writeString(this.myUserId);
        dest.writeString(this.pageType);
    }

    /**
     * Reads the fields back in write order; readValue returns null wherever null was written.
     */
    protected EvaluateItem(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.item = in.readString();
        this.itemType = in.readString();
        this.icCheck = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.myUserId = in.readString();
        this.pageType = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<EvaluateItem> CREATOR = new Parcelable.Creator<EvaluateItem>() {
        @Override
        public EvaluateItem createFromParcel(Parcel source) {
            return new EvaluateItem(source);
        }

        @Override
        public EvaluateItem[] newArray(int size) {
            return new EvaluateItem[size];
        }
    };
}
