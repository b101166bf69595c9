/*
 * A serializable bean whose seven String fields are set and read as-is. Nothing is validated, so
 * any field may be null until it is set.
 */
package com.lanlanix.dhome.wallet.entity;

import java.io.Serializable;

/**
 * One income entry of the wallet: who paid, what for, the fee, the trade status and the time.
 */
public class UserAccountEntity implements Serializable {

    private String fromUserFaceUrl;
    private String fromUserName;
    private String desc;
    private String tradeStatus;
    /**
     * fee is text; parse it before adding or comparing amounts.
     */
    private String fee;
    private String time;
    /**
     * id is stored as text. Since equals and hashCode are not overridden, two instances with the
     * same id are still different objects to a collection.
     */
    private String id;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
