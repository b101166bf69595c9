/*
 * Holds three independent lists of InviteFriendList: focusUserList, friendList and userFocusList.
 * Setters store the caller's list reference and getters return that same reference, so changes
 * made through either side show up in this object.
 */
package com.lanlanix.entity;

import java.util.List;

public class IntiveFollowAndFansList {
    private List<InviteFriendList> focusUserList;
    private List<InviteFriendList> friendList;
    private List<InviteFriendList> userFocusList;

    public List<InviteFriendList> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<InviteFriendList> friendList) {
        this.friendList = friendList;
    }

    public List<InviteFriendList> getFocusUserList() {
        return focusUserList;
    }

    public void setFocusUserList(List<InviteFriendList> focusUserList) {
        this.focusUserList = focusUserList;
    }

    public List<InviteFriendList> getUserFocusList() {
        return userFocusList;
    }

    public void setUserFocusList(List<InviteFriendList> userFocusList) {
        this.userFocusList = userFocusList;
    }

    @Override
    public String toString() {
        return "IntiveFollowAndFansList [focusUserList=" + focusUserList + ", userFocusList=" + userFocusList + "]";
    }

}
