/*
 * Checks CharacterParser's pinyin spelling and the two address-book comparators that order
 * contacts by their sort letters. Each contact is a bean around a UserCard whose letter comes from
 * sortLetter, so the sort test uses the same letter rule as the lists. The equality test
 * overwrites the letters with a sign and compares both bean kinds.
 */
package com.lanlanix.sortlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlanix.addressbook.entity.DocAddressBookBuyers;
import com.lanlanix.entity.UserCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CharacterParserTest {

    /**
     * One shared parser from getInstance serves every test.
     */
    private final CharacterParser parser = CharacterParser.getInstance();

    /** The contact lists' rule: the spelling's first letter, upper-cased, or "#" when not A-Z. */
    private String sortLetter(String name) {
        // For 张三 the spelling is zhangsan, giving Z; 123 gives 1, which fails [A-Z] and becomes
        // "#". An empty name would make substring(0, 1) throw.
        String first = parser.getSelling(name).substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }

    @Test
    public void spellsChineseNamesInPinyinAndKeepsOtherCharacters() {
        assertEquals("zhangsan", parser.getSelling("张三"));
        assertEquals("lisi", parser.getSelling("李四"));
        assertEquals("tom", parser.getSelling("Tom"));
        // Characters that are not Chinese pass through lower-cased: Tom becomes tom, and the digit
        // in 王5 stays.
        assertEquals("wang5", parser.getSelling("王5"));
        // The filter matches a typed spelling prefix.
        assertTrue(parser.getSelling("赵六").startsWith("zhao"));
    }

    /** A contact as the address book receives it, filed under its letter as UserAddressBookActivity does. */
    private DocAddressBookBuyers.ListOutBean.SellersBean contact(String name) {
        UserCard card = new UserCard();
        card.setUserName(name);
        card.setSortLetters(sortLetter(name));
        DocAddressBookBuyers.ListOutBean.SellersBean bean = new DocAddressBookBuyers.ListOutBean.SellersBean();
        bean.setUserCard(card);
        return bean;
    }

    @Test
    public void contactsSortByTheirFirstPinyinLetterWithOthersLast() {
        List<DocAddressBookBuyers.ListOutBean.SellersBean> contacts = new ArrayList<>();
        // The names are added out of order, covering a Chinese name under each of A, C, L and Z, a
        // Latin name under B, and a digit name under "#".
        for (String name : Arrays.asList("张三", "123", "李四", "阿明", "Bob", "陈晨")) {
            contacts.add(contact(name));
        }
        Collections.sort(contacts, new AddressBookPinyinComparator());
        List<String> order = new ArrayList<>();
        for (DocAddressBookBuyers.ListOutBean.SellersBean bean : contacts) {
            order.add(bean.getUserCard().getSortLetters() + bean.getUserCard().getUserName());
        }
        // Each entry is letter plus name, and "#" must sort after every letter.
        assertEquals(Arrays.asList("A阿明", "BBob", "C陈晨", "L李四", "Z张三", "#123"), order);
    }

    /** Two contacts under the same "#" or "@" compare equal both ways, so a long list sorts without breaking the comparator's contract. */
    @Test
    public void contactsUnderTheSameSignCompareEqual() {
        for (String sign : Arrays.asList("#", "@")) {
            // Names 1 and 2 would already fall under "#"; the letter is then overwritten so the
            // "@" case is also tested.
            DocAddressBookBuyers.ListOutBean.SellersBean a = contact("1"), b = contact("2");
            a.getUserCard().setSortLetters(sign);
            b.getUserCard().setSortLetters(sign);
            assertEquals(0, new AddressBookPinyinComparator().compare(a, b));
            // The buyer beans wrap the same cards, so BuyPinyinComparator sees the same letters.
            DocAddressBookBuyers.ListOutBean.BuyersBean c = new DocAddressBookBuyers.ListOutBean.BuyersBean();
            c.setUserCard(a.getUserCard());
            DocAddressBookBuyers.ListOutBean.BuyersBean d = new DocAddressBookBuyers.ListOutBean.BuyersBean();
            d.setUserCard(b.getUserCard());
            assertEquals(0, new BuyPinyinComparator().compare(c, d));
        }
    }
}
