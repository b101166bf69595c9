/*
 * Holds one record of sixteen String fields with upper-case, underscore-separated names, each with
 * a getter and setter, plus a toString listing them all. No method links or validates fields, so a
 * new instance is all nulls until setters run, and setters can be called in any order. Java bean
 * introspection leaves a name unchanged when its first two letters are upper case.
 * getOFFICE_SERVICE_ATTR_TITLE therefore yields the property OFFICE_SERVICE_ATTR_TITLE, exactly
 * matching the field name.
 */
package com.lanlanix.entity;

public class StudioServiceEntity {
    private String OFFICE_SERVICE_ATTR_PROFICIENTCARD;
    private String OFFICE_SERVICE_ATTR_TITLE;
    private String CREATE_TIME;
    private String REMARK;
    private String OPT_TIME;
    /**
     * No check ties SUB_SYSTEM_TYPE to this field, so any pairing of the two is stored as given.
     */
    private String SYSTEM_TYPE;
    /**
     * Not compared with OFFICE_SERVICE_ATTR_STARTTIME anywhere here, so an end earlier than the
     * start is accepted.
     */
    private String OFFICE_SERVICE_ATTR_ENDTIME;
    /**
     * OFFICE_SERVICE_ATTR_ID, OFFICE_SERVICE_ID and OFFICE_ID are three independent fields;
     * setting one never fills another.
     */
    private String OFFICE_SERVICE_ATTR_ID;
    private String OFFICE_SERVICE_ATTR_URL;
    private String OFFICE_SERVICE_ATTR_DESC;
    private String SUB_SYSTEM_TYPE;
    private String OFFICE_SERVICE_ID;
    /**
     * The price is text, so it must be parsed before arithmetic. Compared as strings, "100" sorts
     * before "99", which gives a wrong price order.
     */
    private String OFFICE_SERVICE_ATTR_PRICE;
    /**
     * A String, not a boolean, so any text is stored as given: "1", "true" and "Y" all stay
     * distinct, and callers must compare the exact text they expect.
     */
    private String OFFICE_SERVICE_ATTR_ISOPEN;
    private String OFFICE_SERVICE_ATTR_STARTTIME;
    /**
     * Kept as a separate field from StudioEntity.office_id; nothing in these classes copies a
     * value between the two.
     */
    private String OFFICE_ID;

    public String getOFFICE_SERVICE_ATTR_PROFICIENTCARD() {
        return OFFICE_SERVICE_ATTR_PROFICIENTCARD;
    }

    public void setOFFICE_SERVICE_ATTR_PROFICIENTCARD(String OFFICE_SERVICE_ATTR_PROFICIENTCARD) {
        this.OFFICE_SERVICE_ATTR_PROFICIENTCARD = OFFICE_SERVICE_ATTR_PROFICIENTCARD;
    }

    public String getOFFICE_SERVICE_ATTR_TITLE() {
        return OFFICE_SERVICE_ATTR_TITLE;
    }

