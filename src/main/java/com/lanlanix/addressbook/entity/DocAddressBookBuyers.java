/*
 * Models the address-book reply as a tree: one ListOut holding three lists of entries (buyers,
 * friends, sellers), each entry wrapping one UserCard. All levels implement Serializable, so the
 * whole tree can go through Java serialization only if UserCard is Serializable too. Fields start
 * as null, so a list the reply never set comes back null rather than empty.
 */
package com.lanlanix.addressbook.entity;

import java.io.Serializable;
import com.lanlanix.entity.UserCard;
import java.util.List;

/**
 * The address book as the server sends it: under ListOut the buyers, friends and sellers, each
 * entry carrying a user card.
 */
public class DocAddressBookBuyers implements Serializable {

    private ListOutBean listOut;

    public ListOutBean getListOut() {
        return listOut;
    }

    public void setListOut(ListOutBean listOut) {
        this.listOut = listOut;
    }

    /**
     * Static nested, so it can be created without an enclosing DocAddressBookBuyers instance.
     */
    public static class ListOutBean implements Serializable {

        /**
         * Three lists of entry types with the same shape but distinct classes, so one list cannot
         * be assigned to another without converting its entries.
         */
        private List<BuyersBean> buyers;
        private List<FriendsBean> friends;
        private List<SellersBean> sellers;

        public List<BuyersBean> getBuyers() {
            return buyers;
        }

        public void setBuyers(List<BuyersBean> buyers) {
            this.buyers = buyers;
        }

        public List<FriendsBean> getFriends() {
            return friends;
        }

        public void setFriends(List<FriendsBean> friends) {
            this.friends = friends;
        }

        public List<SellersBean> getSellers() {
            return sellers;
        }

        public void setSellers(List<SellersBean> sellers) {
            this.sellers = sellers;
        }

        /**
         * Each entry holds nothing but its UserCard; callers reach the person through getUserCard,
         * which may be null.
         */
        public static class BuyersBean implements Serializable {

            private UserCard userCard;

            public UserCard getUserCard() {
                return userCard;
            }

            public void setUserCard(UserCard userCard) {
                this.userCard = userCard;
            }
        }

        public static class FriendsBean implements Serializable {

            private UserCard userCard;

            public UserCard getUserCard() {
                return userCard;
            }

            public void setUserCard(UserCard userCard) {
                this.userCard = userCard;
            }
        }

        public static class SellersBean implements Serializable {

            private UserCard userCard;

            public UserCard getUserCard() {
                return userCard;
            }

            public void setUserCard(UserCard userCard) {
                this.userCard = userCard;
            }
        }
    }
}
