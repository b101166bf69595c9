/*
 * Models one recommended-doctor push as a mutable record: ids for the record, pusher and receiver,
 * a type and subtype, a status, timestamps, the pusher's UserCard and a PushContent body. Every
 * accessor reads or writes one field with no checks, so each object field may be null until set.
 */
package com.lanlanix.entity;

/**
 * 推荐医生
 */
public class RecommendDoctorEntity {
    private String pkId;
    /**
     * opTime and opTimestamp are both strings; nothing here converts one to the other or keeps
     * them in step.
     */
    private String opTime;
    private String opTimestamp;
    private String pushUserId;
    /**
     * Status and both push types are free strings; this class defines no allowed values.
     */
    private String status;
    private String pushType;
    private String createDate;
    /**
     * Receiver id only; unlike the pusher, the receiver has no card here.
     */
    private String receiverUserId;
    private String subPushType;

    /**
     * 推送用户名片
     */
    private UserCard pushUserInfo;
    /**
     * Body of the push as a PushContent object; toString prints it through that class's own
     * toString.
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

    /**
     * Returns the card object itself, so changes made through it alter this record.
     */
    public UserCard getPushUserInfo() {
        return pushUserInfo;
    }

    public void setPushUserInfo(UserCard pushUserInfo) {
        this.pushUserInfo = pushUserInfo;
    }

    public PushContent getPushContent() {
        return pushContent;
    }

    public void setPushContent(PushContent pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public String toString() {
        // Prints all eleven fields in declaration order, quoting only the strings.
        return "RecommendDoctorEntity{" +
                "pkId='" + pkId + '\'' +
                ", opTime='" + opTime + '\'' +
                ", opTimestamp='" + opTimestamp + '\'' +
                ", pushUserId='" + pushUserId + '\'' +
                ", status='" + status + '\'' +
                ", pushType='" + pushType + '\'' +
                ", createDate='" + createDate + '\'' +
                ", receiverUserId='" + receiverUserId + '\'' +
                ", subPushType='" + subPushType + '\'' +
                ", pushUserInfo=" + pushUserInfo +
                ", pushContent=" + pushContent +
                '}';
    }
}
