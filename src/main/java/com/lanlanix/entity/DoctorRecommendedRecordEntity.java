/*
 * Describes one recommended-consultation record: consult id, type, GPS text, fee, creation date,
 * order status, title and content. It also holds a nested UserCardBean with the card details of a
 * user tied to the record. The outer class and the static nested UserCardBean are plain holders:
 * setters store values as given and getters return them. Every field is a String except userSeqId,
 * an int that reads 0 until it is set. The outer toString includes UserCardBean's toString, so one
 * call prints the whole record.
 */
package com.lanlanix.entity;

public class DoctorRecommendedRecordEntity {
    /**
     * createDate : 2018-06-15 15:40:10
     * gps : 43 434亿
     * orderStatus : 1
     * consultFee : 4234234
     * consulationTitle : 13422
     * consulationContent : 2342322
     * consulationType : 1
     */
    private String consultId;//问诊id
    /**
     * Holds the nested card by reference: setUserCard stores the given object itself, not a copy,
     * and a null card prints as userCard=null.
     */
    private UserCardBean userCard;
    private String consulationType;//推荐的问诊类型 1-图文 2-语音 3-视频 4-电话
    /**
     * GPS data is a single String with no format enforced here, so do not assume it splits into
     * two parseable numbers.
     */
    private String gps;
    private String consultFee;
    /**
     * Kept as text in whatever format was set; this class does no date parsing or time zone
     * handling.
     */
    private String createDate;
    private String orderStatus; //订单状态：1-等待患者接受 2- 订单完成，预约中 3-拒绝应邀
    private String consulationTitle;
    private String consulationContent;

    public UserCardBean getUserCard() {
        return userCard;
    }

    public void setUserCard(UserCardBean userCard) {
        this.userCard = userCard;
    }

    public String getConsulationType() {
        return consulationType;
    }

    public void setConsulationType(String consulationType) {
        this.consulationType = consulationType;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getConsultFee() {
        return consultFee;
    }


    public void setConsultFee(String consultFee) {
        this.consultFee = consultFee;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getConsulationTitle() {
        return consulationTitle;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public void setConsulationTitle(String consulationTitle) {
        this.consulationTitle = consulationTitle;
    }

    public String getConsulationContent() {
        return consulationContent;
    }

    public void setConsulationContent(String consulationContent) {
        this.consulationContent = consulationContent;
    }

    /**
     * Prints consultId last although it is declared first. consulationType, consultFee and
     * orderStatus print unquoted, so the output reads orderStatus=1 next to createDate='...'.
     */
    @Override
    public String toString() {
        return "DoctorRecommendedRecordEntity{" +
                "userCard=" + userCard +
                ", consulationType=" + consulationType +
                ", gps='" + gps + '\'' +
                ", consultFee=" + consultFee +
                ", createDate='" + createDate + '\'' +
                ", orderStatus=" + orderStatus +
                ", consulationTitle='" + consulationTitle + '\'' +
                ", consulationContent='" + consulationContent + '\'' +
                ", consultId='" + consultId + '\'' +
                '}';
    }

    /**
     * Static, so it can be created without an outer record; the outer class reaches it only
     * through the userCard field.
     */
    public static class UserCardBean {

        /**
         * deptName : null
         * userSeqId : 4983
         * professionalTitle : 副主任医师
         * userLevel : leve
         * companyName :
         * userType : 4
         */

        private String deptName;
        /**
         * A primitive int, so an unset id reads as 0, the same as an id actually set to 0. Ids
         * above 2147483647 cannot be held.
         */
        private int userSeqId;
        private String userFaceUrl;
        private String professionalTitle;
        private String userLevel;//用户级别（高级协访客、总劵商）
        private String userName;
        private String companyName;
        private String userType;//1：服务号；2：订阅号；3：个人号；4：医生号


        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public int getUserSeqId() {
            return userSeqId;
        }

        public void setUserSeqId(int userSeqId) {
            this.userSeqId = userSeqId;
        }

        public String getUserFaceUrl() {
            return userFaceUrl;
        }

        public void setUserFaceUrl(String userFaceUrl) {
            this.userFaceUrl = userFaceUrl;
        }

        public String getProfessionalTitle() {
            return professionalTitle;
        }

        public void setProfessionalTitle(String professionalTitle) {
            this.professionalTitle = professionalTitle;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        /**
         * Quotes every field except userSeqId, which prints as a bare number such as
         * userSeqId=4983, or userSeqId=0 when it was never set.
         */
        @Override
        public String toString() {
            return "UserCardBean{" +
                    "deptName='" + deptName + '\'' +
                    ", userSeqId=" + userSeqId +
                    ", userFaceUrl='" + userFaceUrl + '\'' +
                    ", professionalTitle='" + professionalTitle + '\'' +
                    ", userLevel='" + userLevel + '\'' +
                    ", userName='" + userName + '\'' +
                    ", companyName='" + companyName + '\'' +
                    ", userType='" + userType + '\'' +
                    '}';
        }
    }
}
