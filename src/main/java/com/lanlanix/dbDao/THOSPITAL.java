/*
 * Holds one THOSPITAL row, a hospital id and name as nullable strings, with plain accessors. The
 * constructor's argument order matches the column order that THOSPITALDao reads.
 */
package com.lanlanix.dbDao;

/**
 * A hospital of the dictionary (db_hospital).
 */
public class THOSPITAL {

    private String HOSPITAL_ID;
    private String HOSPITAL_NAME;

    public THOSPITAL() {
    }

    public THOSPITAL(String HOSPITAL_ID, String HOSPITAL_NAME) {
        this.HOSPITAL_ID = HOSPITAL_ID;
        this.HOSPITAL_NAME = HOSPITAL_NAME;
    }

    public String getHOSPITAL_ID() {
        return HOSPITAL_ID;
    }

    public void setHOSPITAL_ID(String HOSPITAL_ID) {
        this.HOSPITAL_ID = HOSPITAL_ID;
    }

    public String getHOSPITAL_NAME() {
        return HOSPITAL_NAME;
    }

    public void setHOSPITAL_NAME(String HOSPITAL_NAME) {
        this.HOSPITAL_NAME = HOSPITAL_NAME;
    }

}
