/*
 * Robolectric tests that drive the doctor's evaluation list, its date filter and its search
 * screens against one fixture backend. The class starts that backend once, stops it after the last
 * test, and before each test signs in as a doctor and calls use() on the backend again. Each test
 * clicks real views and waits with CoreBackend.idleUntil for the screen's asynchronous work. It
 * then checks the list's entities, toasts, popups and picker bounds, or the request bodies that
 * backend.sent recorded. Screens that one activity starts are read from its shadow's next started
 * intent and built by hand with that intent.
 */
package com.lanlanix.self;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.lanlanix.adapter.StudioEvaluateAdapterForActivity;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.EvaluationEntity;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.studio.EvaluateFilterActivity;
import com.lanlanix.studio.SearchEvaluationActivity;
import com.lanlanix.studio.Views;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's evaluations (src/test/resources/self/evaluations: one evaluation by 王芳 with the
 * doctor's own reply): replying, deleting a reply, filtering by date and searching.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationsTest {
    private static CoreBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.serve("/self/evaluations");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() throws Exception {
        // The sign-in runs before use(). The failed-load test points Constant.RQEUEST_URL at a
        // dead port and calls use() again afterwards, so the per-test call keeps later tests on
        // this backend.
        CoreBackend.signIn(true);
        backend.use();
    }

    /**
     * Returns the first visible row after the list's header views, which holds the evaluation's
     * reply button and nested reply list. It uses getChildAt, a visible-child index, so it matches
     * the first evaluation only while the list sits at the top.
     */
    private static View firstEvaluation(MyEvaluationActivity activity) throws Exception {
        ListView list = Views.rows(activity, R.id.lv_evaluation_list);
        return list.getChildAt(list.getHeaderViewsCount());
    }

    /**
     * Reads the entity itself, not its row view. The ListView's adapter counts header views as
     * positions, so position getHeaderViewsCount() is the first evaluation. Unlike
     * firstEvaluation, it does not go through Views.rows.
     */
    private static EvaluationEntity.EvaluateListBean evaluation(MyEvaluationActivity activity) {
        ListView list = ((com.lanlanix.pull.PullToRefreshListView) activity.findViewById(R.id.lv_evaluation_list)).getRefreshableView();
        return (EvaluationEntity.EvaluateListBean) list.getAdapter().getItem(list.getHeaderViewsCount());
    }

    @Test
    public void aReplyIsSentAndShownUnderTheEvaluation() throws Exception {
        MyEvaluationActivity activity = Robolectric.buildActivity(MyEvaluationActivity.class).setup().get();
        firstEvaluation(activity).findViewById(R.id.tv_reply).performClick();
        EditText talk = (EditText) activity.findViewById(R.id.et_talk);
        // The hint is checked before typing to show that the tapped reply button set up a reply to
        // the evaluation's author.
        assertEquals("回复王芳:", talk.getHint().toString());
        talk.setText("祝早日康复");
        activity.findViewById(R.id.iv_send).performClick();
        // The fixture evaluation already holds one reply, so a size of 2 means the sent reply came
        // back, and index 1 is the new one.
        CoreBackend.idleUntil(20, () -> evaluation(activity).getCommentList().size() == 2);

        assertEquals("祝早日康复", evaluation(activity).getCommentList().get(1).getComment());
        assertEquals("C10", evaluation(activity).getCommentList().get(1).getCommentId());
    }

    /** The activity-hosted evaluation adapter lists an evaluation's replies under it. */
    @Test
    public void theActivityAdapterListsTheReplies() throws Exception {
        MyEvaluationActivity activity = Robolectric.buildActivity(MyEvaluationActivity.class).setup().get();
        // The result is discarded. The call only makes Views.rows run before evaluation() reads
        // the adapter.
        firstEvaluation(activity);
        // A second adapter over a one-element list is built apart from the screen's own.
        // getView(0, null, null) inflates a fresh row, so the nested reply list shows only what
        // this adapter binds.
        StudioEvaluateAdapterForActivity adapter = new StudioEvaluateAdapterForActivity(activity, java.util.Collections.singletonList(evaluation(activity)));
        ListView replies = (ListView) adapter.getView(0, null, null).findViewById(R.id.lv_replys);

        // One reply here matches the single reply in the fixture evaluation.
        assertEquals(1, replies.getAdapter().getCount());
    }

    /** When the first load fails, pulling up loads the evaluations from the first page and the pull ends. */
    @Test
    public void aPullUpAfterAFailedFirstLoadShowsTheEvaluations() throws Exception {
        // Port 0 asks the OS for a free port, and try-with-resources closes the socket again.
        // Nothing listens there afterwards, so the activity's first request fails.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            com.lanlanix.config.Constant.RQEUEST_URL = "http://127.0.0.1:" + free.getLocalPort() + "/qry";
        }
        MyEvaluationActivity activity = Robolectric.buildActivity(MyEvaluationActivity.class).setup().get();
        // A toast is the sign that the failed first load has finished. Only then is use() called,
        // so the pull-up that follows reaches the fixture data.
        CoreBackend.idleUntil(20, () -> ShadowToast.getLatestToast() != null);
        backend.use();
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.lv_evaluation_list);
        Views.pullUp(pull);
        // The condition waits for the refresh to end, not for data. The two assertions below then
        // check both the pull ending and the first page's content.
        CoreBackend.idleUntil(20, () -> !pull.isRefreshing());

        assertFalse(pull.isRefreshing());
        assertEquals("很专业", evaluation(activity).getComment());
    }

    @Test
    public void anEmptyReplyIsRefused() throws Exception {
        MyEvaluationActivity activity = Robolectric.buildActivity(MyEvaluationActivity.class).setup().get();
        firstEvaluation(activity).findViewById(R.id.tv_reply).performClick();
        // Send is tapped without typing, so the empty check must reject the reply before any
        // request is made.
        activity.findViewById(R.id.iv_send).performClick();
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDoctorsOwnReplyIsDeleted() throws Exception {
        MyEvaluationActivity activity = Robolectric.buildActivity(MyEvaluationActivity.class).setup().get();
        ListView replies = (ListView) firstEvaluation(activity).findViewById(R.id.lv_replys);
        // getView(0, ...) builds the row for the first reply, the doctor's own. A click on it
        // opens a popup menu, which the next line reads from the application shadow.
        replies.getAdapter().getView(0, null, replies).findViewById(R.id.ll_reply).performClick();
        View menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Views.clickText(menu, "删除");
        // An empty reply list afterwards shows that the only reply was removed from the entity the
        // adapter holds.
        CoreBackend.idleUntil(20, () -> evaluation(activity).getCommentList().isEmpty());
        assertTrue(evaluation(activity).getCommentList().isEmpty());
    }

    /** The filter's date pickers run from 1900 up to today, no later; the chosen range goes back to the evaluations. */
    @Test
    public void theFiltersDatePickerStopsAtToday() throws Exception {
        MyEvaluationActivity evaluations = Robolectric.buildActivity(MyEvaluationActivity.class).setup().get();
        evaluations.findViewById(R.id.btn_filter).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife take the next tap
        // Robolectric does not launch the started activity. The filter screen is built here from
        // the captured intent, so it receives the same extras.
        Intent intent = shadowOf(evaluations).getNextStartedActivity();
        EvaluateFilterActivity filter = Robolectric.buildActivity(EvaluateFilterActivity.class, intent).setup().get();
        filter.findViewById(R.id.tv_begin_time).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife take the next tap
        // The condition is always false, so this only idles for the whole budget and lets the date
        // dialog fragment attach before it is looked up by tag.
        CoreBackend.idleUntil(2, () -> false);
        TimePickerDialog picker = (TimePickerDialog) filter.getSupportFragmentManager().findFragmentByTag("year_month_day");
        NumberPicker years = Views.first(picker.getView(), NumberPicker.class);
        assertEquals(1900, years.getMinValue());
        // The upper bound is compared with the current year read at run time, so the test does not
        // depend on the date it runs.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), years.getMaxValue());
        // Confirming without scrolling accepts the picker's preset date. That is enough to give
        // the filter a range.
        Views.clickText(picker.getView(), "确定");
        filter.findViewById(R.id.tv_confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife take the next tap

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // chooseTimeList is a static field on MyEvaluationActivity, so it is read from the class
        // rather than from the evaluations instance. One entry means the confirmed range was
        // stored.
        assertEquals(1, MyEvaluationActivity.chooseTimeList.size());
    }

    /** A start date once picked does not become the start picker's own lower bound: an earlier one can still be picked. */
    @Test
    public void theStartPickerStillReachesBackAfterAStartIsPicked() throws Exception {
        MyEvaluationActivity evaluations = Robolectric.buildActivity(MyEvaluationActivity.class).setup().get();
        evaluations.findViewById(R.id.btn_filter).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife take the next tap
        EvaluateFilterActivity filter = Robolectric.buildActivity(EvaluateFilterActivity.class, shadowOf(evaluations).getNextStartedActivity()).setup().get();
        // Two rounds: the second reopens the start picker after the first round confirmed a date,
        // and checks that the minimum is still 1900 instead of the date just picked.
        for (int pick = 0; pick < 2; pick++) {
            filter.findViewById(R.id.tv_begin_time).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife take the next tap
            // Again an always-false condition, used only to idle until the dialog is attached.
            CoreBackend.idleUntil(2, () -> false);
            TimePickerDialog picker = (TimePickerDialog) filter.getSupportFragmentManager().findFragmentByTag("year_month_day");
            assertEquals(1900, Views.first(picker.getView(), NumberPicker.class).getMinValue());
            Views.clickText(picker.getView(), "确定");
        }
    }

    /** A pull-up on a full page of a studio's search results adds the next page under them. */
    @Test
    public void aPullUpAddsTheNextPageOfSearchResults() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchEvaluationActivity.class);
        // The search screen is given a studio id through the office_id extra, as its caller would
        // supply it.
        intent.putExtra("office_id", "1");
        SearchEvaluationActivity search = Robolectric.buildActivity(SearchEvaluationActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("专业");
        ListView results = Views.rows(search, R.id.lv_evaluation_list);
        // Ten rows form the full first page, which is the case in which a pull-up must fetch more.
        assertEquals(10, Views.count(results));
        PullToRefreshListView pull = (PullToRefreshListView) search.findViewById(R.id.lv_evaluation_list);
        Views.pullUp(pull);
        // Both conditions are needed. The count alone could be met before the pull finishes
        // refreshing, and the final assertion expects the second page appended, 10 + 10 = 20.
        CoreBackend.idleUntil(20, () -> Views.count(results) == 20 && !pull.isRefreshing());

        // The recorded searchCommentByOffice body is parsed as JSON. Its baseRecordId must be "10"
        // after a ten-row first page.
        assertEquals("10", com.alibaba.fastjson.JSON.parseObject(backend.sent("searchCommentByOffice")).getString("baseRecordId"));
        assertEquals(20, Views.count(results));
    }

    @Test
    public void searchFindsTheEvaluationsToMe() throws Exception {
        MyEvaluationActivity evaluations = Robolectric.buildActivity(MyEvaluationActivity.class).setup().get();
        // Unlike the studio search above, this search is reached from the evaluations screen, so
        // it runs with whatever extras that screen puts in the intent.
        evaluations.findViewById(R.id.rl_search).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife take the next tap
        Intent intent = shadowOf(evaluations).getNextStartedActivity();
        SearchEvaluationActivity search = Robolectric.buildActivity(SearchEvaluationActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("专业");
        assertEquals(1, Views.count(Views.rows(search, R.id.lv_evaluation_list)));
    }
}
