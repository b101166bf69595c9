/*
 * Robolectric tests of the patient wallet cover the balance, recharging through either payment
 * row, and the two transaction lists with their detail screens. Each test runs against a
 * CoreBackend serving the /wallet/patient answers, with a patient signed in. A later screen is
 * reached by clicking a row, reading the Intent the shadow recorded and opening that Intent
 * through Opened.open, since Robolectric does not start the next activity by itself. Requests are
 * checked with Sent.params, which gives the parameters sent for a method name or null when it was
 * never sent; tearDown closes the opened screens before stopping the backend.
 */
package com.lanlanix.duser.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.Opened;
import com.lanlanix.dhome.wallet.Sent;
import com.lanlanix.dhome.wxapi.WXPayEntryActivity;
import com.lanlanix.duser.wallet.log.TranDetailActivity;
import com.lanlanix.duser.wallet.log.TransactionDetailActivity;
import com.lanlanix.duser.wallet.log.TransactionLogActivity;
import com.lanlanix.duser.wallet.recharge.RechargeActivity;
import com.lanlanix.duser.wallet.transactionrecord.TransactionRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient's wallet (backend stand-in answering from src/test/resources/wallet/patient): the
 * balance, recharging through Alipay or WeChat Pay (whose stand-ins answer unpaid), and the
 * transaction records with their details.
 */
