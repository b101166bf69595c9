/*
 * Holds one member entry as three values: the member's user id, an order count kept as a string,
 * and the member's UserCard. It has getters, setters and a toString that prints all three.
 */
package com.lanlanix.studio.order.entity;

import com.lanlanix.entity.UserCard;

/**
 * 指定接单成员用户
 */
public class AppointedTaskEntity {
    /**
     * The count is stored as a String, so any numeric use needs parsing first, and a null value
     * stays null.
     */
    private String memberOrderCounts;

    private String memberUserId;
    private UserCard userCard;

    public AppointedTaskEntity() {
    }

    public String getMemberOrderCounts() {
        return memberOrderCounts;
    }

    public void setMemberOrderCounts(String memberOrderCounts) {
        this.memberOrderCounts = memberOrderCounts;
    }

    public String getMemberUserId() {
        return memberUserId;
    }

    public void setMemberUserId(String memberUserId) {
        this.memberUserId = memberUserId;
    }

    public UserCard getUserCard() {
        return userCard;
    }

    public void setUserCard(UserCard userCard) {
        this.userCard = userCard;
    }

    @Override
    public String toString() {
        // The userCard part of the output comes from UserCard's own toString, or prints "null"
        // when no card is set.
        return "AppointedTaskEntity{" +
                "memberOrderCounts='" + memberOrderCounts + '\'' +
                ", memberUserId='" + memberUserId + '\'' +
                ", userCard=" + userCard +
                '}';
    }
}
