/*
 * Carries the transaction detail returned by the server. TransactionDetailActivity fills it from
 * the ListOut text with fastjson's JSON.parseObject, which maps JSON keys onto these setters. The
 * activity then reads payTypeName, fee, createDate, orderStatusName, mainOrderId, subjectName and
 * consultId to fill its screen. Every property is a string, so amounts, counts and dates arrive
 * unconverted, and any key absent from the JSON leaves its field null.
 */
package com.lanlanix.duser.wallet.entity;

/**
 * 交易详情结果
 */
public class TransactionEntity {

    /**
     * The activity appends an empty string before passing this to ConvertCurrency.displayUI, so a
     * null fee reaches that call as the text null.
     */
    private String fee;             //支付金额
    private String orderType;       //订单类型
    /**
     * The activity's relation row opens the consult screen only when this is non-empty; a null or
     * empty value shows a no-related-info toast instead.
     */
    private String consultId;       //关联id
    private String mainOrderId;     //主订单号
    private String createDate;      //时间
    private String orderStatus;     //交易状态
    private String payTypeName;     //充值方式
    private String subOrderId;
    private String titleTime;
    private String counts;
    private String validDate;
    /**
     * The activity picks its type label and icon by exact match against three fixed Chinese
     * labels; any other value leaves the type views unchanged.
     */
    private String subjectName;
    /**
     * This is what the activity shows as the status text; the shown activity never reads
     * orderStatus itself.
     */
    private String orderStatusName;
    private String basePostId;

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getBasePostId() {
        return basePostId;
    }

    public void setBasePostId(String basePostId) {
        this.basePostId = basePostId;
    }

    public String getTitleTime() {
        return titleTime;
    }

    public void setTitleTime(String titleTime) {
        this.titleTime = titleTime;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public String getMainOrderId() {
        return mainOrderId;
    }

    public void setMainOrderId(String mainOrderId) {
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

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    @Override
    public String toString() {
        // Lists twelve of the fourteen fields; subjectName and orderStatusName are not part of
        // this text.
        return "TransactionEntity{" +
                "fee='" + fee + '\'' +
                ", orderType='" + orderType + '\'' +
                ", consultId='" + consultId + '\'' +
                ", mainOrderId='" + mainOrderId + '\'' +
                ", createDate='" + createDate + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", payTypeName='" + payTypeName + '\'' +
                ", subOrderId='" + subOrderId + '\'' +
                ", titleTime='" + titleTime + '\'' +
                ", counts='" + counts + '\'' +
                ", validDate='" + validDate + '\'' +
                ", basePostId='" + basePostId + '\'' +
                '}';
    }
}
