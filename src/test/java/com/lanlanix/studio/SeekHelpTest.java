/*
 * Exercises the patient's help-request screens against one backend that serves the seekhelp data.
 * It covers the three record tabs, picking a record for a booking, the details screen, its order
 * rows and switching a request off. The backend is started once for the class and re-selected
 * before every test, because several tests put a refused, failing or order-serving backend in
 * front of it for a while. The records helper waits for a tab's list to hold data rows and lays it
 * out, so later taps can reach real child views.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.studio.order.dialog.CommentOrderDialog;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient's help requests (src/test/resources/studio/seekhelp: one active request, 头痛三天, with
 * no orders): the three record tabs, the details and switching a request off.
 */
@RunWith(RobolectricTestRunner.class)
public class SeekHelpTest {
    /**
     * Shared by every test and started once in startBackend. Tests that switch to another backend
     * hand back to this one with use().
     */
    private static CoreBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.serve("/studio/seekhelp");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() throws Exception {
        CoreBackend.signIn(false);
        // Re-selected before each test because earlier tests may have left another backend in use.
        backend.use();
    }

    /**
     * Polls the fragment manager until the fragment of the given tab class has a view whose list
     * holds at least one data row. It then lays that list out so getChildAt returns drawn rows. If
     * nothing appears within 20, list[0] can still be null and the measure call throws.
     */
    private static ListView records(SeekHelpRecordActivity activity, Class<? extends Fragment> tab) throws Exception {
        // A one-slot array lets the lambda below store the list it finds.
        ListView[] list = new ListView[1];
        CoreBackend.idleUntil(20, () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A fragment that is added but has no view yet is skipped until a later poll.
                if (tab.isInstance(f) && f.getView() != null) {
                    list[0] = ((PullToRefreshListView) f.getView().findViewById(R.id.ptrlv_seek_help)).getRefreshableView();
                }
            }
            // Data rows are the adapter count minus headers and footers. For example, one header,
            // one footer and a count of 3 pass, while a count of 2 does not.
            return list[0] != null && list[0].getAdapter() != null
                    && list[0].getAdapter().getCount() > list[0].getHeaderViewsCount() + list[0].getFooterViewsCount();
        });
        list[0].measure(0, 0);
        // Without a layout pass the list has no children, so getChildAt would return null.
        list[0].layout(0, 0, 480, 2000);
        return list[0];
    }

    /** The patient's own page opens the records on the treatment tab; a record opens its details, which can switch it off. */
    @Test
    public void aTreatmentRecordOpensItsDetailsAndCanBeSwitchedOff() throws Exception {
        SeekHelpRecordActivity activity = Robolectric.buildActivity(SeekHelpRecordActivity.class).setup().get();
        ListView list = records(activity, TreatmentFragment.class);
        // The first child after the header views is the first record row.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.ll_item).performClick();

        // The row tap starts the details screen, and the started intent carries C1 as the consult
        // id.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("C1", intent.getStringExtra(Constant.CONSULT_ID));
        SeekHelpDetailsActivity details = Robolectric.buildActivity(SeekHelpDetailsActivity.class, intent).setup().get();
        TextView status = (TextView) details.findViewById(R.id.tv_status);
        // The status text is empty until the details arrive, so a non-empty status marks the load.
        CoreBackend.idleUntil(20, () -> status.getText().length() > 0);
        assertEquals("医疗", ((TextView) details.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("激活中", status.getText().toString());

        // A tap on the status switches the request off, and the status text changes once the
        // server answers.
        status.performClick();
        CoreBackend.idleUntil(20, () -> "已关闭".contentEquals(status.getText()));
        assertEquals("已关闭", status.getText().toString());
    }

    /** The first load is refused; a pull-up once the server answers shows its one record once. */
    @Test
    public void aPullUpAfterARefusedFirstLoadShowsEachRecordOnce() throws Exception {
        CoreBackend refused = CoreBackend.serve("/studio/refused");
        refused.use();
        try {
            SeekHelpRecordActivity activity = Robolectric.buildActivity(SeekHelpRecordActivity.class).setup().get();
            // Waits until exactly one list request has reached the refusing backend, so the first
            // load has really been refused.
            assertTrue(CoreBackend.idleUntil(10, () -> refused.count("queryOfficePatientConsultListPage") == 1));
            // A short extra wait lets the refusal be handled before the real backend is selected.
            CoreBackend.idleUntil(1, () -> false);
            backend.use();

            // The pull-up is made on the treatment tab, now served by the shared backend.
            Views.pullUp(StudioScreens.fragment(activity, TreatmentFragment.class).getView().findViewById(R.id.ptrlv_seek_help));
            ListView list = records(activity, TreatmentFragment.class);
            CoreBackend.idleUntil(1, () -> false);
            // The fixture holds one record, so a count of 1 shows the pull-up did not add it
            // twice.
            assertEquals(1, Views.count(list));
        } finally {
            refused.stop();
        }
    }

    /** A booking picks its help sheet from the records: the record goes back to it. */
    @Test
    public void aRecordIsPickedForABooking() throws Exception {
        // With isSelectedFromHistory set, a row tap returns the record to the caller instead of
        // opening details.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeekHelpRecordActivity.class).putExtra("isSelectedFromHistory", true);
        SeekHelpRecordActivity activity = Robolectric.buildActivity(SeekHelpRecordActivity.class, intent).setup().get();
        ListView list = records(activity, TreatmentFragment.class);
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.ll_item).performClick();

        // The pick is handed back as RESULT_OK, with the consult id and a type of 101 for the
        // treatment record.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("C1", shadowOf(activity).getResultIntent().getStringExtra(Constant.CONSULT_ID));
        assertEquals("101", shadowOf(activity).getResultIntent().getStringExtra("type"));
    }

    @Test
    public void nursingAndAccompanyingTabsListTheirRecords() throws Exception {
        SeekHelpRecordActivity activity = Robolectric.buildActivity(SeekHelpRecordActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_viewpager);
        pager.setCurrentItem(1);
        // records() is called three times here; every call waits and lays out the nursing list
        // again before its count is read.
        assertEquals(1, records(activity, NursingFragment.class).getAdapter().getCount()
                - records(activity, NursingFragment.class).getHeaderViewsCount() - records(activity, NursingFragment.class).getFooterViewsCount());
        // Page 2 of the pager is the accompanying tab.
        pager.setCurrentItem(2);
        ListView accompanying = records(activity, AccompanyingFragment.class);
        assertEquals(1, accompanying.getAdapter().getCount() - accompanying.getHeaderViewsCount() - accompanying.getFooterViewsCount());
    }

    /** The accompanying tab, left for the treatment tab and opened again, still drops a record that is deleted. */
    @Test
    public void theAccompanyingTabOpenedAgainDropsADeletedRecord() throws Exception {
        SeekHelpRecordActivity activity = Robolectric.buildActivity(SeekHelpRecordActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_viewpager);
        pager.setCurrentItem(2);
        records(activity, AccompanyingFragment.class);
        pager.setCurrentItem(0);
        // Leaving for page 0 and coming back to page 2 makes the accompanying list load a second
        // time before the delete.
        pager.setCurrentItem(2);
        ListView accompanying = records(activity, AccompanyingFragment.class);

        // Deleting position 0 is posted on the EventBus that the tab listens to. The list it now
        // shows must fall from one data row to none.
        EventBus.getDefault().post(new DeleteSeekHelpEvent(0));
        assertEquals(0, accompanying.getAdapter().getCount() - accompanying.getHeaderViewsCount() - accompanying.getFooterViewsCount());
    }

    /** Two quick taps on the treatment tab show it once, without a crash. */
    @Test
    public void twoQuickTapsOnATabShowItOnce() throws Exception {
        SeekHelpRecordActivity activity = Robolectric.buildActivity(SeekHelpRecordActivity.class).setup().get();
        activity.findViewById(R.id.tv_treatment).performClick();
        // The second tap comes before any idle, so both taps land on the same pending state.
        activity.findViewById(R.id.tv_treatment).performClick();
        CoreBackend.idleUntil(1, () -> false);
        // The treatment fragment is found by its tag and must end up visible.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("treatment").isVisible());
    }

    /** The details of consultation C1, opened as its record row opens them, once its orders are listed. */
    private static SeekHelpDetailsActivity detailsOfC1() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeekHelpDetailsActivity.class).putExtra(Constant.CONSULT_ID, "C1");
        SeekHelpDetailsActivity details = Robolectric.buildActivity(SeekHelpDetailsActivity.class, intent).setup().get();
        ListView list = (ListView) details.findViewById(R.id.lv_seek_help);
        // The adapter is set once the orders are listed, so a non-null adapter marks the loaded
        // screen.
        assertTrue(CoreBackend.idleUntil(20, () -> list.getAdapter() != null));
        return details;
    }

    /** An order of a kind that has no detail screen (a doctor's consultation, type 1) opens nothing when tapped. */
    @Test
    public void aConsultationOrderOpensNoDetails() throws Exception {
        CoreBackend orders = CoreBackend.serve("/studio/seekhelp-order");
        orders.use();
        try {
            SeekHelpDetailsActivity details = detailsOfC1();
            ListView list = (ListView) details.findViewById(R.id.lv_seek_help);
            // Row 0 of the order fixture is a consultation order; a tap on it must leave no
            // started activity behind.
            list.getAdapter().getView(0, null, list).findViewById(R.id.rl_item).performClick();
            assertNull(shadowOf(details).getNextStartedActivity());
        } finally {
            orders.stop();
        }
    }

    /** A revoked order (444) is in progress in the adapter that showed it: drawn again it says so, and its button then asks to confirm completion. */
    @Test
    public void aRevokedOrderStaysInProgress() throws Exception {
        CoreBackend orders = CoreBackend.serve("/studio/seekhelp-order");
        orders.use();
        try {
            SeekHelpDetailsActivity details = detailsOfC1();
            ListView list = (ListView) details.findViewById(R.id.lv_seek_help);
            ListAdapter shown = list.getAdapter();
            // The row is drawn once here and kept, so its status view can be polled after the
            // revoke.
            View row = shown.getView(1, null, list);
            row.findViewById(R.id.tv_revoke_apply).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confrim).performClick();
            // Revoking needs the confirm button of the dialog; the row's status then reads as in
            // progress.
            assertTrue(CoreBackend.idleUntil(20, () -> "处理中".contentEquals(((TextView) row.findViewById(R.id.tv_order_status)).getText())));

            // A fresh getView for the same position shows the same status, so the adapter's own
            // item was changed, not just the drawn row.
            assertEquals("处理中", ((TextView) shown.getView(1, null, list).findViewById(R.id.tv_order_status)).getText().toString());
            // The same button on the revoked order now opens CommentOrderDialog.
            row.findViewById(R.id.tv_revoke_apply).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof CommentOrderDialog);
        } finally {
            orders.stop();
        }
    }

    @Test
    public void detailsThatCannotBeFetchedSaySo() throws Exception {
        // Port 0 asks the system for a free port, and the socket is closed when the try ends. The
        // request URL therefore points at a port with no listener, and the details fetch fails to
        // connect.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            Constant.RQEUEST_URL = "http://127.0.0.1:" + free.getLocalPort() + "/qry";
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeekHelpDetailsActivity.class).putExtra(Constant.CONSULT_ID, "C1");
        Robolectric.buildActivity(SeekHelpDetailsActivity.class, intent).setup();
        // The failure is reported only as a toast, so the test waits for one to show.
        CoreBackend.idleUntil(20, () -> ShadowToast.getLatestToast() != null);
        assertEquals("获取数据失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /** After a first load that brought no records (the server failing), a pull-down shows each record once. */
    @Test
    public void nursingRecordsPulledAfterAFailedFirstLoadShowOnce() throws Exception {
        CoreBackend failing = CoreBackend.serve("/studio/members"); // answers no queryOfficePatientConsultListPage
        failing.use();
        // Declared outside the try so the activity is still reachable after the failing backend is
        // stopped.
        SeekHelpRecordActivity activity;
        try {
            activity = Robolectric.buildActivity(SeekHelpRecordActivity.class).setup().get();
            ((ViewPager) activity.findViewById(R.id.vp_viewpager)).setCurrentItem(1);
            // Waits until the nursing tab's list request, carrying type 102, has reached the
            // failing backend.
            CoreBackend.idleUntil(10, () -> String.valueOf(failing.sent("queryOfficePatientConsultListPage")).contains("\"102\""));
            CoreBackend.idleUntil(1, () -> false);
        } finally {
            failing.stop();
        }
        // The shared backend is selected only after the failing one is stopped, so the pull-down
        // is answered with real records.
        backend.use();
        PullToRefreshListView pull = (PullToRefreshListView) StudioScreens.fragment(activity, NursingFragment.class).getView().findViewById(R.id.ptrlv_seek_help);
        pull.autoRefresh();
        // The pull-down counts as finished once the list stops refreshing.
        assertTrue(CoreBackend.idleUntil(10, () -> !pull.isRefreshing()));
        // The single fixture record appears once, not doubled by the earlier failed load.
        assertEquals(1, Views.count(pull.getRefreshableView()));
    }
}
