/*
 * Holds the fields of one reservation as strings so that an instance can be written into an
 * Android Parcel and rebuilt from it. writeToParcel flattens the 23 fields in a fixed order. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The two lists
 * are matched only by position, so they must change together. Eight fields start as empty text or
 * "0" and the rest start as null. The plain getters and setters neither check nor convert any
 * value.
 */
package com.lanlanix.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Reservation implements Parcelable {


    /**
     * Android looks up this public static field named CREATOR to rebuild Reservation objects from
     * a Parcel, so renaming it or making it non-static breaks unparceling.
     */
    public final static Parcelable.Creator<Reservation> CREATOR = new Parcelable.Creator<Reservation>() {
        @Override
        public Reservation createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which consumes the 23 strings from
            // the parcel's current read position.
            return new Reservation(in);
        }

        @Override
        public Reservation[] newArray(int size) {
            // Only allocates the array, so every slot starts null.
            return new Reservation[size];
        }
    };

    /**
     * These eight fields start non-null: "" for most and "0" for chaseFee. Getters on a freshly
     * built Reservation therefore return text rather than null. Every field declared without an
     * initializer starts null.
     */
    private String professorId = "";
    private String professorName = "";
    private String professorPortrait = "";
    private String businessLicenseUrl = "";
    private String chaseFee="0";
    private String remark="";
    private String userAddress="";
    private String officeSchedualId="";
    private String consultId;
    private String doctorUserId;
    private String fromUserId;
    private String orderType;
    private String officeServiceId;
    private String officeServiceAttrId;
    private String walletFee;
    private String additionFee;
    private String fee;
    private String number;
    private String officeId;
    private String officeName;
    private String officeFaceUrl;


    private String appointmentDate;
    private String payType;

    /**
     * Keeps the field initializers, so the eight defaulted fields start as "" or "0" and the
     * others start as null.
     */
    public Reservation() {
    }

    /**
     * Rebuilds an instance by reading strings in exactly the order writeToParcel wrote them. Each
     * readString replaces the initializer value, so a field written as null comes back null even
     * where its default was "" or "0". Reading one field too few or too many shifts every later
     * value into the wrong field.
     */
    protected Reservation(Parcel in) {
        consultId = in.readString();
        doctorUserId = in.readString();
        professorId = in.readString();
        professorName = in.readString();
        professorPortrait = in.readString();
        fromUserId = in.readString();
        orderType = in.readString();
        officeServiceId = in.readString();
        officeServiceAttrId = in.readString();
        walletFee = in.readString();
        additionFee = in.readString();
        fee = in.readString();
        number = in.readString();
        officeId = in.readString();
        officeName = in.readString();
        officeFaceUrl = in.readString();
        businessLicenseUrl = in.readString();
        appointmentDate = in.readString();
        // Taken from the parcel, so the "0" default applies only to instances built with the
        // no-argument constructor.
        chaseFee = in.readString();
        remark = in.readString();
        userAddress = in.readString();
        payType = in.readString();
        officeSchedualId = in.readString();
    }

    /**
     * Fee values are kept as text, and nothing here parses, sums or validates them, so "12.5" and
     * "abc" are stored alike.
     */
    public String getWalletFee() {
        return walletFee;
    }

    public void setWalletFee(String walletFee) {
        this.walletFee = walletFee;
    }

    public String getAdditionFee() {
        return additionFee;
    }

    public void setAdditionFee(String additionFee) {
        this.additionFee = additionFee;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getBusinessLicenseUrl() {
        return businessLicenseUrl;
    }

    public void setBusinessLicenseUrl(String businessLicenseUrl) {
        this.businessLicenseUrl = businessLicenseUrl;
    }

    public String getChaseFee() {
        return chaseFee;
    }

    /**
     * Stores the value as given with no numeric check. Passing null replaces the "0" default, and
     * getChaseFee then returns null.
     */
    public void setChaseFee(String chaseFee) {
        this.chaseFee = chaseFee;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public String getDoctorUserId() {
        return doctorUserId;
    }

    public void setDoctorUserId(String doctorUserId) {
        this.doctorUserId = doctorUserId;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOfficeFaceUrl() {
        return officeFaceUrl;
    }

    public void setOfficeFaceUrl(String officeFaceUrl) {
        this.officeFaceUrl = officeFaceUrl;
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

    public String getOfficeServiceAttrId() {
        return officeServiceAttrId;
    }

    public void setOfficeServiceAttrId(String officeServiceAttrId) {
        this.officeServiceAttrId = officeServiceAttrId;
    }

    public String getOfficeServiceId() {
        return officeServiceId;
    }

    public void setOfficeServiceId(String officeServiceId) {
        this.officeServiceId = officeServiceId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getProfessorId() {
        return professorId;
    }

    public void setProfessorId(String professorId) {
        this.professorId = professorId;
    }

    public String getProfessorName() {
        return professorName;
    }

    public void setProfessorName(String professorName) {
        this.professorName = professorName;
    }

    public String getProfessorPortrait() {
        return professorPortrait;
    }

    public void setProfessorPortrait(String professorPortrait) {
        this.professorPortrait = professorPortrait;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getOfficeSchedualId() {
        return officeSchedualId;
    }

    public void setOfficeSchedualId(String officeSchedualId) {
        this.officeSchedualId = officeSchedualId;
    }

    /**
     * Lists all 23 fields, each quoted. A null field prints as null inside the quotes, so null and
     * the text "null" look the same.
     */
    @Override
    public String toString() {
        return "Reservation{" +
                "additionFee='" + additionFee + '\'' +
                ", consultId='" + consultId + '\'' +
                ", doctorUserId='" + doctorUserId + '\'' +
                ", professorId='" + professorId + '\'' +
                ", professorName='" + professorName + '\'' +
                ", professorPortrait='" + professorPortrait + '\'' +
                ", fromUserId='" + fromUserId + '\'' +
                ", orderType='" + orderType + '\'' +
                ", officeServiceId='" + officeServiceId + '\'' +
                ", officeServiceAttrId='" + officeServiceAttrId + '\'' +
                ", walletFee='" + walletFee + '\'' +
                ", fee='" + fee + '\'' +
                ", number='" + number + '\'' +
                ", officeId='" + officeId + '\'' +
                ", officeName='" + officeName + '\'' +
                ", officeFaceUrl='" + officeFaceUrl + '\'' +
                ", businessLicenseUrl='" + businessLicenseUrl + '\'' +
                ", appointmentDate='" + appointmentDate + '\'' +
                ", chaseFee='" + chaseFee + '\'' +
                ", remark='" + remark + '\'' +
                ", userAddress='" + userAddress + '\'' +
                ", payType='" + payType + '\'' +
                ", officeSchedualId='" + officeSchedualId + '\'' +
                '}';
    }

    /**
     * Returns 0 because only strings are written, so the parcel holds no file descriptors needing
     * the CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 23 fields in a fixed order that the Parcel constructor mirrors line for line, and
     * the flags argument is not consulted. writeString accepts null, so unset fields come back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(consultId);
        dest.writeString(doctorUserId);
        dest.writeString(professorId);
        dest.writeString(professorName);
        dest.writeString(professorPortrait);
        dest.writeString(fromUserId);
        dest.writeString(orderType);
        dest.writeString(officeServiceId);
        dest.writeString(officeServiceAttrId);
        dest.writeString(walletFee);
        dest.writeString(additionFee);
        dest.writeString(fee);
        dest.writeString(number);
        dest.writeString(officeId);
        dest.writeString(officeName);
        dest.writeString(officeFaceUrl);
        dest.writeString(businessLicenseUrl);
        dest.writeString(appointmentDate);
        dest.writeString(chaseFee);
        dest.writeString(remark);
        dest.writeString(userAddress);
        dest.writeString(payType);
        // officeSchedualId is written last, matching the last read in the Parcel constructor. A
        // new field has to be added at the same position in both methods.
        dest.writeString(officeSchedualId);
    }
}
