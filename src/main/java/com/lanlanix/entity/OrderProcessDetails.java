/*
 * Serializable holder for one step of an order's process: four strings passed through unchanged by
 * their accessors, with no ordering of steps and no status checks.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * One step of an order's process.
 */
public class OrderProcessDetails implements Serializable {

    /**
     * memberStatus and orderStatus are separate strings; this class gives their values no meaning
     * and does not check that they agree.
     */
    private String memberStatus;
    private String userName;
    private String orderStatus;
    /**
     * Kept as text, so sorting steps by this value compares strings, not dates.
     */
    private String createDate;

    public String getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
