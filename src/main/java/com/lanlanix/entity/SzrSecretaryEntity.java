/*
 * Plain data holder for one pushed message record: nine string fields plus a nested PushContent
 * object, with getters, setters and a toString that prints every field. Times such as opTime,
 * opTimestamp and createDate are kept as raw strings and never parsed or checked here, so any
 * conversion is the caller's job.
 */
package com.lanlanix.entity;

public class SzrSecretaryEntity {

    private String pkId;
    private String opTime;
    private String opTimestamp;
    private String pushUserId;
    private String status;
    private String pushType;
    private String createDate;
    private String receiverUserId;
    private String subPushType;
    /**
     * Only non-string field; its getter and setter hand back and store the same object reference.
     */
    private PushContent pushContent;

    public String getPkId() {
        return pkId;
    }
    public void setPkId(String pkId) {
        this.pkId = pkId;
    }
    public String getOpTime() {
        return opTime;
    }
    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }
    public String getOpTimestamp() {
        return opTimestamp;
    }
    public void setOpTimestamp(String opTimestamp) {
        this.opTimestamp = opTimestamp;
    }
    public String getPushUserId() {
        return pushUserId;
    }
    public void setPushUserId(String pushUserId) {
        this.pushUserId = pushUserId;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getPushType() {
        return pushType;
    }
    public void setPushType(String pushType) {
        this.pushType = pushType;
    }
    public String getCreateDate() {
        return createDate;
    }
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
    public String getReceiverUserId() {
        return receiverUserId;
    }
    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }
    public String getSubPushType() {
        return subPushType;
    }
    public void setSubPushType(String subPushType) {
        this.subPushType = subPushType;
    }
    public PushContent getPushContent() {
        return pushContent;
    }
    public void setPushContent(PushContent pushContent) {
        this.pushContent = pushContent;
    }

    /**
     * Nested pushContent is rendered through its own toString, and null fields appear as the text
     * null.
     */
    @Override
    public String toString() {
        return "SzrSecretaryEntity{" +
                "pkId='" + pkId + '\'' +
                ", opTime='" + opTime + '\'' +
                ", opTimestamp='" + opTimestamp + '\'' +
                ", pushUserId='" + pushUserId + '\'' +
                ", status='" + status + '\'' +
                ", pushType='" + pushType + '\'' +
                ", createDate='" + createDate + '\'' +
                ", receiverUserId='" + receiverUserId + '\'' +
                ", subPushType='" + subPushType + '\'' +
                ", pushContent=" + pushContent +
                '}';
    }
}
