/*
 * Models one subscription push message as a mutable record: ids for the pusher, sender and
 * receiver, a service title, message, type, count and money, status strings, timestamps, two
 * UserCard objects and a nested RemarkEntity with extra order, month, money and location details.
 * Nothing here computes or validates a value. Every accessor reads or writes one field, and
 * toString renders the whole record including the nested remark. The class implements neither
 * Serializable nor Parcelable.
 */
package com.lanlanix.entity;

/**
 * 订阅的推送内容
 */
@SuppressWarnings("SameParameterValue")
public class PushDetailEntity {
    /**
     * Creation and operation times are kept as strings in whatever form they arrive; no parsing
     * happens here.
     */
    private String createTime;

    /**
     * Sub type paired with innerPushType; both are free strings with no allowed set defined here.
     */
    private String innerPushSubType;

    private String optTime;

    /**
     * A nested object rather than a string, so extra details are read field by field from
     * RemarkEntity; null when no remark was set.
     */
    private RemarkEntity remark;

    /**
     * Status values are free strings; this class defines no allowed set.
     */
    private String pushStatus;

    /**
     * 关联服务Id
     */
    private String pushServiceId;

    /**
     * 来自用户Id
     */
    private String fromUserId;

    /**
     * Plain string, unlike pushUserInfo and fromUserInfo, which hold full UserCard objects.
     */
    private String toUserInfo;

    /**
     * 推送人
     */
    private String pushUserId;

    /**
     * Receiver id; only this id and the string toUserInfo describe the receiver, with no UserCard.
     */
    private String toUserId;

    /**
     * 当前订阅状态
     */
    private String pushServiceMsgStatus;

    private String pushServiceTitle;

    /**
     * 快讯推送消息类型
     */
    private String innerPushType;

    /**
     * Office id as a string; nothing here links it to the officeId inside the remark.
     */
    private String discoverPushOfficeId;

    /**
     * Count and money are strings too, so callers must parse them before doing arithmetic.
     */
    private String pushServiceCount;

    private String pushServiceType;

    private String pushServiceMoney;

    /**
     * Card for the pushing user, kept alongside the bare pushUserId; the two are separate fields
     * and nothing keeps them in step.
     */
    private UserCard pushUserInfo;

    /**
     * Card for the sending user, alongside the bare fromUserId; nothing here keeps the id and the
     * card in step either.
     */
    private UserCard fromUserInfo;
    /**
     * Message text; it is declared last but printed by toString right after pushServiceTitle.
     */
    private String pushServiceMsg;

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

    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    /**
     * Returns the stored RemarkEntity itself, so setting fields on it changes this record.
     */
    public RemarkEntity getRemark() {
        return remark;
    }

    public void setRemark(RemarkEntity remark) {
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

    public String getToUserInfo() {
        return toUserInfo;
    }

    public void setToUserInfo(String toUserInfo) {
        this.toUserInfo = toUserInfo;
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

    public String getDiscoverPushOfficeId() {
        return discoverPushOfficeId;
    }

    public void setDiscoverPushOfficeId(String discoverPushOfficeId) {
        this.discoverPushOfficeId = discoverPushOfficeId;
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

    public UserCard getPushUserInfo() {
        return pushUserInfo;
    }

    public void setPushUserInfo(UserCard pushUserInfo) {
        this.pushUserInfo = pushUserInfo;
    }

    public UserCard getFromUserInfo() {
        return fromUserInfo;
    }

    public void setFromUserInfo(UserCard fromUserInfo) {
        this.fromUserInfo = fromUserInfo;
    }

    @Override
    public String toString() {
        // Wraps the remark in quotes even though it is an object, so its own RemarkEntity{...}
        // text appears inside them.
        return "PushDetailEntity{" +
                "createTime='" + createTime + '\'' +
                ", innerPushSubType='" + innerPushSubType + '\'' +
                ", optTime='" + optTime + '\'' +
                ", remark='" + remark + '\'' +
                ", pushStatus='" + pushStatus + '\'' +
                ", pushServiceId='" + pushServiceId + '\'' +
                ", fromUserId='" + fromUserId + '\'' +
                ", toUserInfo='" + toUserInfo + '\'' +
                ", pushUserId='" + pushUserId + '\'' +
                ", toUserId='" + toUserId + '\'' +
                ", pushServiceMsgStatus='" + pushServiceMsgStatus + '\'' +
                ", pushServiceTitle='" + pushServiceTitle + '\'' +
                ", pushServiceMsg='" + pushServiceMsg + '\'' +
                ", innerPushType='" + innerPushType + '\'' +
                ", discoverPushOfficeId='" + discoverPushOfficeId + '\'' +
                ", pushServiceCount='" + pushServiceCount + '\'' +
                ", pushServiceType='" + pushServiceType + '\'' +
                ", pushServiceMoney='" + pushServiceMoney + '\'' +
                ", pushUserInfo=" + pushUserInfo +
                ", fromUserInfo=" + fromUserInfo +
                '}';
    }

    /**
     * Static nested class, so a RemarkEntity can be created on its own without an outer
     * PushDetailEntity instance.
     */
    public static class RemarkEntity {
        private String officeId;
        private String officeServiceId;
        private String mainOrderId;
        /**
         * Kept as a string; no flag logic is applied to it here.
         */
        private String userCardNotPass;
        /**
         * Month fields are strings whose format this class does not fix.
         */
        private String currentMonth;
        private String nextMonth;
        /**
         * Money, latitude and longitude are strings, not numbers; a missing value stays null and a
         * malformed one only shows when a caller parses it.
         */
        private String money;
        private String latitude;
        private String longitude;
        /**
         * Address text, stored apart from the coordinates and not derived from them.
         */
        private String address;

        public String getOfficeId() {
            return officeId;
        }

        public void setOfficeId(String officeId) {
            this.officeId = officeId;
        }

        public String getOfficeServiceId() {
            return officeServiceId;
        }

        public void setOfficeServiceId(String officeServiceId) {
            this.officeServiceId = officeServiceId;
        }

        public String getMainOrderId() {
            return mainOrderId;
        }

        public void setMainOrderId(String mainOrderId) {
            this.mainOrderId = mainOrderId;
        }

        public String getUserCardNotPass() {
            return userCardNotPass;
        }

        public void setUserCardNotPass(String userCardNotPass) {
            this.userCardNotPass = userCardNotPass;
        }

        public String getCurrentMonth() {
            return currentMonth;
        }

        public void setCurrentMonth(String currentMonth) {
            this.currentMonth = currentMonth;
        }

        public String getNextMonth() {
            return nextMonth;
        }

        public void setNextMonth(String nextMonth) {
            this.nextMonth = nextMonth;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        @Override
        public String toString() {
            // Prints all ten fields in declaration order.
            return "RemarkEntity{" +
                    "officeId='" + officeId + '\'' +
                    ", officeServiceId='" + officeServiceId + '\'' +
                    ", mainOrderId='" + mainOrderId + '\'' +
                    ", userCardNotPass='" + userCardNotPass + '\'' +
                    ", currentMonth='" + currentMonth + '\'' +
                    ", nextMonth='" + nextMonth + '\'' +
                    ", money='" + money + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", address='" + address + '\'' +
                    '}';
        }
    }
}
