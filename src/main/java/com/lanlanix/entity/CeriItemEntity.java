/*
 * One certificate of the authentication state, held in AuthencitionEntity's certListOut, with no
 * logic of its own.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * One certificate of the authentication state: its type, picture address and verify status.
 */
public class CeriItemEntity implements Serializable {

    /**
     * Type and status are plain ints whose values are not defined here; an unset field reads 0.
     */
    private int certType;
    private String certPicUrl;
    private int verifyStatus;

    public int getCertType() {
        return certType;
    }

    public void setCertType(int certType) {
        this.certType = certType;
    }

    public String getCertPicUrl() {
        return certPicUrl;
    }

    public void setCertPicUrl(String certPicUrl) {
        this.certPicUrl = certPicUrl;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
