package com.lanlanix.entity;

import java.io.Serializable;

/**
 * What the registration screens collect, kept by the application while the user goes through
 * them.
 */
public class RegisterInfo implements Serializable {

    private String userType;
    private String userName;
    private String sex;
    private String birthdate;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    /**
     * Forgets everything collected, for a new pass through registration.
     */
    public void clear() {
        userType = null;
        userName = null;
        sex = null;
        birthdate = null;
    }
}
