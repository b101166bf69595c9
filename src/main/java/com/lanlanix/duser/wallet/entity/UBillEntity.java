/*
 * A serializable bean of six String fields, stored and returned unchecked. Dates, the fee and the
 * status codes stay as text and may be null until they are set.
 */
package com.lanlanix.duser.wallet.entity;

import java.io.Serializable;

/**
 * One bill of the patient's transaction log.
 */
public class UBillEntity implements Serializable {

    private String createDate;
    /**
     * createDate and titleTime are separate strings; this class neither derives one from the other
     * nor checks their format.
     */
    private String titleTime;
    private String orderType;
    private String orderStatus;
    /**
     * payFee is text, so any sum or comparison needs it parsed and checked for null first.
     */
    private String payFee;
    /**
     * mainOrderId is stored as text. With no equals override, two bills with the same id are still
     * distinct objects.
     */
    private String mainOrderId;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTitleTime() {
        return titleTime;
    }

    public void setTitleTime(String titleTime) {
        this.titleTime = titleTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPayFee() {
        return payFee;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public String getMainOrderId() {
        return mainOrderId;
    }

    public void setMainOrderId(String mainOrderId) {
        this.mainOrderId = mainOrderId;
    }
}
