/*
 * Holds one help or consultation request: disease name, picture and voice URLs, title, content and
 * type, fee, two date strings, and hospital, department and symptom ids. It also keeps an address,
 * a contact phone number, GPS text and a nested ContactsCardEntity with a contact's card details.
 * The outer class and the static nested ContactsCardEntity are simple holders: each setter stores
 * its argument and each getter returns it, with no parsing or checks. Every field in both classes
 * is a String except contactsCard itself. The outer toString calls the nested card's toString, so
 * printing one request shows the contact's details inline.
 */
package com.lanlanix.entity;

public class HelpInfoEntity {
    /**
     * diseaseName : 小儿脑膜刺激症状
     * consultationDate : 2018年09月19日 10:50
     * consultId : 10842
     * hospitalId : 101816992485426666
     * consultFee : 0
     * consulationTitle : 正常
     * consulationType : 1
     * voiceUrl :
     * createDate : 2018-09-19 10:49:13
     * deptId : 101816992061347463
     * consulationContent : huzhu
     */

    private String diseaseName;
    /**
     * A single String, so only one picture reference is kept; nothing here splits or validates it.
     */
    private String picUrl;
    /**
     * consultationDate and createDate are separate Strings, and the samples show different formats
     * for them. Neither is parsed, so comparing them means parsing each one with its own pattern.
     */
    private String consultationDate;
    private String consultId;
    /**
     * hospitalId and deptId are text, so long digit runs like the samples keep every digit with no
     * int or long conversion.
     */
    private String hospitalId;
    private String consultFee;
    /**
     * Held by reference: setContactsCard stores the given object itself, and a null card prints as
     * contactsCard=null.
     */
    private ContactsCardEntity contactsCard;
    private String consulationTitle;
    private String userAddress;
    private String consulationType;
    private String voiceUrl;
    private String createDate;
    private String deptId;
    private String consulationContent;
    /**
     * Stored as given with no format check; because the value is text, a leading zero or plus sign
     * is kept.
     */
    private String contactsUserPhoneNum;
    private String gps;
    private String symptomId;

    public String getSymptomId() {
        return symptomId;
    }

    public void setSymptomId(String symptomId) {
        this.symptomId = symptomId;
    }



    /**
     * Getters and setters for contactsUserPhoneNum, gps and symptomId come in pairs, while the
     * other fields have all setters first and then all getters; the order has no effect on
     * behavior.
     */
    public String getContactsUserPhoneNum() {
        return contactsUserPhoneNum;
    }

    public void setContactsUserPhoneNum(String contactsUserPhoneNum) {
        this.contactsUserPhoneNum = contactsUserPhoneNum;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setConsultationDate(String consultationDate) {
        this.consultationDate = consultationDate;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setConsultFee(String consultFee) {
        this.consultFee = consultFee;
    }

    public void setContactsCard(ContactsCardEntity contactsCard) {
        this.contactsCard = contactsCard;
    }

    public void setConsulationTitle(String consulationTitle) {
        this.consulationTitle = consulationTitle;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public void setConsulationType(String consulationType) {
        this.consulationType = consulationType;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setConsulationContent(String consulationContent) {
        this.consulationContent = consulationContent;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getConsultationDate() {
        return consultationDate;
    }

    public String getConsultId() {
        return consultId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getConsultFee() {
        return consultFee;
    }

    public ContactsCardEntity getContactsCard() {
        return contactsCard;
    }

    public String getConsulationTitle() {
        return consulationTitle;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getConsulationType() {
        return consulationType;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getConsulationContent() {
        return consulationContent;
    }

    /**
     * Prints all 17 fields in declaration order, ending with symptomId. Only contactsCard appears
     * without quotes, and it is rendered by its own toString.
     */
    @Override
    public String toString() {
        return "HelpInfoEntity{" +
                "diseaseName='" + diseaseName + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", consultationDate='" + consultationDate + '\'' +
                ", consultId='" + consultId + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", consultFee='" + consultFee + '\'' +
                ", contactsCard=" + contactsCard +
                ", consulationTitle='" + consulationTitle + '\'' +
                ", userAddress='" + userAddress + '\'' +
                ", consulationType='" + consulationType + '\'' +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", createDate='" + createDate + '\'' +
                ", deptId='" + deptId + '\'' +
                ", consulationContent='" + consulationContent + '\'' +
                ", contactsUserPhoneNum='" + contactsUserPhoneNum + '\'' +
                ", gps='" + gps + '\'' +
                ", symptomId='" + symptomId + '\'' +
                '}';
    }

    /**
     * Static, so it can be created without an outer HelpInfoEntity. It has the same eight field
     * names as DoctorRecommendedRecordEntity.UserCardBean but stores userSeqId as a String, so an
     * unset id reads null here instead of 0.
     */
    public static class ContactsCardEntity {
        /**
         * deptName : 无
         * userSeqId : 4983
         * professionalTitle : 副主任医师
         * userLevel : 医生
         * companyName :
         * userType : 4
         */

        private String deptName;
        /**
         * As a String, an id like the sample 4983 must go through Integer.parseInt before numeric
         * use, and that call throws NumberFormatException on null or on non-digit text.
         */
        private String userSeqId;
        private String userFaceUrl;
        private String professionalTitle;
        private String userLevel;
        private String userName;
        private String companyName;
        private String userType;

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setUserSeqId(String userSeqId) {
            this.userSeqId = userSeqId;
        }

        public void setUserFaceUrl(String userFaceUrl) {
            this.userFaceUrl = userFaceUrl;
        }

        public void setProfessionalTitle(String professionalTitle) {
            this.professionalTitle = professionalTitle;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getUserSeqId() {
            return userSeqId;
        }

        public String getUserFaceUrl() {
            return userFaceUrl;
        }

        public String getProfessionalTitle() {
            return professionalTitle;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public String getUserName() {
            return userName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getUserType() {
            return userType;
        }

        /**
         * Quotes all eight fields, userSeqId included, giving userSeqId='4983' where UserCardBean
         * prints a bare number.
         */
        @Override
        public String toString() {
            return "ContactsCardEntity{" +
                    "deptName='" + deptName + '\'' +
                    ", userSeqId='" + userSeqId + '\'' +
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
