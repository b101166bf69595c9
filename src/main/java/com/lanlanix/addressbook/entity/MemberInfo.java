/*
 * Holds one member as four strings: the user's sequence id, name, face picture URL and user type.
 */
package com.lanlanix.addressbook.entity;

import java.io.Serializable;

/**
 * A member of a tag group or discussion: the user's id, name, face and type.
 */
public class MemberInfo implements Serializable {

    private String userSeqId;
    private String userName;
    private String userFaceUrl;
    /**
     * Kept as a String, so comparisons are by text, not number.
     */
    private String userType;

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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
