/*
 * Serializable holder for one pushed message; its getters and setters pass each value through
 * unchanged. The message body is a nested PushContent, whose item slots carry no meaning of their
 * own, so reading them depends on the pushType held alongside it here.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * A pushed message as the server lists them: its type, content, count and time stamp.
 */
public class MessagesEntity implements Serializable {

    /**
     * pushType, pushMsgCount and opType are primitive ints, so they read 0 when never set.
     */
    private int pushType;
    private String pkId;
    private PushContent pushContent;
    /**
     * The creation date is kept as text; nothing here parses or compares it.
     */
    private String createDate;
    private int pushMsgCount;
    /**
     * Boxed Long, unlike the int fields, so getOpTimestamp can return null; unboxing it into a
     * long without a null check throws NullPointerException.
     */
    private Long opTimestamp;
    private int opType;

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public PushContent getPushContent() {
        return pushContent;
    }

    public void setPushContent(PushContent pushContent) {
        this.pushContent = pushContent;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getPushMsgCount() {
        return pushMsgCount;
    }

    public void setPushMsgCount(int pushMsgCount) {
        this.pushMsgCount = pushMsgCount;
    }

    public Long getOpTimestamp() {
        return opTimestamp;
    }

    public void setOpTimestamp(Long opTimestamp) {
        this.opTimestamp = opTimestamp;
    }

    public int getOpType() {
        return opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }
}
