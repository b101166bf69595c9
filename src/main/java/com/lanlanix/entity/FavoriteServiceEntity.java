/*
 * Carries one favorited office-service entry: who favorited it and when, office and service ids
 * and names, the service's type and status, sold and comment counts, a price range, image URLs and
 * a few more ids. All 21 fields are Strings exposed through plain getters and setters. Counts and
 * prices therefore arrive and leave as text, and any arithmetic needs parsing by the caller.
 * toString prints all 21 fields in declaration order, each in single quotes.
 */
package com.lanlanix.entity;

public class FavoriteServiceEntity {
    /**
     * Ids such as officeFavoriteId, officeId and officeServiceId are text, so very long digit runs
     * keep every digit and never overflow a numeric type.
     */
    private String officeFavoriteId;
    private String officeServiceType;
    private String officeId;
    /**
     * createTime and optTime are two independent Strings. Neither is parsed or compared here, so
     * any ordering between them depends only on what the setters were given.
     */
    private String createTime;
    /**
     * This count, officeServiceSold and peopleNum are text, so string comparison puts "100" before
     * "20"; parse them to numbers before sorting or summing.
     */
    private String officeServiceCommentCount;
    private String optTime;
    private String officeServiceStatus;
    private String systemType;
    private String remark;
    private String officeServiceSold;
    private String peopleNum;
    /**
     * One String, not a list; if it carries several URLs, the caller has to split them, since
     * nothing here does.
     */
    private String officeServiceUrls;
    private String officeServiceName;
    private String officeServiceAttrCount;
    private String favoriteType;
    /**
     * The min and max prices are separate Strings set independently. A min of "10" with a max of
     * "5" is accepted and returned unchanged.
     */
    private String officeServiceAttrMinprice;
    private String loveId;
    private String officeServiceId;
    private String favoriteUserId;
    private String officeServiceAttrMaxprice;
    private String officeName;



    /**
     * officeName is declared last and is also printed last by toString, after
     * officeServiceAttrMaxprice.
     */
    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public String getOfficeFavoriteId() {
        return officeFavoriteId;
    }

    public void setOfficeFavoriteId(String officeFavoriteId) {
        this.officeFavoriteId = officeFavoriteId;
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

    public String getFavoriteType() {
        return favoriteType;
    }

    public void setFavoriteType(String favoriteType) {
        this.favoriteType = favoriteType;
    }

    public String getOfficeServiceAttrMinprice() {
        return officeServiceAttrMinprice;
    }

    public void setOfficeServiceAttrMinprice(String officeServiceAttrMinprice) {
        this.officeServiceAttrMinprice = officeServiceAttrMinprice;
    }

    public String getLoveId() {
        return loveId;
    }

    public void setLoveId(String loveId) {
        this.loveId = loveId;
    }

    public String getOfficeServiceId() {
        return officeServiceId;
    }

    public void setOfficeServiceId(String officeServiceId) {
        this.officeServiceId = officeServiceId;
    }

    public String getFavoriteUserId() {
        return favoriteUserId;
    }

    public void setFavoriteUserId(String favoriteUserId) {
        this.favoriteUserId = favoriteUserId;
    }

    public String getOfficeServiceAttrMaxprice() {
        return officeServiceAttrMaxprice;
    }

    public void setOfficeServiceAttrMaxprice(String officeServiceAttrMaxprice) {
        this.officeServiceAttrMaxprice = officeServiceAttrMaxprice;
    }

    /**
     * Every value appears inside single quotes, including nulls: an unset remark prints as
     * remark='null', which looks the same as a stored text "null".
     */
    @Override
    public String toString() {
        return "FavoriteServiceEntity{" +
                "officeFavoriteId='" + officeFavoriteId + '\'' +
                ", officeServiceType='" + officeServiceType + '\'' +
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
                ", favoriteType='" + favoriteType + '\'' +
                ", officeServiceAttrMinprice='" + officeServiceAttrMinprice + '\'' +
                ", loveId='" + loveId + '\'' +
                ", officeServiceId='" + officeServiceId + '\'' +
                ", favoriteUserId='" + favoriteUserId + '\'' +
                ", officeServiceAttrMaxprice='" + officeServiceAttrMaxprice + '\'' +
                ", officeName='" + officeName + '\'' +
                '}';
    }
}
