/*
 * Holds one record of text fields plus one nested ShowCardBean, with a getter and a setter per
 * field and a toString for logging. No method does more than read or write its own field, so there
 * is no shared state, no required call order and no checking: every setter stores null or an empty
 * string exactly as given. Fee amounts and the several ...FeeSwitch values are all kept as String,
 * so any arithmetic or comparison has to parse them first. The outer object only keeps a reference
 * to its ShowCardBean, a separate static nested holder of eight text fields.
 */
package com.lanlanix.entity;

/**
 * Declares no constructor, so only the implicit no-argument one exists and every field starts as
 * null until its setter runs. No equals or hashCode is overridden, so two instances with the same
 * userId are still different keys in a HashMap or HashSet.
 */
public class UserIndexPayDoctorEntity {

    private String consultDepts;
    /**
     * Stored by reference: setShowCard does not copy, so later changes made to the passed bean
     * show through getShowCard.
     */
    private ShowCardBean showCard;
    private String outConsultFeeSwitch;
    /**
     * Kept as text, not a number; String.compareTo puts "10" before "9", so a numeric check has to
     * parse consultFee and the other fee fields first.
     */
    private String consultFee;
    private String disease;
    private String monthFeeSwitch;
    private String consultDates;
    private String userId;
    private String yearFeeSwitch;
    private String consultFeeSwitch;
    private String gps;
    private String outConsultFee;
    private String weekFeeSwitch;
    private String consultMonthFee;
    private String consultWeekFee;
    private String consultYearFee;
    /**
     * Its getter and setter sit between those of consultFeeSwitch and gps rather than in field
     * order, while toString prints it last.
     */
    private String consultTotalNum;

    public String getConsultDepts() {
        return consultDepts;
    }

    public void setConsultDepts(String consultDepts) {
        this.consultDepts = consultDepts;
    }

    public ShowCardBean getShowCard() {
        return showCard;
    }

    public void setShowCard(ShowCardBean showCard) {
        this.showCard = showCard;
    }

    public String getOutConsultFeeSwitch() {
        return outConsultFeeSwitch;
    }

    public void setOutConsultFeeSwitch(String outConsultFeeSwitch) {
        this.outConsultFeeSwitch = outConsultFeeSwitch;
    }

    public String getConsultFee() {
        return consultFee;
    }

    public void setConsultFee(String consultFee) {
        this.consultFee = consultFee;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getMonthFeeSwitch() {
        return monthFeeSwitch;
    }

    public void setMonthFeeSwitch(String monthFeeSwitch) {
        this.monthFeeSwitch = monthFeeSwitch;
    }

    public String getConsultDates() {
        return consultDates;
    }

    public void setConsultDates(String consultDates) {
        this.consultDates = consultDates;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getYearFeeSwitch() {
        return yearFeeSwitch;
    }

    public void setYearFeeSwitch(String yearFeeSwitch) {
        this.yearFeeSwitch = yearFeeSwitch;
    }

    public String getConsultFeeSwitch() {
        return consultFeeSwitch;
    }

    public void setConsultFeeSwitch(String consultFeeSwitch) {
        this.consultFeeSwitch = consultFeeSwitch;
    }

    public String getConsultTotalNum() {
        return consultTotalNum;
    }

    public void setConsultTotalNum(String consultTotalNum) {
        this.consultTotalNum = consultTotalNum;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getOutConsultFee() {
        return outConsultFee;
    }

    public void setOutConsultFee(String outConsultFee) {
        this.outConsultFee = outConsultFee;
    }

    public String getWeekFeeSwitch() {
        return weekFeeSwitch;
    }

    public void setWeekFeeSwitch(String weekFeeSwitch) {
        this.weekFeeSwitch = weekFeeSwitch;
    }

    public String getConsultMonthFee() {
        return consultMonthFee;
    }

    public void setConsultMonthFee(String consultMonthFee) {
        this.consultMonthFee = consultMonthFee;
    }

    public String getConsultWeekFee() {
        return consultWeekFee;
    }

    public void setConsultWeekFee(String consultWeekFee) {
        this.consultWeekFee = consultWeekFee;
    }

    public String getConsultYearFee() {
        return consultYearFee;
    }

    public void setConsultYearFee(String consultYearFee) {
        this.consultYearFee = consultYearFee;
    }

    @Override
    public String toString() {
        // Builds one line by concatenating every field. A null text field prints as 'null' inside
        // quotes, so it looks the same as the text "null". showCard is embedded through its own
        // toString, and a null card prints null rather than throwing. userId is the only outer
        // value printed without single quotes, so an empty userId shows as userId= and a missing
        // one as userId=null.
        return "UserIndexPayDoctorEntity{" +
                "consultDepts='" + consultDepts + '\'' +
                ", showCard=" + showCard +
                ", outConsultFeeSwitch='" + outConsultFeeSwitch + '\'' +
                ", consultFee='" + consultFee + '\'' +
                ", disease='" + disease + '\'' +
                ", monthFeeSwitch='" + monthFeeSwitch + '\'' +
                ", consultDates='" + consultDates + '\'' +
                ", userId=" + userId +
                ", yearFeeSwitch='" + yearFeeSwitch + '\'' +
                ", consultFeeSwitch='" + consultFeeSwitch + '\'' +
                ", gps='" + gps + '\'' +
                ", outConsultFee='" + outConsultFee + '\'' +
                ", weekFeeSwitch='" + weekFeeSwitch + '\'' +
                ", consultMonthFee='" + consultMonthFee + '\'' +
                ", consultWeekFee='" + consultWeekFee + '\'' +
                ", consultYearFee='" + consultYearFee + '\'' +
                ", consultTotalNum='" + consultTotalNum + '\'' +
                '}';
    }

    /**
     * Static nested, so it needs no outer instance and can be created on its own with new
     * UserIndexPayDoctorEntity.ShowCardBean(). Like the outer class, it has only the implicit
     * constructor, plain getters and setters, and a toString.
     */
    public static class ShowCardBean {

        private String deptName;
        private String userSeqId;
        private String userFaceUrl;
        private String professionalTitle;
        private String userLevel;
        private String userName;
        private String companyName;
        private String userType;

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getUserSeqId() {
            return userSeqId;
        }

        public void setUserSeqId(String userSeqId) {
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

        @Override
        public String toString() {
            // userSeqId is printed without single quotes, while the other seven fields are quoted;
            // unset fields print as null.
            return "ShowCardBean{" +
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
