/*
 * A plain serializable bean for one account-flow row. Every field is a String, and nothing is
 * parsed or checked here, so the fee, times and status codes are returned exactly as they were set
 * and may be null until then.
 */
package com.lanlanix.dhome.wallet.entity;

import java.io.Serializable;

/**
 * One entry of the wallet's account flow (income detail): who paid, the fee, the order and trade
 * states and times.
 */
public class AccountFlowEntity implements Serializable {

    private String fromUserFaceUrl;
    private String fromUserName;
    /**
     * time and tradeTime are two separate text fields; this class neither relates them nor checks
     * their format.
     */
    private String time;
    private String consultId;
    private String relate;
    private String orderType;
    /**
     * orderType and tradeStatus are kept as raw code strings, and no mapping to labels happens in
     * this class.
     */
    private String tradeStatus;
    /**
     * fee is text, not a number, so any sum or comparison must parse it first and handle a null or
     * malformed value.
     */
    private String fee;
    private String tradeTime;

    public String getFromUserFaceUrl() {
        return fromUserFaceUrl;
    }

    public void setFromUserFaceUrl(String fromUserFaceUrl) {
        this.fromUserFaceUrl = fromUserFaceUrl;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public String getRelate() {
        return relate;
    }

    public void setRelate(String relate) {
        this.relate = relate;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }
}
