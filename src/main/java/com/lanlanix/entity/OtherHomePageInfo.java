/*
 * Serializable holder for the data shown on a user's page: fifteen string fields covering name,
 * face and background pictures, sex, birth date, location, workplace, title, level, sequence id,
 * follower and focus counts and user type. Each getter and setter passes its value through
 * unchanged, and every field is null until set.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * The personal data shown on a user's data page.
 */
public class OtherHomePageInfo implements Serializable {

    private String userName;
    private String userFaceUrl;
    private String sex;
    /**
     * Kept as text; nothing here parses it into a date or works out an age.
     */
    private String birthdate;
    /**
     * cityCode and province are stored independently; this class does no lookup between them and
     * does not check that they match.
     */
    private String cityCode;
    private String province;
    private String companyName;
    private String deptName;
    private String professionalTitle;
    private String userLevel;
    /**
     * A String, so compare it with equals rather than ==.
     */
    private String userSeqId;
    /**
     * backgroundUrl, like userFaceUrl, is a plain string; nothing here checks that it is a valid
     * address.
     */
    private String backgroundUrl;
    /**
     * Both counts are strings, not numbers; changing them by one means parsing first, which throws
     * NumberFormatException on empty or non-numeric text.
     */
    private String followerCount;
    private String focusCount;
    /**
     * Free text here; the class defines no allowed user types.
     */
    private String userType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserFaceUrl() {
        return userFaceUrl;
    }

    public void setUserFaceUrl(String userFaceUrl) {
        this.userFaceUrl = userFaceUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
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

    public String getUserSeqId() {
        return userSeqId;
    }

    public void setUserSeqId(String userSeqId) {
        this.userSeqId = userSeqId;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }

    public String getFocusCount() {
        return focusCount;
    }

    public void setFocusCount(String focusCount) {
        this.focusCount = focusCount;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
