/*
 * Describes a user as the server embeds it in other entities: the id, the face and background
 * pictures, title, company, department, type, level, userBrifeDesc, firstLetter and sortLetters.
 * All fields are strings with plain getters and setters. Nothing is derived, so firstLetter and
 * sortLetters hold only what was set and can disagree with userName. SpecFentity extends it
 * without adding fields, and SearchOrder and SeekHelpDetails each hold it as a field.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * A user's card as the server sends it inside other entities.
 */
public class UserCard implements Serializable {

    /**
     * The class is Serializable with no declared serialVersionUID, so its stream identity comes
     * from the class shape. Because SearchOrder and SeekHelpDetails serialize the cards they hold,
     * changing the fields here also breaks their earlier serialized copies.
     */
    private String userSeqId;
    private String userFaceUrl;
    private String userName;
    private String professionalTitle;
    private String companyName;
    private String deptName;
    private String userType;
    private String userLevel;
    private String firstLetter;
    private String backgroundUrl;
    /**
     * The spelling of userBrifeDesc carries into its accessor names, so callers use
     * getUserBrifeDesc.
     */
    private String userBrifeDesc;
    private String sortLetters;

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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getUserBrifeDesc() {
        return userBrifeDesc;
    }

    public void setUserBrifeDesc(String userBrifeDesc) {
        this.userBrifeDesc = userBrifeDesc;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
