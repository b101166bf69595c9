package com.lanlanix.dbDao;

/**
 * A doctor of the patient's doctor list, cached for the user myUserSeqId; one row per doctor.
 */
public class DoctorInfo {

    private String userSeqId;
    private String entrySchoolDate;
    private String deptName;
    private String opTime;
    private String sex;
    private String orderBy;
    private String remark;
    private String cityCode;
    private String professionIds;
    private String companyName;
    private String mediaType;
    private String userType;
    private String userFaceUrl;
    private String educationLevel;
    private String province;
    private String birthdate;
    private String professionalTitle;
    private String userLevel;
    private String userIds;
    private String userName;
    private String companyId;
    private String deptId;
    private String jobTitle;
    private String userBrifeDesc;
    private String myUserSeqId;

    public DoctorInfo() {
    }

    public DoctorInfo(String userSeqId) {
        this.userSeqId = userSeqId;
    }

    public DoctorInfo(String userSeqId, String entrySchoolDate, String deptName, String opTime, String sex, String orderBy, String remark, String cityCode, String professionIds, String companyName, String mediaType, String userType, String userFaceUrl, String educationLevel, String province, String birthdate, String professionalTitle, String userLevel, String userIds, String userName, String companyId, String deptId, String jobTitle, String userBrifeDesc, String myUserSeqId) {
        this.userSeqId = userSeqId;
        this.entrySchoolDate = entrySchoolDate;
        this.deptName = deptName;
        this.opTime = opTime;
        this.sex = sex;
        this.orderBy = orderBy;
        this.remark = remark;
        this.cityCode = cityCode;
        this.professionIds = professionIds;
        this.companyName = companyName;
        this.mediaType = mediaType;
        this.userType = userType;
        this.userFaceUrl = userFaceUrl;
        this.educationLevel = educationLevel;
        this.province = province;
        this.birthdate = birthdate;
        this.professionalTitle = professionalTitle;
        this.userLevel = userLevel;
        this.userIds = userIds;
        this.userName = userName;
        this.companyId = companyId;
        this.deptId = deptId;
        this.jobTitle = jobTitle;
        this.userBrifeDesc = userBrifeDesc;
        this.myUserSeqId = myUserSeqId;
    }

    public String getUserSeqId() {
        return userSeqId;
    }

    public void setUserSeqId(String userSeqId) {
        this.userSeqId = userSeqId;
    }

    public String getEntrySchoolDate() {
        return entrySchoolDate;
    }

    public void setEntrySchoolDate(String entrySchoolDate) {
        this.entrySchoolDate = entrySchoolDate;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getOpTime() {
        return opTime;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProfessionIds() {
        return professionIds;
    }

    public void setProfessionIds(String professionIds) {
        this.professionIds = professionIds;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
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

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getUserBrifeDesc() {
        return userBrifeDesc;
    }

    public void setUserBrifeDesc(String userBrifeDesc) {
        this.userBrifeDesc = userBrifeDesc;
    }

    public String getMyUserSeqId() {
        return myUserSeqId;
    }

    public void setMyUserSeqId(String myUserSeqId) {
        this.myUserSeqId = myUserSeqId;
    }

}
