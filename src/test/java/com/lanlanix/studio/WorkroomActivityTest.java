/*
 * Drives WorkroomActivity under Robolectric against a local backend served from the
 * /studio/workroom fixture, signed in through signIn(true), with studio 501 stored in the local
 * table before every test. Each test opens the activity with only the studio id, moves its
 * ViewPager to a page index (1 services, 2 evaluations, 5 members), finds that page's fragment and
 * waits through CoreBackend.idleUntil for its list to fill. Requests are checked through the
 * backend's record, and forget clears that record before an action so that count and sent see only
 * that action's requests. The other tests cover recreation, a failed first load, detach and
 * reattach, the offline request, replies and the star filter.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ServiceItem;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.widget.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.rong.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The creator's workroom, opened from the studio tab with the studio's id: its header from the
 * local table, its pages from their services, and the request to take the studio off line.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkroomActivityTest {
    /**
     * A fresh backend per test, so each test starts from an untouched record of requests.
     */
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = CoreBackend.serve("/studio/workroom");
        backend.use();
        CoreBackend.signIn(true);
        // Writes the studio row that the header reads. The activity is given only the id 501, so
        // without this row the name and status assertions have nothing to show.
        StudioScreens.stored("[{\"office_id\":\"501\",\"office_name\":\"心内科工作室\",\"office_status\":\"3\",\"office_create_user_id\":\"2000001\",\"office_type\":\"3\",\"office_comment_star\":\"4\"}]");
    }

    @After
    public void stop() {
        backend.stop();
    }

    private WorkroomActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkroomActivity.class);
        intent.putExtra(Constant.WORKROOM_ID, "501");
        return Robolectric.buildActivity(WorkroomActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheStudioItsServicesMembersAndEvaluations() throws Exception {
        WorkroomActivity activity = open();
        ViewPager pages = (ViewPager) activity.findViewById(R.id.vp_workroom);
        assertEquals("心内科工作室", ((TextView) activity.findViewById(R.id.tv_workroom_name)).getText().toString());
        assertEquals("状态：运营中", ((HeaderView) activity.findViewById(R.id.hv_workroom)).getHtext().getText().toString());

        // Waits for the activity's own service list before switching to the service page, whose
        // list is then checked.
        CoreBackend.idleUntil(10, () -> activity.getServiceItemList() != null);
        pages.setCurrentItem(1);
        ListView services = (ListView) StudioScreens.fragment(activity, WorkroomServiceFragment.class).getView().findViewById(R.id.lv_service_items);
        CoreBackend.idleUntil(10, () -> services.getAdapter() != null);
        assertEquals("心脏彩超解读", ((ServiceItem) services.getAdapter().getItem(0)).getOfficeServiceName());

        pages.setCurrentItem(5);
        ListView members = (ListView) StudioScreens.fragment(activity, WorkroomMemberFragment.class).getView().findViewById(R.id.lv_members);
        CoreBackend.idleUntil(10, () -> members.getAdapter() != null);
        // Row 1 is checked, not row 0, because the wanted member is the second row.
        assertTrue(Views.texts(StudioScreens.row(members, 1)).contains("李护士"));

        pages.setCurrentItem(2);
        ListView evaluations = ((PullToRefreshListView) StudioScreens.fragment(activity, WorkroomEvaluationFragment.class).getView().findViewById(R.id.lv_evaluation_list)).getRefreshableView();
        CoreBackend.idleUntil(10, () -> Views.count(evaluations) > 0);
        assertTrue(Views.texts(StudioScreens.row(evaluations, 0)).contains("解读很细致"));
    }

    /** After the screen turns, the pages it shows again still switch, and the evaluations show. */
    @Test
    public void afterTheScreenTurnsThePagesStillSwitch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkroomActivity.class);
        intent.putExtra(Constant.WORKROOM_ID, "501");
        ActivityController<WorkroomActivity> controller = Robolectric.buildActivity(WorkroomActivity.class, intent).setup();
        CoreBackend.idleUntil(2, () -> false);
        // recreate() returns the controller, and its get() is the new instance. Every view below
        // must be looked up from it, not from the first activity.
        WorkroomActivity activity = controller.recreate().get();

        ((ViewPager) activity.findViewById(R.id.vp_workroom)).setCurrentItem(2);
        ListView evaluations = ((PullToRefreshListView) StudioScreens.fragment(activity, WorkroomEvaluationFragment.class).getView().findViewById(R.id.lv_evaluation_list)).getRefreshableView();
        assertTrue(CoreBackend.idleUntil(10, () -> Views.count(evaluations) > 0));
        assertTrue(Views.texts(StudioScreens.row(evaluations, 0)).contains("解读很细致"));
    }

    /** The first load of the evaluations finds no server; a pull-up once it answers shows them. */
    @Test
    public void aPullUpAfterAFailedFirstLoadShowsTheEvaluations() throws Exception {
        // Binding port 0 picks a free local port, and the try block closes the socket again.
        // Nothing then listens at the address, so every request fails to connect until use()
        // points back at the backend.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            Constant.RQEUEST_URL = "http://127.0.0.1:" + free.getLocalPort() + "/qry";
        }
        WorkroomActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.vp_workroom)).setCurrentItem(2);
        assertTrue(CoreBackend.idleUntil(10, () -> ShadowToast.showedToast("获取评价失败，请检查网络")));
        // Restores the request address to the running backend, so the pull-up below is the first
        // request that can succeed.
        backend.use();

        PullToRefreshListView pull = (PullToRefreshListView) StudioScreens.fragment(activity, WorkroomEvaluationFragment.class).getView().findViewById(R.id.lv_evaluation_list);
        Views.pullUp(pull);
        assertTrue(CoreBackend.idleUntil(10, () -> Views.count(pull.getRefreshableView()) > 0));
        assertTrue(Views.texts(StudioScreens.row(pull.getRefreshableView(), 0)).contains("解读很细致"));
    }

    /** 李护士's card carries no user type: tapping her row starts no screen without a target. */
    @Test
    public void tappingAMemberOfNoKnownTypeStartsNothing() throws Exception {
        WorkroomActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.vp_workroom)).setCurrentItem(5);
        ListView members = (ListView) StudioScreens.fragment(activity, WorkroomMemberFragment.class).getView().findViewById(R.id.lv_members);
        CoreBackend.idleUntil(10, () -> members.getAdapter() != null);
        // Clears anything started while opening, so the assertion below sees only what the row tap
        // starts.
        shadowOf(activity).clearNextStartedActivities();

        // Clicks the row's ll_item view directly rather than going through the list's item click.
        StudioScreens.row(members, 1).findViewById(R.id.ll_item).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The member page, its view taken down and put up again, still reloads when told the members changed. */
    @Test
    public void theMemberPageShownAgainStillReloads() throws Exception {
        WorkroomActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.vp_workroom)).setCurrentItem(5);
        WorkroomMemberFragment page = StudioScreens.fragment(activity, WorkroomMemberFragment.class);
        CoreBackend.idleUntil(10, () -> ((ListView) page.getView().findViewById(R.id.lv_members)).getAdapter() != null);
        // commitNow detaches and reattaches synchronously, so the fragment's view is destroyed and
        // built again before the event is posted.
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        // Clearing the record here means the count below is exactly 1 only if the posted event
        // alone triggers one member query.
        backend.forget();

        EventBus.getDefault().post(new DhomeEvent.RefreshMembers());
        assertTrue(CoreBackend.idleUntil(10, () -> backend.count("queryOrderMembersByOfficeId") == 1));
    }

    @Test
    public void takingTheStudioOffLineAsksTheServerAndShowsThePendingState() throws Exception {
        WorkroomActivity activity = open();
        HeaderView header = (HeaderView) activity.findViewById(R.id.hv_workroom);

        header.getHtext().performClick();
        StudioScreens.tapPopupRow("申请工作室下线");
        StudioScreens.confirm();
        // The wait's result is not asserted. If the state never changed, the assertEquals after it
        // reports the actual text.
        CoreBackend.idleUntil(10, () -> "状态：申请下线中".equals(header.getHtext().getText().toString()));

        assertEquals("状态：申请下线中", header.getHtext().getText().toString());
        assertTrue(ShadowToast.showedToast("申请工作室下线成功"));
    }

    @Test
    public void theCreatorsReplyToAnEvaluationIsSentAndShownUnderIt() throws Exception {
        WorkroomActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.vp_workroom)).setCurrentItem(2);
        WorkroomEvaluationFragment page = StudioScreens.fragment(activity, WorkroomEvaluationFragment.class);
        ListView evaluations = ((PullToRefreshListView) page.getView().findViewById(R.id.lv_evaluation_list)).getRefreshableView();
        CoreBackend.idleUntil(10, () -> Views.count(evaluations) > 0);

        StudioScreens.row(evaluations, 0).findViewById(R.id.tv_reply).performClick();
        ((EditText) page.getView().findViewById(R.id.et_talk)).setText("按时复查");
        page.getView().findViewById(R.id.iv_send).performClick();
        // Reads the body of the reply request. Its replyUserId is compared with a fixed id and its
        // comment with the typed text.
        JSONObject reply = StudioScreens.sent(backend, "replyOfficeOrderComment");
        assertEquals("3000001", reply.getString("replyUserId"));
        assertEquals("按时复查", reply.getString("comment"));
        // The row is looked up again inside the condition, because the list may rebuild its row
        // views after the reply comes back.
        assertTrue(CoreBackend.idleUntil(5, () -> ((ListView) StudioScreens.row(evaluations, 0).findViewById(R.id.lv_replys)).getAdapter() != null));
        ListView replies = (ListView) StudioScreens.row(evaluations, 0).findViewById(R.id.lv_replys);
        assertTrue(Views.texts(StudioScreens.row(replies, 0)).contains("按时复查"));
    }

    /** The filter with five stars picked and no reply state comes back to the page, which asks again for five stars. */
    @Test
    public void theEvaluationFilterComesBackAndAsksForTheStarsPicked() throws Exception {
        WorkroomActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.vp_workroom)).setCurrentItem(2);
        StudioScreens.fragment(activity, WorkroomEvaluationFragment.class).getView().findViewById(R.id.btn_filter).performClick();
        // The filter screen is started for a result, so its intent is peeked from the shadow and
        // used to build that activity by hand.
        EvaluateFilterActivity filter = Robolectric.buildActivity(EvaluateFilterActivity.class,
                shadowOf(activity).peekNextStartedActivityForResult().intent).setup().get();
        // clickText taps the grid cell whose text is exactly 五星, or that cell's parent when the
        // text view takes no click.
        assertTrue(Views.clickText(filter.findViewById(R.id.gv_evaluate_levels), "五星"));
        filter.findViewById(R.id.tv_confirm).performClick();
        // Forgetting after confirm and before the hand-back means the request read below is the
        // one made once the result returns.
        backend.forget();
        StudioScreens.handBack(activity, filter);

        // starNums must be the single-element JSON array [5], matching the picked level.
        assertEquals("[5]", StudioScreens.sent(backend, "queryOfficeOrderComments").getJSONArray("starNums").toJSONString());
    }
}
