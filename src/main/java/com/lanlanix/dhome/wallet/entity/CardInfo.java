/*
 * A serializable bean for one withdrawal account. All six fields are Strings that are stored and
 * returned without checks.
 */
package com.lanlanix.dhome.wallet.entity;

import java.io.Serializable;

/**
 * A withdrawal account (bank card or Alipay) of the wallet.
 */
public class CardInfo implements Serializable {

    private String realName;
    private String channelAccountId;
    private String bankType;
    /**
     * isDefault is a String, not a boolean, so callers test it by comparing its text. It is null
     * when it was never set.
     */
    private String isDefault;
    private String id;
    /**
     * channelType is raw text; this class does not turn it into a card kind.
     */
    private String channelType;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getChannelAccountId() {
        return channelAccountId;
    }

    public void setChannelAccountId(String channelAccountId) {
        this.channelAccountId = channelAccountId;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}
