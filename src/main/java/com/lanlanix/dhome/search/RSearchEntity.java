package com.lanlanix.dhome.search;

import com.lanlanix.entity.UserCard;

/**
 * A user found by the recommend search: the user's card and whether the current user follows
 * them.
 */
public class RSearchEntity extends UserCard {

    private boolean follow;

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
