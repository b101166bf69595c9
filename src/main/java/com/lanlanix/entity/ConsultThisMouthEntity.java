/*
 * Serializable row of this month's consult list. It holds the consult id, two dates, the user's
 * card and address, and the fee, type and title of the consultation. Every value except the card
 * is a string, and nothing here checks or parses them.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * A consult of this month's list.
 */
public class ConsultThisMouthEntity implements Serializable {

    /**
     * createDate and date are separate fields; this class sets no link between them.
     */
    private String createDate;
    private String date;
    private String consultId;
    private UserCard userCard;
    /**
     * The fee is text, so any sum or comparison of fees needs the caller to parse it.
     */
    private String consultFee;
    /**
     * The consulationType and consulationTitle spellings are also the accessor names, so callers
     * must use them as written.
     */
    private String consulationType;
    private String consulationTitle;
    private String userAddress;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public UserCard getUserCard() {
        return userCard;
    }

    public void setUserCard(UserCard userCard) {
        this.userCard = userCard;
    }

    public String getConsultFee() {
        return consultFee;
    }

    public void setConsultFee(String consultFee) {
        this.consultFee = consultFee;
    }

    public String getConsulationType() {
        return consulationType;
    }

    public void setConsulationType(String consulationType) {
        this.consulationType = consulationType;
    }

    public String getConsulationTitle() {
        return consulationTitle;
    }

    public void setConsulationTitle(String consulationTitle) {
        this.consulationTitle = consulationTitle;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }
}
