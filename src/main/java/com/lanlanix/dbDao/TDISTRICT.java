/*
 * Holds one TDISTRICT row as six nullable strings: a county's code and name, plus the code and
 * name of its city and of its province. It has plain getters and setters and no checks.
 */
package com.lanlanix.dbDao;

/**
 * A county of the dictionary, with its city and province (db_city).
 */
public class TDISTRICT {

    private String COUNTY_CODE;
    private String COUNTY_NAME;
    private String CITY_CODE;
    private String CITY_NAME;
    private String PROVINCE_CODE;
    private String PROVINCE_NAME;

    /**
     * Leaves every field null until the setters fill them.
     */
    public TDISTRICT() {
    }

    /**
     * Parameter order matches the column order 0 to 5 that TDISTRICTDao.readEntity passes in, so
     * reordering the parameters would silently swap the fields of loaded rows.
     */
    public TDISTRICT(String COUNTY_CODE, String COUNTY_NAME, String CITY_CODE, String CITY_NAME, String PROVINCE_CODE, String PROVINCE_NAME) {
        this.COUNTY_CODE = COUNTY_CODE;
        this.COUNTY_NAME = COUNTY_NAME;
        this.CITY_CODE = CITY_CODE;
        this.CITY_NAME = CITY_NAME;
        this.PROVINCE_CODE = PROVINCE_CODE;
        this.PROVINCE_NAME = PROVINCE_NAME;
    }

    public String getCOUNTY_CODE() {
        return COUNTY_CODE;
    }

    public void setCOUNTY_CODE(String COUNTY_CODE) {
        this.COUNTY_CODE = COUNTY_CODE;
    }

    public String getCOUNTY_NAME() {
        return COUNTY_NAME;
    }

    public void setCOUNTY_NAME(String COUNTY_NAME) {
        this.COUNTY_NAME = COUNTY_NAME;
    }

    public String getCITY_CODE() {
        return CITY_CODE;
    }

    public void setCITY_CODE(String CITY_CODE) {
        this.CITY_CODE = CITY_CODE;
    }

    public String getCITY_NAME() {
        return CITY_NAME;
    }

    public void setCITY_NAME(String CITY_NAME) {
        this.CITY_NAME = CITY_NAME;
    }

    public String getPROVINCE_CODE() {
        return PROVINCE_CODE;
    }

    public void setPROVINCE_CODE(String PROVINCE_CODE) {
        this.PROVINCE_CODE = PROVINCE_CODE;
    }

    public String getPROVINCE_NAME() {
        return PROVINCE_NAME;
    }

    public void setPROVINCE_NAME(String PROVINCE_NAME) {
        this.PROVINCE_NAME = PROVINCE_NAME;
    }

}
