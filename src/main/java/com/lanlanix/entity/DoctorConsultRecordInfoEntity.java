/*
 * Serializable detail of one consult record of a doctor. It holds the contacts and the patient,
 * the consult's title, content, dates and picture address, and the department, hospital and
 * disease identifiers. It also holds the services bought under the record as ServicesBean rows. It
 * stores values only. The nested bean implements Serializable too, which Java serialization needs
 * for the record to be written with its services list filled.
 */
package com.lanlanix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The detail of a doctor's consult record, with the services bought under it.
 */
public class DoctorConsultRecordInfoEntity implements Serializable {

    /**
     * contactsCard and contactsUser are two separate UserCard fields, each with its own accessors.
     * This class never copies one into the other.
     */
    private UserCard contactsCard;
    /**
     * The patient is a PatientUser, not a UserCard like the two contact fields.
     */
    private PatientUser patientUser;
    private String consulationTitle;
    private String consulationContent;
    private UserCard contactsUser;
    /**
     * The symptom start and creation dates are stored as text and never parsed here.
     */
    private String symptomBeginDate;
    private String createDate;
    private String picUrl;
    /**
     * Department, hospital and disease are held by identifier only; this class holds no names for
     * them.
     */
    private String deptId;
    private String hospitalId;
    private String diseaseId;
    /**
     * Null until set, so callers that iterate the services must handle a missing list.
     */
    private List<ServicesBean> services;

    public UserCard getContactsCard() {
        return contactsCard;
    }

    public void setContactsCard(UserCard contactsCard) {
        this.contactsCard = contactsCard;
    }

    public PatientUser getPatientUser() {
        return patientUser;
    }

    public void setPatientUser(PatientUser patientUser) {
        this.patientUser = patientUser;
    }

    public String getConsulationTitle() {
        return consulationTitle;
    }

    public void setConsulationTitle(String consulationTitle) {
        this.consulationTitle = consulationTitle;
    }

    public String getConsulationContent() {
        return consulationContent;
    }

    public void setConsulationContent(String consulationContent) {
        this.consulationContent = consulationContent;
    }

    public UserCard getContactsUser() {
        return contactsUser;
    }

    public void setContactsUser(UserCard contactsUser) {
        this.contactsUser = contactsUser;
    }

    public String getSymptomBeginDate() {
        return symptomBeginDate;
    }

    public void setSymptomBeginDate(String symptomBeginDate) {
        this.symptomBeginDate = symptomBeginDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public List<ServicesBean> getServices() {
        return services;
    }

    public void setServices(List<ServicesBean> services) {
        this.services = services;
    }

    /**
     * One service bought under the record: the user's name, order type, paid fee and creation
     * date, all stored as strings.
     */
    public static class ServicesBean implements Serializable {

        private String userName;
        private String orderType;
        /**
         * The paid fee is text, so a total over the services needs each value parsed first.
         */
        private String payFee;
        private String createDate;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getPayFee() {
            return payFee;
        }

        public void setPayFee(String payFee) {
            this.payFee = payFee;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
