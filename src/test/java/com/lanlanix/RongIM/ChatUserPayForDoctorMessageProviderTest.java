/*
 * Checks the pay card drawn by ChatUserPayForDoctorMessageProvider twice: on the patient's side
 * for a sent message, and on the doctor's side for a received one that lacks the doctor's name.
 * Each test sets Constant.userInfo, registers the type and template, and connects. It puts the
 * message in the store and only then opens the chat through openChat, so the card is drawn from
 * the stored message. What the card's click does is read back from the Intent it records.
 */
package com.lanlanix.RongIM;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlanix.RongIM.Provider.ChatUserPayForDoctorMessageProvider;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.pay.ChatPayStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A patient's payment to a doctor shows in their chat as a pay card with its text and price, and a
 * tap on it opens the payment status screen for that order.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatUserPayForDoctorMessageProviderTest {

    @Test
    public void payCardShowsPriceAndOpensThePaymentStatus() {
        // The signed-in user is the patient 20001, who pays.
        UserInfo me = new UserInfo();
        me.setUserSeqId("20001");
        me.setUserName("张三");
        me.setUserFaceUrl("http://img.example/20001.png");
        Constant.userInfo = me;
        // registered as RongCloudEvent does
        RongIM.registerMessageType(ChatUserPayForDoctorMessage.class);
        RongIM.registerMessageTemplate(new ChatUserPayForDoctorMessageProvider());
        RongIM.connect("20001", null);
        // Idled after connecting so the client is ready before the send.
        shadowOf(Looper.getMainLooper()).idle();

        // as UserPayForDoctorActivity sends it: amounts travel in hundredths
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, "10001",
                ChatUserPayForDoctorMessage.obtain(
                        new io.rong.imlib.model.UserInfo("20001", "张三", Uri.parse("http://img.example/20001.png")),
                        "10001", "王医生", "20001", "张三", "12050", "已付款", "M100", "S200"),
                null, null, null, null);
        shadowOf(Looper.getMainLooper()).idle();

        FragmentActivity activity = openChat("10001", "王医生");

        // The first view with this id in the chat; there is only one card here.
        View card = activity.findViewById(R.id.v_chatpay);
        assertNotNull(card);
        assertEquals("已付款", ((TextView) card.findViewById(R.id.tv_chatpay)).getText().toString());
        // The amount 12050 is in hundredths; divided by 100 it gives 120.50, shown with two
        // decimals after the ¥ sign.
        assertEquals("¥120.50", ((TextView) card.findViewById(R.id.tv_chatpay_price)).getText().toString());

        card.performClick();
        Intent status = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatPayStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("10001", status.getStringExtra("doctorid"));
        assertEquals("M100", status.getStringExtra("mainOrderid"));
        assertEquals("S200", status.getStringExtra("subOrderid"));
        // The patient's portrait comes from the sender UserInfo passed to obtain.
        assertEquals("http://img.example/20001.png", status.getStringExtra("Patienturl"));
    }

    /** A pay card whose sender had no doctor name (not yet in its cache) still shows and opens its order. */
    @Test
    public void aPayCardWithoutTheDoctorsNameKeepsItsOrder() {
        // Here the signed-in user is the doctor 10001, so the card is a received one.
        UserInfo me = new UserInfo();
        me.setUserSeqId("10001");
        me.setUserName("王医生");
        Constant.userInfo = me;
        RongIM.registerMessageType(ChatUserPayForDoctorMessage.class);
        RongIM.registerMessageTemplate(new ChatUserPayForDoctorMessageProvider());
        RongIM.connect("10001", null);
        shadowOf(Looper.getMainLooper()).idle();

        // The null doctor name is the case under test; the amount and order ids match the first
        // test.
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "20001", "20001",
                ChatUserPayForDoctorMessage.obtain(
                        new io.rong.imlib.model.UserInfo("20001", "张三", Uri.parse("http://img.example/20001.png")),
                        "10001", null, "20001", "张三", "12050", "已付款", "M100", "S200"));
        FragmentActivity activity = openChat("20001", "张三");

        View card = activity.findViewById(R.id.v_chatpay);
        assertEquals("¥120.50", ((TextView) card.findViewById(R.id.tv_chatpay_price)).getText().toString());
        card.performClick();
        Intent status = shadowOf(activity).getNextStartedActivity();
        assertEquals("M100", status.getStringExtra("mainOrderid"));
        assertEquals("S200", status.getStringExtra("subOrderid"));
    }

    /** The private chat with targetId as its link opens it: the conversation fragment on a bare activity. */
    private static FragmentActivity openChat(String targetId, String title) {
        // The fragment is added with no arguments, so the conversation it shows comes from this
        // link in the activity's Intent.
        Intent chat = new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.lanlanix.dhome/conversation/private?targetId=" + targetId + "&title=" + title));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, chat).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ConversationFragment()).commitNow();
        // Lets the fragment load and bind the stored messages before the caller looks for the
        // card.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
