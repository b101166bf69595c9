package com.lanlanix.entity;

import java.io.Serializable;

/**
 * A friend entry: the user's card and the relation type.
 */
public class FriendList implements Serializable {

    private UserCard userCard;
    private String relType;

    public UserCard getUserCard() {
        return userCard;
    }

    public void setUserCard(UserCard userCard) {
        this.userCard = userCard;
    }

    public String getRelType() {
        return relType;
    }

    public void setRelType(String relType) {
        this.relType = relType;
    }
}
