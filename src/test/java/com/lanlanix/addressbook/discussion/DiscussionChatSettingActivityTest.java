package com.lanlanix.addressbook.discussion;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lanlanix.RongIM.ChatSession;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.self.ConversationActivity;
import com.lanlanix.widget.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A discussion's chat opens its settings, which show the members' cards (queryUserCards); renaming
 * it there (DiscussionNameActivity) renames the discussion and the open chat's title.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussionChatSettingActivityTest {
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        // signIn(true) loads the doctor account into Constant.userInfo and sets LoginState, so it
        // must run before any screen is built.
        CoreBackend.signIn(true);
        ChatSession.open("2000001");
        backend = CoreBackend.serve("/addressbook/discussion");
        // use() sets Constant.RQEUEST_URL to this process's loopback address, so every request
        // made after this line goes to it.
        backend.use();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void showsTheMembersAndRenamesTheDiscussion() throws Exception {
        // A one-element array lets the anonymous callback hand the id out; it stays null until
        // onSuccess runs.
        final String[] created = new String[1];
        RongIMClient.getInstance().createDiscussion("群聊", Collections.singletonList("2000002"), new RongIMClient.CreateDiscussionCallback() {
            @Override
            public void onSuccess(String discussionId) {
                created[0] = discussionId;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        // createDiscussion answers asynchronously, so idleUntil runs the main looper for up to 2
        // seconds until the id is set. Its boolean result is not checked, so a timeout shows up as
        // a null id in the next calls.
        CoreBackend.idleUntil(2, () -> created[0] != null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RongIM.getInstance().startDiscussionChat(caller, created[0], "群聊");
        // getNextStartedActivity pops the Intent that startDiscussionChat fired from caller, so
        // the chat is built with the same target and title.
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        chat.findViewById(R.id.ll_header_image).performClick();
        DiscussionChatSettingActivity settings = Robolectric.buildActivity(DiscussionChatSettingActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        final GridView members = (GridView) settings.findViewById(R.id.igv_member);
        CoreBackend.idleUntil(10, () -> members.getAdapter() != null);
        assertEquals("全部群成员（2）", ((TextView) settings.findViewById(R.id.tv_memberCount)).getText().toString());
        assertEquals(4, members.getAdapter().getCount()); // the two members, then "add" and "remove" for the creator

        settings.findViewById(R.id.rl_discussion_name).performClick();
        // This Intent is kept because receiveResult below needs the same one to route the name
        // screen's result back to settings.
        Intent rename = shadowOf(settings).getNextStartedActivity();
        DiscussionNameActivity name = Robolectric.buildActivity(DiscussionNameActivity.class, rename).setup().get();
        ((EditText) name.findViewById(R.id.et_discussion_name)).setText("糖友群");
        // Both header taps go through OnClickFastListener, whose one 500 ms window (wall clock) drops
        // a second tap that comes sooner; a person's tap on 确定 comes after the chat's header tap.
        Thread.sleep(500);
        ((HeaderView) name.findViewById(R.id.hv_discussion_name)).getTextBtn().performClick();
        // Clicking the header's text button sends the rename, and the name screen finishes
        // afterwards, so waiting on isFinishing also waits for the request.
        CoreBackend.idleUntil(2, name::isFinishing);
        // Hands the name screen's result code and Intent to settings, as the result for the rename
        // Intent; the name-row assertion below depends on settings receiving it.
        shadowOf(settings).receiveResult(rename, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());

        // The new name must match in three places: the IM client's stored discussion, the settings
        // row, and the header of the chat opened earlier.
        assertEquals("糖友群", RongIMClient.getInstance().getDiscussion(created[0]).getName());
        assertEquals("糖友群", ((TextView) settings.findViewById(R.id.tv_discussion_name)).getText().toString());
        assertEquals("糖友群", ((HeaderView) chat.findViewById(R.id.hv_conversation)).getHtext().getText().toString());
    }
}
