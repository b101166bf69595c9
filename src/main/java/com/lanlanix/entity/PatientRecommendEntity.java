/*
 * Describes one recommendation pushed from one user to another. It holds status and type codes,
 * times and ids as Strings, plus the pushing user's UserCard and a PushContent. It implements
 * Serializable and has only the implicit constructor, so instances start with every field null and
 * are filled through setters. No method validates or interprets the codes. toString prints all
 * eleven fields and renders the two nested objects through their own toString.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * 患者推荐列表Entity
 */
public class PatientRecommendEntity implements Serializable {
    private String pkId;
    private String opTime;//操作时间
    /**
     * opTime and opTimestamp are set separately; nothing keeps them describing the same moment.
     */
    private String opTimestamp;//操作时间戳
    private String pushUserId;//push用户、医生用户(或者医院科室用户)的id
    /**
     * The setter accepts any String, including null or a code outside 1, 0 and -1, so readers
     * should compare text and handle unexpected values.
     */
    private String status;//是否接收新推荐(1标记为已查看，0待查看，-1表示拒绝)
    private String pushType;//推荐类型（1：关注人申请默认全推荐，2：分享名片后人申请类推荐，3：挂号推荐，4：主动推荐）
    private String createDate;//创建日期
    private String receiverUserId;//接收方userId
    /**
     * This class defines no values for subPushType, and it is stored unchecked alongside pushType.
     */
    private String subPushType;
    /**
     * pushUserInfo and pushUserId are stored independently, so the card is not guaranteed to match
     * the id.
     */
    private UserCard pushUserInfo;//push人员名片信息
    private PushContent pushContent;//push内容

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
        return "PatientRecommendEntity{" +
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
