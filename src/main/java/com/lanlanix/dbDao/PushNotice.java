/*
 * Holds one pushed notice as 22 string fields with plain getters and setters and no logic of its
 * own. The class is abstract, so PushNoticeDao gets instances through its subclasses' newEntity
 * and fills them with the setters. The fields are declared in the same order as PushNoticeDao's
 * columns, PK_ID first and MY_USER_ID last. Each getter returns exactly what its setter stored,
 * with null kept as null.
 */
package com.lanlanix.dbDao;

/**
 * A message that the server pushed to the user myUserId, as SzrSecretary, DoctorRecommend,
 * BillNotice and EvaluationNotice keep it, each in its own table; pkId is the key.
 */
public abstract class PushNotice {

    /**
     * This is the row key. readKey, getKey and updateKeyAfterInsert in PushNoticeDao all return
     * this value. Its PK_ID column is TEXT PRIMARY KEY NOT NULL, so it must be set before an
     * insert, and a second insert with the same pkId conflicts with the row already stored.
     */
    private String pkId;
    private String createTime;
    private String innerPushSubType;
    /**
     * Kept as raw text. Nothing here parses the JSON, so any string, valid JSON or not, is stored
     * and returned unchanged.
     */
    private String pushUserInfoJson;
    private String optTime;
    private String remark;
    private String pushStatus;
    private String pushServiceId;
    private String fromUserId;
    private String fromUserInfoJson;
    private String toUserInfoJson;
    private String pushUserId;
    private String toUserId;
    private String pushServiceMsgStatus;
    private String pushServiceTitle;
    private String pushServiceMsg;
    private String innerPushType;
    /**
     * Stored as TEXT, not as a number, so a query ordering by this column compares text: "10"
     * sorts before "9".
     */
    private String pushServiceCount;
    private String pushServiceType;
    /**
     * Also TEXT. Nothing here parses or rounds it, so "5.0" and "5" stay distinct values.
     */
    private String pushServiceMoney;
    /**
     * Stored as TEXT like optTime. Sorting by it is textual, so it orders by time only when every
     * value has the same length and format.
     */
    private String optTimeStamp;
    /**
     * Last column, MY_USER_ID, which PushNoticeDao reads from cursor position offset + 21.
     */
    private String myUserId;

    public String getPkId() {
        return pkId;
    }

    /**
     * getKey returns this value, so changing it on a loaded entity makes a later update or delete
     * through the DAO address the row with the new key, not the row it was read from.
     */
    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getInnerPushSubType() {
        return innerPushSubType;
    }

    public void setInnerPushSubType(String innerPushSubType) {
        this.innerPushSubType = innerPushSubType;
    }

    public String getPushUserInfoJson() {
        return pushUserInfoJson;
    }

    public void setPushUserInfoJson(String pushUserInfoJson) {
        this.pushUserInfoJson = pushUserInfoJson;
    }

    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    public String getPushServiceId() {
        return pushServiceId;
    }

    public void setPushServiceId(String pushServiceId) {
        this.pushServiceId = pushServiceId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserInfoJson() {
        return fromUserInfoJson;
    }

    public void setFromUserInfoJson(String fromUserInfoJson) {
        this.fromUserInfoJson = fromUserInfoJson;
    }

    public String getToUserInfoJson() {
        return toUserInfoJson;
    }

    public void setToUserInfoJson(String toUserInfoJson) {
        this.toUserInfoJson = toUserInfoJson;
    }

    public String getPushUserId() {
        return pushUserId;
    }

    public void setPushUserId(String pushUserId) {
        this.pushUserId = pushUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getPushServiceMsgStatus() {
        return pushServiceMsgStatus;
    }

    public void setPushServiceMsgStatus(String pushServiceMsgStatus) {
        this.pushServiceMsgStatus = pushServiceMsgStatus;
    }

    public String getPushServiceTitle() {
        return pushServiceTitle;
    }

    public void setPushServiceTitle(String pushServiceTitle) {
        this.pushServiceTitle = pushServiceTitle;
    }

    public String getPushServiceMsg() {
        return pushServiceMsg;
    }

    public void setPushServiceMsg(String pushServiceMsg) {
        this.pushServiceMsg = pushServiceMsg;
    }

    public String getInnerPushType() {
        return innerPushType;
    }

    public void setInnerPushType(String innerPushType) {
        this.innerPushType = innerPushType;
    }

    public String getPushServiceCount() {
        return pushServiceCount;
    }

    public void setPushServiceCount(String pushServiceCount) {
        this.pushServiceCount = pushServiceCount;
    }

    public String getPushServiceType() {
        return pushServiceType;
    }

    public void setPushServiceType(String pushServiceType) {
        this.pushServiceType = pushServiceType;
    }

    public String getPushServiceMoney() {
        return pushServiceMoney;
    }

    public void setPushServiceMoney(String pushServiceMoney) {
        this.pushServiceMoney = pushServiceMoney;
    }

    public String getOptTimeStamp() {
        return optTimeStamp;
    }

    public void setOptTimeStamp(String optTimeStamp) {
        this.optTimeStamp = optTimeStamp;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

}
