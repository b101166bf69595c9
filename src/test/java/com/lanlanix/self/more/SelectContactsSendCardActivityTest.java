/*
 * Runs the send-card screen against the contacts backend. Setup signs in, opens a chat session for
 * user 2000001, and points the app at the served backend; teardown stops that backend after each
 * test. The test opens the screen with the patient's extras, ticks one row's checkbox, and presses
 * the header's text button. It then reads the last private message stored for the picked contact,
 * and the chat screen that was started.
 */
package com.lanlanix.self.more;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanlanix.RongIM.ChatSession;
import com.lanlanix.RongIM.UsercardMessage;
import com.lanlanix.config.Constant;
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

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "Send card" on a patient's details lists the doctor's contacts (getSpecFocusList, getUserFriends);
 * the patient's card goes to the picked contact in a private chat, which opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectContactsSendCardActivityTest {
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        CoreBackend.signIn(true);
        ChatSession.open("2000001");
        // Each test serves and selects its own backend, so the @After stop leaves nothing running
        // for the next test.
        backend = CoreBackend.serve("/addressbook/contacts");
        backend.use();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void sendsThePatientsCardToThePickedContact() throws Exception {
        // as PatientDetailsActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectContactsSendCardActivity.class)
                .putExtra(Constant.USER_SEQ_ID, "2000002").putExtra(Constant.USER_NAME, "张三")
                .putExtra("userFaceUrl", "").putExtra("userType", "10");
        SelectContactsSendCardActivity activity = Robolectric.buildActivity(SelectContactsSendCardActivity.class, intent).setup().get();
        final ListView patients = (ListView) activity.findViewById(R.id.lv_patient);
        // The adapter only appears once the contacts have loaded, so rows are read after this wait
        // with its bound of 10.
        CoreBackend.idleUntil(10, () -> patients.getAdapter() != null);

        // getView builds a fresh row for position 2, so the click on its checkbox reaches the
        // adapter's own listener.
        View row = patients.getAdapter().getView(2, null, patients); // 李四
        row.findViewById(R.id.cb_select).performClick();
        ((HeaderView) activity.findViewById(R.id.hv_select_contacts)).getTextBtn().performClick();
        // The condition never holds, so the whole budget of 2 is spent, letting the send and the
        // chat start finish before anything is read.
        CoreBackend.idleUntil(2, () -> false);

        // 2000004 is the picked contact's id, and the card must be the newest message in that
        // private conversation.
        List<Message> chat = RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "2000004");
        UsercardMessage card = (UsercardMessage) chat.get(chat.size() - 1).getContent();
        assertEquals("2000002", card.getUsercardid());
        assertEquals("张三", card.getUsername());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The opened chat names its contact through the targetId query parameter of the intent's
        // data URI.
        assertEquals("2000004", opened.getData().getQueryParameter("targetId"));
    }
}
