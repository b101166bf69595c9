package com.lanlanix.sortlistview;

import com.lanlanix.addressbook.entity.DocAddressBookBuyers;

import java.util.Comparator;

public class BuyPinyinComparator implements
        Comparator<DocAddressBookBuyers.ListOutBean.BuyersBean> {

    @Override
    public int compare(DocAddressBookBuyers.ListOutBean.BuyersBean o1, DocAddressBookBuyers.ListOutBean.BuyersBean o2) {
        // "@" entries go first and "#" entries last; all others, and two equal letters, are
        // ordered by compareTo on their sort letters.
        if (o1.getUserCard().getSortLetters().equals(o2.getUserCard().getSortLetters())) {
            return 0;
        } else if (o1.getUserCard().getSortLetters().equals("@")
                || o2.getUserCard().getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getUserCard().getSortLetters().equals("#")
                || o2.getUserCard().getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getUserCard().getSortLetters().compareTo(o2.getUserCard().getSortLetters());
        }
    }
}
