/*
 * Holds one service record as text fields plus two nested card holders, UserBrifeCardBean and
 * OfficeServiceAttrProficientcardBean, each with getters, setters and a toString. The outer class
 * and both nested classes implement Serializable, so a whole record, cards included, can be
 * written with Java object serialization or passed wherever a Serializable is required. Nothing
 * links the fields: no setter validates, converts or reacts to another, so prices, times and
 * counts are stored exactly as given, null included. Each toString embeds the nested cards'
 * toString output, giving one flat line for the whole record.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes it, and bytes serialized before the change then fail to
 * read with InvalidClassException. No equals or hashCode is overridden, so two records with the
 * same officeServiceId are still different HashMap keys.
 */
public class UserServiceEntity implements Serializable{

    private String officeServiceType;
    private String officeId;
    /**
     * createTime and optTime are plain text. No format is parsed or checked, so sorting them as
     * strings only follows time order if every value uses the same fixed-width layout.
     */
    private String createTime;
    /**
     * A non-transient reference, so serializing this record also serializes the card. That is why
     * UserBrifeCardBean implements Serializable; without it, writeObject would throw
     * NotSerializableException whenever this field is set.
     */
    private UserBrifeCardBean userBrifeCard;
    /**
     * Counts such as this one, officeServiceSold, peopleNum and officeServiceAttrCount are
     * Strings, so adding two of them with + concatenates: "3" + "4" gives "34", not 7.
     */
    private String officeServiceCommentCount;
    private String officeServiceAttrId;
    private String optTime;
    /**
     * The start and end times are independent fields, and nothing keeps the start before the end.
     */
    private String officeServiceAttrStarttime;
    private String officeServiceStatus;
    /**
     * systemType and subSystemType are set independently, and no code here ties one to the other.
     */
    private String systemType;
    private String remark;
    private String officeServiceSold;
    /**
     * Serialized along with the record for the same reason as userBrifeCard, so
     * OfficeServiceAttrProficientcardBean also has to stay Serializable.
     */
    private OfficeServiceAttrProficientcardBean officeServiceAttrProficientcard;
    private String peopleNum;
    /**
     * Held as one String, not a collection; no splitting or URL checking happens here.
     */
    private String officeServiceUrls;
    private String officeServiceName;
    private String officeServiceAttrCount;
    /**
     * The min and max prices are text and are never compared in this class. String.compareTo would
     * order "100" before "99", so any check that min is at most max needs parsed numbers.
     */
    private String officeServiceAttrMinprice;
    /**
     * A String flag rather than a boolean; its values are neither checked nor normalized here.
     */
    private String officeServiceAttrIsopen;
    private String officeServiceAttrTitle;
    private String officeServiceId;
    private String officeName;
    private String officeServiceAttrEndtime;
    private String subSystemType;
    private String officeServiceAttrMaxprice;

    public String getOfficeServiceType() {
        return officeServiceType;
    }

