/*
 * Shares a studio, built by studio(), through the share panel, the recent-chat dialog and the
 * new-chat contact list. Each test signs in, opens a chat session for 2000001, and serves the
 * contacts backend; one test swaps in the nofocus backend partway through. A sent card is checked
 * by reading the newest private message stored for its recipient and casting it to
 * ChatShareStudioMessage.
 */
package com.lanlanix.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.RongIM.ChatSession;
import com.lanlanix.RongIM.ChatShareStudioMessage;
import com.lanlanix.addressbook.discussion.NewChatActivity;
import com.lanlanix.addressbook.entity.NewMembersInfo;
import com.lanlanix.dbDao.D_Messages;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.explore.DMessageDBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a studio: the share panel's platforms report that they cannot share here (the ShareSDK
 * stand-in); the app's own entry sends the studio as a card to a recent chat, and the recent-chat
 * dialog's "new chat" (entryType "22") to a picked contact.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareMyStudioTest {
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

    @Test
    public void sendsTheStudioAsACardToThePickedContact() throws Exception {
        StudioEntity studio = studio();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewChatActivity.class)
                .putExtra("entity", studio).putExtra("entryType", "22");
        NewChatActivity activity = Robolectric.buildActivity(NewChatActivity.class, intent).setup().get();
        final ListView contacts = (ListView) activity.findViewById(R.id.lv_user);
        // Waits for at least one row, since the item click below targets position 0.
        CoreBackend.idleUntil(10, () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() > 0);

        // A null view still fires the list's item-click listener for position 0.
        contacts.performItemClick(null, 0, 0);
        // Waits until the latest toast is the card-sent text, not just any toast.
        CoreBackend.idleUntil(5, () -> "发送名片成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("发送名片成功", ShadowToast.getTextOfLatestToast());
        // The recipient is read from the adapter's first item, so the check follows whichever
        // contact the served list puts first.
        String to = ((com.lanlanix.addressbook.entity.NewMembersInfo) contacts.getAdapter().getItem(0)).getUserSeqId();
        List<Message> chat = RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, to);
        ChatShareStudioMessage card = (ChatShareStudioMessage) chat.get(chat.size() - 1).getContent();
        assertEquals("张医生糖尿病工作室", card.getStudioName());
    }

    /** In the new chat's contacts the doctor friend's row shows his job title. */
    @Test
    public void aDoctorsRowShowsHisJobTitle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewChatActivity.class)
                .putExtra("entity", studio()).putExtra("entryType", "22");
        NewChatActivity activity = Robolectric.buildActivity(NewChatActivity.class, intent).setup().get();
        final ListView contacts = (ListView) activity.findViewById(R.id.lv_user);
        CoreBackend.idleUntil(10, () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() > 0);

        int doctor = 0;
        // Scans for contact 1000009. The loop has no bound, so that id must be in the served list;
        // otherwise getItem runs past the end and throws.
        while (!"1000009".equals(((NewMembersInfo) contacts.getAdapter().getItem(doctor)).getUserSeqId())) {
            doctor++;
        }
        // getView builds the doctor's row so its job-title view can be read.
        assertEquals("主治医师", ((TextView) contacts.getAdapter().getView(doctor, null, contacts).findViewById(R.id.tv_jobtitle)).getText().toString());
    }

    /**
     * Every test shares this studio; only its name is asserted, as the studio name on the card.
     */
    private StudioEntity studio() {
        StudioEntity studio = new StudioEntity();
        studio.setOffice_id("S301");
        studio.setOffice_name("张医生糖尿病工作室");
        studio.setOffice_comment_star("4");
        studio.setOffice_services_count("3");
        studio.setOffice_pushmessagetxtcount("12");
        studio.setOffice_create_user_id("2000001");
        return studio;
    }

    @Test
    public void aPlatformSaysItCannotShare() throws Exception {
        Activity workroom = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity is enough to host the panel opened by showShare.
        new ShareMyStudio(workroom, studio()).showShare(); // as WorkroomActivity's share button does

        // Item 0 is the first platform in the panel's list dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 微信好友
        // Waits for any toast at all, then checks that it is the error text.
        CoreBackend.idleUntil(2, () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("分享错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAppsOwnEntrySendsTheStudioToARecentChat() throws Exception {
        // One recent chat row for user 2000001, with message id 2000002, gives the recent-chat
        // dialog a position 0 to pick, and names where the card goes.
        D_Messages recent = new D_Messages();
        recent.setMessageId("2000002");
        recent.setMessageTitle("张三");
        recent.setFaceUrl("");
        recent.setMessageType(8);
        recent.setMyUserId("2000001");
        recent.setOpTimestamp(System.currentTimeMillis());
        DMessageDBHelper.getInstance().addChatMessage(recent);
        Activity workroom = Robolectric.buildActivity(Activity.class).setup().get();
        new ShareMyStudio(workroom, studio()).showShare();

        // Item 4 is the app's own entry, which opens the recent-chat dialog read on the next line.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4); // 木棉健康
        Dialog recentChats = ShadowDialog.getLatestDialog();
        ((ListView) recentChats.findViewById(R.id.lv_members)).performItemClick(null, 0, 0);
        // A row is selected first, then the send button sends the card to it.
        recentChats.findViewById(R.id.btn_send).performClick();
        CoreBackend.idleUntil(2, () -> "发送名片成功".equals(ShadowToast.getTextOfLatestToast()));

        List<Message> chat = RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "2000002");
        assertEquals("张医生糖尿病工作室", ((ChatShareStudioMessage) chat.get(chat.size() - 1).getContent()).getStudioName());
    }

    @Test
    public void theFriendsAreListedWhenTheSpecialFocusFails() throws Exception {
        // The contacts backend is stopped before nofocus is served, and the field is reassigned so
        // @After stops the new one.
        backend.stop();
        backend = CoreBackend.serve("/addressbook/nofocus");
        backend.use();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewChatActivity.class)
                .putExtra("entity", studio()).putExtra("entryType", "22");
        NewChatActivity activity = Robolectric.buildActivity(NewChatActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("张"); // typed before the contacts arrive

        final ListView contacts = (ListView) activity.findViewById(R.id.lv_user);
        // With search text typed before the contacts arrive, the list must still fill in once they
        // load.
        CoreBackend.idleUntil(10, () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() > 0);

        assertTrue(contacts.getAdapter() != null && contacts.getAdapter().getCount() > 0);
    }
}
