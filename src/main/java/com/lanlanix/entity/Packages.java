/*
 * Serializable holder for one bought package: its order type, the buyer's UserCard and its expiry
 * date, each with a plain getter and setter.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * A service package a user bought from the doctor.
 */
public class Packages implements Serializable {

    private String orderType;
    private UserCard userCard;
    /**
     * Stored as a string; nothing here compares it with the current date, so any expiry check is
     * left to the caller.
     */
    private String expireDate;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public UserCard getUserCard() {
        return userCard;
    }

    public void setUserCard(UserCard userCard) {
        this.userCard = userCard;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}
