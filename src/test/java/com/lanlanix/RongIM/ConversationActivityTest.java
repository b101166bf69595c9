/*
 * Runs the app's ConversationActivity against canned backends, one folder per test under /RongIM,
 * with the IM session opened for user 2000001 before each test. openChat starts the private chat
 * through RongIM on a throwaway activity and builds the chat activity from the Intent that call
 * records. Waits go through CoreBackend.idleUntil, sometimes with a condition that is never true
 * just to let the screen settle for the full limit. Some tests put messages in the IM store before
 * the chat opens, so those messages are drawn from the store.
 */
package com.lanlanix.RongIM;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.explore.ChatSettingsActivity;
import com.lanlanix.pay.UserPayForDoctorActivity;
import com.lanlanix.self.ConversationActivity;
import com.lanlanix.studio.Views;
import com.lanlanix.widget.HeaderView;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A private chat opened through RongIM looks up the consultation under way
 * (queryValidPatientConsultInfoList); a long press on a text then offers "保存到诊疗", which posts the
 * text to addFavoriteChatContent under that consultation. A patient's "付费" in the "+" panel opens
 * the paying screen for a certified doctor (queryUserHomePage).
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        CoreBackend.signIn(true);
        // Opens the IM session after signing in, so the "+" panel matches the signed-in role.
        ChatSession.open("2000001");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private ConversationActivity openChat(String folder) throws Exception {
        // Served for this test only, and made current before the chat screen asks for the
        // consultation.
        backend = CoreBackend.serve("/RongIM/" + folder);
        backend.use();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The chat is recorded, not launched: its started Intent is read back from the caller and
        // used to build the chat activity.
        RongIM.getInstance().startPrivateChat(caller, "2000002", "李患者");
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ConversationActivity.class, started).setup().get();
    }

    /**
     * Types the text into the first EditText, presses the third child of that field's parent as
     * the send button, and lets the send settle. It then long-presses the last child of the newest
     * row.
     */
    private void longPressSentText(ConversationActivity activity, String text) throws Exception {
        View chat = activity.getWindow().getDecorView();
        ChatSession.find(chat, EditText.class, null).setText(text);
        ((ViewGroup) ChatSession.find(chat, EditText.class, null).getParent()).getChildAt(2).performClick(); // 发送
        // The condition is never true, so this always waits the full limit.
        CoreBackend.idleUntil(2, () -> false);
        ListView messages = ChatSession.find(chat, ListView.class, null);
        // The last row is built afresh from the adapter, with no recycled view, so it holds the
        // message just sent.
        View row = messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages);
        ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1).performLongClick();
    }

    @Test
    public void savesALongPressedTextToTheConsultation() throws Exception {
        ConversationActivity activity = openChat("consult");
        // UserConsultID is a static set once the consultation lookup answers; C2001 is the id
        // served from the consult folder, and saves are filed under it.
        CoreBackend.idleUntil(10, () -> "C2001".equals(ConstantUser.UserConsultID));

        assertEquals("李患者", ((HeaderView) activity.findViewById(R.id.hv_conversation)).getHtext().getText().toString());
        assertEquals("C2001", ConstantUser.UserConsultID);

        longPressSentText(activity, "每天早晚各一次");
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout items = (LinearLayout) dialog.findViewById(R.id.ll_dialog_items);
        // The long-press dialog holds exactly two items, and the first is the save entry.
        assertEquals(2, items.getChildCount());
        items.getChildAt(0).performClick();

        CoreBackend.idleUntil(10, () -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
    }

    /** On a device set to Turkish the chat still opens as a private chat, with its title and consultation. */
    @Test
    public void aTurkishDeviceOpensThePrivateChat() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            ConversationActivity activity = openChat("consult");
            CoreBackend.idleUntil(10, () -> "C2001".equals(ConstantUser.UserConsultID));

            assertEquals("李患者", ((HeaderView) activity.findViewById(R.id.hv_conversation)).getHtext().getText().toString());
            assertEquals("C2001", ConstantUser.UserConsultID);
        } finally {
            Locale.setDefault(before);
        }
    }

    /** The settings icon opens the chat's settings though the peer has no portrait in the IM cache. */
    @Test
    public void settingsOpenForAPeerWithoutPortrait() throws Exception {
        ConversationActivity activity = openChat("consult");
        // Tapped without waiting for the consultation; the started Intent carries the peer's id as
        // userid.
        Views.tapFast(activity.findViewById(R.id.ll_header_image));

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("2000002", settings.getStringExtra("userid"));
    }

    @Test
    public void aRefusedSaveIsToldToTheUser() throws Exception {
        // The refused folder answers the save with a failure, which shows as the toast asserted
        // below.
        ConversationActivity activity = openChat("refused");
        CoreBackend.idleUntil(10, () -> "C2001".equals(ConstantUser.UserConsultID));

        longPressSentText(activity, "每天早晚各一次");
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_items)).getChildAt(0).performClick();
        // Waits for any toast at all, so its text is checked whatever it says.
        CoreBackend.idleUntil(10, () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("保存失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePatientsPayPluginOpensThePayingScreen() throws Exception {
        // Signs in again with false and reopens the session, so the "+" panel offers "付费".
        CoreBackend.signIn(false);
        ChatSession.open("2000001");
        backend = CoreBackend.serve("/RongIM/pay");
        backend.use();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RongIM.getInstance().startPrivateChat(caller, "1000001", "王医生");
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // The chat's panel buttons have no ids, so the button is found by its text.
        ChatSession.find(activity.getWindow().getDecorView(), Button.class, "付费").performClick();
        // peek leaves the Intent in place for the get below; the screen is started only after the
        // doctor's home page answers.
        CoreBackend.idleUntil(10, () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent paying = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserPayForDoctorActivity.class.getName(), paying.getComponent().getClassName());
        assertEquals("1000001", paying.getStringExtra("id"));
    }

    /** A service shared in the chat, sent or received, shows its prices from low to high. */
    @Test
    public void aSharedServiceShowsItsPricesFromLowToHigh() throws Exception {
        // as MemberEntryServiceActivity sends one and the patient's UserServiceActivity one comes in
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, "2000002",
                ChatShareServiceMessage.obtain(new UserInfo("2000001", "李医生", Uri.parse("")), "S1", "上门换药", "3", "", "5000", "8000"),
                null, null, null, null);
        // The first card is sent from 2000001 and the second received from 2000002; both are
        // stored before the chat opens.
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "2000002", "2000002",
                ChatShareServiceMessage.obtain(new UserInfo("2000002", "李患者", Uri.parse("")), "S2", "陪诊", "1", "", "1000", "3000"));
        ConversationActivity activity = openChat("consult");
        CoreBackend.idleUntil(2, () -> false);

        ListView messages = ChatSession.find(activity.getWindow().getDecorView(), ListView.class, null);
        int last = messages.getAdapter().getCount() - 1;
        // Prices travel in hundredths, so 5000 and 8000 become 50.00 and 80.00, joined from low to
        // high; the sent card is the next-to-last row and the received one is the last.
        assertEquals("50.00-80.00元", ((TextView) messages.getAdapter().getView(last - 1, null, messages).findViewById(R.id.tv_price)).getText().toString());
        assertEquals("10.00-30.00元", ((TextView) messages.getAdapter().getView(last, null, messages).findViewById(R.id.tv_price)).getText().toString());
    }

    /** Pay tapped on an agreed visit: the loading dialog closes when the answer comes, though the chat redrew its rows meanwhile. */
    @Test
    public void thePayLoadingClosesAfterTheChatRedraws() throws Exception {
        CoreBackend.signIn(false);
        ChatSession.open("2000001");
        // A pay-now message from doctor 1000001, stamped with the current time and carrying order
        // ids C1, M1 and S1 and the amount 20000.
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "1000001", "1000001",
                ChatPayNowMessage.obtain("1000001", "2000001", String.valueOf(System.currentTimeMillis()), "C1", "M1", "S1", "20000"));
        backend = CoreBackend.serve("/RongIM/paynow");
        backend.use();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RongIM.getInstance().startPrivateChat(caller, "1000001", "王医生");
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The condition is never true, so this waits the full limit while the stored message is
        // drawn.
        CoreBackend.idleUntil(2, () -> false);
        ListView messages = ChatSession.find(activity.getWindow().getDecorView(), ListView.class, null);
        int last = messages.getAdapter().getCount() - 1;

        messages.getAdapter().getView(last, null, messages).findViewById(R.id.btn_pay_now).performClick();
        // Real time passes here, then only one main-looper task is run, so the dialog is caught
        // while showing and before the answer is handled.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).runOneTask(); // the request starts: the loading dialog shows
        Dialog loading = ShadowDialog.getLatestDialog();
        messages.getAdapter().getView(last, null, messages); // a new message or a scroll redraws the row
        CoreBackend.idleUntil(5, () -> "您已付款，请等候医生".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("您已付款，请等候医生", ShadowToast.getTextOfLatestToast());
        // The dialog captured before the row was rebuilt must still be the one that gets
        // dismissed.
        assertEquals(false, loading.isShowing());
    }
}
