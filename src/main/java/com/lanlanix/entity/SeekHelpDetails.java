/*
 * Gathers the details of one help request as plain fields, including the requester's UserCard and
 * the ArrayList of Order objects made for it; setters store what they are given and getters return
 * it unchanged. StudioHelpInfoEntity extends this class without adding fields, so adding or
 * renaming a field here changes both types.
 */
package com.lanlanix.entity;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

/**
 * The details of a help request, with the orders made for it.
 */
public class SeekHelpDetails implements Serializable {

    private String consulationType;
    /**
     * A string, not a boolean, so callers compare text, and an unset value stays null.
     */
    private String isView;
    private String patientName;
    private String symptomBeginDate;
    private UserCard userCard;
    private String createTime;
    private String consulationTitle;
    private String picUrl;
    /**
     * The field name keeps this spelling and its accessors follow it, so callers use
     * getSysptomIds.
     */
    private String sysptomIds;
    private String hospitalId;
    private String deptId;
    private String diseaseId;
    /**
     * Serializing this object also serializes every Order in the list, which Java allows only when
     * Order is Serializable; a null list is written as null.
     */
    private ArrayList<Order> orderList;

    public String getConsulationType() {
        return consulationType;
    }

    public void setConsulationType(String consulationType) {
        this.consulationType = consulationType;
    }

    public String getIsView() {
        return isView;
    }

    public void setIsView(String isView) {
        this.isView = isView;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getSymptomBeginDate() {
        return symptomBeginDate;
    }

    public void setSymptomBeginDate(String symptomBeginDate) {
        this.symptomBeginDate = symptomBeginDate;
    }

    public UserCard getUserCard() {
        return userCard;
    }

    public void setUserCard(UserCard userCard) {
        this.userCard = userCard;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getConsulationTitle() {
        return consulationTitle;
    }

    public void setConsulationTitle(String consulationTitle) {
        this.consulationTitle = consulationTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSysptomIds() {
        return sysptomIds;
    }

    public void setSysptomIds(String sysptomIds) {
        this.sysptomIds = sysptomIds;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public ArrayList<Order> getOrderList() {
        return orderList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so adding to it afterwards also changes
     * the request's orders.
     */
    public void setOrderList(ArrayList<Order> orderList) {
        this.orderList = orderList;
    }
}
