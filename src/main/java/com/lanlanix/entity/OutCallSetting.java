/*
 * Holds a settings record as 21 String fields: on/off switches, fees for several periods, address
 * and gps text, dates and departments. It implements Serializable, and every field is a String, so
 * the whole object can go through Java serialization as it is. An instance is built either empty
 * and filled by setters, or through the 20-argument constructor, which sets every field except
 * consultSwitch. No method converts, checks or links the values: a switch and its matching fee are
 * stored separately. toString prints all of them.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * 出诊设置详情
 */
public class OutCallSetting implements Serializable{
    /**
     * consultSwitch is declared apart from the other fields and is not a constructor parameter. It
     * stays null after either constructor until setConsultSwitch is called.
     */
    private String consultSwitch;

    public String getConsultSwitch() {
        return consultSwitch;
    }

    public void setConsultSwitch(String consultSwitch) {
        this.consultSwitch = consultSwitch;
    }

    /**
     * The getters and setters come before the field declarations; Java resolves fields anywhere in
     * the class body, so this order has no effect on behaviour.
     */
    public String getProtocolDate() {
        return protocolDate;
    }

    public void setProtocolDate(String protocolDate) {
        this.protocolDate = protocolDate;
    }

    public String getConsultDepts() {
        return consultDepts;
    }

    public void setConsultDepts(String consultDepts) {
        this.consultDepts = consultDepts;
    }

    public String getOutConsultFeeSwitch() {
        return outConsultFeeSwitch;
    }

    public void setOutConsultFeeSwitch(String outConsultFeeSwitch) {
        this.outConsultFeeSwitch = outConsultFeeSwitch;
    }

    /**
     * consultFee is text, so a fee such as "50" must be parsed by the caller before use; an empty
     * or non-numeric value is stored without complaint.
     */
    public String getConsultFee() {
        return consultFee;
    }

    public void setConsultFee(String consultFee) {
        this.consultFee = consultFee;
    }

    public String getDoctorAddress() {
        return doctorAddress;
    }

    public void setDoctorAddress(String doctorAddress) {
        this.doctorAddress = doctorAddress;
    }

    public String getGps() {
        return gps;
    }

    /**
     * gps is one String, so any inner structure of the value is left to the code that writes and
     * reads it.
     */
    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getMonthFeeSwitch() {
        return monthFeeSwitch;
    }

