/*
 * Carries one nearby doctor's entry: distance, coordinates, user id, score, several fee and switch
 * values, and the doctor's UserCard. All scalar values are Strings, and the getters and setters
 * pass them through unchanged. Distance and coordinates must therefore be parsed before any
 * numeric comparison or sorting.
 */
package com.lanlanix.entity;

public class DoctorNearByEntity {
    /**
     * Kept as text, so sorting these strings directly puts "10" before "9"; convert them to
     * numbers first.
     */
    private String distance;
    private String consult_week_fee;//一周支持服务费
    private String consult_month_fee;//月支持服务费
    private String consult_year_fee;//年支持服务费
    private String user_id;
    /**
     * Longitude and latitude are separate Strings with no range or format check, so any text that
     * is set is returned as is.
     */
    private String longitude;
    private String latitude;
    private String consult_fee;//默认支持服务费
    private String free_consult_switch;//是否支持电话咨询：0-不支持、1-支持
    private String out_consult_fee;//默认电话咨询费（分钟）
    private UserCard userInfo;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getConsult_week_fee() {
        return consult_week_fee;
    }

    public void setConsult_week_fee(String consult_week_fee) {
        this.consult_week_fee = consult_week_fee;
    }

    public String getConsult_month_fee() {
        return consult_month_fee;
    }

    public void setConsult_month_fee(String consult_month_fee) {
        this.consult_month_fee = consult_month_fee;
    }

    public String getConsult_year_fee() {
        return consult_year_fee;
    }

    public void setConsult_year_fee(String consult_year_fee) {
        this.consult_year_fee = consult_year_fee;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getConsult_fee() {
        return consult_fee;
    }

    public void setConsult_fee(String consult_fee) {
        this.consult_fee = consult_fee;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getFree_consult_switch() {
        return free_consult_switch;
    }

    public void setFree_consult_switch(String free_consult_switch) {
        this.free_consult_switch = free_consult_switch;
    }

    public String getOut_consult_fee() {
        return out_consult_fee;
    }

    public void setOut_consult_fee(String out_consult_fee) {
        this.out_consult_fee = out_consult_fee;
    }

    /**
     * doctorScore is declared after its accessors, which has no effect in Java; the score is one
     * more unparsed String.
     */
    public String getDoctorScore() {
        return doctorScore;
    }

    public void setDoctorScore(String doctorScore) {
        this.doctorScore = doctorScore;
    }

    private String doctorScore;

    public UserCard getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserCard userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Quotes only distance, longitude, latitude and doctorScore. The fee, id and switch values
     * print bare, for example consult_fee=50. userInfo is rendered by its own toString, or as
     * userInfo=null when unset.
     */
    @Override
    public String toString() {
        return "DoctorNearByEntity{" +
                "distance='" + distance + '\'' +
                ", consult_week_fee=" + consult_week_fee +
                ", consult_month_fee=" + consult_month_fee +
                ", consult_year_fee=" + consult_year_fee +
                ", user_id=" + user_id +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", consult_fee=" + consult_fee +
                ", free_consult_switch=" + free_consult_switch +
                ", out_consult_fee=" + out_consult_fee +
                ", userInfo=" + userInfo +
                ", doctorScore='" + doctorScore + '\'' +
                '}';
    }
}
