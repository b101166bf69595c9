/*
 * Holds what a user's home page needs as plain fields with getters and setters. The card-like
 * fields repeat UserCard's names but are declared separately, so the two classes are filled
 * independently. Counts such as evaluationNum, consultNum and followerCount are strings: showing
 * them needs no conversion, but adding to or comparing them needs parsing.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * What a user's home page shows: the card fields, counts and the relations to the current user.
 */
public class UserHomePageInfo implements Serializable {

    /**
     * This class does not extend UserCard, even though userFaceUrl through deptName share its
     * names, so code that takes a UserCard cannot take this object.
     */
    private String userFaceUrl;
    private String userName;
    private String professionalTitle;
    private String companyName;
    private String deptName;
    private String evaluationNum;
    /**
     * specFocus is the only boolean field here and starts false; its getter is isSpecFocus, unlike
     * the string flags below.
     */
    private boolean specFocus;
    private String userLevel;
    private String userType;
    /**
     * isFollow, isFriend and isMyFans are strings rather than booleans, so callers compare their
     * text, and each is null until set.
     */
    private String isFollow;
    private String isFriend;
    private String isMyFans;
    private String consultNum;
    private String followerCount;
    private String inTagGroup;
    /**
     * Held as one string rather than a list, so any splitting happens where it is read.
     */
    private String homePagePhotos;
    private String userSeqId;

    public String getUserFaceUrl() {
        return userFaceUrl;
    }

    public void setUserFaceUrl(String userFaceUrl) {
        this.userFaceUrl = userFaceUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfessionalTitle() {
        return professionalTitle;
    }

    public void setProfessionalTitle(String professionalTitle) {
        this.professionalTitle = professionalTitle;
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

    public String getEvaluationNum() {
        return evaluationNum;
    }

    public void setEvaluationNum(String evaluationNum) {
        this.evaluationNum = evaluationNum;
    }

    /**
     * Returns false when the field was never set.
     */
    public boolean isSpecFocus() {
        return specFocus;
    }

    /**
     * Changes only this object; nothing here sends the new value anywhere.
     */
    public void setSpecFocus(boolean specFocus) {
        this.specFocus = specFocus;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getIsMyFans() {
        return isMyFans;
    }

    public void setIsMyFans(String isMyFans) {
        this.isMyFans = isMyFans;
    }

    public String getConsultNum() {
        return consultNum;
    }

    public void setConsultNum(String consultNum) {
        this.consultNum = consultNum;
    }

    public String getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }

    public String getInTagGroup() {
        return inTagGroup;
    }

    public void setInTagGroup(String inTagGroup) {
        this.inTagGroup = inTagGroup;
    }

    public String getHomePagePhotos() {
        return homePagePhotos;
    }

    public void setHomePagePhotos(String homePagePhotos) {
        this.homePagePhotos = homePagePhotos;
    }

    public String getUserSeqId() {
        return userSeqId;
    }

    public void setUserSeqId(String userSeqId) {
        this.userSeqId = userSeqId;
    }
}
