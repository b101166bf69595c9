/*
 * Wraps one AddressCard, set through the constructor or setter and possibly null; toString prints
 * it under the label AddressListEntity.
 */
package com.lanlanix.entity;

public class AddressDocPatEntity {
    private AddressCard userCard;

    public AddressDocPatEntity() {
    }

    public AddressDocPatEntity(AddressCard userCard) {
        this.userCard = userCard;
    }

    public AddressCard getUserCard() {
        return userCard;
    }

    public void setUserCard(AddressCard userCard) {
        this.userCard = userCard;
    }

    @Override
    public String toString() {
        return "AddressListEntity [UserCard=" + userCard + "]";
    }
}
