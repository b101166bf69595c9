/*
 * Serializable holder for just the patient's name, passed through unchanged by its getter and
 * setter.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * The patient of a consult record.
 */
public class PatientUser implements Serializable {

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
