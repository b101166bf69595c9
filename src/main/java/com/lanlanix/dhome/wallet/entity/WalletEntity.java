/*
 * A serializable holder of four Strings, stored and returned unchecked. The balance and the income
 * totals are text, so any arithmetic on them must parse the value and handle null.
 */
package com.lanlanix.dhome.wallet.entity;

import java.io.Serializable;

/**
 * The wallet summary: balance, this month's and total income, and the activated channel.
 */
public class WalletEntity implements Serializable {

    private String monthIncome;
    private String totalIncome;
    private String balance;
    /**
     * activateChannel is kept as a raw string; no mapping to a channel happens here.
     */
    private String activateChannel;

    public String getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(String monthIncome) {
        this.monthIncome = monthIncome;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getActivateChannel() {
        return activateChannel;
    }

    public void setActivateChannel(String activateChannel) {
        this.activateChannel = activateChannel;
    }
}
