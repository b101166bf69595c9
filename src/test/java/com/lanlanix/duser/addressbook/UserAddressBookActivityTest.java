/*
 * Signs in with signIn(false) and serves the "/addressbook/contacts" answers for each test, then
 * stops the backend afterwards. The test opens UserAddressBookActivity and waits until its list
 * holds three rows besides its header views. It joins each row's sort letter and user name into
 * one string, which checks the grouping by letter and the order, with "#" placed after the
 * letters.
 */
package com.lanlanix.duser.addressbook;

import android.widget.ListView;

import com.lanlanix.addressbook.entity.DocAddressBookBuyers;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The patient's address book (opened from the patient's header) lists the studios getUserFriends returns, by letter, "#" last. */
@RunWith(RobolectricTestRunner.class)
public class UserAddressBookActivityTest {
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        CoreBackend.signIn(false);
        backend = CoreBackend.serve("/addressbook/contacts");
        backend.use();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void listsTheStudiosByTheirNamesLetters() throws Exception {
        UserAddressBookActivity activity = Robolectric.buildActivity(UserAddressBookActivity.class).setup().get();
        final ListView contacts = (ListView) activity.findViewById(R.id.country_lvcountry);
        // Header views are subtracted because getCount includes them and they are not studios.
        CoreBackend.idleUntil(10, () -> contacts.getCount() - contacts.getHeaderViewsCount() == 3);

        List<String> shown = new ArrayList<>();
        // Starts past the headers so that getItemAtPosition yields only studio entries. For
        // example, with one header and three studios, i runs from 1 to 3.
        for (int i = contacts.getHeaderViewsCount(); i < contacts.getCount(); i++) {
            DocAddressBookBuyers.ListOutBean.SellersBean studio = (DocAddressBookBuyers.ListOutBean.SellersBean) contacts.getItemAtPosition(i);
            shown.add(studio.getUserCard().getSortLetters() + studio.getUserCard().getUserName());
        }
        assertEquals("[L李医生工作室, W王医生工作室, #120急救工作室]", shown.toString());
    }
}
