/*
 * Mutable record that combines consultation details with location data and an embedded UserCard,
 * userInfo. Every other field is a String. Getters and setters only read and assign, with no
 * parsing and no consistency checks between related fields. toString concatenates all 28 fields in
 * declaration order.
 */
package com.lanlanix.entity;

public class NearByUserEntity {

    private String diseaseName;//病例

    /**
     * The timestamp is kept apart from createDate, opTime and the other date fields; setting one
     * never updates another.
     */
    private String timeStamp;//时间戳

    private String remark;//备注

    private String hospitalId;//医院id

    /**
     * The fee is held as text, so arithmetic needs parsing first, e.g. new BigDecimal("12.50").
     * Empty or non-numeric text throws NumberFormatException.
     */
    private String consultFee;//会诊费

    private String consulationTitle;//标题

    private String userAddress;

    /**
     * gps is independent of longitude and latitude. Setting it does not fill those two, and their
     * setters do not update it.
     */
    private String gps;//经纬度

    /**
     * Coordinates are strings, so any distance calculation must first convert them with
     * Double.parseDouble. That call throws NullPointerException on null and NumberFormatException
     * on non-numeric text.
     */
    private String longitude;//经度

    private String createDate;//创建时间

    private String patientUserId;//病患id

    private String createUserId;//创建人ID

    private String opTime;

    private String picUrl;//照片地址

    private String consultationDate;//咨询时间

    private String consultId;//咨询ID

    private String status;//状态

    private String consulationType;//咨询类型

    /**
     * symptomBeginDate, expireDate and validDate are unrelated strings here; nothing checks their
     * order or format.
     */
    private String symptomBeginDate;

    private String expireDate;//过期时间

    private String validDate;//有效期

    private String voiceUrl;//音频地址

    private String latitude;//纬度

    private String deptId;//科室

    private String contactsUserId;//联系人名片

    private String consulationContent;//咨询内容


    /**
     * This is the only non-String field. getUserInfo returns the same UserCard reference, so
     * changes made through it also affect this entity.
     */
    private UserCard userInfo;//附近的人用户信息

    /**
     * The distance is stored exactly as supplied; no unit or numeric format is applied.
     */
    private String distance;

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getConsultFee() {
        return consultFee;
    }

    public void setConsultFee(String consultFee) {
        this.consultFee = consultFee;
    }

    /**
     * Accessor names follow the field spellings exactly, e.g. getConsulationTitle next to
     * getConsultationDate, so renaming a field's accessors changes what every caller must call.
     */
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

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPatientUserId() {
        return patientUserId;
    }

    public void setPatientUserId(String patientUserId) {
        this.patientUserId = patientUserId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getOpTime() {
        return opTime;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getConsultationDate() {
        return consultationDate;
    }

    public void setConsultationDate(String consultationDate) {
        this.consultationDate = consultationDate;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getConsulationType() {
        return consulationType;
    }

    public void setConsulationType(String consulationType) {
        this.consulationType = consulationType;
    }

    public String getSymptomBeginDate() {
        return symptomBeginDate;
    }

    public void setSymptomBeginDate(String symptomBeginDate) {
        this.symptomBeginDate = symptomBeginDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getContactsUserId() {
        return contactsUserId;
    }

    public void setContactsUserId(String contactsUserId) {
        this.contactsUserId = contactsUserId;
    }

    public String getConsulationContent() {
        return consulationContent;
    }

    public void setConsulationContent(String consulationContent) {
        this.consulationContent = consulationContent;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public UserCard getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserCard userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Each String value is wrapped in single quotes, so a null shows as 'null'. userInfo is
     * printed through its own toString without quotes.
     */
    @Override
    public String toString() {
        return "NearByUserEntity{" +
                "diseaseName='" + diseaseName + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", remark='" + remark + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", consultFee='" + consultFee + '\'' +
                ", consulationTitle='" + consulationTitle + '\'' +
                ", userAddress='" + userAddress + '\'' +
                ", gps='" + gps + '\'' +
                ", longitude='" + longitude + '\'' +
                ", createDate='" + createDate + '\'' +
                ", patientUserId='" + patientUserId + '\'' +
                ", createUserId='" + createUserId + '\'' +
                ", opTime='" + opTime + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", consultationDate='" + consultationDate + '\'' +
                ", consultId='" + consultId + '\'' +
                ", status='" + status + '\'' +
                ", consulationType='" + consulationType + '\'' +
                ", symptomBeginDate='" + symptomBeginDate + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", validDate='" + validDate + '\'' +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", latitude='" + latitude + '\'' +
                ", deptId='" + deptId + '\'' +
                ", contactsUserId='" + contactsUserId + '\'' +
                ", consulationContent='" + consulationContent + '\'' +
                ", userInfo=" + userInfo +
                ", distance='" + distance + '\'' +
                '}';
    }
}
