/*
 * Holds an aggregate of three lists, each typed by a static nested bean whose fields are all
 * Strings, and adds nothing beyond storing and printing them. Values enter only through setters
 * and leave through getters, and no method checks, converts or copies anything. Whatever a caller
 * stores, nulls and raw text included, is exactly what a later caller reads. The toString methods
 * chain: the outer one prints each list, and each element prints through its own bean's toString,
 * so one call renders the whole tree.
 */
package com.lanlanix.entity;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one. A fresh instance has all
 * three lists null, not empty, so callers must check a getter's result for null before calling
 * size or iterating.
 */
public class SingleOut {

    /**
     * The setter keeps the caller's list reference itself. Later adds or removes on that list show
     * up here too, and a list shared between two SingleOut objects changes for both.
     */
    private List<ListOfficeBean> listOffice;
    /**
     * Each element carries its own officeId and officeName fields. This class does not tie those
     * entries to listOffice or check that their ids match any office there.
     */
    private List<ListOfficeServiceBean> listOfficeService;
    /**
     * May hold any number of ListInfoDTOBean entries, including none. An empty list and null are
     * separate states, and a caller has to handle both.
     */
    private List<ListInfoDTOBean> listInfoDTO;

    /**
     * Returns the stored reference, not a copy, so edits made through the returned list change
     * this object's state.
     */
    public List<ListOfficeBean> getListOffice() {
        return listOffice;
    }

    /**
     * Accepts null, which makes getListOffice return null and toString print listOffice=null.
     */
    public void setListOffice(List<ListOfficeBean> listOffice) {
        this.listOffice = listOffice;
    }

    /**
     * Same reference rule as getListOffice: the live list is handed out, and null comes back if no
     * setter has run.
     */
    public List<ListOfficeServiceBean> getListOfficeService() {
        return listOfficeService;
    }

    /**
     * Replaces the whole list, because there is no add method. To append one service, get the
     * list, check that it is not null, then add to it.
     */
    public void setListOfficeService(List<ListOfficeServiceBean> listOfficeService) {
        this.listOfficeService = listOfficeService;
    }

    /**
     * Returns null on a fresh object, so check for null before calling size or iterating.
     */
    public List<ListInfoDTOBean> getListInfoDTO() {
        return listInfoDTO;
    }

    /**
     * Stores the argument as given. If an unmodifiable list is passed here, a later add through
     * getListInfoDTO throws UnsupportedOperationException.
     */
    public void setListInfoDTO(List<ListInfoDTOBean> listInfoDTO) {
        this.listInfoDTO = listInfoDTO;
    }

    /**
     * Relies on List.toString for each list, which for standard JDK lists prints elements as [a,
     * b] using each bean's own toString. With one office whose fields are all null, the output
     * begins SingleOut{listOffice=[ListOfficeBean{officeHalfbodyUrl='null'.
     */
    @Override
    public String toString() {
        return "SingleOut{" +
                "listOffice=" + listOffice +
                ", listOfficeService=" + listOfficeService +
                ", listInfoDTO=" + listInfoDTO +
                '}';
    }

    /**
     * Static nested, so it can be created with new SingleOut.ListOfficeBean() without an outer
     * instance. All thirty-five fields are Strings, including count-, rating-, coordinate- and
     * time-named ones, so any parsing is the caller's job.
     */
    public static class ListOfficeBean {

        private String officeHalfbodyUrl;
        /**
         * Held as text, so parse it before doing arithmetic. Integer.parseInt("12") gives 12,
         * while empty or non-numeric text makes parseInt throw NumberFormatException.
         */
        private String officeServicesCount;
        /**
         * Raw string with no format enforced. Turning it into a date needs the producer's format,
         * which this class does not record.
         */
        private String createTime;
        private String officeId;
        private String optTime;
        /**
         * Text, not a number, and string comparison is lexicographic: "4.5".compareTo("10") is
         * positive because '4' sorts after '1', so parse before ranking.
         */
        private String officeCommentStar;
        private String remark;
        private String officeProficientcount;
        /**
         * A single String despite the plural name. If it holds several values, splitting them is
         * up to the caller, since nothing here does it.
         */
        private String officeBusinesslicenceUrls;
        private String officeDoctorVisitSchedual;
        private String officeName;
        private String officeCreateUserId;
        private String officeFaceUrl;
        private String officeMasterName;
        private String officeStatus;
        private String officeMasterPhone;
        private String officeGaodeAddress;
        private String officeQualificationUrl;
        /**
         * Held as a String, as is officeGaodeAddrGpsLat. Double.parseDouble("120.5") yields 120.5,
         * and passing null makes parseDouble throw NullPointerException, so check both fields
         * before use.
         */
        private String officeGaodeAddrGpsLng;
        private String officeBusinesslicenceUrlsStatus;
        private String officeResponseSpeed;
        private String officePushmessagetxtcount;
        private String officeIsSetGoodat;
        private String officeScope;
        private String officeServiceQuality;
        private String offficeIdentifyUrl;
        private String inviteCodePhone;
        private String officeServiceAttitude;
        private String officeType;
        private String officeFollowersCount;
        private String inviteCode;
        private String officeBackgroundUrls;
        private String officeHandAddress;
        private String officeGaodeAddrGpsLat;

