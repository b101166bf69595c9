/*
 * Tests the service payment screen and the bought-packages list. Each test picks its backend
 * folder through serve(), which starts the backend, makes it current and signs in. Screens are
 * opened through Opened. tearDown closes them, stops the backend and clears the doctor's chats, so
 * no screen or message carries into the next test. The usual path: open the screen with extras,
 * wait for the sums to load, tap pay, type the password on the popup keypad, then check the
 * request parameters the backend recorded, the centred toast and whether the screen finished.
 */
package com.lanlanix.self.more;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlanix.RongIM.ChatNoticeMessage;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.Opened;
import com.lanlanix.dhome.wallet.Sent;
import com.lanlanix.dhome.wallet.pwd.Keyboard;
import com.lanlanix.pay.CenterToast;
import com.lanlanix.pay.PayInChatTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient buys a doctor's service (backend stand-in answering from src/test/resources/pay/buy
 * or pay/short): from the doctor's page with the balance after the payment password, or through
 * Alipay (whose stand-in answers unpaid) for what the balance does not cover; a home visit's
 * prepayment from the chat; the bought packages.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    private static final String DOCTOR = "4000001";
    /**
     * Not static: each test serves its own folder, and tearDown stops it.
     */
    private CoreBackend backend;

    private void serve(String folder) throws Exception {
        backend = CoreBackend.serve(folder);
        backend.use();
        CoreBackend.signIn(false);
    }

    @After
    public void tearDown() {
        Opened.closeAll();
        backend.stop();
        PayInChatTest.forgetChats(DOCTOR);
    }

    private static String text(PaymentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the payment as the doctor's page does for the service at position. */
    private static PaymentActivity fromDoctorPage(int position) {
        // Only the doctor, the user type, the name, an empty face URL and the position are passed.
        // The screen sends addBuyService itself once it opens, as the first test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra(Constant.USER_SEQ_ID, DOCTOR).putExtra("userType", "2").putExtra("userName", "王医生")
                .putExtra("userFaceUrl", "").putExtra("position", position);
        return Opened.open(PaymentActivity.class, intent);
    }

    private static void payPassword() throws Exception {
        // The password keypad is read from the latest popup, so this must come right after the pay
        // tap that opens it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Keyboard.type((GridView) popup.getContentView().findViewById(R.id.gv_number), "135790");
    }

    private static List<Message> sentTo(String userId) {
        return RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, userId);
    }

    @Test
    public void aWeekOfServiceIsBoughtWithTheBalance() throws Exception {
        serve("/pay/buy");
        final PaymentActivity activity = fromDoctorPage(3);
        // The sum appears once the order has been created. The balance of 100.00 covers the 30.00,
        // so the password popup follows the pay tap.
        assertTrue(CoreBackend.idleUntil(10, () -> "30.00 元".equals(text(activity, R.id.tv_sum))));
        assertTrue(Sent.params(backend, "addBuyService").contains("\"orderType\":\"13\""));
        assertEquals("当前钱包余额 100.00 元", text(activity, R.id.tv_balance));
        activity.findViewById(R.id.btn_immediately_pay).performClick();
        payPassword();

        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        String sent = Sent.params(backend, "dealExecuteProcessToComplete");
        // The completion must carry main order M1, which comes from the backend's answer, and it
        // must be addressed to the doctor.
        assertTrue(sent, sent.contains("\"mainOrderId\":\"M1\"") && sent.contains("\"toUserId\":\"" + DOCTOR + "\""));
        assertEquals("付款成功", CenterToast.text());
        List<Message> messages = sentTo(DOCTOR);
        // The last message stored for the doctor's private conversation must be a
        // ChatNoticeMessage.
        assertTrue(messages.get(messages.size() - 1).getContent() instanceof ChatNoticeMessage);
    }

    @Test
    public void whatTheBalanceLacksIsPaidByAlipayAndUnpaidCompletesNothing() throws Exception {
        serve("/pay/short");
        final PaymentActivity activity = fromDoctorPage(4);
        // tv_extra holds the part the balance does not cover. Its 20.00 is sent below as extraFee
        // 2000.
        assertTrue(CoreBackend.idleUntil(10, () -> "20.00 元".equals(text(activity, R.id.tv_extra))));
        // The Alipay row is chosen before paying; the request below is expected to carry payType
        // 1.
        activity.findViewById(R.id.rl_alipay).performClick();
        activity.findViewById(R.id.btn_immediately_pay).performClick();

        String sent = Sent.params(backend, "payNowNotSufficient");
        assertTrue(sent, sent.contains("\"extraFee\":\"2000\"") && sent.contains("\"payType\":\"1\""));
        // The condition never holds, so the wait runs its full limit and gives an unwanted
        // completion time to appear before asserting that none came.
        CoreBackend.idleUntil(3, () -> false);
        assertNull(Sent.params(backend, "dealExecuteProcessToComplete"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aConsultationWithNoHelpSheetIsRefusedBeforePaying() throws Exception {
        serve("/pay/buy");
        PaymentActivity activity = fromDoctorPage(1);
        assertEquals("未填写", text(activity, R.id.tv_attendance_sheet));
        // The help sheet already reads as not filled. The short idle lets the screen's loading
        // settle before the tap.
        CoreBackend.idleUntil(2, () -> false);
        activity.findViewById(R.id.btn_immediately_pay).performClick();

        assertEquals("未填写或选择求助单", CenterToast.text());
        // No password popup was opened, so the refusal comes before any payment starts.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aHomeVisitIsPrepaidFromTheChatWithTheBalance() throws Exception {
        serve("/pay/buy");
        // A prepayment from the chat passes the existing order ids and the fee in hundredths. 5000
        // shows at once as 50.00元, with no request needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra(Constant.USER_SEQ_ID, DOCTOR).putExtra("position", 31).putExtra("mainOrderId", "M7")
                .putExtra("consultId", "C7").putExtra("subOrderId", "S7").putExtra("fee", "5000");
        final PaymentActivity activity = Opened.open(PaymentActivity.class, intent);
        assertEquals("50.00元", text(activity, R.id.tv_sum));
        // With the 100.00 balance served from the same folder, the 50.00 leaves nothing extra to
        // pay.
        assertTrue(CoreBackend.idleUntil(10, () -> "0.00 元".equals(text(activity, R.id.tv_extra))));
        activity.findViewById(R.id.btn_immediately_pay).performClick();
        payPassword();

        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        String sent = Sent.params(backend, "addPrPayment");
        // A prepayment goes through addPrPayment rather than the completion used for a bought
        // service, and the order type expected here is 32.
        assertTrue(sent, sent.contains("\"consultId\":\"C7\"") && sent.contains("\"orderType\":\"32\""));
        assertEquals("预付款成功", CenterToast.text());
    }

    @Test
    public void theBoughtPackagesAreListed() throws Exception {
        serve("/pay/buy");
        // No intent is given, yet the request checked below carries patientUserId 2000001.
        PackagesActivity activity = Opened.open(PackagesActivity.class, null);
        final ListView week = (ListView) activity.findViewById(R.id.lv_week);
        assertTrue(CoreBackend.idleUntil(10, () -> week.getAdapter() != null));
        assertTrue(Sent.params(backend, "getOrderServiceList").contains("\"patientUserId\":\"2000001\""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_week).getVisibility());
        // the row's texts are bound with the row (bindCard)
        final TextView name = (TextView) week.getAdapter().getView(0, null, week).findViewById(R.id.tv_name);
        assertTrue(CoreBackend.idleUntil(10, () -> "张医生".equals(name.getText().toString())));
    }
}
