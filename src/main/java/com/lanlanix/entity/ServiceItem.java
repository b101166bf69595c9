/*
 * Holds fifteen String values for one record, each with a getter and setter, plus a toString
 * listing them all in declaration order. It implements Serializable, so instances can pass through
 * Java object streams, and all fields are Strings, which are themselves serializable. No
 * constructor, equals or hashCode is declared, so new instances start with every field null and
 * compare by identity.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping a field changes it, and streams written before the change then fail to
 * deserialize with InvalidClassException.
 */
public class ServiceItem implements Serializable {

    /**
     * Both officeId and officeServiceId are plain Strings set independently; nothing here ties one
     * to the other or requires either to be present.
     */
    private String officeId;
    private String createTime;
    private String officeServiceType;
    private String officeServiceCommentCount;
    private String optTime;
    private String officeServiceStatus;
    private String remark;
    private String systemType;
    private String officeServiceSold;
    private String officeServiceUrls;
    private String officeServiceAttrCount;
    private String officeServiceName;
    /**
     * Minimum and maximum prices are Strings, so nothing keeps min at or below max. Comparing them
     * as text is lexicographic: "100".compareTo("20") is negative although 100 is larger, so parse
     * them, for example with new BigDecimal, before comparing.
     */
    private String officeServiceAttrMinprice;
    private String officeServiceId;
    private String officeServiceAttrMaxprice;


    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOfficeServiceType() {
        return officeServiceType;
    }

    public void setOfficeServiceType(String officeServiceType) {
        this.officeServiceType = officeServiceType;
    }

    /**
     * The comment count comes back as text and may be null; parse it before summing or sorting
     * numerically.
     */
    public String getOfficeServiceCommentCount() {
        return officeServiceCommentCount;
    }

    public void setOfficeServiceCommentCount(String officeServiceCommentCount) {
        this.officeServiceCommentCount = officeServiceCommentCount;
    }

    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public String getOfficeServiceStatus() {
        return officeServiceStatus;
    }

    public void setOfficeServiceStatus(String officeServiceStatus) {
        this.officeServiceStatus = officeServiceStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getOfficeServiceSold() {
        return officeServiceSold;
    }

    /**
     * Stores the sold value as given; no conversion or check against the other count fields takes
     * place.
     */
    public void setOfficeServiceSold(String officeServiceSold) {
        this.officeServiceSold = officeServiceSold;
    }

    public String getOfficeServiceUrls() {
        return officeServiceUrls;
    }

    public void setOfficeServiceUrls(String officeServiceUrls) {
        this.officeServiceUrls = officeServiceUrls;
    }

    public String getOfficeServiceAttrCount() {
        return officeServiceAttrCount;
    }

    public void setOfficeServiceAttrCount(String officeServiceAttrCount) {
        this.officeServiceAttrCount = officeServiceAttrCount;
    }

    public String getOfficeServiceName() {
        return officeServiceName;
    }

    public void setOfficeServiceName(String officeServiceName) {
        this.officeServiceName = officeServiceName;
    }

    public String getOfficeServiceAttrMinprice() {
        return officeServiceAttrMinprice;
    }

    public void setOfficeServiceAttrMinprice(String officeServiceAttrMinprice) {
        this.officeServiceAttrMinprice = officeServiceAttrMinprice;
    }

    public String getOfficeServiceId() {
        return officeServiceId;
    }

    public void setOfficeServiceId(String officeServiceId) {
        this.officeServiceId = officeServiceId;
    }

    public String getOfficeServiceAttrMaxprice() {
        return officeServiceAttrMaxprice;
    }

    public void setOfficeServiceAttrMaxprice(String officeServiceAttrMaxprice) {
        this.officeServiceAttrMaxprice = officeServiceAttrMaxprice;
    }

    /**
     * Relies on concatenation, so unset fields print as 'null' inside quotes and embedded quotes
     * are not escaped, which means the output cannot be reliably parsed back into an object.
     */
    @Override
    public String toString() {
        return "ServiceItem{" +
                "officeId='" + officeId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", officeServiceType='" + officeServiceType + '\'' +
                ", officeServiceCommentCount='" + officeServiceCommentCount + '\'' +
                ", optTime='" + optTime + '\'' +
                ", officeServiceStatus='" + officeServiceStatus + '\'' +
                ", remark='" + remark + '\'' +
                ", systemType='" + systemType + '\'' +
                ", officeServiceSold='" + officeServiceSold + '\'' +
                ", officeServiceUrls='" + officeServiceUrls + '\'' +
                ", officeServiceAttrCount='" + officeServiceAttrCount + '\'' +
                ", officeServiceName='" + officeServiceName + '\'' +
                ", officeServiceAttrMinprice='" + officeServiceAttrMinprice + '\'' +
                ", officeServiceId='" + officeServiceId + '\'' +
                ", officeServiceAttrMaxprice='" + officeServiceAttrMaxprice + '\'' +
                '}';
    }
}