    public void setMonthFeeSwitch(String monthFeeSwitch) {
        this.monthFeeSwitch = monthFeeSwitch;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getFreeConsultSwitch() {
        return freeConsultSwitch;
    }

    public void setFreeConsultSwitch(String freeConsultSwitch) {
        this.freeConsultSwitch = freeConsultSwitch;
    }

    public String getConsultDates() {
        return consultDates;
    }

    public void setConsultDates(String consultDates) {
        this.consultDates = consultDates;
    }

    public String getYearFeeSwitch() {
        return yearFeeSwitch;
    }

    public void setYearFeeSwitch(String yearFeeSwitch) {
        this.yearFeeSwitch = yearFeeSwitch;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConsultFeeSwitch() {
        return consultFeeSwitch;
    }

    public void setConsultFeeSwitch(String consultFeeSwitch) {
        this.consultFeeSwitch = consultFeeSwitch;
    }

    public String getOutConsultFee() {
        return outConsultFee;
    }

    public void setOutConsultFee(String outConsultFee) {
        this.outConsultFee = outConsultFee;
    }

    /**
     * weekFeeSwitch and consultWeekFee are set separately, as are the month and year pairs;
     * turning a switch off does not clear its fee.
     */
    public String getWeekFeeSwitch() {
        return weekFeeSwitch;
    }

    public void setWeekFeeSwitch(String weekFeeSwitch) {
        this.weekFeeSwitch = weekFeeSwitch;
    }

    public String getConsultMonthFee() {
        return consultMonthFee;
    }

    public void setConsultMonthFee(String consultMonthFee) {
        this.consultMonthFee = consultMonthFee;
    }

    public String getConsultWeekFee() {
        return consultWeekFee;
    }

    public void setConsultWeekFee(String consultWeekFee) {
        this.consultWeekFee = consultWeekFee;
    }

    public String getShareRtPosition() {
        return shareRtPosition;
    }

    public void setShareRtPosition(String shareRtPosition) {
        this.shareRtPosition = shareRtPosition;
    }

    public String getConsultYearFee() {
        return consultYearFee;
    }

    public void setConsultYearFee(String consultYearFee) {
        this.consultYearFee = consultYearFee;
    }

    private String protocolDate;
    private String consultDepts;
    private String outConsultFeeSwitch;
    private String consultFee;
    private String doctorAddress;
    private String gps;
    private String disease;
    private String monthFeeSwitch;
    /**
     * isOpen is a String, not a boolean, so callers compare text values; the class defines no
     * allowed values.
     */
    private String isOpen;
    private String freeConsultSwitch;
    private String consultDates;
    private String yearFeeSwitch;
    private String userId;
    private String consultFeeSwitch;
    private String outConsultFee;
    private String weekFeeSwitch;
    private String consultMonthFee;
    private String consultWeekFee;
    private String shareRtPosition;
    private String consultYearFee;

    /**
     * Leaves all 21 fields null; setters then fill them one by one.
     */
    public OutCallSetting(){}

    /**
     * The parameters follow the field declaration order from protocolDate to consultYearFee. All
     * twenty are Strings, so passing two arguments in swapped positions compiles without error and
     * silently stores them in the wrong fields. Call sites must match this order exactly.
     * consultSwitch has no parameter here.
     */
    public OutCallSetting(String protocolDate, String consultDepts, String outConsultFeeSwitch, String consultFee, String doctorAddress, String gps, String disease, String monthFeeSwitch, String isOpen, String freeConsultSwitch, String consultDates, String yearFeeSwitch, String userId, String consultFeeSwitch, String outConsultFee, String weekFeeSwitch, String consultMonthFee, String consultWeekFee, String shareRtPosition, String consultYearFee) {
        this.protocolDate = protocolDate;
        this.consultDepts = consultDepts;
        this.outConsultFeeSwitch = outConsultFeeSwitch;
        this.consultFee = consultFee;
        this.doctorAddress = doctorAddress;
        this.gps = gps;
        this.disease = disease;
        this.monthFeeSwitch = monthFeeSwitch;
        this.isOpen = isOpen;
        this.freeConsultSwitch = freeConsultSwitch;
        this.consultDates = consultDates;
        this.yearFeeSwitch = yearFeeSwitch;
        this.userId = userId;
        this.consultFeeSwitch = consultFeeSwitch;
        this.outConsultFee = outConsultFee;
        this.weekFeeSwitch = weekFeeSwitch;
        this.consultMonthFee = consultMonthFee;
        this.consultWeekFee = consultWeekFee;
        this.shareRtPosition = shareRtPosition;
        this.consultYearFee = consultYearFee;
    }

    /**
     * Fields print in a different order from their declarations, starting with userId and ending
     * with consultSwitch; unset fields appear as null.
     */
    @Override
    public String toString() {
        return "OutCallSetting{" +
                "userId='" + userId + '\'' +
                ", doctorAddress='" + doctorAddress + '\'' +
                ", gps='" + gps + '\'' +
                ", freeConsultSwitch='" + freeConsultSwitch + '\'' +
                ", consultFeeSwitch='" + consultFeeSwitch + '\'' +
                ", consultFee='" + consultFee + '\'' +
                ", outConsultFeeSwitch='" + outConsultFeeSwitch + '\'' +
                ", outConsultFee='" + outConsultFee + '\'' +
                ", weekFeeSwitch='" + weekFeeSwitch + '\'' +
                ", consultWeekFee='" + consultWeekFee + '\'' +
                ", monthFeeSwitch='" + monthFeeSwitch + '\'' +
                ", consultMonthFee='" + consultMonthFee + '\'' +
                ", yearFeeSwitch='" + yearFeeSwitch + '\'' +
                ", consultYearFee='" + consultYearFee + '\'' +
                ", consultDates='" + consultDates + '\'' +
                ", isOpen='" + isOpen + '\'' +
                ", protocolDate='" + protocolDate + '\'' +
                ", consultDepts='" + consultDepts + '\'' +
                ", disease='" + disease + '\'' +
                ", shareRtPosition='" + shareRtPosition + '\'' +
                ", consultSwitch='" + consultSwitch + '\'' +
                '}';
    }
}
