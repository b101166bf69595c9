package com.lanlanix.addressbook.discussion;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.RongIM.ChatSession;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "发起群聊" from the address book's menu (extra enable=false) lists the contacts from getSpecFocusList
 * and getUserFriends; the ticked ones and the doctor make a discussion, whose chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDiscusSelectContactsActivityTest {
    /**
     * The last test replaces this before calling open, so stopBackend always stops whichever
     * process is current.
     */
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        CoreBackend.signIn(true);
        ChatSession.open("2000001");
        backend = CoreBackend.serve("/addressbook/contacts");
        backend.use();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Builds the picker as the address book menu would and returns once the list adapter is set.
     * The wait lasts up to 10 seconds and does not fail on timeout, so a caller then sees a null
     * adapter.
     */
    private NewDiscusSelectContactsActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDiscusSelectContactsActivity.class)
                .putExtra("enable", false);
        NewDiscusSelectContactsActivity activity = Robolectric.buildActivity(NewDiscusSelectContactsActivity.class, intent).setup().get();
        final ListView contacts = (ListView) activity.findViewById(R.id.lv_user);
        CoreBackend.idleUntil(10, () -> contacts.getAdapter() != null);
        return activity;
    }

    @Test
    public void theTickedContactsMakeADiscussion() throws Exception {
        NewDiscusSelectContactsActivity activity = open();
        ListView contacts = (ListView) activity.findViewById(R.id.lv_user);
        // The contacts folder yields five rows.
        assertEquals(5, contacts.getAdapter().getCount());
        // Clicks the row views built for positions 0 and 4, which ticks those two contacts; each
        // getView with a null convertView inflates a fresh row.
        contacts.getAdapter().getView(0, null, contacts).performClick();
        contacts.getAdapter().getView(4, null, contacts).performClick();

        ((HeaderView) activity.findViewById(R.id.hv_select)).getTextBtn().performClick();
        // Creating the discussion is asynchronous. peek leaves the Intent queued, so the next line
        // can still take it.
        CoreBackend.idleUntil(5, () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The chat Intent is a URI: its second path segment names the conversation type, and its
        // targetId query parameter carries the new discussion's id.
        assertEquals("discussion", chat.getData().getPathSegments().get(1));
        String discussionId = chat.getData().getQueryParameter("targetId");
        // The expected members are the id the session was opened with, followed by the two ticked
        // contacts, compared as the list's string form.
        assertEquals("[2000001, 2000002, 1000009]",
                RongIMClient.getInstance().getDiscussion(discussionId).getMemberIdList().toString());
    }

    /** The doctor friend's row shows his job title. */
    @Test
    public void aDoctorsRowShowsHisJobTitle() throws Exception {
        NewDiscusSelectContactsActivity activity = open();
        ListView contacts = (ListView) activity.findViewById(R.id.lv_user);

        // Row 4 is the doctor friend, and its tv_jobtitle holds his title.
        assertEquals("主治医师", ((TextView) contacts.getAdapter().getView(4, null, contacts).findViewById(R.id.tv_jobtitle)).getText().toString());
    }

    @Test
    public void noTickedContactIsRefused() throws Exception {
        NewDiscusSelectContactsActivity activity = open();

        ((HeaderView) activity.findViewById(R.id.hv_select)).getTextBtn().performClick();

        assertEquals("群聊的成员不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFriendsAreListedWhenTheSpecialFocusFails() throws Exception {
        // Stops the process started in setup before replacing it with one serving the nofocus
        // folder.
        backend.stop();
        backend = CoreBackend.serve("/addressbook/nofocus");
        backend.use();
        NewDiscusSelectContactsActivity activity = open();

        ListView contacts = (ListView) activity.findViewById(R.id.lv_user);
        // The same five rows appear as when the special focus answers.
        assertEquals(5, contacts.getAdapter().getCount());
    }
}
