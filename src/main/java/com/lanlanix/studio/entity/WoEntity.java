/*
 * Holds seven display strings for one list row, with getters, setters and a toString. No value is
 * parsed or checked.
 */
package com.lanlanix.studio.entity;

public class WoEntity {

    /**
     * The fields have no access modifier, so classes in this package can read and write them
     * directly without the setters.
     */
    String userFace;//图标
    String username;//名字
    String time;//时间
    /**
     * Money is kept as a String, so a caller doing arithmetic must parse it, and malformed text
     * only shows up at that point.
     */
    String money;//金额
    String contents;//内容
    String deal;//交易
    String userrequest;//用户请求

    public String getUserFace() {
        return userFace;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getDeal() {
        return deal;
    }

    public void setDeal(String deal) {
        this.deal = deal;
    }

    public String getUserrequest() {
        return userrequest;
    }

    public void setUserrequest(String userrequest) {
        this.userrequest = userrequest;
    }

    /**
     * Quotes every value, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "WoEntity{" +
                "userFace='" + userFace + '\'' +
                ", username='" + username + '\'' +
                ", time='" + time + '\'' +
                ", money='" + money + '\'' +
                ", contents='" + contents + '\'' +
                ", deal='" + deal + '\'' +
                ", userrequest='" + userrequest + '\'' +
                '}';
    }
}
