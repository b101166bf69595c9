/*
 * Pairs a province and a city, each by name and by code, in four independent string fields with
 * plain getters and setters. No field is checked against another, so a name and its code can
 * disagree when they are set separately, and any of them can be null.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * A province and city picked by the city chooser.
 */
public class TCity implements Serializable {

    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
