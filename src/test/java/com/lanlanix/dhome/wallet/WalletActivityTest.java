/*
 * Tests the wallet screens against a backend served fresh for each test from /wallet/doctor. It
 * covers WalletActivity's amounts and flow, and the screens it starts for an income, the monthly
 * fees, the monthly settlements, a month's income and help. Screens are opened through
 * Opened.open, and tearDown destroys them with Opened.closeAll before the backend stops. A started
 * screen is checked in two steps: the intent taken from the opener's shadow must name its class,
 * and that same intent is then passed to Opened.open to run the screen and poll for its answer.
 */
package com.lanlanix.dhome.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's wallet (backend stand-in answering from src/test/resources/wallet/doctor): the amounts
 * and this month's flow, an income's detail, the monthly fee totals, the monthly settlements with a
 * month's income and a settlement's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    private CoreBackend backend;

    /**
     * A new backend is served, chosen with use() and signed in to before each test, rather than
     * shared across the class.
     */
    @Before
    public void setUp() throws Exception {
        backend = CoreBackend.serve("/wallet/doctor");
        backend.use();
        CoreBackend.signIn(true);
    }

    /**
     * Destroys every screen Opened started, then stops this test's backend.
     */
    @After
    public void tearDown() {
        Opened.closeAll();
        backend.stop();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String title(Activity activity, int id) {
        return ((HeaderView) activity.findViewById(id)).getHtext().getText().toString();
    }

    private WalletActivity wallet() throws Exception {
        final WalletActivity activity = Opened.open(WalletActivity.class, null);
        final ListView flow = (ListView) activity.findViewById(R.id.lv_waterbill);
        // The wallet counts as loaded only when the flow list has an adapter and the balance reads
        // 45.00. The assertion fails if ten seconds pass before both hold.
        assertTrue(CoreBackend.idleUntil(10, () -> flow.getAdapter() != null && "45.00".equals(text(activity, R.id.tv_balance))));
        return activity;
    }

    /** Clicks the list's row at position, as a tap on it does. */
    static void clickRow(ListView list, int position) {
        // The row view is built from the adapter with no convert view, and the position doubles as
        // the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void theWalletShowsItsAmountsAndThisMonthsFlow() throws Exception {
        WalletActivity activity = wallet();

        assertEquals("120.50", text(activity, R.id.tv_currentwallet));
        assertEquals("980.00", text(activity, R.id.tv_total));
        assertEquals("支付宝", activity.tvType.getText().toString());
        assertTrue(Sent.params(backend, "queryWalletByUserId").contains("\"userId\":\"2000001\""));
        // Only the month key is checked, as the flow asked for is this month's.
        assertTrue(Sent.params(backend, "queryUserAccountFlowByUserId").contains("\"month\""));
        ListView flow = (ListView) activity.findViewById(R.id.lv_waterbill);
        // Row 1 of the flow is read here, while anIncomeOfTheFlowOpensWithItsDetail opens row 0.
        View row = flow.getAdapter().getView(1, null, flow);
        assertEquals("王患者", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("+50.00", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void aWalletClosedWhileLoadingLeavesNoDialogShowing() throws Exception {
        // a server that takes the requests and has not answered yet
        try (ServerSocket silent = new ServerSocket(0)) {
            // The ServerSocket accepts connections but never replies, so pointing RQEUEST_URL at
            // its port leaves both queries pending while the screen is built and destroyed.
            Constant.RQEUEST_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/qry";
            Robolectric.buildActivity(WalletActivity.class).setup().pause().stop().destroy();

            // Destroying the screen while its queries are pending must leave its loading dialog
            // dismissed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // closed, it refuses them: both failures reach the closed screen
        assertTrue(CoreBackend.idleUntil(10, () -> ShadowToast.shownToastCount() == 2));
    }

    @Test
    public void offlineAPullToRefreshTellsThatTheFlowQueryFailed() {
        // With no active network the screen sees itself offline, so onRefresh fails at once, and
        // the toast and dialog state can be checked without waiting.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        WalletActivity activity = Opened.open(WalletActivity.class, null);
        activity.onRefresh();

        assertEquals("流水查询失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anIncomeOfTheFlowOpensWithItsDetail() throws Exception {
        WalletActivity wallet = wallet();
        // Row 0 of the flow is an income, whose tap starts IncomeDetailActivity.
        clickRow((ListView) wallet.findViewById(R.id.lv_waterbill), 0);
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(IncomeDetailActivity.class.getName(), intent.getComponent().getClassName());

        final IncomeDetailActivity activity = Opened.open(IncomeDetailActivity.class, intent);
        assertTrue(CoreBackend.idleUntil(10, () -> "李患者".equals(text(activity, R.id.tv_name))));
        // The detail screen asks for the flow id F1 that came with the started intent.
        assertTrue(Sent.params(backend, "queryUserAccountFlowById").contains("\"flowId\":\"F1\""));
        assertEquals("收入详情", title(activity, R.id.hv_incomedetail));
        assertEquals("无关联订单", text(activity, R.id.tv_link));
        assertEquals("图文问诊", text(activity, R.id.tv_transaction));
        assertEquals("+30.00", text(activity, R.id.tv_tamountofmoney));
        assertEquals("2026-12-16 10:00", text(activity, R.id.tv_statetime));
    }

    @Test
    public void theGrossIncomeListsEachMonthAndOpensAMonthsFees() throws Exception {
        WalletActivity wallet = wallet();
        // rl_total opens the gross income screen, whose groups are months.
        wallet.findViewById(R.id.rl_total).performClick();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(GrossIncomeActivity.class.getName(), intent.getComponent().getClassName());

        GrossIncomeActivity activity = Opened.open(GrossIncomeActivity.class, intent);
        final ExpandableListView months = (ExpandableListView) activity.findViewById(R.id.lv_income);
        assertTrue(CoreBackend.idleUntil(10, () -> months.getExpandableListAdapter() != null));
        assertEquals(2, months.getExpandableListAdapter().getGroupCount());
        View group = months.getExpandableListAdapter().getGroupView(0, false, null, months);
        assertEquals("12", ((TextView) group.findViewById(R.id.tv_month)).getText().toString());
        assertEquals("+80.00", ((TextView) group.findViewById(R.id.tv_money)).getText().toString());

        // Clicking group 0 expands it and asks for that month's fees; its child count becomes 1
        // only after queryMonthConsultationFeeList answers, so the test polls for it.
        months.performItemClick(group, 0, 0);
        assertTrue(CoreBackend.idleUntil(10, () -> months.getExpandableListAdapter().getChildrenCount(0) == 1));
        assertTrue(Sent.params(backend, "queryMonthConsultationFeeList").contains("\"month\":\"2026-12\""));
        View child = months.getExpandableListAdapter().getChildView(0, 0, true, null, months);
        assertEquals("李患者", ((TextView) child.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("09:30", ((TextView) child.findViewById(R.id.tv_timespecific2)).getText().toString());
    }

    /**
     * Opens the monthly settlements from rl_month and waits until the list holds two rows, which
     * the settlement tests rely on.
     */
    private ListView settlements(WalletActivity wallet) throws Exception {
        wallet.findViewById(R.id.rl_month).performClick();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(MonthSettlementDetailsActivity.class.getName(), intent.getComponent().getClassName());
        MonthSettlementDetailsActivity activity = Opened.open(MonthSettlementDetailsActivity.class, intent);
        final ListView list = (ListView) activity.findViewById(R.id.lv_content);
        assertTrue(CoreBackend.idleUntil(10, () -> list.getAdapter().getCount() == 2));
        return list;
    }

    @Test
    public void aSettledMonthOpensItsSettlement() throws Exception {
        ListView list = settlements(wallet());
        assertTrue(Sent.params(backend, "querySettlementFlowByUserId").contains("\"endNum\":\"200\""));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("81.00", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        // In a settlement row, rl_aftermoney opens the settlement's detail, while rl_money opens
        // the month's income.
        row.findViewById(R.id.rl_aftermoney).performClick();
        // The list's context is the settlement screen, so its shadow holds the intent the row's
        // tap started.
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(SettlementdetailsActivity.class.getName(), intent.getComponent().getClassName());

        final SettlementdetailsActivity activity = Opened.open(SettlementdetailsActivity.class, intent);
        assertTrue(CoreBackend.idleUntil(10, () -> "81.00".equals(text(activity, R.id.tv_after_money))));
        assertTrue(Sent.params(backend, "querySettlementFlowById").contains("\"flowId\":\"S11\""));
        assertEquals("11月结算", title(activity, R.id.hv_settlementdetails));
        assertEquals("3.00", text(activity, R.id.tv_tax));
        assertEquals("支付宝  doc@example.com", text(activity, R.id.tv_account));
        assertEquals("已结算", text(activity, R.id.tv_billingstatus));
    }

    @Test
    public void aSettledMonthInAReusedRowDropsTheInProgressText() throws Exception {
        ListView list = settlements(wallet());
        // Row 1 is a month still settling, so it shows the in-progress text.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("结算中...", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
        // Binding row 0 into that same view as its convert view checks that the adapter overwrites
        // tv_desc rather than keeping the previous row's text.
        row = list.getAdapter().getView(0, row, list);
        assertNotEquals("结算中...", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void aMonthsIncomeIsListed() throws Exception {
        ListView list = settlements(wallet());
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_money).performClick();
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(MonthIncomeActivity.class.getName(), intent.getComponent().getClassName());

        MonthIncomeActivity activity = Opened.open(MonthIncomeActivity.class, intent);
        final ListView bill = (ListView) activity.findViewById(R.id.lv_bill);
        assertTrue(CoreBackend.idleUntil(10, () -> bill.getAdapter() != null));
        // The month's income screen asks for the month passed in the started intent, and tv_month
        // shows its month number.
        assertTrue(Sent.params(backend, "queryUserAccountTradeDetail").contains("\"month\":\"2026-11\""));
        assertEquals("11", text(activity, R.id.tv_month));
        assertEquals(1, bill.getAdapter().getCount());
        View row = bill.getAdapter().getView(0, null, bill);
        assertEquals("赵患者", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theHelpScreenOpensWithItsTitle() {
        // The help screen needs no backend answer, so its header title is checked right after
        // opening.
        WalletHelpActivity activity = Opened.open(WalletHelpActivity.class, null);
        assertEquals("钱包帮助", title(activity, R.id.hv_wallethelp));
    }
}
