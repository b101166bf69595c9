/*
 * Tests the doctor's order screens under Robolectric against a backend served once per class from
 * the /studio/orders fixture and re-pointed at before each test. A few tests serve another fixture
 * and stop it in a finally block. List tests go through rows, which waits for and lays out the
 * pull-to-refresh list and checks its real row count, and through order, which reads an entity
 * past the header rows. Other tests post event-bus events and check the reload requests, follow a
 * tap to a details screen by building the started intent, search through the keyboard action, or
 * point requests at a port nothing listens on to see the failure toast.
 */
package com.lanlanix.studio.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.studio.Views;
import com.lanlanix.studio.order.entity.OrderEntity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's order lists, search and details (src/test/resources/studio/orders: one untreated
 * order of 王芳 and one finished order of 李强; a search finds 赵敏's appointment).
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private static CoreBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.serve("/studio/orders");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() throws Exception {
        CoreBackend.signIn(true);
        // One server serves the whole class. Calling use() here means a test that swapped in
        // another fixture hands the address back to this server.
        backend.use();
    }

    /**
     * Views.rows waits for real rows and lays the list out. The exact count check then fails a
     * test whose fixture answered with more or fewer orders.
     */
    private static ListView rows(android.app.Activity activity, int count) throws Exception {
        ListView list = Views.rows(activity, R.id.lv_order);
        assertEquals(count, Views.count(list));
        return list;
    }

    private static OrderEntity order(ListView list, int i) {
        // Adapter positions start with the header rows, so the i-th order sits at i plus the
        // header count. With one header, order 0 is adapter item 1.
        return (OrderEntity) list.getAdapter().getItem(i + list.getHeaderViewsCount());
    }

    /** The studio tab's untreated-orders entry lists the untreated order; tapping it opens the server's details. */
    @Test
    public void untreatedOrdersOpenTheServersDetails() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealOrderActivity.class).putExtra("entryType", "111");
        DealOrderActivity activity = Robolectric.buildActivity(DealOrderActivity.class, intent).setup().get();
        ListView list = rows(activity, 1);
        assertEquals("王芳", order(list, 0).getUserCard().getUserName());
        // performItemClick takes positions counted with headers, so both the child view and the
        // position are offset by the header count to hit the first order.
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Builds the details screen from the exact intent the tap produced, so it loads from
        // whatever extras the list put in.
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, details).setup().get();
        TextView desc = (TextView) detail.findViewById(R.id.tv_order_desc);
        // The description arrives from the server, so the wait is on non-empty text before
        // comparing it.
        CoreBackend.idleUntil(20, () -> desc.getText().length() > 0);
        assertEquals("术后换药", desc.getText().toString());
        assertEquals("上门护理", ((TextView) detail.findViewById(R.id.tv_order_service_name)).getText().toString());
    }

    /** A doctor's homepage opens that doctor's orders in the studios the user created. */
    @Test
    public void myOrdersListsTheDoctorsOrders() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("docID", "2000002");
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        ListView list = rows(activity, 2);
        assertEquals("李强", order(list, 1).getUserCard().getUserName());
    }

    /** When an order is refused, a doctor's orders reload from that doctor's orders, not from the user's own list. */
    @Test
    public void aRefusedOrderReloadsTheDoctorsOrders() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("docID", "2000002");
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        rows(activity, 2);
        // Clears recorded requests, so the sent check below can only see a request made after the
        // refuse event.
        backend.forget();
        EventBus.getDefault().post(new DhomeEvent.RefuseOrder());
        // The reload must go to the doctor-orders request. A request for the user's own list would
        // leave this one absent and fail the assertion.
        CoreBackend.idleUntil(5, () -> backend.sent("dealOfficeDoctorUserIdOrders") != null);
        assertNotNull(backend.sent("dealOfficeDoctorUserIdOrders"));
    }

    @Test
    public void monthOrdersListTheDoctorsOrders() throws Exception {
        MonthOrderActivity activity = Robolectric.buildActivity(MonthOrderActivity.class).setup().get();
        ListView list = rows(activity, 2);
        assertEquals("M100", order(list, 0).getMainOrderId());
    }

    /** After an order is refused, the reload shows the server's orders: one that is gone is no longer listed. */
    @Test
    public void monthOrdersReloadWithoutAGoneOrder() throws Exception {
        MonthOrderActivity activity = Robolectric.buildActivity(MonthOrderActivity.class).setup().get();
        ListView list = rows(activity, 2);
        // A second server with the reloaded fixture, used only inside try so that finally stops
        // it. The static backend is pointed at again at the next @Before.
        CoreBackend reloaded = CoreBackend.serve("/studio/orders-reloaded");
        try {
            reloaded.use();
            EventBus.getDefault().post(new DhomeEvent.RefuseOrder());
            // One row that is still M100 means the reload replaced the list with the server's
            // answer rather than keeping the gone order.
            CoreBackend.idleUntil(5, () -> Views.count(list) == 1);
            assertEquals(1, Views.count(list));
            assertEquals("M100", order(list, 0).getMainOrderId());
        } finally {
            reloaded.stop();
        }
    }

    @Test
    public void untreatedOrderScreenListsWhatTheServerSends() throws Exception {
        UntreatedOrderActivity activity = Robolectric.buildActivity(UntreatedOrderActivity.class).setup().get();
        ListView list = rows(activity, 2);
        assertEquals("未处理订单", ((TextView) activity.findViewById(R.id.headerview_text)).getText().toString());
    }

    /** Two refreshes in a row leave no loading dialog on screen once their answers are in. */
    @Test
    public void twoRefreshesInARowLeaveNoLoadingDialog() throws Exception {
        UntreatedOrderActivity activity = Robolectric.buildActivity(UntreatedOrderActivity.class).setup().get();
        rows(activity, 2);
        // Forgetting first means the count below sees only the list requests of the two refreshes.
        backend.forget();
        EventBus.getDefault().post(new DhomeEvent.UntreatedChenge(true));
        EventBus.getDefault().post(new DhomeEvent.UntreatedChenge(true));
        CoreBackend.idleUntil(20, () -> backend.count("queryOfficePatientOrderDealStatList") >= 2);
        // Waits until every dialog the shadow has recorded is closed. A loading dialog left
        // showing by the overlapping refreshes keeps this false.
        assertTrue(CoreBackend.idleUntil(5, () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing())));
    }

    /** Searches the orders for a keyword that finds one order, and taps it. */
    private static SearchOrderActivity searchAndTapTheOnlyOrder(String keyword) throws Exception {
        SearchOrderActivity activity = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        EditText search = (EditText) activity.findViewById(R.id.et_member_search);
        search.setText(keyword);
        // onEditorAction with the search action runs the field's editor-action listener, as the
        // keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = (RecyclerView) activity.findViewById(R.id.rv_order);
        CoreBackend.idleUntil(20, () -> found.getAdapter().getItemCount() == 1);
        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid out that
        // position, which is why the measure and layout are done by hand.
        found.measure(0, 0);
        found.layout(0, 0, 480, 2000);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        return activity;
    }

    /** A search by keyword lists the matches; an appointment opens the appointment details. */
    @Test
    public void searchFindsAnAppointmentAndOpensIt() throws Exception {
        SearchOrderActivity activity = searchAndTapTheOnlyOrder("赵");

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppointmentOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tapped order reaches the details screen as the parcelable extra entity, so both its
        // user and its main order id are checked.
        OrderEntity picked = details.getParcelableExtra("entity");
        assertEquals("赵敏", picked.getUserCard().getUserName());
        assertEquals("M300", picked.getMainOrderId());
        AppointmentOrderDetailsActivity detail = Robolectric.buildActivity(AppointmentOrderDetailsActivity.class, details).setup().get();
        assertEquals("预约详情", ((com.lanlanix.widget.HeaderView) detail.findViewById(R.id.header)).getHtext().getText().toString());
        TextView desc = (TextView) detail.findViewById(R.id.tv_order_desc);
        CoreBackend.idleUntil(20, () -> desc.getText().length() > 0);
        assertEquals("术后换药", desc.getText().toString());
    }

    /** A found order of a type that has no details screen opens nothing when tapped. */
    @Test
    public void searchOpensNothingForAnOrderOfAnotherType() throws Exception {
        // Serves a fixture whose only match is an order type with no details screen. The finally
        // block stops it even if the search wait or the tap throws.
        CoreBackend other = CoreBackend.serve("/studio/orders-othertype");
        try {
            other.use();
            SearchOrderActivity activity = searchAndTapTheOnlyOrder("钱");
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            other.stop();
        }
    }

    /** The second search screen only answers the keyboard's search action so far. */
    @Test
    public void orderSearchScreenTakesASearch() throws Exception {
        com.lanlanix.studio.searchorder.OrderSearchActivity activity =
                Robolectric.buildActivity(com.lanlanix.studio.searchorder.OrderSearchActivity.class).setup().get();
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        search.setText("赵");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The assertion is on the toast text that the search action shows.
        assertEquals("调搜索接口", ShadowToast.getTextOfLatestToast());
    }

    /** An order's details open its process: who handled it and when. */
    @Test
    public void theOrdersProcessIsListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.lanlanix.studio.OrderProcessDetailsActivity.class)
                .putExtra(Constant.MAINORDER_ID, "M100");
        com.lanlanix.studio.OrderProcessDetailsActivity activity =
                Robolectric.buildActivity(com.lanlanix.studio.OrderProcessDetailsActivity.class, intent).setup().get();
        ListView steps = (ListView) activity.findViewById(R.id.lv_order_process_details);
        CoreBackend.idleUntil(20, () -> steps.getAdapter() != null);
        assertEquals(2, steps.getAdapter().getCount());
    }

    @Test
    public void aFailedLoadSaysSo() throws Exception {
        // The freed port makes the list request fail to connect. The class's backend keeps
        // running, and the next @Before points requests back at it.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            Constant.RQEUEST_URL = "http://127.0.0.1:" + free.getLocalPort() + "/qry";
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealOrderActivity.class).putExtra("entryType", "111");
        Robolectric.buildActivity(DealOrderActivity.class, intent).setup();
        // Waits for any toast, then checks that the latest one is the failure message.
        CoreBackend.idleUntil(20, () -> ShadowToast.getLatestToast() != null);
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
    }
}
