/*
 * Holds the user data the app passes around, as plain fields plus Android Parcelable support.
 * writeToParcel writes every field into a Parcel in declaration order, and the protected
 * constructor, reached through CREATOR, reads them back in that same order. The Parcel stores no
 * field names, so the matching order of the two lists is the only thing that puts each value back
 * in its own field. Strings go through writeString and readString, which carry null, and the
 * location pt travels as a nested Parcelable.
 */
package com.lanlanix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

/**
 * The signed-in user (Constant.userInfo) and the users read from notices. Parcelable so that the
 * screens can keep it in their saved state; fields are written and read in the same order.
 */
public class UserInfo implements Parcelable {

    private String userSeqId;
    private String userName;
    private String userFaceUrl;
    private String userType;
    private String professionalTitle;
    private String userLevel;
    private String companyName;
    private String deptName;
    /**
     * An AMap LatLng. It can be written as a nested Parcelable only because LatLng implements
     * Parcelable, which the writeParcelable call needs in order to compile.
     */
    private LatLng pt;
    /**
     * An int that starts at 0, so an unset account type reads as 0.
     */
    private int accountType;
    private String isExist;
    private String phone;
    private String faceUrl;
    private String deptId;
    private String sex;
    private String birthdate;
    private String emailAddress;
    private String outCallIsOpen;
    private String city;
    private String m_address;
    private String shareRtPosition;
    private String consultSwitch;
    /**
     * The only long field. It is written with writeLong and read with readLong, so changing its
     * type means changing both calls together.
     */
    private long currentTime;
    private String jobTitle;
    private String cityCode;
    private String province;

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

    public String getProfessionalTitle() {
        return professionalTitle;
    }

    public void setProfessionalTitle(String professionalTitle) {
        this.professionalTitle = professionalTitle;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public LatLng getPt() {
        return pt;
    }

    public void setPt(LatLng pt) {
        this.pt = pt;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getOutCallIsOpen() {
        return outCallIsOpen;
    }

    public void setOutCallIsOpen(String outCallIsOpen) {
        this.outCallIsOpen = outCallIsOpen;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getM_address() {
        return m_address;
    }

    public void setM_address(String m_address) {
        this.m_address = m_address;
    }

    public String getShareRtPosition() {
        return shareRtPosition;
    }

    public void setShareRtPosition(String shareRtPosition) {
        this.shareRtPosition = shareRtPosition;
    }

    public String getConsultSwitch() {
        return consultSwitch;
    }

    public void setConsultSwitch(String consultSwitch) {
        this.consultSwitch = consultSwitch;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Leaves every String and pt null, and accountType and currentTime at 0.
     */
    public UserInfo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor; pt is written with the same flags
        // that are passed in here.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is a contract with UserInfo(Parcel), so a new field must be
        // written and read at the same position. For example, writing phone before isExist while
        // reading isExist first would put the phone value into isExist and the isExist value into
        // phone, with no error raised.
        dest.writeString(this.userSeqId);
        dest.writeString(this.userName);
        dest.writeString(this.userFaceUrl);
        dest.writeString(this.userType);
        dest.writeString(this.professionalTitle);
        dest.writeString(this.userLevel);
        dest.writeString(this.companyName);
        dest.writeString(this.deptName);
        // writeParcelable records pt's class name before its data and writes a null marker when pt
        // is null, so an unset location comes back as null.
        dest.writeParcelable(this.pt, flags);
        dest.writeInt(this.accountType);
        dest.writeString(this.isExist);
        dest.writeString(this.phone);
        dest.writeString(this.faceUrl);
        dest.writeString(this.deptId);
        dest.writeString(this.sex);
        dest.writeString(this.birthdate);
        dest.writeString(this.emailAddress);
        dest.writeString(this.outCallIsOpen);
        dest.writeString(this.city);
        dest.writeString(this.m_address);
        dest.writeString(this.shareRtPosition);
        dest.writeString(this.consultSwitch);
        // readLong consumes the same width that writeLong produces. Writing this field with
        // writeInt instead would shift every later read, and jobTitle, cityCode and province would
        // come back wrong.
        dest.writeLong(this.currentTime);
        dest.writeString(this.jobTitle);
        dest.writeString(this.cityCode);
        dest.writeString(this.province);
    }

    /**
     * Reachable only from this package, from subclasses and through CREATOR. Each read here must
     * mirror the write at the same position in writeToParcel.
     */
    protected UserInfo(Parcel in) {
        this.userSeqId = in.readString();
        this.userName = in.readString();
        this.userFaceUrl = in.readString();
        this.userType = in.readString();
        this.professionalTitle = in.readString();
        this.userLevel = in.readString();
        this.companyName = in.readString();
        this.deptName = in.readString();
        // LatLng's own class loader is passed so that readParcelable can load the class named in
        // the parcel; a null marker yields null.
        this.pt = in.readParcelable(LatLng.class.getClassLoader());
        this.accountType = in.readInt();
        this.isExist = in.readString();
        this.phone = in.readString();
        this.faceUrl = in.readString();
        this.deptId = in.readString();
        this.sex = in.readString();
        this.birthdate = in.readString();
        this.emailAddress = in.readString();
        this.outCallIsOpen = in.readString();
        this.city = in.readString();
        this.m_address = in.readString();
        this.shareRtPosition = in.readString();
        this.consultSwitch = in.readString();
        this.currentTime = in.readLong();
        this.jobTitle = in.readString();
        this.cityCode = in.readString();
        this.province = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR when rebuilding a UserInfo from a
     * Parcel, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Gives Android a typed array of the requested size, with every slot null, for reading
            // arrays of UserInfo.
            return new UserInfo[size];
        }
    };
}