    public void setOFFICE_SERVICE_ATTR_TITLE(String OFFICE_SERVICE_ATTR_TITLE) {
        this.OFFICE_SERVICE_ATTR_TITLE = OFFICE_SERVICE_ATTR_TITLE;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getOPT_TIME() {
        return OPT_TIME;
    }

    public void setOPT_TIME(String OPT_TIME) {
        this.OPT_TIME = OPT_TIME;
    }

    public String getSYSTEM_TYPE() {
        return SYSTEM_TYPE;
    }

    public void setSYSTEM_TYPE(String SYSTEM_TYPE) {
        this.SYSTEM_TYPE = SYSTEM_TYPE;
    }

    public String getOFFICE_SERVICE_ATTR_ENDTIME() {
        return OFFICE_SERVICE_ATTR_ENDTIME;
    }

    public void setOFFICE_SERVICE_ATTR_ENDTIME(String OFFICE_SERVICE_ATTR_ENDTIME) {
        this.OFFICE_SERVICE_ATTR_ENDTIME = OFFICE_SERVICE_ATTR_ENDTIME;
    }

    public String getOFFICE_SERVICE_ATTR_ID() {
        return OFFICE_SERVICE_ATTR_ID;
    }

    public void setOFFICE_SERVICE_ATTR_ID(String OFFICE_SERVICE_ATTR_ID) {
        this.OFFICE_SERVICE_ATTR_ID = OFFICE_SERVICE_ATTR_ID;
    }

    public String getOFFICE_SERVICE_ATTR_URL() {
        return OFFICE_SERVICE_ATTR_URL;
    }

    public void setOFFICE_SERVICE_ATTR_URL(String OFFICE_SERVICE_ATTR_URL) {
        this.OFFICE_SERVICE_ATTR_URL = OFFICE_SERVICE_ATTR_URL;
    }

    public String getOFFICE_SERVICE_ATTR_DESC() {
        return OFFICE_SERVICE_ATTR_DESC;
    }

    public void setOFFICE_SERVICE_ATTR_DESC(String OFFICE_SERVICE_ATTR_DESC) {
        this.OFFICE_SERVICE_ATTR_DESC = OFFICE_SERVICE_ATTR_DESC;
    }

    public String getSUB_SYSTEM_TYPE() {
        return SUB_SYSTEM_TYPE;
    }

    public void setSUB_SYSTEM_TYPE(String SUB_SYSTEM_TYPE) {
        this.SUB_SYSTEM_TYPE = SUB_SYSTEM_TYPE;
    }

    public String getOFFICE_SERVICE_ID() {
        return OFFICE_SERVICE_ID;
    }

    public void setOFFICE_SERVICE_ID(String OFFICE_SERVICE_ID) {
        this.OFFICE_SERVICE_ID = OFFICE_SERVICE_ID;
    }

    public String getOFFICE_SERVICE_ATTR_PRICE() {
        return OFFICE_SERVICE_ATTR_PRICE;
    }

    public void setOFFICE_SERVICE_ATTR_PRICE(String OFFICE_SERVICE_ATTR_PRICE) {
        this.OFFICE_SERVICE_ATTR_PRICE = OFFICE_SERVICE_ATTR_PRICE;
    }

    public String getOFFICE_SERVICE_ATTR_ISOPEN() {
        return OFFICE_SERVICE_ATTR_ISOPEN;
    }

    public void setOFFICE_SERVICE_ATTR_ISOPEN(String OFFICE_SERVICE_ATTR_ISOPEN) {
        this.OFFICE_SERVICE_ATTR_ISOPEN = OFFICE_SERVICE_ATTR_ISOPEN;
    }

    public String getOFFICE_SERVICE_ATTR_STARTTIME() {
        return OFFICE_SERVICE_ATTR_STARTTIME;
    }

    public void setOFFICE_SERVICE_ATTR_STARTTIME(String OFFICE_SERVICE_ATTR_STARTTIME) {
        this.OFFICE_SERVICE_ATTR_STARTTIME = OFFICE_SERVICE_ATTR_STARTTIME;
    }

    public String getOFFICE_ID() {
        return OFFICE_ID;
    }

    public void setOFFICE_ID(String OFFICE_ID) {
        this.OFFICE_ID = OFFICE_ID;
    }

    @Override
    public String toString() {
        // Lists all sixteen fields in declaration order as NAME='value'. A null field prints as
        // 'null', and values are inserted without escaping, so a value containing a quote blurs
        // where one field ends.
        return "StudioServiceEntity{" +
                "OFFICE_SERVICE_ATTR_PROFICIENTCARD='" + OFFICE_SERVICE_ATTR_PROFICIENTCARD + '\'' +
                ", OFFICE_SERVICE_ATTR_TITLE='" + OFFICE_SERVICE_ATTR_TITLE + '\'' +
                ", CREATE_TIME='" + CREATE_TIME + '\'' +
                ", REMARK='" + REMARK + '\'' +
                ", OPT_TIME='" + OPT_TIME + '\'' +
                ", SYSTEM_TYPE='" + SYSTEM_TYPE + '\'' +
                ", OFFICE_SERVICE_ATTR_ENDTIME='" + OFFICE_SERVICE_ATTR_ENDTIME + '\'' +
                ", OFFICE_SERVICE_ATTR_ID='" + OFFICE_SERVICE_ATTR_ID + '\'' +
                ", OFFICE_SERVICE_ATTR_URL='" + OFFICE_SERVICE_ATTR_URL + '\'' +
                ", OFFICE_SERVICE_ATTR_DESC='" + OFFICE_SERVICE_ATTR_DESC + '\'' +
                ", SUB_SYSTEM_TYPE='" + SUB_SYSTEM_TYPE + '\'' +
                ", OFFICE_SERVICE_ID='" + OFFICE_SERVICE_ID + '\'' +
                ", OFFICE_SERVICE_ATTR_PRICE='" + OFFICE_SERVICE_ATTR_PRICE + '\'' +
                ", OFFICE_SERVICE_ATTR_ISOPEN='" + OFFICE_SERVICE_ATTR_ISOPEN + '\'' +
                ", OFFICE_SERVICE_ATTR_STARTTIME='" + OFFICE_SERVICE_ATTR_STARTTIME + '\'' +
                ", OFFICE_ID='" + OFFICE_ID + '\'' +
                '}';
    }
}
