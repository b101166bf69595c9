/*
 * Drives BillNoticActivity under Robolectric against a CoreBackend that answers from a fixture
 * folder under /explore/. Each test signs in, opens the activity through open(folder), and waits
 * with idleUntil until the asynchronous fetch fills the list or shows a toast. The @After method
 * stops the backend that open started, so every test has to call open. Row clicks go to a view
 * built by the adapter for the first position after the list's header rows.
 */
package com.lanlanix.explore;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanlanix.dbDao.BillNotice;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.studio.order.OrderDetailsActivity;
import com.lanlanix.studio.order.entity.OrderEntity;
import com.lanlanix.util.ActivityKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order notices (opened from the message list with no extras) fetch the newest notices
 * (queryPushMessageListByType2, push type 14), keep them on the phone and list them from there.
 */
@RunWith(RobolectricTestRunner.class)
public class BillNoticActivityTest {
    /**
     * Set by open and stopped after every test.
     */
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        // The boolean selects the kind of signed-in user; the chat test switches to false.
        CoreBackend.signIn(true);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * The backend is started and made current before the activity is built, so it is in place when
     * setup() runs the lifecycle and the fetch starts.
     */
    private BillNoticActivity open(String folder) throws Exception {
        backend = CoreBackend.serve("/explore/" + folder);
        backend.use();
        return Robolectric.buildActivity(BillNoticActivity.class).setup().get();
    }

    /**
     * Collects the message text of every BillNotice item; any other item, such as a header entry,
     * fails the instanceof check and is skipped.
     */
    private static List<String> shown(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof BillNotice) {
                titles.add(((BillNotice) list.getItemAtPosition(i)).getPushServiceMsg());
            }
        }
        return titles;
    }

    @Test
    public void keepsAndListsTheNewNotices() throws Exception {
        BillNoticActivity activity = open("billnotice");
        // The pull-to-refresh widget wraps the real ListView, and getRefreshableView returns the
        // list whose items are read.
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_bill_notice)).getRefreshableView();
        CoreBackend.idleUntil(10, () -> !shown(list).isEmpty());

        assertEquals("[张三预约了您的上门服务]", shown(list).toString());
        // The fetched notice was also written to the local store that BillNoticeDBHelper reads.
        assertEquals(1, BillNoticeDBHelper.getInstance().getBillNotices(0).size());
    }

    /** The patient taps "contact" on a notice from a doctor who has no avatar: the chat opens. */
    @Test
    public void aPatientOpensTheChatWithADoctorWithoutAnAvatar() throws Exception {
        CoreBackend.signIn(false);
        // ActivityKey.conn is a shared static; the finally block puts it back to false so later
        // tests do not see it set.
        ActivityKey.conn = true;
        try {
            BillNoticActivity activity = open("billnotice-noavatar");
            final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_bill_notice)).getRefreshableView();
            CoreBackend.idleUntil(10, () -> !shown(list).isEmpty());

            // Builds the row at the first data position after the headers and clicks its detail
            // area, as a user tap would.
            list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.rl_detail).performClick();
            Intent chat = shadowOf(activity).getNextStartedActivity();
            // The chat target is read from the targetId query parameter of the started intent's
            // data URI.
            assertEquals("2000002", chat.getData().getQueryParameter("targetId"));
        } finally {
            ActivityKey.conn = false;
        }
    }

    @Test
    public void aCancelledExecutionWithoutServiceTypeOpensTheOrder() throws Exception {
        BillNoticActivity activity = open("billnotice1403");
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_bill_notice)).getRefreshableView();
        CoreBackend.idleUntil(10, () -> !shown(list).isEmpty());
        // Index of the first notice, past the header rows.
        int row = list.getHeaderViewsCount();
        View view = list.getAdapter().getView(row, null, list);
        view.findViewById(R.id.rl_detail).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The order reaches OrderDetailsActivity as a Parcelable extra named "entity".
        assertEquals("S903", ((OrderEntity) intent.getParcelableExtra("entity")).getSubOrderId());
    }

    @Test
    public void aFailedFetchIsToldToTheUser() throws Exception {
        open("nonotice");
        // Waits until any toast appears; the "nonotice" folder makes the fetch fail.
        CoreBackend.idleUntil(10, () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("获取最新订单通知失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
