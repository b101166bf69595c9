package com.lanlanix.entity;

import java.io.Serializable;

/**
 * An address book entry: the user's card and whether it is selected in a picker.
 */
public class AddressListEntity implements Serializable {

    private UserCard userCard;
    private boolean select;

    public UserCard getUserCard() {
        return userCard;
    }

    public void setUserCard(UserCard userCard) {
        this.userCard = userCard;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
