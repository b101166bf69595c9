/*
 * Holds the version check's answer as plain fields with getters and setters and no checks.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * The version check's answer: current and minimum version, download address, description and the
 * start page picture.
 */
public class UpdataInfo implements Serializable {

    private String remark;
    /**
     * versionCode and minVersionCode are ints that start at 0, so an answer missing either of them
     * reads as version 0 rather than failing.
     */
    private int versionCode;
    /**
     * startPageLink and startPagePicUrl are independent, so either one can be null while the other
     * is set.
     */
    private String startPageLink;
    private String startPagePicUrl;
    private String description;
    private int minVersionCode;
    /**
     * Stored as given, without any check that it is a usable address, so a null or empty path
     * reaches whichever code starts the download.
     */
    private String downloadPath;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getStartPageLink() {
        return startPageLink;
    }

    public void setStartPageLink(String startPageLink) {
        this.startPageLink = startPageLink;
    }

    public String getStartPagePicUrl() {
        return startPagePicUrl;
    }

    public void setStartPagePicUrl(String startPagePicUrl) {
        this.startPagePicUrl = startPagePicUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public void setMinVersionCode(int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
}
