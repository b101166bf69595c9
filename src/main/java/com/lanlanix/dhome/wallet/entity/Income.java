/*
 * A serializable pair of strings. month and fee are kept as text and never parsed here, so fee
 * needs parsing before any arithmetic.
 */
package com.lanlanix.dhome.wallet.entity;

import java.io.Serializable;

/**
 * The income of one month.
 */
public class Income implements Serializable {

    private String month;
    private String fee;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
