/*
 * Parcelable pair of a record's description and time. writeToParcel and the protected Parcel
 * constructor must handle the fields in the same order, recordInfo then recordTime, because a
 * Parcel is read back in the order it was written. CREATOR is the static field Android looks up to
 * rebuild single instances and arrays.
 */
package com.lanlanix.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of an order's record: what happened and when. Parcelable because
 * DialognosisRecordsEntity carries a list of them through a Parcel.
 */
public class RecordList implements Parcelable {

    private String recordInfo;
    private String recordTime;

    public RecordList() {
    }

    public String getRecordInfo() {
        return recordInfo;
    }

    public void setRecordInfo(String recordInfo) {
        this.recordInfo = recordInfo;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unset field comes back as null after unparceling.
        dest.writeString(this.recordInfo);
        dest.writeString(this.recordTime);
    }

    /**
     * Reads in write order; swapping these two lines would swap info and time when the record is
     * rebuilt.
     */
    protected RecordList(Parcel in) {
        this.recordInfo = in.readString();
        this.recordTime = in.readString();
    }

    public static final Parcelable.Creator<RecordList> CREATOR = new Parcelable.Creator<RecordList>() {
        @Override
        public RecordList createFromParcel(Parcel source) {
            return new RecordList(source);
        }

        @Override
        public RecordList[] newArray(int size) {
            // Returns an array of nulls of the given size, for the caller to fill.
            return new RecordList[size];
        }
    };
}
