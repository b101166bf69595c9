/*
 * Holds one record of eight fields, each with a getter and setter. One field is a nested
 * ContactsUserCardBean that holds eight contact fields of its own. Nothing is validated or
 * converted; values are stored and returned as given. Each toString lists every field, and the
 * outer one calls the bean's toString for contactsUserCard.
 */
package com.lanlanix.entity;

public class DoctorConsultRecordEntity {
    private String consulationType;
    /**
     * Kept as a String here, and toString prints it without the quotes placed around the other
     * text fields.
     */
    private String consultId;
    /**
     * Stored as one String; nothing here splits it into parts.
     */
    private String gps;
    /**
     * May be null, in which case toString prints "contactsUserCard=null".
     */
    private ContactsUserCardBean contactsUserCard;
    /**
     * A String, so no arithmetic or number format is applied here.
     */
    private String consultFee;
    /**
     * Kept as text; no date parsing or format check happens here.
     */
    private String createDate;
    private String orderStatus;
    private String consulationTitle;

    public String getConsulationType() {
        return consulationType;
    }

    public void setConsulationType(String consulationType) {
        this.consulationType = consulationType;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public ContactsUserCardBean getContactsUserCard() {
        return contactsUserCard;
    }

    /**
     * Stores the given bean itself, so later changes to it show through this record.
     */
    public void setContactsUserCard(ContactsUserCardBean contactsUserCard) {
        this.contactsUserCard = contactsUserCard;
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

    public void setConsulationTitle(String consulationTitle) {
        this.consulationTitle = consulationTitle;
    }

    /**
     * Field values are concatenated as they are, so null text fields show as null inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "DoctorConsultRecordEntity{" +
                "consulationType='" + consulationType + '\'' +
                ", consultId=" + consultId +
                ", gps='" + gps + '\'' +
                ", contactsUserCard=" + contactsUserCard +
                ", consultFee='" + consultFee + '\'' +
                ", createDate='" + createDate + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", consulationTitle='" + consulationTitle + '\'' +
                '}';
    }

    /**
     * Static nested, so it needs no outer DoctorConsultRecordEntity and can be built and filled on
     * its own.
     */
    public static class ContactsUserCardBean {
        private String deptName;
        /**
         * The only int field in the bean; it reads 0 until set, while the String fields read null.
         */
        private int userSeqId;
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
         * userSeqId is printed bare as a number; the other seven values are quoted.
         */
        @Override
        public String toString() {
            return "ContactsUserCardBean{" +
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
