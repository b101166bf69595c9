/*
 * Holds one flat record of twenty-seven String values, each with a plain getter and setter, and a
 * toString that prints them all. No constructor is declared, so the implicit no-argument one
 * leaves every field null until its setter runs. Nothing is derived or checked between fields, so
 * setters can be called in any order. The class does not implement Serializable and keeps the
 * inherited Object equals and hashCode, so two instances with identical values are not equal.
 */
package com.lanlanix.entity;

public class SearchStudioEntity {
    /**
     * Every field is a String, including ones whose names suggest counts, ratings or statuses, so
     * any numeric meaning is left to the caller; a value such as "12" must be parsed before
     * arithmetic.
     */
    private String OFFICE_COMMENT_STAR;
    private String OFFICE_FOLLOWERS_COUNT;
    /**
     * The accessors for this field keep its spelling exactly, getOFFFICE_IDENTIFY_URL and
     * setOFFFICE_IDENTIFY_URL, so any caller or mapping keyed on the name has to match it letter
     * for letter.
     */
    private String OFFFICE_IDENTIFY_URL;
    private String OFFICE_HALFBODY_URL;
    private String OFFICE_SERVICES_COUNT;
    private String OFFICE_HAND_ADDRESS;
    private String OFFICE_SERVICE_QUALITY;
    /**
     * Unlike the other twenty-six fields this one has no OFFICE_ prefix; it is stored and printed
     * the same way as the rest.
     */
    private String SEARCH_TYPE;
    private String OFFICE_BUSINESSLICENCE_URLS_STATUS;
    private String OFFICE_DESC;
    private String OFFICE_MASTER_NAME;
    private String OFFICE_TYPE;
    private String OFFICE_RESPONSE_SPEED;
    private String OFFICE_STATUS;
    private String OFFICE_SERVICE_ATTITUDE;
    private String OFFICE_CREATE_USER_ID;
    private String OFFICE_BACKGROUND_URLS;
    /**
     * Since equals is not overridden, two objects carrying the same OFFICE_ID are still distinct,
     * so a HashSet given both keeps both.
     */
    private String OFFICE_ID;
    private String OFFICE_MASTER_PHONE;
    private String OFFICE_NAME;
    private String OFFICE_BUSINESSLICENCE_URLS;
    private String OFFICE_QUALIFICATION_URL;
    private String OFFICE_PROFICIENTCOUNT;
    private String OFFICE_TYPE_NAME;
    private String OFFICE_SCOPE;
    private String OFFICE_FACE_URL;
    private String OFFICE_CREATE_USER_NAME;

    /**
     * Returns the stored reference unchanged, or null if setOFFICE_COMMENT_STAR has never been
     * called.
     */
    public String getOFFICE_COMMENT_STAR() {
        return OFFICE_COMMENT_STAR;
    }

    /**
     * Stores the argument as given with no trimming, parsing or range check; null and an empty
     * string are both accepted and later returned as is.
     */
    public void setOFFICE_COMMENT_STAR(String OFFICE_COMMENT_STAR) {
        this.OFFICE_COMMENT_STAR = OFFICE_COMMENT_STAR;
    }

    /**
     * Returns the count as text; Integer.parseInt on the result throws NumberFormatException when
     * it is null, empty or non-numeric, so callers converting it must handle those cases.
     */
    public String getOFFICE_FOLLOWERS_COUNT() {
        return OFFICE_FOLLOWERS_COUNT;
    }

    public void setOFFICE_FOLLOWERS_COUNT(String OFFICE_FOLLOWERS_COUNT) {
        this.OFFICE_FOLLOWERS_COUNT = OFFICE_FOLLOWERS_COUNT;
    }

    public String getOFFFICE_IDENTIFY_URL() {
        return OFFFICE_IDENTIFY_URL;
    }

    public void setOFFFICE_IDENTIFY_URL(String OFFFICE_IDENTIFY_URL) {
        this.OFFFICE_IDENTIFY_URL = OFFFICE_IDENTIFY_URL;
    }

    public String getOFFICE_HALFBODY_URL() {
        return OFFICE_HALFBODY_URL;
    }

    public void setOFFICE_HALFBODY_URL(String OFFICE_HALFBODY_URL) {
        this.OFFICE_HALFBODY_URL = OFFICE_HALFBODY_URL;
    }

    public String getOFFICE_SERVICES_COUNT() {
        return OFFICE_SERVICES_COUNT;
    }

    public void setOFFICE_SERVICES_COUNT(String OFFICE_SERVICES_COUNT) {
        this.OFFICE_SERVICES_COUNT = OFFICE_SERVICES_COUNT;
    }

    public String getOFFICE_HAND_ADDRESS() {
        return OFFICE_HAND_ADDRESS;
    }

    public void setOFFICE_HAND_ADDRESS(String OFFICE_HAND_ADDRESS) {
        this.OFFICE_HAND_ADDRESS = OFFICE_HAND_ADDRESS;
    }

