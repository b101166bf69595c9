/*
 * Serializable holder for one consult entry: the contact's UserCard plus six strings for location,
 * consult type, fee, title, creation time and consult id, each passed through unchanged by its
 * accessor.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * A consult entry of the out-call list.
 */
public class OutCallListEntity implements Serializable {

    /**
     * The nested card is stored by reference, so changes made through getContactsCard affect this
     * entry as well.
     */
    private UserCard contactsCard;
    /**
     * Location is held as one string; nothing here splits it into coordinates.
     */
    private String gps;
    private String consultType;
    /**
     * The fee is text, not a number, so totals or comparisons need a parse first that can fail on
     * empty or non-numeric input.
     */
    private String consultFee;
    private String consulationTitle;
    private String createTime;
    private String consultId;

    public UserCard getContactsCard() {
        return contactsCard;
    }

    public void setContactsCard(UserCard contactsCard) {
        this.contactsCard = contactsCard;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getConsultType() {
        return consultType;
    }

    public void setConsultType(String consultType) {
        this.consultType = consultType;
    }

    public String getConsultFee() {
        return consultFee;
    }

    public void setConsultFee(String consultFee) {
        this.consultFee = consultFee;
    }

    public String getConsulationTitle() {
        return consulationTitle;
    }

    public void setConsulationTitle(String consulationTitle) {
        this.consulationTitle = consulationTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }
}
