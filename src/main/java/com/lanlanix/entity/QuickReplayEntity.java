/*
 * Holds one quick-reply entry, an id and its reply text, with plain accessors; it implements
 * Serializable, so it can be written with Java serialization.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * 快速回复消息
 */
public class QuickReplayEntity implements Serializable{
    private String pkId;
    private String quickReplyDesc;

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public String getQuickReplyDesc() {
        return quickReplyDesc;
    }

    public void setQuickReplyDesc(String quickReplyDesc) {
        this.quickReplyDesc = quickReplyDesc;
    }

    @Override
    public String toString() {
        // Prints both fields in quotes.
        return "QuickReplayEntity{" +
                "pkId='" + pkId + '\'' +
                ", quickReplyDesc='" + quickReplyDesc + '\'' +
                '}';
    }
}
