/*
 * Holds one contact row for the pickers: the user's card fields as strings, the group name it is
 * listed under, and three marks (isBub as an int, select and isFinal as booleans) that the screens
 * can read and flip. All fields are plain mutable properties with no checks.
 */
package com.lanlanix.addressbook.entity;

import java.io.Serializable;

/**
 * A row of the contact pickers: the user's card fields, the group it is listed under
 * (customType), its isBub and isFinal marks and whether it is selected.
 */
public class NewMembersInfo implements Serializable {

    private String userSeqId;
    private String userName;
    private String userFaceUrl;
    private String customType;
    /**
     * An int, not a boolean, defaulting to 0 when unset.
     */
    private int isBub;
    /**
     * Mutable selection state stored in the row itself, so a list rebuilt from new objects starts
     * with nothing selected, since booleans default to false.
     */
    private boolean select;
    private String userType;
    private String userLevel;
    private String deptName;
    private String companyName;
    /**
     * The accessors follow the boolean bean pattern, isFinal() and setFinal(), so bean-based tools
     * see a property named final while the field is named isFinal.
     */
    private boolean isFinal;
    /**
     * Like the other text fields, null until set.
     */
    private String professionalTitle;

    public String getUserSeqId() {
        return userSeqId;
    }

    public void setUserSeqId(String userSeqId) {
        this.userSeqId = userSeqId;
    }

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

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public int getIsBub() {
        return isBub;
    }

    public void setIsBub(int isBub) {
        this.isBub = isBub;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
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

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public boolean isFinal() {
        return isFinal;
    }

    public void setFinal(boolean isFinal) {
        this.isFinal = isFinal;
    }

    public String getProfessionalTitle() {
        return professionalTitle;
    }

    public void setProfessionalTitle(String professionalTitle) {
        this.professionalTitle = professionalTitle;
    }
}
