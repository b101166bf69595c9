/*
 * Holds one doctor's consultation settings next to the doctor's UserCard: departments, a disease,
 * consulting days, several fee amounts and several on/off switches. Every value except the card is
 * a plain String. The getters and setters store and return values unchanged, with no parsing,
 * range check or default, so an unset field reads as null. Callers that compare or add fees must
 * parse them first.
 */
package com.lanlanix.entity;

public class DoctorInfo {

    /**
     * consultDepts : 产科
     * outConsultFeeSwitch : 0
     * consultFee : 50
     * disease : 小儿感冒
     * monthFeeSwitch : 0
     * consultDates : 周一,周二,周三,周四,周五
     * yearFeeSwitch : 0
     * consultFeeSwitch : 0
     * outConsultFee : 1
     * weekFeeSwitch : 0
     * consultWeekFee : 0.1
     * consultMonthFee : 0.1
     * consultYearFee : 1
     */
    private UserCard doctorUserCard;
    /**
     * Fee amounts such as consultFee are text, so parse them before comparing: as strings, "9"
     * sorts after "50". Keeping text also means a value like "0.1" comes back exactly as it was
     * set.
     */
    private String consultDepts;
    private String outConsultFeeSwitch;
    private String consultFee;
    private String disease;
    private String monthFeeSwitch;
    private String consultDates;
    private String yearFeeSwitch;
    /**
     * Nothing in this class links any of the *FeeSwitch fields to a fee field; each one is set and
     * read on its own.
     */
    private String consultFeeSwitch;
    private String outConsultFee;
    private String weekFeeSwitch;
    private String consultWeekFee;
    private String consultMonthFee;
    private String consultYearFee;


    /**
     * Returns the same UserCard object last passed to setDoctorUserCard, or null if the setter was
     * never called.
     */
    public UserCard getDoctorUserCard() {
        return doctorUserCard;
    }

    public void setDoctorUserCard(UserCard doctorUserCard) {
        this.doctorUserCard = doctorUserCard;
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

    public String getConsultFee() {
        return consultFee;
    }

    public void setConsultFee(String consultFee) {
        this.consultFee = consultFee;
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

    public String getConsultDates() {
        return consultDates;
    }

    /**
     * Stores the day list as one String; any separators inside it, such as the commas in the
     * sample, are kept and never split here.
     */
    public void setConsultDates(String consultDates) {
        this.consultDates = consultDates;
    }

    public String getYearFeeSwitch() {
        return yearFeeSwitch;
    }

    public void setYearFeeSwitch(String yearFeeSwitch) {
        this.yearFeeSwitch = yearFeeSwitch;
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

    public String getWeekFeeSwitch() {
        return weekFeeSwitch;
    }

    public void setWeekFeeSwitch(String weekFeeSwitch) {
        this.weekFeeSwitch = weekFeeSwitch;
    }

    public String getConsultWeekFee() {
        return consultWeekFee;
    }

    public void setConsultWeekFee(String consultWeekFee) {
        this.consultWeekFee = consultWeekFee;
    }

    public String getConsultMonthFee() {
        return consultMonthFee;
    }

    public void setConsultMonthFee(String consultMonthFee) {
        this.consultMonthFee = consultMonthFee;
    }

    public String getConsultYearFee() {
        return consultYearFee;
    }

    public void setConsultYearFee(String consultYearFee) {
        this.consultYearFee = consultYearFee;
    }

    /**
     * Lists the thirteen String fields in declaration order, each in single quotes, and leaves out
     * doctorUserCard. An unset field prints as consultFee='null', which looks the same as a stored
     * text "null".
     */
    @Override
    public String toString() {
        return "DoctorInfo{" +
                "consultDepts='" + consultDepts + '\'' +
                ", outConsultFeeSwitch='" + outConsultFeeSwitch + '\'' +
                ", consultFee='" + consultFee + '\'' +
                ", disease='" + disease + '\'' +
                ", monthFeeSwitch='" + monthFeeSwitch + '\'' +
                ", consultDates='" + consultDates + '\'' +
                ", yearFeeSwitch='" + yearFeeSwitch + '\'' +
                ", consultFeeSwitch='" + consultFeeSwitch + '\'' +
                ", outConsultFee='" + outConsultFee + '\'' +
                ", weekFeeSwitch='" + weekFeeSwitch + '\'' +
                ", consultWeekFee='" + consultWeekFee + '\'' +
                ", consultMonthFee='" + consultMonthFee + '\'' +
                ", consultYearFee='" + consultYearFee + '\'' +
                '}';
    }
}
