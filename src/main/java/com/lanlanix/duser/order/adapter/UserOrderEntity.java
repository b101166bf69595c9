/*
 * Holds one order as plain string fields plus one card object, with getters and setters, and makes
 * it Parcelable so it can be put in an Intent. writeToParcel and the Parcel constructor must
 * handle the fields in exactly the same order, since a Parcel is read back by position only. The
 * card is written through Java serialization rather than as a nested Parcelable.
 */
package com.lanlanix.duser.order.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanlanix.entity.UserCard;

public class UserOrderEntity implements Parcelable {

    private String appointmentDate;
    private String baseId;
    private String createDate;
    /**
     * Kept as text; the adapter prefixes it with "" and passes it to ConvertCurrency.displayUI for
     * display.
     */
    private String fee;
    private String mainOrderId;
    private String number;
    private String officeId;
    private String officeName;
    /**
     * Read by the adapter for order type 104 to show the expert's user name; must be Serializable
     * because it is written with writeSerializable.
     */
    private UserCard officeServiceAttrProficientcard;
    private String officeServiceId;
    private String officeServiceName;
    private String officeServiceAttrTitle;
    /**
     * A numeric code stored as text; the adapter parses it with Integer.valueOf, so a null or
     * non-digit value throws when the row is drawn.
     */
    private String orderStatus;
    /**
     * Also a numeric code as text, parsed both when the row is drawn and when it is clicked; 104,
     * 105 and 106 get their own sentence and detail screen.
     */
    private String orderType;
    private String subOrderId;
    private String memberToDeal;

    public String getMemberToDeal() {
        return memberToDeal;
    }

    public void setMemberToDeal(String memberToDeal) {
        this.memberToDeal = memberToDeal;
    }

    public String getOfficeServiceAttrTitle() {
        return officeServiceAttrTitle;
    }

    public void setOfficeServiceAttrTitle(String officeServiceAttrTitle) {
        this.officeServiceAttrTitle = officeServiceAttrTitle;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public UserOrderEntity() {
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getMainOrderId() {
        return mainOrderId;
    }

    public void setMainOrderId(String mainOrderId) {
        this.mainOrderId = mainOrderId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public UserCard getOfficeServiceAttrProficientcard() {
        return officeServiceAttrProficientcard;
    }

    public void setOfficeServiceAttrProficientcard(UserCard officeServiceAttrProficientcard) {
        this.officeServiceAttrProficientcard = officeServiceAttrProficientcard;
    }

    public String getOfficeServiceId() {
        return officeServiceId;
    }

    public void setOfficeServiceId(String officeServiceId) {
        this.officeServiceId = officeServiceId;
    }

    public String getOfficeServiceName() {
        return officeServiceName;
    }

    public void setOfficeServiceName(String officeServiceName) {
        this.officeServiceName = officeServiceName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }


    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding it here and in the Parcel constructor at the same position,
        // or every later field is read into the wrong member.
        dest.writeString(this.appointmentDate);
        dest.writeString(this.baseId);
        dest.writeString(this.createDate);
        dest.writeString(this.fee);
        dest.writeString(this.mainOrderId);
        dest.writeString(this.number);
        dest.writeString(this.officeId);
        dest.writeString(this.officeName);
        // Java serialization of the card is slower and larger than Parcelable writing, but only
        // needs UserCard to be Serializable.
        dest.writeSerializable(this.officeServiceAttrProficientcard);
        dest.writeString(this.officeServiceId);
        dest.writeString(this.officeServiceName);
        dest.writeString(this.officeServiceAttrTitle);
        dest.writeString(this.orderStatus);
        dest.writeString(this.orderType);
        dest.writeString(this.subOrderId);
        dest.writeString(this.memberToDeal);
    }

    /**
     * Reads in the order writeToParcel wrote; used by CREATOR when an Intent extra is unpacked.
     */
    protected UserOrderEntity(Parcel in) {
        this.appointmentDate = in.readString();
        this.baseId = in.readString();
        this.createDate = in.readString();
        this.fee = in.readString();
        this.mainOrderId = in.readString();
        this.number = in.readString();
        this.officeId = in.readString();
        this.officeName = in.readString();
        this.officeServiceAttrProficientcard = (UserCard) in.readSerializable();
        this.officeServiceId = in.readString();
        this.officeServiceName = in.readString();
        this.officeServiceAttrTitle = in.readString();
        this.orderStatus = in.readString();
        this.orderType = in.readString();
        this.subOrderId = in.readString();
        this.memberToDeal = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<UserOrderEntity> CREATOR = new Parcelable.Creator<UserOrderEntity>() {
        @Override
        public UserOrderEntity createFromParcel(Parcel source) {
            return new UserOrderEntity(source);
        }

        @Override
        public UserOrderEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new UserOrderEntity[size];
        }
    };
}