        /**
         * Set and read through the accessors just below and, like every field, null until its
         * setter runs.
         */
        private String officeDesc;

        public String getOfficeDesc() {
            return officeDesc;
        }

        public void setOfficeDesc(String officeDesc) {
            this.officeDesc = officeDesc;
        }

        public String getOfficeHalfbodyUrl() {
            return officeHalfbodyUrl;
        }

        public void setOfficeHalfbodyUrl(String officeHalfbodyUrl) {
            this.officeHalfbodyUrl = officeHalfbodyUrl;
        }

        public String getOfficeServicesCount() {
            return officeServicesCount;
        }

        public void setOfficeServicesCount(String officeServicesCount) {
            this.officeServicesCount = officeServicesCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * equals and hashCode are not overridden in this bean. Two beans with the same officeId
         * are therefore unequal, and a HashSet keeps both.
         */
        public String getOfficeId() {
            return officeId;
        }

        public void setOfficeId(String officeId) {
            this.officeId = officeId;
        }

        public String getOptTime() {
            return optTime;
        }

        public void setOptTime(String optTime) {
            this.optTime = optTime;
        }

        public String getOfficeCommentStar() {
            return officeCommentStar;
        }

        public void setOfficeCommentStar(String officeCommentStar) {
            this.officeCommentStar = officeCommentStar;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getOfficeProficientcount() {
            return officeProficientcount;
        }

        public void setOfficeProficientcount(String officeProficientcount) {
            this.officeProficientcount = officeProficientcount;
        }

        public String getOfficeBusinesslicenceUrls() {
            return officeBusinesslicenceUrls;
        }

        public void setOfficeBusinesslicenceUrls(String officeBusinesslicenceUrls) {
            this.officeBusinesslicenceUrls = officeBusinesslicenceUrls;
        }

        public String getOfficeDoctorVisitSchedual() {
            return officeDoctorVisitSchedual;
        }

        public void setOfficeDoctorVisitSchedual(String officeDoctorVisitSchedual) {
            this.officeDoctorVisitSchedual = officeDoctorVisitSchedual;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }

        public String getOfficeCreateUserId() {
            return officeCreateUserId;
        }

        public void setOfficeCreateUserId(String officeCreateUserId) {
            this.officeCreateUserId = officeCreateUserId;
        }

        public String getOfficeFaceUrl() {
            return officeFaceUrl;
        }

        public void setOfficeFaceUrl(String officeFaceUrl) {
            this.officeFaceUrl = officeFaceUrl;
        }

        public String getOfficeMasterName() {
            return officeMasterName;
        }

        public void setOfficeMasterName(String officeMasterName) {
            this.officeMasterName = officeMasterName;
        }

        /**
         * Free text: this class defines no set of allowed values, so any string is accepted and
         * stored.
         */
        public String getOfficeStatus() {
            return officeStatus;
        }

        public void setOfficeStatus(String officeStatus) {
            this.officeStatus = officeStatus;
        }

        public String getOfficeMasterPhone() {
            return officeMasterPhone;
        }

        public void setOfficeMasterPhone(String officeMasterPhone) {
            this.officeMasterPhone = officeMasterPhone;
        }

        public String getOfficeGaodeAddress() {
            return officeGaodeAddress;
        }

        public void setOfficeGaodeAddress(String officeGaodeAddress) {
            this.officeGaodeAddress = officeGaodeAddress;
        }

        public String getOfficeQualificationUrl() {
            return officeQualificationUrl;
        }

        public void setOfficeQualificationUrl(String officeQualificationUrl) {
            this.officeQualificationUrl = officeQualificationUrl;
        }

        public String getOfficeGaodeAddrGpsLng() {
            return officeGaodeAddrGpsLng;
        }

        public void setOfficeGaodeAddrGpsLng(String officeGaodeAddrGpsLng) {
            this.officeGaodeAddrGpsLng = officeGaodeAddrGpsLng;
        }

        public String getOfficeBusinesslicenceUrlsStatus() {
            return officeBusinesslicenceUrlsStatus;
        }

        public void setOfficeBusinesslicenceUrlsStatus(String officeBusinesslicenceUrlsStatus) {
            this.officeBusinesslicenceUrlsStatus = officeBusinesslicenceUrlsStatus;
        }

        public String getOfficeResponseSpeed() {
            return officeResponseSpeed;
        }

        public void setOfficeResponseSpeed(String officeResponseSpeed) {
            this.officeResponseSpeed = officeResponseSpeed;
        }

        public String getOfficePushmessagetxtcount() {
            return officePushmessagetxtcount;
        }

        public void setOfficePushmessagetxtcount(String officePushmessagetxtcount) {
            this.officePushmessagetxtcount = officePushmessagetxtcount;
        }

        /**
         * A String, not a boolean. Boolean.parseBoolean returns true only for "true" in any letter
         * case, so a value such as "1" would read as false.
         */
        public String getOfficeIsSetGoodat() {
            return officeIsSetGoodat;
        }

        public void setOfficeIsSetGoodat(String officeIsSetGoodat) {
            this.officeIsSetGoodat = officeIsSetGoodat;
        }

        public String getOfficeScope() {
            return officeScope;
        }

        public void setOfficeScope(String officeScope) {
            this.officeScope = officeScope;
        }

        public String getOfficeServiceQuality() {
            return officeServiceQuality;
        }

        public void setOfficeServiceQuality(String officeServiceQuality) {
            this.officeServiceQuality = officeServiceQuality;
        }

        public String getOffficeIdentifyUrl() {
            return offficeIdentifyUrl;
        }

        /**
         * Stores the value with no trimming or validation, as every setter in this bean does.
         */
        public void setOffficeIdentifyUrl(String offficeIdentifyUrl) {
            this.offficeIdentifyUrl = offficeIdentifyUrl;
        }

        public String getInviteCodePhone() {
            return inviteCodePhone;
        }

        public void setInviteCodePhone(String inviteCodePhone) {
            this.inviteCodePhone = inviteCodePhone;
        }

        public String getOfficeServiceAttitude() {
            return officeServiceAttitude;
        }

        public void setOfficeServiceAttitude(String officeServiceAttitude) {
            this.officeServiceAttitude = officeServiceAttitude;
        }

        public String getOfficeType() {
            return officeType;
        }

        public void setOfficeType(String officeType) {
            this.officeType = officeType;
        }

        public String getOfficeFollowersCount() {
            return officeFollowersCount;
        }

        public void setOfficeFollowersCount(String officeFollowersCount) {
            this.officeFollowersCount = officeFollowersCount;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public String getOfficeBackgroundUrls() {
            return officeBackgroundUrls;
        }

        public void setOfficeBackgroundUrls(String officeBackgroundUrls) {
            this.officeBackgroundUrls = officeBackgroundUrls;
        }

        public String getOfficeHandAddress() {
            return officeHandAddress;
        }

        public void setOfficeHandAddress(String officeHandAddress) {
            this.officeHandAddress = officeHandAddress;
        }

        public String getOfficeGaodeAddrGpsLat() {
            return officeGaodeAddrGpsLat;
        }

        public void setOfficeGaodeAddrGpsLat(String officeGaodeAddrGpsLat) {
            this.officeGaodeAddrGpsLat = officeGaodeAddrGpsLat;
        }

        /**
         * Wraps each value in single quotes, so a null field prints as 'null' and looks the same
         * as the text "null". For example, officeId "7" prints as officeId='7'.
         */
        @Override
        public String toString() {
            return "ListOfficeBean{" +
                    "officeHalfbodyUrl='" + officeHalfbodyUrl + '\'' +
                    ", officeServicesCount='" + officeServicesCount + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", officeId='" + officeId + '\'' +
                    ", optTime='" + optTime + '\'' +
                    ", officeCommentStar='" + officeCommentStar + '\'' +
                    ", remark='" + remark + '\'' +
                    ", officeProficientcount='" + officeProficientcount + '\'' +
                    ", officeBusinesslicenceUrls='" + officeBusinesslicenceUrls + '\'' +
                    ", officeDoctorVisitSchedual='" + officeDoctorVisitSchedual + '\'' +
                    ", officeName='" + officeName + '\'' +
                    ", officeCreateUserId='" + officeCreateUserId + '\'' +
                    ", officeFaceUrl='" + officeFaceUrl + '\'' +
                    ", officeMasterName='" + officeMasterName + '\'' +
                    ", officeStatus='" + officeStatus + '\'' +
                    ", officeMasterPhone='" + officeMasterPhone + '\'' +
                    ", officeGaodeAddress='" + officeGaodeAddress + '\'' +
                    ", officeQualificationUrl='" + officeQualificationUrl + '\'' +
                    ", officeGaodeAddrGpsLng='" + officeGaodeAddrGpsLng + '\'' +
                    ", officeBusinesslicenceUrlsStatus='" + officeBusinesslicenceUrlsStatus + '\'' +
                    ", officeResponseSpeed='" + officeResponseSpeed + '\'' +
                    ", officePushmessagetxtcount='" + officePushmessagetxtcount + '\'' +
                    ", officeIsSetGoodat='" + officeIsSetGoodat + '\'' +
                    ", officeScope='" + officeScope + '\'' +
                    ", officeServiceQuality='" + officeServiceQuality + '\'' +
                    ", offficeIdentifyUrl='" + offficeIdentifyUrl + '\'' +
                    ", inviteCodePhone='" + inviteCodePhone + '\'' +
                    ", officeServiceAttitude='" + officeServiceAttitude + '\'' +
                    ", officeType='" + officeType + '\'' +
                    ", officeFollowersCount='" + officeFollowersCount + '\'' +
                    ", inviteCode='" + inviteCode + '\'' +
                    ", officeBackgroundUrls='" + officeBackgroundUrls + '\'' +
                    ", officeHandAddress='" + officeHandAddress + '\'' +
                    ", officeGaodeAddrGpsLat='" + officeGaodeAddrGpsLat + '\'' +
                    '}';
        }
    }

    /**
     * Sixteen String fields, static nested like ListOfficeBean. Its officeId and officeName are
     * separate fields from those in ListOfficeBean, set independently of them.
     */
    public static class ListOfficeServiceBean {

        private String officeServiceType;
        private String officeId;
        private String createTime;
        private String officeServiceCommentCount;
        private String optTime;
        private String officeServiceStatus;
        private String systemType;
        private String officeServiceSold;
        /**
         * Text, so parse it before arithmetic. "3" + "1" concatenates to "31" rather than adding
         * up to 4.
         */
        private String peopleNum;
        /**
         * One String despite the plural name, and no splitting happens in this class.
         */
        private String officeServiceUrls;
        private String officeServiceName;
        private String officeServiceAttrCount;
        /**
         * Min and max are two independent strings, and nothing here keeps min at or below max. As
         * text, "100" compares less than "20", so parse both before ordering.
         */
        private String officeServiceAttrMinprice;
        private String officeServiceId;
        private String officeServiceAttrMaxprice;
        private String officeName;

        public String getOfficeServiceType() {
            return officeServiceType;
        }

        public void setOfficeServiceType(String officeServiceType) {
            this.officeServiceType = officeServiceType;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }

        /**
         * No equals or hashCode override exists, so two services with the same ids are still
         * distinct objects in collections.
         */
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

        public String getOfficeServiceAttrMaxprice() {
            return officeServiceAttrMaxprice;
        }

        public void setOfficeServiceAttrMaxprice(String officeServiceAttrMaxprice) {
            this.officeServiceAttrMaxprice = officeServiceAttrMaxprice;
        }

        /**
         * Prints fields as name='value' pairs, and a null field shows as 'null'.
         */
        @Override
        public String toString() {
            return "ListOfficeServiceBean{" +
                    "officeServiceType='" + officeServiceType + '\'' +
                    ", officeId='" + officeId + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", officeServiceCommentCount='" + officeServiceCommentCount + '\'' +
                    ", optTime='" + optTime + '\'' +
                    ", officeServiceStatus='" + officeServiceStatus + '\'' +
                    ", systemType='" + systemType + '\'' +
                    ", officeServiceSold='" + officeServiceSold + '\'' +
                    ", peopleNum='" + peopleNum + '\'' +
                    ", officeServiceUrls='" + officeServiceUrls + '\'' +
                    ", officeServiceName='" + officeServiceName + '\'' +
                    ", officeServiceAttrCount='" + officeServiceAttrCount + '\'' +
                    ", officeServiceAttrMinprice='" + officeServiceAttrMinprice + '\'' +
                    ", officeServiceId='" + officeServiceId + '\'' +
                    ", officeServiceAttrMaxprice='" + officeServiceAttrMaxprice + '\'' +
                    '}';
        }
    }

    /**
     * Fourteen String fields with accessors and a toString and no other behavior. Times and counts
     * are all text.
     */
    public static class ListInfoDTOBean {

        /**
         * One of three separate time strings, with infGerTime and infSignTime. No code here orders
         * or compares them.
         */
        private String infCreateTime;
        private String imgExtend;
        private String infId;
        private String infGerTime;
        private String infLevel;
        /**
         * Stored as text, like likeNum and forwardNum, so summing needs parsing first: "3" + "1"
         * yields "31", not 4.
         */
        private String commentNum;
        private String infShowType;
        private String infTab;
        private String likeNum;
        private String infSignTime;
        private String infTitle;
        /**
         * infImg and imgExtend are independent strings, and nothing here keeps them consistent
         * with each other.
         */
        private String infImg;
        private String forwardNum;
        private String typeId;

        public String getInfCreateTime() {
            return infCreateTime;
        }

        public void setInfCreateTime(String infCreateTime) {
            this.infCreateTime = infCreateTime;
        }

        public String getImgExtend() {
            return imgExtend;
        }

        public void setImgExtend(String imgExtend) {
            this.imgExtend = imgExtend;
        }

        public String getInfId() {
            return infId;
        }

        /**
         * Stores the id unchanged. Without an equals override, two beans with the same infId still
         * count as different objects.
         */
        public void setInfId(String infId) {
            this.infId = infId;
        }

        public String getInfGerTime() {
            return infGerTime;
        }

        public void setInfGerTime(String infGerTime) {
            this.infGerTime = infGerTime;
        }

        public String getInfLevel() {
            return infLevel;
        }

        public void setInfLevel(String infLevel) {
            this.infLevel = infLevel;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getInfShowType() {
            return infShowType;
        }

        public void setInfShowType(String infShowType) {
            this.infShowType = infShowType;
        }

        public String getInfTab() {
            return infTab;
        }

        public void setInfTab(String infTab) {
            this.infTab = infTab;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getInfSignTime() {
            return infSignTime;
        }

        public void setInfSignTime(String infSignTime) {
            this.infSignTime = infSignTime;
        }

        public String getInfTitle() {
            return infTitle;
        }

        public void setInfTitle(String infTitle) {
            this.infTitle = infTitle;
        }

        public String getInfImg() {
            return infImg;
        }

        public void setInfImg(String infImg) {
            this.infImg = infImg;
        }

        public String getForwardNum() {
            return forwardNum;
        }

        public void setForwardNum(String forwardNum) {
            this.forwardNum = forwardNum;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        /**
         * Prints each field as name='value', so null appears as 'null'.
         */
        @Override
        public String toString() {
            return "ListInfoDTOBean{" +
                    "infCreateTime='" + infCreateTime + '\'' +
                    ", imgExtend='" + imgExtend + '\'' +
                    ", infId='" + infId + '\'' +
                    ", infGerTime='" + infGerTime + '\'' +
                    ", infLevel='" + infLevel + '\'' +
                    ", commentNum='" + commentNum + '\'' +
                    ", infShowType='" + infShowType + '\'' +
                    ", infTab='" + infTab + '\'' +
                    ", likeNum='" + likeNum + '\'' +
                    ", infSignTime='" + infSignTime + '\'' +
                    ", infTitle='" + infTitle + '\'' +
                    ", infImg='" + infImg + '\'' +
                    ", forwardNum='" + forwardNum + '\'' +
                    ", typeId='" + typeId + '\'' +
                    '}';
        }
    }
}