    /**
     * Ratings such as this one are Strings, so comparing them with compareTo is lexicographic:
     * "10" sorts before "9" because '1' precedes '9'.
     */
    public String getOFFICE_SERVICE_QUALITY() {
        return OFFICE_SERVICE_QUALITY;
    }

    public void setOFFICE_SERVICE_QUALITY(String OFFICE_SERVICE_QUALITY) {
        this.OFFICE_SERVICE_QUALITY = OFFICE_SERVICE_QUALITY;
    }

    public String getSEARCH_TYPE() {
        return SEARCH_TYPE;
    }

    public void setSEARCH_TYPE(String SEARCH_TYPE) {
        this.SEARCH_TYPE = SEARCH_TYPE;
    }

    public String getOFFICE_BUSINESSLICENCE_URLS_STATUS() {
        return OFFICE_BUSINESSLICENCE_URLS_STATUS;
    }

    public void setOFFICE_BUSINESSLICENCE_URLS_STATUS(String OFFICE_BUSINESSLICENCE_URLS_STATUS) {
        this.OFFICE_BUSINESSLICENCE_URLS_STATUS = OFFICE_BUSINESSLICENCE_URLS_STATUS;
    }

    public String getOFFICE_DESC() {
        return OFFICE_DESC;
    }

    public void setOFFICE_DESC(String OFFICE_DESC) {
        this.OFFICE_DESC = OFFICE_DESC;
    }

    public String getOFFICE_MASTER_NAME() {
        return OFFICE_MASTER_NAME;
    }

    public void setOFFICE_MASTER_NAME(String OFFICE_MASTER_NAME) {
        this.OFFICE_MASTER_NAME = OFFICE_MASTER_NAME;
    }

    public String getOFFICE_TYPE() {
        return OFFICE_TYPE;
    }

    public void setOFFICE_TYPE(String OFFICE_TYPE) {
        this.OFFICE_TYPE = OFFICE_TYPE;
    }

    public String getOFFICE_RESPONSE_SPEED() {
        return OFFICE_RESPONSE_SPEED;
    }

    public void setOFFICE_RESPONSE_SPEED(String OFFICE_RESPONSE_SPEED) {
        this.OFFICE_RESPONSE_SPEED = OFFICE_RESPONSE_SPEED;
    }

    public String getOFFICE_STATUS() {
        return OFFICE_STATUS;
    }

    public void setOFFICE_STATUS(String OFFICE_STATUS) {
        this.OFFICE_STATUS = OFFICE_STATUS;
    }

    public String getOFFICE_SERVICE_ATTITUDE() {
        return OFFICE_SERVICE_ATTITUDE;
    }

    public void setOFFICE_SERVICE_ATTITUDE(String OFFICE_SERVICE_ATTITUDE) {
        this.OFFICE_SERVICE_ATTITUDE = OFFICE_SERVICE_ATTITUDE;
    }

    public String getOFFICE_CREATE_USER_ID() {
        return OFFICE_CREATE_USER_ID;
    }

    public void setOFFICE_CREATE_USER_ID(String OFFICE_CREATE_USER_ID) {
        this.OFFICE_CREATE_USER_ID = OFFICE_CREATE_USER_ID;
    }

    /**
     * The field holds a single String even though its name is plural; no splitting into separate
     * entries happens in this class.
     */
    public String getOFFICE_BACKGROUND_URLS() {
        return OFFICE_BACKGROUND_URLS;
    }

    public void setOFFICE_BACKGROUND_URLS(String OFFICE_BACKGROUND_URLS) {
        this.OFFICE_BACKGROUND_URLS = OFFICE_BACKGROUND_URLS;
    }

    public String getOFFICE_ID() {
        return OFFICE_ID;
    }

    public void setOFFICE_ID(String OFFICE_ID) {
        this.OFFICE_ID = OFFICE_ID;
    }

    public String getOFFICE_MASTER_PHONE() {
        return OFFICE_MASTER_PHONE;
    }

    public void setOFFICE_MASTER_PHONE(String OFFICE_MASTER_PHONE) {
        this.OFFICE_MASTER_PHONE = OFFICE_MASTER_PHONE;
    }

    public String getOFFICE_NAME() {
        return OFFICE_NAME;
    }

    public void setOFFICE_NAME(String OFFICE_NAME) {
        this.OFFICE_NAME = OFFICE_NAME;
    }

    public String getOFFICE_BUSINESSLICENCE_URLS() {
        return OFFICE_BUSINESSLICENCE_URLS;
    }

    public void setOFFICE_BUSINESSLICENCE_URLS(String OFFICE_BUSINESSLICENCE_URLS) {
        this.OFFICE_BUSINESSLICENCE_URLS = OFFICE_BUSINESSLICENCE_URLS;
    }

    public String getOFFICE_QUALIFICATION_URL() {
        return OFFICE_QUALIFICATION_URL;
    }

    public void setOFFICE_QUALIFICATION_URL(String OFFICE_QUALIFICATION_URL) {
        this.OFFICE_QUALIFICATION_URL = OFFICE_QUALIFICATION_URL;
    }