@RunWith(RobolectricTestRunner.class)
public class UWalletActivityTest {
    /**
     * A new backend for each test, made in setUp and stopped in tearDown.
     */
    private CoreBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = CoreBackend.serve("/wallet/patient");
        backend.use();
        CoreBackend.signIn(false);
    }

    @After
    public void tearDown() {
        // Closes every screen this test opened through Opened.open.
        Opened.closeAll();
        backend.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private UWalletActivity wallet() throws Exception {
        final UWalletActivity activity = Opened.open(UWalletActivity.class, null);
        // The balance field showing the served amount means the wallet request has been answered,
        // which the later steps rely on.
        assertTrue(CoreBackend.idleUntil(10, () -> "123.45".equals(text(activity, R.id.tv_money))));
        return activity;
    }

    /** Clicks a ButterKnife-bound view; ButterKnife takes one click per main-loop pass. */
    private static void click(Activity activity, int id) throws Exception {
        // performClick runs the bound handler at once; the idle with a bound of 0 and an
        // always-true condition then lets pending main-loop work run, so ButterKnife accepts the
        // next click.
        activity.findViewById(id).performClick();
        CoreBackend.idleUntil(0, () -> true);
    }

    private static Intent open(Activity from, int row) throws Exception {
        click(from, row);
        // getNextStartedActivity consumes the recorded Intent, so a second call gives the next one
        // or null.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void theWalletShowsTheBalance() throws Exception {
        wallet();
        // The wallet is asked for by the signed-in user's id.
        assertTrue(Sent.params(backend, "queryPatientWalletByUserId").contains("\"userId\":\"2000001\""));
    }

    private RechargeActivity recharge(String amount, int platform) throws Exception {
        // The recharge row starts RechargeActivity, which the test then opens itself with the
        // recorded Intent.
        Intent intent = open(wallet(), R.id.rl_recharge);
        assertEquals(RechargeActivity.class.getName(), intent.getComponent().getClassName());
        RechargeActivity activity = Opened.open(RechargeActivity.class, intent);
        ((EditText) activity.findViewById(R.id.et_money)).setText(amount);
        // platform is the id of the payment row to pick, rl_ali or rl_wechat.
        click(activity, platform);
        // Recharge is pressed only after the amount and platform are set, so validation sees both.
        click(activity, R.id.btn_recharge);
        return activity;
    }

    @Test
    public void anUnpaidAlipayRechargeSaysSoAndStays() throws Exception {
        RechargeActivity activity = recharge("50", R.id.rl_ali);

        // Waits for the failure toast, which comes back after the order request.
        assertTrue(CoreBackend.idleUntil(10, () -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        String sent = Sent.params(backend, "dealExecuteProcessOfficeToPay");
        // An amount of 50 is sent as fee 5000, in hundredths, and the first payment row as payType
        // 1.
        assertTrue(sent, sent.contains("\"fee\":\"5000\"") && sent.contains("\"payType\":\"1\""));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anUnpaidWeChatRechargeShowsTheFailureAndGoesBackToTheWallet() throws Exception {
        final RechargeActivity activity = recharge("50", R.id.rl_wechat);
        // peek leaves the Intent in place for the getNextStartedActivity below.
        assertTrue(CoreBackend.idleUntil(10, () -> shadowOf(activity).peekNextStartedActivity() != null));
        // The second payment row sends payType 2.
        assertTrue(Sent.params(backend, "dealExecuteProcessOfficeToPay").contains("\"payType\":\"2\""));
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());

        // Opening the result screen with that Intent shows a dialog at once.
        WXPayEntryActivity result = Opened.open(WXPayEntryActivity.class, answer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你的订单支付失败", ((TextView) dialog.findViewById(R.id.tv_dialogText)).getText().toString());
        // Confirming finishes the result screen at once and, after the main loop runs, the
        // recharge screen too.
        dialog.findViewById(R.id.btn_confrim).performClick();

        assertTrue(result.isFinishing());
        assertTrue(CoreBackend.idleUntil(5, activity::isFinishing));
    }

    @Test
    public void anEmptyAmountIsRefusedBeforeAnyRequest() throws Exception {
        // The toast is shown during the click, so no wait is needed before checking that no order
        // request went out.
        recharge("", R.id.rl_ali);

        assertEquals("请输入充值的金额", ShadowToast.getTextOfLatestToast());
        assertNull(Sent.params(backend, "dealExecuteProcessOfficeToPay"));
    }

    @Test
    public void aLonePointIsRefusedBeforeAnyRequest() throws Exception {
        // A lone point is not a number and gets the same refusal as an empty field.
        recharge(".", R.id.rl_ali);

        assertEquals("请输入充值的金额", ShadowToast.getTextOfLatestToast());
        assertNull(Sent.params(backend, "dealExecuteProcessOfficeToPay"));
    }

    @Test
    public void theRecordsListEachTransactionAndOpenItsDetail() throws Exception {
        Intent intent = open(wallet(), R.id.rl_log);
        assertEquals(TransactionRecordActivity.class.getName(), intent.getComponent().getClassName());
        TransactionRecordActivity records = Opened.open(TransactionRecordActivity.class, intent);
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.super_recycle_view);
        // Two records are listed.
        assertTrue(CoreBackend.idleUntil(10, () -> list.getAdapter().getItemCount() == 2));
        // The first page is asked for with isNew true.
        assertTrue(Sent.params(backend, "queryOfficeOrdersDeal").contains("\"isNew\":true"));
        // A RecyclerView creates no view holders until it is measured and laid out, so it gets an
        // exact 480 by 800 size before a row is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Adapter position 1 is the second record.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("¥30.00", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("2026年11月", ((TextView) row.findViewById(R.id.tv_year)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(TransactionDetailActivity.class.getName(), detail.getComponent().getClassName());

        final TransactionDetailActivity activity = Opened.open(TransactionDetailActivity.class, detail);
        // The channel text appearing shows that the detail has loaded.
        assertTrue(CoreBackend.idleUntil(10, () -> "钱包支付".equals(text(activity, R.id.tv_channel))));
        String sent = Sent.params(backend, "queryOfficeOrdersDealDtl");
        // The detail is asked for by both the main and the sub order ids the row carried.
        assertTrue(sent, sent.contains("\"mainOrderId\":\"M2\"") && sent.contains("\"subOrderId\":\"S2\""));
        assertEquals("¥30.00", text(activity, R.id.tv_fee));
        assertEquals("直接付款", text(activity, R.id.tv_type));
        assertEquals("待确认", text(activity, R.id.tv_status));
    }

    @Test
    public void theOrderLogListsOrdersAndOpensTheirDetail() throws Exception {
        // The order log is opened with no Intent.
        TransactionLogActivity log = Opened.open(TransactionLogActivity.class, null);
        final ListView list = (ListView) log.findViewById(R.id.lv_log);
        assertTrue(CoreBackend.idleUntil(10, () -> list.getAdapter() != null));
        // A plain ListView, so 1 is the single order.
        assertEquals(1, list.getAdapter().getCount());
        // The row is rendered with the list as parent and passed as the clicked view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(log).getNextStartedActivity();
        assertEquals(TranDetailActivity.class.getName(), detail.getComponent().getClassName());

        final TranDetailActivity activity = Opened.open(TranDetailActivity.class, detail);
        assertTrue(CoreBackend.idleUntil(10, () -> "¥20.00".equals(text(activity, R.id.tv_fee))));
        // Asked for by main order id M3, while the bill number shown is the sub order id S3.
        assertTrue(Sent.params(backend, "queryOrderDtailPatientByOrderId").contains("\"mainOrderId\":\"M3\""));
        assertEquals("图文咨询", text(activity, R.id.tv_type));
        assertEquals("交易成功", text(activity, R.id.tv_state));
        assertEquals("S3", text(activity, R.id.tv_bill));
    }
}