    public void setOfficeServiceType(String officeServiceType) {
        this.officeServiceType = officeServiceType;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the same card instance that was set, so edits made through it change this record
     * too.
     */
    public UserBrifeCardBean getUserBrifeCard() {
        return userBrifeCard;
    }

    public void setUserBrifeCard(UserBrifeCardBean userBrifeCard) {
        this.userBrifeCard = userBrifeCard;
    }

    public String getOfficeServiceCommentCount() {
        return officeServiceCommentCount;
    }

    public void setOfficeServiceCommentCount(String officeServiceCommentCount) {
        this.officeServiceCommentCount = officeServiceCommentCount;
    }

    public String getOfficeServiceAttrId() {
        return officeServiceAttrId;
    }

    public void setOfficeServiceAttrId(String officeServiceAttrId) {
        this.officeServiceAttrId = officeServiceAttrId;
    }

    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public String getOfficeServiceAttrStarttime() {
        return officeServiceAttrStarttime;
    }

    public void setOfficeServiceAttrStarttime(String officeServiceAttrStarttime) {
        this.officeServiceAttrStarttime = officeServiceAttrStarttime;
    }

    public String getOfficeServiceStatus() {
        return officeServiceStatus;
    }

    public void setOfficeServiceStatus(String officeServiceStatus) {
        this.officeServiceStatus = officeServiceStatus;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOfficeServiceSold() {
        return officeServiceSold;
    }

    public void setOfficeServiceSold(String officeServiceSold) {
        this.officeServiceSold = officeServiceSold;
    }

    /**
     * Returns the stored card itself, not a copy; null until setOfficeServiceAttrProficientcard is
     * called.
     */
    public OfficeServiceAttrProficientcardBean getOfficeServiceAttrProficientcard() {
        return officeServiceAttrProficientcard;
    }

    public void setOfficeServiceAttrProficientcard(OfficeServiceAttrProficientcardBean officeServiceAttrProficientcard) {
        this.officeServiceAttrProficientcard = officeServiceAttrProficientcard;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getOfficeServiceUrls() {
        return officeServiceUrls;
    }

    public void setOfficeServiceUrls(String officeServiceUrls) {
        this.officeServiceUrls = officeServiceUrls;
    }

    public String getOfficeServiceName() {
        return officeServiceName;
    }

    public void setOfficeServiceName(String officeServiceName) {
        this.officeServiceName = officeServiceName;
    }

    public String getOfficeServiceAttrCount() {
        return officeServiceAttrCount;
    }

    public void setOfficeServiceAttrCount(String officeServiceAttrCount) {
        this.officeServiceAttrCount = officeServiceAttrCount;
    }

    public String getOfficeServiceAttrMinprice() {
        return officeServiceAttrMinprice;
    }

    public void setOfficeServiceAttrMinprice(String officeServiceAttrMinprice) {
        this.officeServiceAttrMinprice = officeServiceAttrMinprice;
    }

    public String getOfficeServiceAttrIsopen() {
        return officeServiceAttrIsopen;
    }

    public void setOfficeServiceAttrIsopen(String officeServiceAttrIsopen) {
        this.officeServiceAttrIsopen = officeServiceAttrIsopen;
    }

    public String getOfficeServiceAttrTitle() {
        return officeServiceAttrTitle;
    }

    public void setOfficeServiceAttrTitle(String officeServiceAttrTitle) {
        this.officeServiceAttrTitle = officeServiceAttrTitle;
    }

    public String getOfficeServiceId() {
        return officeServiceId;
    }

    public void setOfficeServiceId(String officeServiceId) {
        this.officeServiceId = officeServiceId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public String getOfficeServiceAttrEndtime() {
        return officeServiceAttrEndtime;
    }

    public void setOfficeServiceAttrEndtime(String officeServiceAttrEndtime) {
        this.officeServiceAttrEndtime = officeServiceAttrEndtime;
    }

    public String getSubSystemType() {
        return subSystemType;
    }

    public void setSubSystemType(String subSystemType) {
        this.subSystemType = subSystemType;
    }

    public String getOfficeServiceAttrMaxprice() {
        return officeServiceAttrMaxprice;
    }

    public void setOfficeServiceAttrMaxprice(String officeServiceAttrMaxprice) {
        this.officeServiceAttrMaxprice = officeServiceAttrMaxprice;
    }

    @Override
    public String toString() {
        // Concatenates all twenty-five fields in declaration order. The two card fields are
        // embedded unquoted through their own toString and print null when unset. Text fields are
        // wrapped in single quotes, so a null shows as 'null', the same as the text "null", and an
        // empty string shows as ''.
        return "UserServiceEntity{" +
                "officeServiceType='" + officeServiceType + '\'' +
                ", officeId='" + officeId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", userBrifeCard=" + userBrifeCard +
                ", officeServiceCommentCount='" + officeServiceCommentCount + '\'' +
                ", officeServiceAttrId='" + officeServiceAttrId + '\'' +
                ", optTime='" + optTime + '\'' +
                ", officeServiceAttrStarttime='" + officeServiceAttrStarttime + '\'' +
                ", officeServiceStatus='" + officeServiceStatus + '\'' +
                ", systemType='" + systemType + '\'' +
                ", remark='" + remark + '\'' +
                ", officeServiceSold='" + officeServiceSold + '\'' +
                ", officeServiceAttrProficientcard=" + officeServiceAttrProficientcard +
                ", peopleNum='" + peopleNum + '\'' +
                ", officeServiceUrls='" + officeServiceUrls + '\'' +
                ", officeServiceName='" + officeServiceName + '\'' +
                ", officeServiceAttrCount='" + officeServiceAttrCount + '\'' +
                ", officeServiceAttrMinprice='" + officeServiceAttrMinprice + '\'' +
                ", officeServiceAttrIsopen='" + officeServiceAttrIsopen + '\'' +
                ", officeServiceAttrTitle='" + officeServiceAttrTitle + '\'' +
                ", officeServiceId='" + officeServiceId + '\'' +
                ", officeName='" + officeName + '\'' +
                ", officeServiceAttrEndtime='" + officeServiceAttrEndtime + '\'' +
                ", subSystemType='" + subSystemType + '\'' +
                ", officeServiceAttrMaxprice='" + officeServiceAttrMaxprice + '\'' +
                '}';
    }

    /**
     * Static nested and Serializable, so it can be created without an outer instance and travels
     * with the outer record when that is serialized; it declares no serialVersionUID either. It
     * has the same eight field names as ShowCardBean in UserIndexPayDoctorEntity but is a separate
     * type, so one cannot be assigned to the other without copying field by field.
     */
    public static class UserBrifeCardBean implements Serializable{

        private String deptName;
        private String userSeqId;
        private String userFaceUrl;
        private String userLevel;
        private String professionalTitle;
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

        public void setUserType(String userType) {
            this.userType = userType;
        }

        @Override
        public String toString() {
            // Unlike ShowCardBean's toString, this one quotes every field, userSeqId included, so
            // null values print as 'null'.
            return "UserBrifeCardBean{" +
                    "deptName='" + deptName + '\'' +
                    ", userSeqId='" + userSeqId + '\'' +
                    ", userFaceUrl='" + userFaceUrl + '\'' +
                    ", userLevel='" + userLevel + '\'' +
                    ", professionalTitle='" + professionalTitle + '\'' +
                    ", userName='" + userName + '\'' +
                    ", companyName='" + companyName + '\'' +
                    ", userType='" + userType + '\'' +
                    '}';
        }
    }

    /**
     * Static nested Serializable holder of eighteen text fields, reached through
     * officeServiceAttrProficientcard and serialized with the outer record. It has only the
     * implicit constructor, so every field starts null.
     */
    public static class OfficeServiceAttrProficientcardBean implements Serializable {

        private String backgroundUrl;
        private String deptName;
        /**
         * entrySchoolDate and birthdate are plain text, and no date format is parsed or checked
         * here.
         */
        private String entrySchoolDate;
        private String sex;
        private String userBrifeDesc;
        /**
         * cityCode and province are stored independently, and setting one never changes the other.
         */
        private String cityCode;
        private String companyName;
        private String mediaType;
        private String userType;
        private String userSeqId;
        private String userFaceUrl;
        private String educationLevel;
        private String birthdate;
        private String userLevel;
        private String province;
        private String professionalTitle;
        private String userName;
        private String jobTitle;


        /**
         * Every getter and setter in this class is a plain read or write of one field, with no
         * side effects or checks.
         */
        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public void setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getEntrySchoolDate() {
            return entrySchoolDate;
        }

        public void setEntrySchoolDate(String entrySchoolDate) {
            this.entrySchoolDate = entrySchoolDate;
        }


        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getUserBrifeDesc() {
            return userBrifeDesc;
        }

        public void setUserBrifeDesc(String userBrifeDesc) {
            this.userBrifeDesc = userBrifeDesc;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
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

        public String getEducationLevel() {
            return educationLevel;
        }

        public void setEducationLevel(String educationLevel) {
            this.educationLevel = educationLevel;
        }

        public String getBirthdate() {
            return birthdate;
        }

        public void setBirthdate(String birthdate) {
            this.birthdate = birthdate;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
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

        public String getJobTitle() {
            return jobTitle;
        }

        public void setJobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
        }

        @Override
        public String toString() {
            // Prints all eighteen fields in declaration order, each in single quotes, so a null
            // field looks the same as the text "null".
            return "OfficeServiceAttrProficientcardBean{" +
                    "backgroundUrl='" + backgroundUrl + '\'' +
                    ", deptName='" + deptName + '\'' +
                    ", entrySchoolDate='" + entrySchoolDate + '\'' +
                    ", sex='" + sex + '\'' +
                    ", userBrifeDesc='" + userBrifeDesc + '\'' +
                    ", cityCode='" + cityCode + '\'' +
                    ", companyName='" + companyName + '\'' +
                    ", mediaType='" + mediaType + '\'' +
                    ", userType='" + userType + '\'' +
                    ", userSeqId='" + userSeqId + '\'' +
                    ", userFaceUrl='" + userFaceUrl + '\'' +
                    ", educationLevel='" + educationLevel + '\'' +
                    ", birthdate='" + birthdate + '\'' +
                    ", userLevel='" + userLevel + '\'' +
                    ", province='" + province + '\'' +
                    ", professionalTitle='" + professionalTitle + '\'' +
                    ", userName='" + userName + '\'' +
                    ", jobTitle='" + jobTitle + '\'' +
                    '}';
        }
    }
}
