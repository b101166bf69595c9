/*
 * Holds eight String values with a getter and setter each and a toString that prints them all. No
 * constructor is declared, so every field starts null, and no setter validates or converts its
 * input.
 */
package com.lanlanix.entity;

public class SeekHelp {

    /**
     * Accessors are declared in a different order from these fields, but each pair reads and
     * writes only its own field, so that order has no effect.
     */
    private String baseId;
    private String consulationTitle;
    private String consulationType;
    private String consultId;
    private String createTime;
    /**
     * isView is a String, not a boolean, so a check against it must compare text, for example with
     * equals, rather than use it in a condition directly.
     */
    private String isView;
    private String picUrl;
    private String serviceCounts;

    public String getConsulationTitle() {
        return consulationTitle;
    }

    public void setConsulationTitle(String consulationTitle) {
        this.consulationTitle = consulationTitle;
    }

    public String getConsulationType() {
        return consulationType;
    }

    public void setConsulationType(String consulationType) {
        this.consulationType = consulationType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIsView() {
        return isView;
    }

    public void setIsView(String isView) {
        this.isView = isView;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getServiceCounts() {
        return serviceCounts;
    }

    public void setServiceCounts(String serviceCounts) {
        this.serviceCounts = serviceCounts;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    /**
     * Prints fields in an order that differs from their declaration, starting baseId, createTime,
     * consulationType. It uses concatenation, so unset fields show as 'null'.
     */
    @Override
    public String toString() {
        return "SeekHelp{" +
                "baseId='" + baseId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", consulationType='" + consulationType + '\'' +
                ", isView='" + isView + '\'' +
                ", serviceCounts='" + serviceCounts + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", consulationTitle='" + consulationTitle + '\'' +
                ", consultId='" + consultId + '\'' +
                '}';
    }
}
