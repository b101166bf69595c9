/*
 * Holds one transaction record as seven string properties, each read and written through a plain
 * getter and setter pair with no validation or conversion. Values are stored exactly as given, so
 * null stays null.
 */
package com.lanlanix.duser.wallet.entity;

public class TranDetai {

    /**
     * The amount stays a string, and nothing here parses it as a number, so any formatting is left
     * to whoever displays it.
     */
    private String payFee;
    private String orderType;
    private String consultId;
    private String orderDate;
    private String orderStatus;
    private String bufWay;
    private String subOrderId;

    public String getPayFee() {
        return payFee;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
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

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getBufWay() {
        return bufWay;
    }

    public void setBufWay(String bufWay) {
        this.bufWay = bufWay;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the literal text null inside the quotes, so
        // a missing value prints as 'null' rather than throwing.
        return "TranDetai{" +
                "payFee='" + payFee + '\'' +
                ", orderType='" + orderType + '\'' +
                ", consultId='" + consultId + '\'' +
                ", orderDate='" + orderDate + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", bufWay='" + bufWay + '\'' +
                ", subOrderId='" + subOrderId + '\'' +
                '}';
    }
}
