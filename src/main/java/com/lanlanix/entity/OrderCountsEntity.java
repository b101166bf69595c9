/*
 * Carries three order tallies as Strings, with no arithmetic or parsing. A new instance has all
 * three null until they are set, and toString prints them, showing null for any unset count.
 */
package com.lanlanix.entity;

/**
 * 订单数量
 */
public class OrderCountsEntity {
    /**
     * The counts are text, so summing them requires parsing each one first.
     */
    private String untreated;   //已下单（待处理）
    private String unread;  //待查看：
    private String processing;  //处理中

    public String getUntreated() {
        return untreated;
    }

    public void setUntreated(String untreated) {
        this.untreated = untreated;
    }

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public String getProcessing() {
        return processing;
    }

    public void setProcessing(String processing) {
        this.processing = processing;
    }

    @Override
    public String toString() {
        return "OrderCountsEntity{" +
                "untreated='" + untreated + '\'' +
                ", unread='" + unread + '\'' +
                ", processing='" + processing + '\'' +
                '}';
    }
}
