/*
 * Mutable data holder with sixteen properties, all stored as String, including counts, prices,
 * times and people numbers; each is read and written through a plain getter/setter pair with no
 * validation or conversion.
 */
package com.lanlanix.entity;

/**
 * Only the implicit no-argument constructor exists, so every field starts as null until its setter
 * runs. There is no equals, hashCode or toString override, so two instances holding the same
 * values are not equal and print in the default Object form.
 */
public class HomepageServiceEntity {

    private String createTime;
    private String officeId;
    /**
     * The count is held as text, so numeric use needs parsing: Integer.parseInt("12") gives 12,
     * while empty or non-numeric text throws NumberFormatException.
     */
    private String officeServiceAttrCount;
    /**
     * Maximum and minimum prices are independent strings, and nothing here keeps the minimum at or
     * below the maximum. Comparing them as strings is lexicographic, so "9" sorts after "10".
     */
    private String officeServiceAttrMaxprice;
    private String officeServiceAttrMinprice;
    private String officeServiceCommentCount;
    private String officeServiceId;
    private String officeServiceName;
    /**
     * The sold figure is text like the other counts, so adding to it means parsing, updating and
     * converting back before calling the setter.
     */
    private String officeServiceSold;
    private String officeServiceStatus;
    private String officeServiceType;
    /**
     * All service URLs sit in one String; this class neither splits nor checks it.
     */
    private String officeServiceUrls;
    /**
     * Creation and operation times are plain strings; no format is parsed or enforced here.
     */
    private String optTime;
    private String peopleNum;
    private String remark;
    private String systemType;

    /**
     * Getters return the stored reference unchanged, or null if never set. Setters overwrite
     * without checks, so null and empty values pass straight through.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getOfficeServiceAttrCount() {
        return officeServiceAttrCount;
    }

    public void setOfficeServiceAttrCount(String officeServiceAttrCount) {
        this.officeServiceAttrCount = officeServiceAttrCount;
    }

    public String getOfficeServiceAttrMaxprice() {
        return officeServiceAttrMaxprice;
    }

    public void setOfficeServiceAttrMaxprice(String officeServiceAttrMaxprice) {
        this.officeServiceAttrMaxprice = officeServiceAttrMaxprice;
    }

    public String getOfficeServiceAttrMinprice() {
        return officeServiceAttrMinprice;
    }

    public void setOfficeServiceAttrMinprice(String officeServiceAttrMinprice) {
        this.officeServiceAttrMinprice = officeServiceAttrMinprice;
    }

    public String getOfficeServiceCommentCount() {
        return officeServiceCommentCount;
    }

    public void setOfficeServiceCommentCount(String officeServiceCommentCount) {
        this.officeServiceCommentCount = officeServiceCommentCount;
    }

    public String getOfficeServiceId() {
        return officeServiceId;
    }

    public void setOfficeServiceId(String officeServiceId) {
        this.officeServiceId = officeServiceId;
    }

    public String getOfficeServiceName() {
        return officeServiceName;
    }

    public void setOfficeServiceName(String officeServiceName) {
        this.officeServiceName = officeServiceName;
    }

    public String getOfficeServiceSold() {
        return officeServiceSold;
    }

    public void setOfficeServiceSold(String officeServiceSold) {
        this.officeServiceSold = officeServiceSold;
    }

    public String getOfficeServiceStatus() {
        return officeServiceStatus;
    }

    public void setOfficeServiceStatus(String officeServiceStatus) {
        this.officeServiceStatus = officeServiceStatus;
    }

    public String getOfficeServiceType() {
        return officeServiceType;
    }

    public void setOfficeServiceType(String officeServiceType) {
        this.officeServiceType = officeServiceType;
    }

    public String getOfficeServiceUrls() {
        return officeServiceUrls;
    }

    public void setOfficeServiceUrls(String officeServiceUrls) {
        this.officeServiceUrls = officeServiceUrls;
    }

    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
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
}
