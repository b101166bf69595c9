/*
 * Carries one record of ten fields and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the fields in one fixed order, and the Parcel constructor reads them back
 * in the same order, with CREATOR calling that constructor. The two lists must change together.
 * Getters and setters only store and return values.
 */
package com.lanlanix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DialognosisRecordsEntity implements Parcelable {

    /**
     * Written with writeSerializable, which compiles only because UserCard is Serializable; it is
     * read back with a cast.
     */
    private UserCard userCard;
    private String payFee;
    private int consultId;
    private int mainOrderId;
    private String createDate;
    private String orderStatus;
    private String orderType;
    private String subOrderId;
    private List<RecordList> recordList;
    private String confirmDate;

    public String getConfirmDate() {
        return confirmDate;
    }

    public void setConfirmDate(String confirmDate) {
        this.confirmDate = confirmDate;
    }

    public UserCard getUserCard() {
        return userCard;
    }

    public void setUserCard(UserCard userCard) {
        this.userCard = userCard;
    }

    public List<RecordList> getRecordList() {
        return recordList;
    }

    /**
     * Stores the given list itself, so later changes to that list show through this entity.
     */
    public void setRecordList(List<RecordList> recordList) {
        this.recordList = recordList;
    }

    public String getPayFee() {
        return payFee;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public int getConsultId() {
        return consultId;
    }

    public void setConsultId(int consultId) {
        this.consultId = consultId;
    }

    public int getMainOrderId() {
        return mainOrderId;
    }

    public void setMainOrderId(int mainOrderId) {
        this.mainOrderId = mainOrderId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public String toString() {
        return "DialognosisRecordsEntity{" +
                "userCard=" + userCard +
                ", payFee='" + payFee + '\'' +
                ", consultId=" + consultId +
                ", mainOrderId=" + mainOrderId +
                ", createDate='" + createDate + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderType='" + orderType + '\'' +
                ", subOrderId='" + subOrderId + '\'' +
                ", recordList=" + recordList +
                ", confirmDate='" + confirmDate + '\'' +
                '}';
    }

    /**
     * Leaves every reference field null and both int ids at 0.
     */
    public DialognosisRecordsEntity() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: each write pairs with the read at the same step in the
        // Parcel constructor.
        dest.writeSerializable(this.userCard);
        dest.writeString(this.payFee);
        dest.writeInt(this.consultId);
        dest.writeInt(this.mainOrderId);
        dest.writeString(this.createDate);
        dest.writeString(this.orderStatus);
        dest.writeString(this.orderType);
        dest.writeString(this.subOrderId);
        // writeTypedList needs RecordList to be Parcelable; a null list is written as a marker and
        // read back as null.
        dest.writeTypedList(this.recordList);
        dest.writeString(this.confirmDate);
    }

    /**
     * Reads must match the write order exactly; swapping the consultId and mainOrderId reads would
     * not fail but would exchange the two ids, since both are ints.
     */
    protected DialognosisRecordsEntity(Parcel in) {
        this.userCard = (UserCard) in.readSerializable();
        this.payFee = in.readString();
        this.consultId = in.readInt();
        this.mainOrderId = in.readInt();
        this.createDate = in.readString();
        this.orderStatus = in.readString();
        this.orderType = in.readString();
        this.subOrderId = in.readString();
        // Rebuilds each element through RecordList.CREATOR and returns a new ArrayList, or null if
        // a null list was written.
        this.recordList = in.createTypedArrayList(RecordList.CREATOR);
        this.confirmDate = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances; newArray only allocates an
     * empty array of the given size.
     */
    public static final Parcelable.Creator<DialognosisRecordsEntity> CREATOR = new Parcelable.Creator<DialognosisRecordsEntity>() {
        @Override
        public DialognosisRecordsEntity createFromParcel(Parcel source) {
            return new DialognosisRecordsEntity(source);
        }

        @Override
        public DialognosisRecordsEntity[] newArray(int size) {
            return new DialognosisRecordsEntity[size];
        }
    };
}
