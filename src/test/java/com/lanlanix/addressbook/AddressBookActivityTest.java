/*
 * Runs the address-book screens against a local backend that serves responses from a folder under
 * /addressbook, started per test and stopped afterwards. The contacts test waits until four
 * patients are listed, not counting header rows, and checks each row's sort letter and name in
 * order. The nofriends folder makes the friends request fail and a toast appear. The fans folder
 * feeds FollowFansActivity, where unfollowing through a row's popup menu succeeds and the fan
 * stays in the list.
 */
package com.lanlanix.addressbook;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanlanix.addressbook.entity.DocAddressBookBuyers;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's address book (opened from the main screen's header with no extras) lists the patients
 * getUserFriends returns, by the first letter of their names, those filed under "#" last.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookActivityTest {
    /**
     * Each test assigns this before building a screen, and stopBackend stops it afterwards; a test
     * that never assigned it would make stopBackend throw NullPointerException.
     */
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        CoreBackend.signIn(true);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * The backend is served and made current with use() before the activity is built, so requests
     * made during setup reach it.
     */
    private AddressBookActivity open(String folder) throws Exception {
        backend = CoreBackend.serve("/addressbook/" + folder);
        backend.use();
        return Robolectric.buildActivity(AddressBookActivity.class).setup().get();
    }

    @Test
    public void listsThePatientsByTheirNamesLetters() throws Exception {
        AddressBookActivity activity = open("contacts");
        final ListView contacts = (ListView) activity.findViewById(R.id.country_lvcountry);
        // getCount includes header rows, so they are subtracted; the wait ends once exactly four
        // patients are listed.
        CoreBackend.idleUntil(10, () -> contacts.getCount() - contacts.getHeaderViewsCount() == 4);

        List<String> shown = new ArrayList<>();
        // The loop starts after the header rows so only contact items are read.
        for (int i = contacts.getHeaderViewsCount(); i < contacts.getCount(); i++) {
            DocAddressBookBuyers.ListOutBean.BuyersBean buyer = (DocAddressBookBuyers.ListOutBean.BuyersBean) contacts.getItemAtPosition(i);
            shown.add(buyer.getUserCard().getSortLetters() + buyer.getUserCard().getUserName());
        }
        // L sorts before Z, and names filed under "#" come after every letter; within "#", 3床王
        // comes before 5床赵.
        assertEquals("[L李四, Z张三, #3床王, #5床赵]", shown.toString());
    }

    @Test
    public void aFailedFriendsListIsToldToTheUser() throws Exception {
        open("nofriends");
        // The wait ends as soon as that toast appears, or after 10; the assertion then reports the
        // actual text if it never did.
        CoreBackend.idleUntil(10, () -> "好友列表获取失败".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("好友列表获取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unfollowingAFanKeepsHimAmongTheFans() throws Exception {
        backend = CoreBackend.serve("/addressbook/fans");
        backend.use();
        // as the address book's fans row opens it for a student or other user
        FollowFansActivity activity = Robolectric.buildActivity(FollowFansActivity.class).setup().get();
        final ListView fans = (ListView) activity.findViewById(R.id.lv_fans_follows);
        // The adapter appears only once the fans request has answered.
        CoreBackend.idleUntil(10, () -> fans.getAdapter() != null);

        // Clicking the follow area of row 0, built through the adapter, opens a popup menu.
        fans.getAdapter().getView(0, null, fans).findViewById(R.id.ll_focus_fans).performClick();
        // The application shadow's latest popup window is the menu just opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView().findViewById(R.id.pop_list_ll)).getChildAt(0).performClick(); // 取消关注
        CoreBackend.idleUntil(10, () -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        // After unfollowing, the list still holds its one fan.
        assertEquals(1, fans.getAdapter().getCount());
    }
}
