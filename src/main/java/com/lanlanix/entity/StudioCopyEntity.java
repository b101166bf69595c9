/*
 * Carries fifteen String fields: fourteen share names with fields of SingleOut.ListOfficeBean, and
 * officeCopyId is the only one not found there. It has only accessors and a toString, with no
 * other logic. No code here copies values between the two classes, so each field must be set on
 * each object separately. Values pass through setters and getters unchanged, so nulls and unparsed
 * text reach callers exactly as stored.
 */
package com.lanlanix.entity;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every field null until
 * its setter is called.
 */
public class StudioCopyEntity {

    private String officeHalfbodyUrl;
    /**
     * officeId and officeCopyId are separate fields: setting one leaves the other untouched, and
     * nothing here checks that either is present.
     */
    private String officeId;
    private String createTime;
    private String officeQualificationUrl;
    private String optTime;
    private String remark;
    private String offficeIdentifyUrl;
    /**
     * A single String despite the plural name, and it is never split here.
     */
    private String officeBusinesslicenceUrls;
    private String officeCopyId;
    private String inviteCodePhone;
    private String officeType;
    private String inviteCode;
    private String officeMasterName;
    /**
     * Compare it with equals, not ==, because two equal strings from different sources can be
     * different objects.
     */
    private String officeStatus;
    private String officeMasterPhone;

    public String getOfficeHalfbodyUrl() {
        return officeHalfbodyUrl;
    }

    public void setOfficeHalfbodyUrl(String officeHalfbodyUrl) {
        this.officeHalfbodyUrl = officeHalfbodyUrl;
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

    public String getOfficeQualificationUrl() {
        return officeQualificationUrl;
    }

    public void setOfficeQualificationUrl(String officeQualificationUrl) {
        this.officeQualificationUrl = officeQualificationUrl;
    }

    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOffficeIdentifyUrl() {
        return offficeIdentifyUrl;
    }

    public void setOffficeIdentifyUrl(String offficeIdentifyUrl) {
        this.offficeIdentifyUrl = offficeIdentifyUrl;
    }

    public String getOfficeBusinesslicenceUrls() {
        return officeBusinesslicenceUrls;
    }

    public void setOfficeBusinesslicenceUrls(String officeBusinesslicenceUrls) {
        this.officeBusinesslicenceUrls = officeBusinesslicenceUrls;
    }

    /**
     * Returns whatever was last set, or null on a fresh instance.
     */
    public String getOfficeCopyId() {
        return officeCopyId;
    }

    public void setOfficeCopyId(String officeCopyId) {
        this.officeCopyId = officeCopyId;
    }

    public String getInviteCodePhone() {
        return inviteCodePhone;
    }

    public void setInviteCodePhone(String inviteCodePhone) {
        this.inviteCodePhone = inviteCodePhone;
    }

    public String getOfficeType() {
        return officeType;
    }

    public void setOfficeType(String officeType) {
        this.officeType = officeType;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getOfficeMasterName() {
        return officeMasterName;
    }

    public void setOfficeMasterName(String officeMasterName) {
        this.officeMasterName = officeMasterName;
    }

    public String getOfficeStatus() {
        return officeStatus;
    }

    public void setOfficeStatus(String officeStatus) {
        this.officeStatus = officeStatus;
    }

    public String getOfficeMasterPhone() {
        return officeMasterPhone;
    }

    public void setOfficeMasterPhone(String officeMasterPhone) {
        this.officeMasterPhone = officeMasterPhone;
    }

    /**
     * Prints each field as name='value', so a null appears as 'null'. For example, officeCopyId
     * "5" prints as officeCopyId='5'.
     */
    @Override
    public String toString() {
        return "StudioCopyEntity{" +
                "officeHalfbodyUrl='" + officeHalfbodyUrl + '\'' +
                ", officeId='" + officeId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", officeQualificationUrl='" + officeQualificationUrl + '\'' +
                ", optTime='" + optTime + '\'' +
                ", remark='" + remark + '\'' +
                ", offficeIdentifyUrl='" + offficeIdentifyUrl + '\'' +
                ", officeBusinesslicenceUrls='" + officeBusinesslicenceUrls + '\'' +
                ", officeCopyId='" + officeCopyId + '\'' +
                ", inviteCodePhone='" + inviteCodePhone + '\'' +
                ", officeType='" + officeType + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", officeMasterName='" + officeMasterName + '\'' +
                ", officeStatus='" + officeStatus + '\'' +
                ", officeMasterPhone='" + officeMasterPhone + '\'' +
                '}';
    }
}
