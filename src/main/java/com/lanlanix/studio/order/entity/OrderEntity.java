/*
 * Carries one order from the list screens into OrderDetailsActivity. It is a plain bean with
 * getters and setters. It is made Parcelable by writing every field in writeToParcel and reading
 * them back in the same order in the Parcel constructor, with CREATOR linking the two for Intent
 * extras. The two UserCard fields travel inside the parcel by Java serialisation, so UserCard must
 * be Serializable.
 */
package com.lanlanix.studio.order.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanlanix.entity.UserCard;

/**
 * An order of the studio's order lists.
 */
public class OrderEntity implements Parcelable {

    private String fromOfficeName;
    private String officeServiceName;
    /**
     * Together with subOrderId, the pair OrderDetailsActivity sends to queryOrderDtlByOrderId to
     * fetch this order's details.
     */
    private String mainOrderId;
    private String subOrderId;
    private String officeId;
    private String createDate;
    /**
     * Kept as text; OrderDetailsActivity shows it without formatting.
     */
    private String fee;
    private String number;
    private String officeServiceAttrName;
    /**
     * OrderDetailsActivity shows this card's user name, or an empty name when the card is null.
     */
    private UserCard userCard;
    private String orderStatus;
    /**
     * A type code held as a string, like the "106" that ReservationToHomeActivity sets on a
     * home-visit booking.
     */
    private String orderType;
    private String memberToDeal;
    private String memberFromDeal;
    private UserCard officeServiceAttrProficientcard;
    /**
     * Text as received, shown unchanged on the details screen.
     */
    private String appointmentDate;
    private String basePostId;

    public String getFromOfficeName() {
        return fromOfficeName;
    }

    public void setFromOfficeName(String fromOfficeName) {
        this.fromOfficeName = fromOfficeName;
    }

    public String getOfficeServiceName() {
        return officeServiceName;
    }

    public void setOfficeServiceName(String officeServiceName) {
        this.officeServiceName = officeServiceName;
    }

    public String getMainOrderId() {
        return mainOrderId;
    }

    public void setMainOrderId(String mainOrderId) {
        this.mainOrderId = mainOrderId;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOfficeServiceAttrName() {
        return officeServiceAttrName;
    }

    public void setOfficeServiceAttrName(String officeServiceAttrName) {
        this.officeServiceAttrName = officeServiceAttrName;
    }

    public UserCard getUserCard() {
        return userCard;
    }

    public void setUserCard(UserCard userCard) {
        this.userCard = userCard;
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

    public String getMemberToDeal() {
        return memberToDeal;
    }

    public void setMemberToDeal(String memberToDeal) {
        this.memberToDeal = memberToDeal;
    }

    public String getMemberFromDeal() {
        return memberFromDeal;
    }

    public void setMemberFromDeal(String memberFromDeal) {
        this.memberFromDeal = memberFromDeal;
    }

    public UserCard getOfficeServiceAttrProficientcard() {
        return officeServiceAttrProficientcard;
    }

    public void setOfficeServiceAttrProficientcard(UserCard officeServiceAttrProficientcard) {
        this.officeServiceAttrProficientcard = officeServiceAttrProficientcard;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getBasePostId() {
        return basePostId;
    }

    public void setBasePostId(String basePostId) {
        this.basePostId = basePostId;
    }

    /**
     * Public no-argument constructor for building an order by setters; declaring the Parcel
     * constructor removes Java's default one.
     */
    public OrderEntity() {
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    /** Parcelable so it can travel as the "entity" extra; read back in the same order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fromOfficeName);
        dest.writeString(this.officeServiceName);
        dest.writeString(this.mainOrderId);
        dest.writeString(this.subOrderId);
        dest.writeString(this.officeId);
        dest.writeString(this.createDate);
        dest.writeString(this.fee);
        dest.writeString(this.number);
        dest.writeString(this.officeServiceAttrName);
        // The card is written by Java serialisation; the Parcel constructor's readSerializable
        // must find it at this same position.
        dest.writeSerializable(this.userCard);
        dest.writeString(this.orderStatus);
        dest.writeString(this.orderType);
        dest.writeString(this.memberToDeal);
        dest.writeString(this.memberFromDeal);
        // Second serialised card; its position, between memberFromDeal and appointmentDate, must
        // match the read side.
        dest.writeSerializable(this.officeServiceAttrProficientcard);
        dest.writeString(this.appointmentDate);
        dest.writeString(this.basePostId);
    }

    /**
     * Reads in exactly the order of writeToParcel; a new field must be added at the same position
     * in both methods, or every later field is read from the wrong slot.
     */
    protected OrderEntity(Parcel in) {
        this.fromOfficeName = in.readString();
        this.officeServiceName = in.readString();
        this.mainOrderId = in.readString();
        this.subOrderId = in.readString();
        this.officeId = in.readString();
        this.createDate = in.readString();
        this.fee = in.readString();
        this.number = in.readString();
        this.officeServiceAttrName = in.readString();
        this.userCard = (UserCard) in.readSerializable();
        this.orderStatus = in.readString();
        this.orderType = in.readString();
        this.memberToDeal = in.readString();
        this.memberFromDeal = in.readString();
        this.officeServiceAttrProficientcard = (UserCard) in.readSerializable();
        this.appointmentDate = in.readString();
        this.basePostId = in.readString();
    }

    /**
     * Used by getParcelableExtra("entity") to rebuild the order on the receiving screen.
     */
    public static final Parcelable.Creator<OrderEntity> CREATOR = new Parcelable.Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel source) {
            return new OrderEntity(source);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            // Lets the parcel framework create typed arrays of orders.
            return new OrderEntity[size];
        }
    };
}
