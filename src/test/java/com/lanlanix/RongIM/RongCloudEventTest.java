/*
 * Drives the doctor's side of the chat through the local backend: sign in, open a chat session as
 * 2000001, then receive or send messages involving patient 2000002 and idle before reading
 * DMessageDBHelper's explore message list. A received text is expected to be stored with the
 * sender's name and text. EmpityActivityForGoToChat, started with no extras, is expected to start
 * a chat whose URI carries the conversation type and the patient as targetId. The doctor's own
 * shares are expected to be stored with a zero unread count, and the one sent last is expected at
 * index 0.
 */
package com.lanlanix.RongIM;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lanlanix.dbDao.D_Messages;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.explore.DMessageDBHelper;
import com.lanlanix.explore.EmpityActivityForGoToChat;
import com.lanlanix.service.eventbus.DhomeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A patient's text reaching the doctor is kept in the message list (RongCloudEvent.onReceived), and
 * the screen its notification opens (EmpityActivityForGoToChat) opens the chat with that patient.
 */
@RunWith(RobolectricTestRunner.class)
public class RongCloudEventTest {

    @Test
    public void aReceivedTextIsKeptAndItsNotificationOpensTheChat() throws Exception {
        // In each test the order is fixed: sign in, then open the session for the doctor's own id,
        // then create messages.
        CoreBackend.signIn(true);
        ChatSession.open("2000001");
        // the phone's home screen, which the notification looks up
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.android.launcher";
        home.activityInfo.name = "com.android.launcher.Launcher";
        // Robolectric's package manager resolves nothing for the MAIN/HOME intent unless an
        // activity is registered, so this launcher entry gives the notification code a home screen
        // to find.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        TextMessage text = TextMessage.obtain("医生，今天能上门吗？");
        // The sender's name travels on the message's UserInfo, and it is what the stored entry's
        // title is checked against.
        text.setUserInfo(new UserInfo("2000002", "张三", Uri.parse("")));
        // Target and sender are both the patient's id, since a private conversation is keyed by
        // the other side.
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "2000002", "2000002", text);
        // An always-false condition makes idleUntil wait its whole limit of 2, giving the
        // asynchronous onReceived work time to store the entry.
        CoreBackend.idleUntil(2, () -> false);

        // Index 0 is expected to hold the message just received.
        D_Messages kept = DMessageDBHelper.getInstance().getExploreMessageList().get(0);
        assertEquals("张三", kept.getMessageTitle());
        assertEquals("医生，今天能上门吗？", kept.getMessageContent());

        // the notification's intent, as onReceived builds it
        Intent notified = new Intent(RuntimeEnvironment.getApplication(), EmpityActivityForGoToChat.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent has no extras, so the chat target must come from what onReceived left behind;
        // getNextStartedActivity then returns the chat intent started during setup.
        EmpityActivityForGoToChat activity = Robolectric.buildActivity(EmpityActivityForGoToChat.class, notified).setup().get();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // Segment 1 of the chat URI's path holds the conversation type in lower case.
        assertEquals("private", chat.getData().getPathSegments().get(1));
        assertEquals("2000002", chat.getData().getQueryParameter("targetId"));
    }

    /** A doctor who has no picture yet gets the chat that a notification opens. */
    @Test
    public void aNotificationOpensTheChatForADoctorWithoutAPicture() throws Exception {
        // signIn returns the signed-in user, so its picture URL can be cleared in place to cover a
        // doctor without a picture.
        CoreBackend.signIn(true).setUserFaceUrl(null);
        ChatSession.open("2000001");
        // the notification's event, as onReceived posts it
        EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage("2000002", "张三", "", "2000001"));
        EmpityActivityForGoToChat activity = Robolectric.buildActivity(EmpityActivityForGoToChat.class,
                new Intent(RuntimeEnvironment.getApplication(), EmpityActivityForGoToChat.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("2000002", chat.getData().getQueryParameter("targetId"));
    }

    /** A doctor's own shares of a service and of a studio are kept without an unread count. */
    @Test
    public void aDoctorsOwnSharesAreKeptAsRead() throws Exception {
        CoreBackend.signIn(true);
        ChatSession.open("2000001");
        // The sender info carries the doctor's own id, which makes both shares the doctor's own
        // rather than incoming.
        UserInfo me = new UserInfo("2000001", "李医生", Uri.parse(""));
        // the patient as the chat list knows them
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("2000002", "张三", Uri.parse("")));
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, "2000002",
                ChatShareServiceMessage.obtain(me, "S1", "上门换药", "3", "", "5000", "8000"), null, null, null, null);
        // The studio share is sent second, and it is what index 0 of the stored list is expected
        // to show below.
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, "2000002",
                ChatShareStudioMessage.obtain(me, "W1", "李医生工作室", "", "1", "10", "2", "3", "2000001"), null, null, null, null);
        CoreBackend.idleUntil(2, () -> false);

        D_Messages kept = DMessageDBHelper.getInstance().getExploreMessageList().get(0);
        // A studio share is stored with a fixed label as its content, not with the studio's name.
        assertEquals("[工作室分享]", kept.getMessageContent());
        // The unread count is a Long; longValue() would throw NullPointerException if none were
        // stored.
        assertEquals(0L, kept.getUnReadNum().longValue());
    }
}
