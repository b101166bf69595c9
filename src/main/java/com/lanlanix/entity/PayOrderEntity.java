/*
 * Carries the values for one payment step of an order as seven Strings: the consult, main and sub
 * order ids, the fee, the order type and the two user ids. Values are stored exactly as set with
 * no parsing or checks. A new instance starts with all fields null, and toString prints every
 * field.
 */
package com.lanlanix.entity;

/**
 * 支付订单流程2
 */
public class PayOrderEntity {
    private String consultId;   //会诊单号
    /**
     * The fee is text, so the caller must parse the amount; a null or malformed fee is not
     * rejected here.
     */
    private String fee; //费用
    private String fromUserId;  //下单人最新userid
    private String mainOrderId; //主单号
    /**
     * Any String is accepted; the 1 and 2 codes are not checked.
     */
    private String orderType;   //1：医生会诊订单 2：复诊患者订单
    private String subOrderId;  //子单号
    private String toUserId;    //被下单人userid


    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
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

    public String getMainOrderId() {
        return mainOrderId;
    }

    public void setMainOrderId(String mainOrderId) {
        this.mainOrderId = mainOrderId;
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

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    @Override
    public String toString() {
        return "PayOrderEntity{" +
                "consultId='" + consultId + '\'' +
                ", fee='" + fee + '\'' +
                ", fromUserId='" + fromUserId + '\'' +
                ", mainOrderId='" + mainOrderId + '\'' +
                ", orderType='" + orderType + '\'' +
                ", subOrderId='" + subOrderId + '\'' +
                ", toUserId='" + toUserId + '\'' +
                '}';
    }
}
