/*
 * Plain data holder for one office-service record. It has a private String field, a getter and a
 * setter for each key in the sample block, and a toString that prints them all. Every value is
 * kept as text, including counts, prices and ids, and nothing here parses, checks or converts it.
 * Field names match the 17 sample keys one for one.
 */
package com.lanlanix.entity;

public class UserCheckResultEntity {
    /**
     * officeServiceType : 1,
     * officeId : 100001200000000,
     * createTime : xxxx‐xx‐xx,
     * officeServiceCommentCount : 0,
     * optTime : 13,
     * officeServiceStatus : 0,
     * systemType : 1,
     * remark : null,
     * officeServiceSold : 0,
     * peopleNum : 0,
     * officeServiceUrls : null,
     * officeServiceName : 服务名称,
     * officeServiceAttrCount : 3,
     * officeServiceAttrMinprice : 200,
     * officeServiceId : 200002200000000,
     * officeName : 医院名称,
     * officeServiceAttrMaxprice : 400,
     */

    private String officeServiceType;
    /**
     * Sample ids such as 100001200000000 have 15 digits, well past the int maximum of about 2.1
     * billion. Parsing one as an int would fail, so keep it as a String or read it as a long.
     */
    private String officeId;
    /**
     * Creation time stays as unparsed text; its format is not checked here.
     */
    private String createTime;
    /**
     * Arrives as text such as "0"; parse it before doing arithmetic.
     */
    private String officeServiceCommentCount;
    private String optTime;
    private String officeServiceStatus;
    private String systemType;
    /**
     * Null in the sample, so callers must allow for a missing remark.
     */
    private String remark;
    private String officeServiceSold;
    private String peopleNum;
    /**
     * Held as one String, not a list; nothing here splits it into separate URLs.
     */
    private String officeServiceUrls;
    private String officeServiceName;
    private String officeServiceAttrCount;
    /**
     * Min and max price are separate strings. Compare them as numbers, because as text "400" sorts
     * before "50".
     */
    private String officeServiceAttrMinprice;
    /**
     * Same 15-digit form as officeId, so the same int limit applies when parsing.
     */
    private String officeServiceId;
    private String officeName;
    private String officeServiceAttrMaxprice;

    @Override
    public String toString() {
        // Wraps every value in single quotes. A null field prints as 'null', which looks the same
        // as the text "null".
        return "UserCheckResultEntity{" +
                "officeServiceType='" + officeServiceType + '\'' +
                ", officeId='" + officeId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", officeServiceCommentCount='" + officeServiceCommentCount + '\'' +
                ", optTime='" + optTime + '\'' +
                ", officeServiceStatus='" + officeServiceStatus + '\'' +
                ", systemType='" + systemType + '\'' +
                ", remark='" + remark + '\'' +
                ", officeServiceSold='" + officeServiceSold + '\'' +
                ", peopleNum='" + peopleNum + '\'' +
                ", officeServiceUrls='" + officeServiceUrls + '\'' +
                ", officeServiceName='" + officeServiceName + '\'' +
                ", officeServiceAttrCount='" + officeServiceAttrCount + '\'' +
                ", officeServiceAttrMinprice='" + officeServiceAttrMinprice + '\'' +
                ", officeServiceId='" + officeServiceId + '\'' +
                ", officeName='" + officeName + '\'' +
                ", officeServiceAttrMaxprice='" + officeServiceAttrMaxprice + '\'' +
                '}';
    }

    public String getOfficeServiceType() {
        return officeServiceType;
    }

    public void setOfficeServiceType(String officeServiceType) {
        this.officeServiceType = officeServiceType;
    }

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

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOfficeServiceSold() {
        return officeServiceSold;
    }

    public void setOfficeServiceSold(String officeServiceSold) {
        this.officeServiceSold = officeServiceSold;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getOfficeServiceUrls() {
        return officeServiceUrls;
    }

    public void setOfficeServiceUrls(String officeServiceUrls) {
        this.officeServiceUrls = officeServiceUrls;
    }

    public String getOfficeServiceName() {
        return officeServiceName;
    }

    public void setOfficeServiceName(String officeServiceName) {
        this.officeServiceName = officeServiceName;
    }

    public String getOfficeServiceAttrCount() {
        return officeServiceAttrCount;
    }

    public void setOfficeServiceAttrCount(String officeServiceAttrCount) {
        this.officeServiceAttrCount = officeServiceAttrCount;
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

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    /**
     * Returns the raw text; together with the min price it gives the price range, 200 to 400 in
     * the sample.
     */
    public String getOfficeServiceAttrMaxprice() {
        return officeServiceAttrMaxprice;
    }

    public void setOfficeServiceAttrMaxprice(String officeServiceAttrMaxprice) {
        this.officeServiceAttrMaxprice = officeServiceAttrMaxprice;
    }
}
