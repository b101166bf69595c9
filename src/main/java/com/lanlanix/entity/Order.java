/*
 * Holds one order as plain text fields plus an attached UserCard. Every value is kept as a String
 * exactly as set, including the fee, the head count and the status and type codes. No method
 * parses, validates or computes with any of them. The class has only the implicit no-argument
 * constructor, so an instance starts with every field null and is filled through its setters, and
 * toString renders all fourteen fields.
 */
package com.lanlanix.entity;

/**
 * 订单信息
 */
public class Order {

    /**
     * Nothing ties this id to officeId or fromOfficeName; each field is set on its own.
     */
    private String createOfficeUserId;  //创建者的userid
    private String orderCreateTime; //下单日期
    /**
     * The fee stays a String, so a caller must parse it before doing arithmetic, and a malformed
     * or null value only shows up at that point.
     */
    private String fee; //总额
    private String serviceName; //服务名称
    private String officeServiceAttrName;   //套餐名称
    private String number;  //多少人
    private String fromOfficeName;  //订单来自誰
    /**
     * mainOrderId and subOrderId are stored independently; the class does not check that a
     * sub-order belongs to the main order.
     */
    private String mainOrderId; //主单id
    private String subOrderId; //子单id
    private String orderStatus; //订单状态
    /**
     * The code is never checked here: any String, including null or a value other than 1 or 2, is
     * stored and returned unchanged.
     */
    private String orderType;   //：订单类型(1:医生会诊订单,2:复诊患者订单)
    private String officeId;
    private String officeServiceId;
    /**
     * This is the only field that is not a String; the getter returns the same UserCard reference
     * that was set, so changes made through it show up in this order.
     */
    private UserCard officeServiceAttrProficientcard;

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

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public String getOfficeServiceAttrName() {
        return officeServiceAttrName;
    }

    public void setOfficeServiceAttrName(String officeServiceAttrName) {
        this.officeServiceAttrName = officeServiceAttrName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCreateOfficeUserId() {
        return createOfficeUserId;
    }

    public void setCreateOfficeUserId(String createOfficeUserId) {
        this.createOfficeUserId = createOfficeUserId;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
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

    public UserCard getOfficeServiceAttrProficientcard() {
        return officeServiceAttrProficientcard;
    }

    public void setOfficeServiceAttrProficientcard(UserCard officeServiceAttrProficientcard) {
        this.officeServiceAttrProficientcard = officeServiceAttrProficientcard;
    }

    /**
     * Concatenation turns any null field into the text null, and the card is printed through its
     * own toString, so that part of the output follows whatever UserCard prints.
     */
    @Override
    public String toString() {
        return "Order{" +
                "createOfficeUserId='" + createOfficeUserId + '\'' +
                ", orderCreateTime='" + orderCreateTime + '\'' +
                ", fee='" + fee + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", officeServiceAttrName='" + officeServiceAttrName + '\'' +
                ", number='" + number + '\'' +
                ", fromOfficeName='" + fromOfficeName + '\'' +
                ", mainOrderId='" + mainOrderId + '\'' +
                ", subOrderId='" + subOrderId + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderType='" + orderType + '\'' +
                ", officeId='" + officeId + '\'' +
                ", officeServiceId='" + officeServiceId + '\'' +
                ", officeServiceAttrProficientcard=" + officeServiceAttrProficientcard +
                '}';
    }


}
