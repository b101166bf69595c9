/*
 * A data holder for the details of one order. Apart from two UserCard references, every value is
 * an unparsed String, set and read through plain getters and setters. The class does no parsing,
 * validation or formatting, and nothing in it ties fields to each other. Each getter returns the
 * stored reference itself.
 */
package com.lanlanix.studio.order.entity;

import com.lanlanix.entity.UserCard;

public class OrderDetailEntity {
    /**
     * Dates are kept as raw strings, so ordering or date arithmetic needs parsing by the caller.
     */
    private String appointmentDate;

    /**
     * The money values chaseFee, fee and servicePrice are also Strings. Adding or comparing them
     * needs parsing first, and a field that was never set is null rather than zero.
     */
    private String chaseFee;

    private String consultId;

    private String createDate;

    private String createOfficeUserId;

    private String fee;

    private String fromOfficeName;

    private String leaveWords;

    private String number;

    private String officeId;

    private String officeLeave;

    private String officeServiceAttrName;

    private String officeServiceName;

    private String orderDesc;

    /**
     * The status and type are free-form strings. No set of allowed values is enforced here, so
     * callers compare them as text.
     */
    private String orderStatus;

    private String orderType;

    private String remark;

    private String servicePicUrl;

    private String servicePrice;

    private String userAddress;
    /**
     * This card is separate from officeServiceAttrProficientcard below. The two are set and read
     * independently, and one may be null while the other is not.
     */
    private UserCard userCard;

    private String memberToDeal; //接单/被指定用户

    private String officeServiceId;//服务ID

    private UserCard officeServiceAttrProficientcard;//接单成员用户 UserCard

    /**
     * The returned card is the same object that is stored here, so changes made to it through this
     * getter also show up in this entity.
     */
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

    public String getMemberToDeal() {
        return memberToDeal;
    }

    public void setMemberToDeal(String memberToDeal) {
        this.memberToDeal = memberToDeal;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public UserCard getUserCard() {
        return userCard;
    }

    public void setUserCard(UserCard userCard) {
        this.userCard = userCard;
    }

    public String getChaseFee() {
        return chaseFee;
    }

    public void setChaseFee(String chaseFee) {
        this.chaseFee = chaseFee;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateOfficeUserId() {
        return createOfficeUserId;
    }

    public void setCreateOfficeUserId(String createOfficeUserId) {
        this.createOfficeUserId = createOfficeUserId;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFromOfficeName() {
        return fromOfficeName;
    }

    public void setFromOfficeName(String fromOfficeName) {
        this.fromOfficeName = fromOfficeName;
    }

    public String getLeaveWords() {
        return leaveWords;
    }

    public void setLeaveWords(String leaveWords) {
        this.leaveWords = leaveWords;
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

    public String getOfficeLeave() {
        return officeLeave;
    }

    public void setOfficeLeave(String officeLeave) {
        this.officeLeave = officeLeave;
    }

    public String getOfficeServiceAttrName() {
        return officeServiceAttrName;
    }

    public void setOfficeServiceAttrName(String officeServiceAttrName) {
        this.officeServiceAttrName = officeServiceAttrName;
    }

    public String getOfficeServiceName() {
        return officeServiceName;
    }

    public void setOfficeServiceName(String officeServiceName) {
        this.officeServiceName = officeServiceName;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getServicePicUrl() {
        return servicePicUrl;
    }

    public void setServicePicUrl(String servicePicUrl) {
        this.servicePicUrl = servicePicUrl;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    /**
     * The no-argument constructor leaves every field null. Values arrive only through the setters.
     */
    public OrderDetailEntity() {
    }
}
