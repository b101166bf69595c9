/*
 * Registers the notice type and its template with the IM client, sends one notice as user 10001
 * and receives one from 20001. It then opens that private chat in a bare FragmentActivity and
 * reads the texts on screen. The order of the two notices is judged by their positions in a
 * depth-first walk of the views.
 */
package com.lanlanix.RongIM;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A chat notice (as the payment screens send) shows in the conversation as "你…" on the sender's
 * side and "对方…" for one received, in the order they came, drawn by the app's notice template.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatNoticeMessageProviderTest {

    @Test
    public void noticesShowFromEachSideInOrder() {
        RongIM.init(RuntimeEnvironment.getApplication());
        // registered as RongCloudEvent does
        RongIM.registerMessageType(ChatNoticeMessage.class);
        RongIM.registerMessageTemplate(new ChatNoticeMessageProvider());
        RongIM.connect("10001", null);

        // Sent as 10001 to 20001 with the text "已付款"; the template is expected to draw it as
        // "你已付款".
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, "20001",
                ChatNoticeMessage.obtain("10001", "20001", "已付款"), null, null, null, null);
        // Lets the send finish before the reply arrives, so the two notices are stored in that
        // order.
        shadowOf(Looper.getMainLooper()).idle();
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "20001", "20001",
                ChatNoticeMessage.obtain("20001", "10001", "已确认服务"));
        // a notice (ISPERSISTED) is kept but does not count as unread
        assertEquals(0, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, "20001"));

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.lanlanix.dhome/conversation/private?targetId=20001&title=Li"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        // commitNow attaches the fragment at once, and the idle that follows lets it load and draw
        // the stored messages.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ConversationFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<String>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        int mine = texts.indexOf("你已付款");
        int theirs = texts.indexOf("对方已确认服务");
        // The collected texts serve as the failure message, so a failed run shows what was drawn;
        // theirs > mine also requires both notices to be found.
        assertTrue(texts.toString(), mine >= 0 && theirs > mine);
    }

    /**
     * Visits views depth-first in child order, so list indexes follow screen order. Any visible
     * TextView subclass is collected, buttons included, and the visibility of parent views is not
     * checked.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