    /**
     * Like the other count-like fields, the value is returned as text and may be null, so parse it
     * before arithmetic.
     */
    public String getOFFICE_PROFICIENTCOUNT() {
        return OFFICE_PROFICIENTCOUNT;
    }

    public void setOFFICE_PROFICIENTCOUNT(String OFFICE_PROFICIENTCOUNT) {
        this.OFFICE_PROFICIENTCOUNT = OFFICE_PROFICIENTCOUNT;
    }

    public String getOFFICE_TYPE_NAME() {
        return OFFICE_TYPE_NAME;
    }

    public void setOFFICE_TYPE_NAME(String OFFICE_TYPE_NAME) {
        this.OFFICE_TYPE_NAME = OFFICE_TYPE_NAME;
    }

    public String getOFFICE_SCOPE() {
        return OFFICE_SCOPE;
    }

    public void setOFFICE_SCOPE(String OFFICE_SCOPE) {
        this.OFFICE_SCOPE = OFFICE_SCOPE;
    }

    public String getOFFICE_FACE_URL() {
        return OFFICE_FACE_URL;
    }

    public void setOFFICE_FACE_URL(String OFFICE_FACE_URL) {
        this.OFFICE_FACE_URL = OFFICE_FACE_URL;
    }

    public String getOFFICE_CREATE_USER_NAME() {
        return OFFICE_CREATE_USER_NAME;
    }

    public void setOFFICE_CREATE_USER_NAME(String OFFICE_CREATE_USER_NAME) {
        this.OFFICE_CREATE_USER_NAME = OFFICE_CREATE_USER_NAME;
    }

    /**
     * Builds the text by string concatenation, so a null field prints as null inside the quotes,
     * as in OFFICE_ID='null', which looks the same as a field holding the four-letter string
     * "null"; quotes inside values are not escaped.
     */
    @Override
    public String toString() {
        // Fields appear in declaration order and every one of them is included,
        // OFFICE_MASTER_PHONE among them, so the full text of each value ends up wherever this
        // string is logged or shown.
        return "SearchStudioEntity{" +
                "OFFICE_COMMENT_STAR='" + OFFICE_COMMENT_STAR + '\'' +
                ", OFFICE_FOLLOWERS_COUNT='" + OFFICE_FOLLOWERS_COUNT + '\'' +
                ", OFFFICE_IDENTIFY_URL='" + OFFFICE_IDENTIFY_URL + '\'' +
                ", OFFICE_HALFBODY_URL='" + OFFICE_HALFBODY_URL + '\'' +
                ", OFFICE_SERVICES_COUNT='" + OFFICE_SERVICES_COUNT + '\'' +
                ", OFFICE_HAND_ADDRESS='" + OFFICE_HAND_ADDRESS + '\'' +
                ", OFFICE_SERVICE_QUALITY='" + OFFICE_SERVICE_QUALITY + '\'' +
                ", SEARCH_TYPE='" + SEARCH_TYPE + '\'' +
                ", OFFICE_BUSINESSLICENCE_URLS_STATUS='" + OFFICE_BUSINESSLICENCE_URLS_STATUS + '\'' +
                ", OFFICE_DESC='" + OFFICE_DESC + '\'' +
                ", OFFICE_MASTER_NAME='" + OFFICE_MASTER_NAME + '\'' +
                ", OFFICE_TYPE='" + OFFICE_TYPE + '\'' +
                ", OFFICE_RESPONSE_SPEED='" + OFFICE_RESPONSE_SPEED + '\'' +
                ", OFFICE_STATUS='" + OFFICE_STATUS + '\'' +
                ", OFFICE_SERVICE_ATTITUDE='" + OFFICE_SERVICE_ATTITUDE + '\'' +
                ", OFFICE_CREATE_USER_ID='" + OFFICE_CREATE_USER_ID + '\'' +
                ", OFFICE_BACKGROUND_URLS='" + OFFICE_BACKGROUND_URLS + '\'' +
                ", OFFICE_ID='" + OFFICE_ID + '\'' +
                ", OFFICE_MASTER_PHONE='" + OFFICE_MASTER_PHONE + '\'' +
                ", OFFICE_NAME='" + OFFICE_NAME + '\'' +
                ", OFFICE_BUSINESSLICENCE_URLS='" + OFFICE_BUSINESSLICENCE_URLS + '\'' +
                ", OFFICE_QUALIFICATION_URL='" + OFFICE_QUALIFICATION_URL + '\'' +
                ", OFFICE_PROFICIENTCOUNT='" + OFFICE_PROFICIENTCOUNT + '\'' +
                ", OFFICE_TYPE_NAME='" + OFFICE_TYPE_NAME + '\'' +
                ", OFFICE_SCOPE='" + OFFICE_SCOPE + '\'' +
                ", OFFICE_FACE_URL='" + OFFICE_FACE_URL + '\'' +
                ", OFFICE_CREATE_USER_NAME='" + OFFICE_CREATE_USER_NAME + '\'' +
                '}';
    }
}
