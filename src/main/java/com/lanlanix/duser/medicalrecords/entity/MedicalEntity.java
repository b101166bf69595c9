/*
 * Holds one consultation record as plain strings: content, title, creation date, the recommended
 * doctor's name and number, a status, convertTime and a consultation id. Each private field has a
 * getter and setter that return or store the value as given, with no checking, parsing or
 * defaults, so fields never set read as null.
 */
package com.lanlanix.duser.medicalrecords.entity;

public class MedicalEntity {
    private String consulationContent  ;
    private String consulationTitle;
    /**
     * createDate and convertTime stay unparsed strings; their format is left to whoever fills and
     * reads them.
     */
    private String createDate;
    private String recommendDocName;
    private String recommendDocNum;
    /**
     * status is free text here; no set of allowed values is enforced by this class.
     */
    private String status;
    private String convertTime;
    /**
     * consultId is a string, so ids are compared as text, not numbers.
     */
    private String consultId;

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public String getConvertTime() {
        return convertTime;
    }

    public void setConvertTime(String convertTime) {
        this.convertTime = convertTime;
    }

    public String getConsulationContent() {
        return consulationContent;
    }

    public void setConsulationContent(String consulationContent) {
        this.consulationContent = consulationContent;
    }

    public String getConsulationTitle() {
        return consulationTitle;
    }

    public void setConsulationTitle(String consulationTitle) {
        this.consulationTitle = consulationTitle;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getRecommendDocName() {
        return recommendDocName;
    }

    public void setRecommendDocName(String recommendDocName) {
        this.recommendDocName = recommendDocName;
    }

    public String getRecommendDocNum() {
        return recommendDocNum;
    }

    public void setRecommendDocNum(String recommendDocNum) {
        this.recommendDocNum = recommendDocNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
