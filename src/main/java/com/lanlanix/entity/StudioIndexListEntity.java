/*
 * Holds one list entry as String fields plus a nested UserCardBean, all reached through getter and
 * setter pairs. The entry stores only a reference to the card: setUserCard keeps the object it was
 * given. Changes later made through that card's setters therefore show up through getUserCard as
 * well. toString embeds the card's own toString, so printing the entry also prints the card's
 * fields inside it. No field is validated or derived from another.
 */
package com.lanlanix.entity;

public class StudioIndexListEntity{

    /**
     * createTime and createDate are separate fields; neither is filled from the other, so they can
     * disagree or one can be null.
     */
    private String createTime;
    private String picUrl;
    private String consultType;
    private String consultId;
    /**
     * The fee is text with no enforced decimal format. It must be parsed before arithmetic, and
     * comparing "10.00" with "9.00" as strings ranks 10 lower.
     */
    private String consultFee;
    private String consulationTitle;
    private String userAddress;


    /**
     * Null until setUserCard runs. toString then prints userCard=null without quotes, unlike the
     * String fields, which it wraps in single quotes.
     */
    private UserCardBean userCard;


    private String consulationType;
    private String diseaseId;
    private String voiceUrl;
    /**
     * longitude and latitude are independent text fields with separate setters; nothing parses
     * them or checks that both are present.
     */
    private String longitude;
    private String latitude;
    private String createDate;
    private String baseId;
    private String sysmptomId;

    public String getConsultFeebaseId() {
        return consultFeebaseId;
    }

    public void setConsultFeebaseId(String consultFeebaseId) {
        this.consultFeebaseId = consultFeebaseId;
    }

    /**
     * Declared after its accessors, which Java allows because methods may refer to a field
     * declared later in the class body.
     */
    private String consultFeebaseId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getConsultType() {
        return consultType;
    }

    public void setConsultType(String consultType) {
        this.consultType = consultType;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public String getConsultFee() {
        return consultFee;
    }

    public void setConsultFee(String consultFee) {
        this.consultFee = consultFee;
    }

    public String getConsulationTitle() {
        return consulationTitle;
    }

    public void setConsulationTitle(String consulationTitle) {
        this.consulationTitle = consulationTitle;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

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

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getSysmptomId() {
        return sysmptomId;
    }

    public void setSysmptomId(String sysmptomId) {
        this.sysmptomId = sysmptomId;
    }

    @Override
    public String toString() {
        return "StudioIndexListEntity{" +
                "createTime='" + createTime + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", consultType='" + consultType + '\'' +
                ", consultId='" + consultId + '\'' +
                ", consultFee='" + consultFee + '\'' +
                ", consulationTitle='" + consulationTitle + '\'' +
                ", userAddress='" + userAddress + '\'' +
                ", userCard=" + userCard +
                ", consulationType='" + consulationType + '\'' +
                ", diseaseId='" + diseaseId + '\'' +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", createDate='" + createDate + '\'' +
                ", baseId='" + baseId + '\'' +
                ", sysmptomId='" + sysmptomId + '\'' +
                '}';
    }

    /**
     * Static, so it holds no hidden reference to an outer StudioIndexListEntity. It can be created
     * on its own with new StudioIndexListEntity.UserCardBean(), as reflection-based mappers
     * require, and one card object can be set on several entries.
     */
    public static class UserCardBean {

        private String deptName;
        /**
         * An int, not a String, so an unset card reports 0. toString prints it without quotes, so
         * a card never given an id looks the same as one whose id is 0.
         */
        private int userSeqId;
        private String userFaceUrl;
        private String userLevel;
        private String professionalTitle;
        private String userName;
        private String companyName;
        private String userType;

        /**
         * Prints the card's fields in declaration order, with String fields in single quotes and
         * userSeqId as a bare number. A null String field appears as 'null'.
         */
        @Override
        public String toString() {
            return "UserCardBean{" +
                    "deptName='" + deptName + '\'' +
                    ", userSeqId=" + userSeqId +
                    ", userFaceUrl='" + userFaceUrl + '\'' +
                    ", userLevel='" + userLevel + '\'' +
                    ", professionalTitle='" + professionalTitle + '\'' +
                    ", userName='" + userName + '\'' +
                    ", companyName='" + companyName + '\'' +
                    ", userType='" + userType + '\'' +
                    '}';
        }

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

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public String getProfessionalTitle() {
            return professionalTitle;
        }

        public void setProfessionalTitle(String professionalTitle) {
            this.professionalTitle = professionalTitle;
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

        /**
         * Like the other card fields, userType accepts any text or null; no fixed set of types is
         * enforced.
         */
        public void setUserType(String userType) {
            this.userType = userType;
        }
    }
}
