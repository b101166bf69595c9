/*
 * Stores one service address as string fields with getters and setters. The fields hold region ids
 * (provinceId, cityId, countyId), street and address text, a contact name and phone, and ids tying
 * the address to users. Nothing is parsed or checked here, so the ids stay as text and every field
 * can be null.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * A service address of the user.
 */
public class UserAddressEntity implements Serializable {

    private String provinceId;
    private String cityId;
    private String countyId;
    private String address;
    private String userId;
    /**
     * isDefault is a string, so checks on it compare text. This class does nothing to keep only
     * one of a user's addresses marked as the default.
     */
    private String isDefault;
    private String objUserName;
    private String phoneNum;
    private String pkId;
    /**
     * userId and objUserId are separate fields, and nothing checks that they match.
     */
    private String objUserId;
    private String street;
    /**
     * The location is held as a single string, and any splitting into coordinates is left to the
     * code that reads it.
     */
    private String gps;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getObjUserName() {
        return objUserName;
    }

    public void setObjUserName(String objUserName) {
        this.objUserName = objUserName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public String getObjUserId() {
        return objUserId;
    }

    public void setObjUserId(String objUserId) {
        this.objUserId = objUserId;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }
}
