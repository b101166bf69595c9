package com.lanlanix.dhome.authentication;

import java.io.Serializable;

/**
 * One certificate picture slot of the authentication screens: its type, verify status, whether a
 * picture is present, its local path and its uploaded address.
 */
public class CerEntity implements Serializable {

    private int verifyStatus;
    public boolean existImg;
    private String aliImgUrl;
    private String localUrl;
    private int authType;

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public boolean isExistImg() {
        return existImg;
    }

    public void setExistImg(boolean existImg) {
        this.existImg = existImg;
    }

    public String getAliImgUrl() {
        return aliImgUrl;
    }

    public void setAliImgUrl(String aliImgUrl) {
        this.aliImgUrl = aliImgUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }
}
