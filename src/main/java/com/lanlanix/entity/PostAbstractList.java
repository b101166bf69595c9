package com.lanlanix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One level of a forwarded post: the post, its level ("0" is the original) and its author's card.
 */
public class PostAbstractList implements Serializable {

    private PostInfo postAbstract;
    private String postLevel;
    private UserCard userCard;

    public PostInfo getPostAbstract() {
        return postAbstract;
    }

    public void setPostAbstract(PostInfo postAbstract) {
        this.postAbstract = postAbstract;
    }

    public String getPostLevel() {
        return postLevel;
    }

    public void setPostLevel(String postLevel) {
        this.postLevel = postLevel;
    }

    public UserCard getUserCard() {
        return userCard;
    }

    public void setUserCard(UserCard userCard) {
        this.userCard = userCard;
    }

    /**
     * The original post of a forward chain: the first entry whose postLevel is "0", or null when
     * there is none (or no list).
     */
    public static PostAbstractList fetchFirstLevel(List<PostAbstractList> list) {
        if (list == null) {
            return null;
        }
        for (PostAbstractList item : list) {
            if ("0".equals(item.getPostLevel())) {
                return item;
            }
        }
        return null;
    }
}
