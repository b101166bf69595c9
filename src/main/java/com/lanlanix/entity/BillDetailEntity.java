/*
 * Plain Serializable holder of one bill's details: the recommend, payment and finish times and the
 * order description. It has no logic; values are only set and read through the accessors. No value
 * is checked, and the times are never parsed here.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * The details of a bill: its recommend, payment and finish times and the order description.
 */
public class BillDetailEntity implements Serializable {

    /**
     * All three times are kept as text in whatever form they were set.
     */
    private String recommendTime;
    private String paymentTime;
    private String orderFinishTime;
    private String orderDesc;

    public String getRecommendTime() {
        return recommendTime;
    }

    public void setRecommendTime(String recommendTime) {
        this.recommendTime = recommendTime;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getOrderFinishTime() {
        return orderFinishTime;
    }

    public void setOrderFinishTime(String orderFinishTime) {
        this.orderFinishTime = orderFinishTime;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }
}
