/*
 * Drives MainActivity against a local backend that answers from a per-test message folder, with
 * the doctor signed in and a chat session open before the activity is built. Chat traffic is
 * injected through RongIMClient, then the tests poll until the badge or the list reaches the
 * expected count and inspect rows built straight from the list adapter. The controller and the
 * backend are fields so the @After method can destroy the screen and stop the server whichever
 * test ran.
 */
package com.lanlanix.dhome;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanlanix.RongIM.ChatSession;
import com.lanlanix.explore.BillNoticActivity;
import com.lanlanix.explore.EmpityActivityForGoToChat;
import com.lanlanix.service.eventbus.DhomeEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import io.rong.eventbus.EventBus;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's message tab (MainActivity's ExploreFragment): a chat and a discussion received
 * through RongCloud and a notice queryMessagePush pushes are its rows, their unread count on the
 * tab's badge, and a row opens what it stands for; a chat notification brings the tab up.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorMessageTabTest {
    private CoreBackend backend;
    private ActivityController<MainActivity> main;

    /** The doctor signed in and connected to the chat, on the main screen, the server answering from messages/{folder}. */
    private MainActivity openMain(String folder) throws Exception {
        // Sign-in, backend and chat session are all prepared before setup, so the activity starts
        // with a signed-in doctor and a live chat session.
        CoreBackend.signIn(true);
        backend = CoreBackend.serve("/messages/" + folder);
        backend.use();
        ChatSession.open("2000001");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /**
     * Relies on openMain having set both fields; every test here calls it first.
     */
    @After
    public void close() {
        main.destroy();
        backend.stop();
    }

    /** Taps the message tab and waits for count rows. */
    private static ListView messageTab(MainActivity activity, int count) throws Exception {
        // The wait ends only when the adapter holds exactly count rows, so a list still loading or
        // holding extra rows keeps it going, and the assertion after it reports the actual count
        // if it never matched.
        activity.findViewById(R.id.fl_message).performClick();
        CoreBackend.idleUntil(5, () -> {
            ListView list = (ListView) activity.findViewById(R.id.lv_message_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        ListView list = (ListView) activity.findViewById(R.id.lv_message_list);
        assertEquals(count, list.getAdapter().getCount());
        return list;
    }

    private static View row(ListView list, String title) {
        // Each row is built fresh with no recycled view, so its text and click can be checked on
        // their own; a missing title throws with the title in the message instead of returning
        // null.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (title.equals(text(row, R.id.tv_message_name))) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aChatAndADiscussionAreRowsAndTheChatRowOpensTheChat() throws Exception {
        MainActivity activity = openMain("chat");
        // A one-slot array lets the anonymous callback hand back the new discussion id, which the
        // message to the discussion needs before it can be addressed.
        final String[] discussionId = new String[1];
        RongIMClient.getInstance().createDiscussion("会诊群", Collections.singletonList("2000003"), new RongIMClient.CreateDiscussionCallback() {
            @Override
            public void onSuccess(String id) {
                discussionId[0] = id;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        CoreBackend.idleUntil(2, () -> discussionId[0] != null);
        TextMessage text = TextMessage.obtain("医生，今天能上门吗？");
        text.setUserInfo(new UserInfo("2000002", "张三", Uri.parse("")));
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "2000002", "2000002", text);
        TextMessage said = TextMessage.obtain("下午三点可以");
        said.setUserInfo(new UserInfo("2000003", "李四", Uri.parse("")));
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.DISCUSSION, discussionId[0], "2000003", said);
        TextView badge = (TextView) activity.findViewById(R.id.bt_unread_num);
        CoreBackend.idleUntil(5, () -> "2".equals(badge.getText().toString()));
        assertEquals("2", badge.getText().toString());

        ListView list = messageTab(activity, 2);
        // A discussion row prefixes the content with the sender's name, while a private chat row
        // shows the text alone.
        assertEquals("李四: 下午三点可以", text(row(list, "会诊群"), R.id.tv_message_content));
        View chatRow = row(list, "张三");
        assertEquals("医生，今天能上门吗？", text(chatRow, R.id.tv_message_content));
        chatRow.performClick();

        // The started intent is a conversation URI whose second path segment names the type and
        // whose targetId query is the other user; opening the chat is expected to drop the badge
        // from 2 to 1.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("private", chat.getData().getPathSegments().get(1));
        assertEquals("2000002", chat.getData().getQueryParameter("targetId"));
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void aPushedBillNoticeIsARowThatOpensTheBillNotices() throws Exception {
        MainActivity activity = openMain("notice");
        View notice = row(messageTab(activity, 1), "订单通知");
        // The notice row carries its own unread count of 1, taken from the pushed data.
        assertEquals("1", text(notice, R.id.bt_unread_num));
        notice.performClick();

        assertEquals(BillNoticActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The backend records the queryMessagePush request body, and its userSeqId must be the
        // signed-in doctor's.
        assertEquals("2000001", JSON.parseObject(backend.sent("queryMessagePush")).getString("userSeqId"));
    }

    @Test
    public void aChatNotificationOfAnotherAccountBringsUpTheMessageTab() throws Exception {
        MainActivity activity = openMain("chat");
        // The main screen is paused and stopped first, so the event is handled while it is in the
        // background and the tab switch is checked after it resumes.
        main.pause().stop();
        // the notification of a chat that came for the account signed in before
        EventBus.getDefault().postSticky(new DhomeEvent.NotifyChatMessage("2000002", "张三", "", "2000009"));
        // Because the event is posted sticky, it stays available to the relay activity built next,
        // after that activity has started.
        Robolectric.buildActivity(EmpityActivityForGoToChat.class, new Intent(RuntimeEnvironment.getApplication(),
                EmpityActivityForGoToChat.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup();
        main.start().resume();
        CoreBackend.idleUntil(1, () -> false);

        assertTrue(activity.findViewById(R.id.fl_message).isSelected());
        assertTrue(activity.findViewById(R.id.lv_message_list).isShown());
    }
}
