/*
 * Robolectric tests of the chat payment screens, each opened through Opened.open with an intent
 * carrying the extras a chat would put. A CoreBackend serving /pay/chat, or another path set with
 * serve, answers the requests; Sent.params and backend.count read back what the screens sent, and
 * the IM client's stored messages show what reached each chat. Tests wait with
 * CoreBackend.idleUntil for a screen to finish, a button to come back, or a request count.
 * tearDown closes the opened screens, stops the backend, clears both users' chats and resets the
 * PayTask answer, so none of these carry into the next test.
 */
package com.lanlanix.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.app.ResultStatus;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.Opened;
import com.lanlanix.dhome.wallet.Sent;
import com.lanlanix.dhome.wallet.pwd.Keyboard;
import com.lanlanix.RongIM.ChatPayMessage;
import com.lanlanix.RongIM.ChatUserPayForDoctorMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying in a chat (backend stand-in answering from src/test/resources/pay/chat): the doctor asks
 * for a fee, the patient pays it or pays the doctor directly from the balance (after the payment
 * password) or through Alipay (whose stand-in answers unpaid), and the doctor confirms a payment.
 * The screens are opened with the extras the chat's message providers put.
 */
@RunWith(RobolectricTestRunner.class)
public class PayInChatTest {
    /**
     * Fixed user ids for the two chat partners; forgetChats clears the chats with both after each
     * test.
     */
    private static final String DOCTOR = "2000001";
    private static final String PATIENT = "3000001";
    private CoreBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = CoreBackend.serve("/pay/chat");
        backend.use();
    }

    @After
    public void tearDown() {
        // Screens are closed before the backend stops; the chats and current user are then
        // cleared, and any answer a test set with setStandInAnswer is reset.
        Opened.closeAll();
        backend.stop();
        forgetChats(DOCTOR, PATIENT);
        PayTask.resetStandInAnswer();
    }

    /** Answers from src/test/resources/{path} instead, such as /pay/unrecorded (no order is recorded, no password checked). */
    private void serve(String path) throws Exception {
        // The running backend is stopped before it is replaced, and the field then holds the new
        // one, so tearDown stops that one.
        backend.stop();
        backend = CoreBackend.serve(path);
        backend.use();
    }

    /**
     * Takes the chats with users, and the messages the test sent in them, out of the IM stand-in
     * again, with the signed-in user the paying screens set on it.
     */
    public static void forgetChats(String... users) {
        for (String user : users) {
            // Messages are cleared before the conversation itself is removed.
            RongIMClient.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, user, null);
            RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, user, null);
        }
        RongIM.getInstance().setCurrentUserInfo(null);
        RongIM.getInstance().setMessageAttachedUserInfo(false);
    }

    private static List<Message> sentTo(String userId) {
        // Returns the messages stored for the private chat with userId; the tests take the last
        // one as the message just sent.
        return RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, userId);
    }

    /** Types the payment password on the keypad popup the paying screens show. */
    private static void payPassword() throws Exception {
        // The keypad is found as the most recent popup shown on the application, and the password
        // is typed on its number grid.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Keyboard.type((GridView) popup.getContentView().findViewById(R.id.gv_number), "135790");
    }

    @Test
    public void theDoctorAsksForAFeeInTheChat() throws Exception {
        // The doctor-side tests sign in with true, the patient-side ones with false.
        CoreBackend.signIn(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayInChatActivity.class)
                .putExtra("id", PATIENT).putExtra("name", "李患者").putExtra("url", "");
        OrderPayInChatActivity activity = Opened.open(OrderPayInChatActivity.class, intent);
        // The title is built from the name extra.
        assertEquals("向李患者收款", ((TextView) activity.findViewById(R.id.tv_name_orderpay)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_price_orderpay)).setText("30");
        ((EditText) activity.findViewById(R.id.et_reason_orderpay)).setText("复诊费");
        activity.findViewById(R.id.btn_Confirm_receipt).performClick();

        // The screen finishing marks the request as answered; a typed 30 is expected to go out as
        // fee 3000, a hundredfold value, with the patient as fromUserId.
        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        String sent = Sent.params(backend, "dealOfficeReceiptOrPayment");
        assertTrue(sent, sent.contains("\"fee\":\"3000\"") && sent.contains("\"fromUserId\":\"" + PATIENT + "\""));
        List<Message> messages = sentTo(PATIENT);
        // The last message in the patient's chat is the one this screen sent; its order id M9 is
        // not in the intent, so it comes from the backend's answer.
        ChatPayMessage asked = (ChatPayMessage) messages.get(messages.size() - 1).getContent();
        assertEquals("3000", asked.getPrice());
        assertEquals("M9", asked.getMainOrderId());
    }

    @Test
    public void anEmptyFeeIsRefusedBeforeAnyRequest() throws Exception {
        CoreBackend.signIn(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayInChatActivity.class)
                .putExtra("id", PATIENT).putExtra("name", "李患者").putExtra("url", "");
        OrderPayInChatActivity activity = Opened.open(OrderPayInChatActivity.class, intent);
        // With no price typed, the click must stop at the field check before any request is sent.
        activity.findViewById(R.id.btn_Confirm_receipt).performClick();

        assertEquals("请输入价格", ((EditText) activity.findViewById(R.id.et_price_orderpay)).getError().toString());
        assertNull(Sent.params(backend, "dealOfficeReceiptOrPayment"));
    }

    @Test
    public void aFeeIsTypedInWholeNumbers() throws Exception {
        CoreBackend.signIn(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayInChatActivity.class)
                .putExtra("id", PATIENT).putExtra("name", "李患者").putExtra("url", "");
        EditText price = (EditText) Opened.open(OrderPayInChatActivity.class, intent).findViewById(R.id.et_price_orderpay);
        // Typed through the field's own filters, as the keyboard types.
        price.getText().append("45.5");

        // The dot is dropped and the digits kept, so 45.5 becomes 455.
        assertEquals("455", price.getText().toString());
    }

    @Test
    public void thePatientPaysTheAskedFeeFromTheBalance() throws Exception {
        CoreBackend.signIn(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPayForDoctorOrderActivity.class)
                .putExtra("id", DOCTOR).putExtra("name", "张医生").putExtra("url", "").putExtra("price", "3000")
                .putExtra("reason", "复诊费").putExtra("mainOrderid", "M9").putExtra("subOrderid", "S9");
        UserPayForDoctorOrderActivity activity = Opened.open(UserPayForDoctorOrderActivity.class, intent);
        // The screen queries the balance on opening; idleUntil with a condition that is never true
        // just idles for one unit of its limit so the answer arrives before the price is read.
        assertTrue(Sent.params(backend, "queryAvailableBalanceByUserId").contains("\"userId\""));
        CoreBackend.idleUntil(1, () -> false);
        // The price extra 3000 is shown as 30.00, so the extras carry the hundredfold amount too.
        assertEquals("30.00", ((TextView) activity.findViewById(R.id.et_price_orderpay)).getText().toString());
        // The balance row is chosen, so confirming opens the password keypad.
        activity.findViewById(R.id.rl_small_money).performClick();
        activity.findViewById(R.id.btn_Confirm_receipt).performClick();
        payPassword();

        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        // Both the password check and the affirm request must have been sent; the affirm carries
        // the fee and order id from the extras and methodType 2 on this path.
        assertTrue(Sent.params(backend, "checkUserPayPwd").contains("\"payPwd\""));
        String sent = Sent.params(backend, "dealOfficeDoctorUserAffirm");
        assertTrue(sent, sent.contains("\"fee\":\"3000\"") && sent.contains("\"mainOrderId\":\"M9\"") && sent.contains("\"methodType\":\"2\""));
        // The success toast is shown through CenterToastUtils, so its text is read from the
        // toast's custom view.
        assertEquals("操作成功", CenterToast.text());
    }

    @Test
    public void thePatientPaysTheDoctorFromTheBalance() throws Exception {
        CoreBackend.signIn(false);
        // payDoctor types 20, so the fee sent is 2000 and the payment goes to the doctor's id.
        UserPayForDoctorActivity activity = payDoctor(R.id.rl_small_money);
        payPassword();

        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        String sent = Sent.params(backend, "dealOfficeReceiptOrPayment");
        assertTrue(sent, sent.contains("\"fee\":\"2000\"") && sent.contains("\"toUserId\":\"" + DOCTOR + "\""));
        List<Message> messages = sentTo(DOCTOR);
        // The doctor's chat gets a payment message whose order id comes from the backend's answer.
        ChatUserPayForDoctorMessage paid = (ChatUserPayForDoctorMessage) messages.get(messages.size() - 1).getContent();
        assertEquals("M9", paid.getMainOrderId());
    }

    @Test
    public void anUnpaidAlipayPaymentSendsNoOrder() throws Exception {
        CoreBackend.signIn(false);
        final UserPayForDoctorActivity activity = payDoctor(R.id.rl_alipay);
        // Choosing Alipay sends the pay request with payType 1 at once; with the unpaid PayTask
        // answer no receipt order follows and the screen stays open.
        String sent = Sent.params(backend, "dealExecuteProcessOfficeToPay");
        assertTrue(sent, sent.contains("\"fee\":\"2000\"") && sent.contains("\"payType\":\"1\""));

        // the unpaid answer gives the button back
        assertTrue(CoreBackend.idleUntil(10, () -> activity.findViewById(R.id.btn_Confirm_receipt).isEnabled()));
        assertNull(Sent.params(backend, "dealOfficeReceiptOrPayment"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anAmountForTheDoctorIsTypedInWholeNumbers() throws Exception {
        CoreBackend.signIn(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPayForDoctorActivity.class)
                .putExtra("id", DOCTOR).putExtra("name", "张医生").putExtra("url", "");
        EditText price = (EditText) Opened.open(UserPayForDoctorActivity.class, intent).findViewById(R.id.et_price_orderpay);
        // Typed through the field's own filters, as the keyboard types.
        price.getText().append("20.5");

        // Here too the dot is dropped: 20.5 becomes 205.
        assertEquals("205", price.getText().toString());
    }

    @Test
    public void aPaidPaymentWhoseOrderFailsIsRecordedAgainNotPaidAgain() throws Exception {
        serve("/pay/unrecorded");
        CoreBackend.signIn(false);
        // Alipay answers paid here, and /pay/unrecorded records no order, so the first receipt
        // request fails and the button comes back. A second click must resend only the receipt
        // request (count 2) without starting another Alipay payment (count still 1).
        PayTask.setStandInAnswer(ResultStatus.SUCCEEDED, "out_trade_no=400001&success=true");
        UserPayForDoctorActivity activity = payDoctor(R.id.rl_alipay);
        final View confirm = activity.findViewById(R.id.btn_Confirm_receipt);
        assertTrue(CoreBackend.idleUntil(10, () -> backend.count("dealOfficeReceiptOrPayment") == 1 && confirm.isEnabled()));
        confirm.performClick();

        assertTrue(CoreBackend.idleUntil(10, () -> backend.count("dealOfficeReceiptOrPayment") == 2));
        assertEquals(1, backend.count("dealExecuteProcessOfficeToPay"));
    }

    @Test
    public void aPasswordCheckThatFailsCanBeTypedAgain() throws Exception {
        // Against /pay/unrecorded the password check fails; once the latest dialog has closed, the
        // keypad can be typed on again and a second check must be sent.
        serve("/pay/unrecorded");
        CoreBackend.signIn(false);
        payDoctor(R.id.rl_small_money);
        payPassword();
        assertTrue(CoreBackend.idleUntil(10, () -> backend.count("checkUserPayPwd") == 1 && !ShadowDialog.getLatestDialog().isShowing()));
        payPassword();

        assertTrue(CoreBackend.idleUntil(10, () -> backend.count("checkUserPayPwd") == 2));
    }

    /**
     * Opens the pay-the-doctor screen, lets its balance answer arrive, types 20, chooses the given
     * payment row and confirms; the caller then types the password or waits on the result.
     */
    private UserPayForDoctorActivity payDoctor(int method) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPayForDoctorActivity.class)
                .putExtra("id", DOCTOR).putExtra("name", "张医生").putExtra("url", "");
        UserPayForDoctorActivity activity = Opened.open(UserPayForDoctorActivity.class, intent);
        assertTrue(Sent.params(backend, "queryAvailableBalanceByUserId").contains("\"userId\""));
        // Idles briefly so the balance answer arrives before the amount is typed.
        CoreBackend.idleUntil(1, () -> false);
        ((EditText) activity.findViewById(R.id.et_price_orderpay)).setText("20");
        activity.findViewById(method).performClick();
        activity.findViewById(R.id.btn_Confirm_receipt).performClick();
        return activity;
    }

    @Test
    public void anAskedFeePaidOnlineCannotBeConfirmedAgainUntilItsResult() throws Exception {
        CoreBackend.signIn(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPayForDoctorOrderActivity.class)
                .putExtra("id", DOCTOR).putExtra("name", "张医生").putExtra("url", "").putExtra("price", "3000")
                .putExtra("reason", "复诊费").putExtra("mainOrderid", "M9").putExtra("subOrderid", "S9");
        UserPayForDoctorOrderActivity activity = Opened.open(UserPayForDoctorOrderActivity.class, intent);
        activity.findViewById(R.id.rl_alipay).performClick();
        final View confirm = activity.findViewById(R.id.btn_Confirm_receipt);
        confirm.performClick();

        // Right after the click the button is disabled, so a second tap cannot start another
        // payment; only the unpaid answer enables it again.
        assertFalse(confirm.isEnabled());
        // the unpaid answer gives the button back
        assertTrue(CoreBackend.idleUntil(10, confirm::isEnabled));
    }

    @Test
    public void theDoctorConfirmsAPayment() throws Exception {
        CoreBackend.signIn(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatPayStatusActivity.class)
                .putExtra("doctorName", "张医生").putExtra("doctorid", DOCTOR).putExtra("PatientName", "李患者")
                .putExtra("Patientid", PATIENT).putExtra("Patienturl", "").putExtra("mainOrderid", "M9")
                .putExtra("subOrderid", "S9").putExtra("type", "2");
        // The status text and the ¥ 30.00 price are not in the extras, so both come from the
        // backend's answer for order M9 once it has loaded.
        final ChatPayStatusActivity activity = Opened.open(ChatPayStatusActivity.class, intent);
        final TextView status = (TextView) activity.findViewById(R.id.tv_chatpayStatus);
        assertTrue(CoreBackend.idleUntil(10, () -> "待 张医生 确认收款".equals(status.getText().toString())));
        assertEquals("¥ 30.00", ((TextView) activity.findViewById(R.id.tv_chatpayPrice)).getText().toString());
        // Confirming sends the affirm with methodType 1 and the patient as fromUserId, and the
        // patient's chat gets a message marked 已收款.
        activity.findViewById(R.id.btn_getpay).performClick();

        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        String sent = Sent.params(backend, "dealOfficeDoctorUserAffirm");
        assertTrue(sent, sent.contains("\"methodType\":\"1\"") && sent.contains("\"fromUserId\":\"" + PATIENT + "\""));
        List<Message> messages = sentTo(PATIENT);
        assertEquals("已收款", ((ChatUserPayForDoctorMessage) messages.get(messages.size() - 1).getContent()).getPaytext());
    }

    @Test
    public void theTestScreensPayThroughTheUnpaidStandIns() throws Exception {
        CoreBackend.signIn(false);
        // Testpay is opened with no intent; its alipay and wchatpay handlers are called directly
        // with a null view, and each starts a payment screen whose intent is then replayed.
        Testpay testpay = Opened.open(Testpay.class, null);
        testpay.alipay(null);
        Intent alipay = shadowOf(testpay).getNextStartedActivity();
        Opened.open(com.lanlanix.pay.alipay.AliPayActivity.class, alipay);
        // With the unpaid answer, the Alipay screen requests createAlipayInfo with an order id and
        // ends in the 支付失败 toast.
        assertTrue(CoreBackend.idleUntil(10, () -> "支付失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertTrue(Sent.params(backend, "createAlipayInfo").contains("\"orderId\""));

        testpay.wchatpay(null);
        Intent wechat = shadowOf(testpay).getNextStartedActivity();
        final Activity pay = Opened.open(com.lanlanix.pay.wchatpay.PayActivity.class, wechat);
        pay.findViewById(R.id.pay_btn).performClick();
        // peekNextStartedActivity waits for the WeChat screen's next screen without consuming it,
        // so getNextStartedActivity below can still check that it is WXPayEntryActivity.
        assertTrue(CoreBackend.idleUntil(10, () -> shadowOf(pay).peekNextStartedActivity() != null));
        assertTrue(Sent.params(backend, "createWxpayInfo").contains("\"deviceType\":\"1\""));
        assertEquals(com.lanlanix.dhome.wxapi.WXPayEntryActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }
}
