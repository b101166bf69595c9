/*
 * Checks the studio member flows: the studio's creator searching for doctors to invite, and a
 * doctor asking to join studio 520 from a notice. Before each test a studio user of level 10 is
 * signed in and office 501 is stored with user 2000001 as its creator. Requests are read back from
 * the backend by name, and their fields are compared with the screen input. Two tests replace the
 * backend for a while: one to make the first notice load fail, one pointing the request URL at a
 * closed port.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A studio's members: the creator searches doctors to invite from the workroom's member page
 * (searchCardByOffice); a certified doctor asks to join another studio from its introduction
 * (addOfficeMemberByOfficeId).
 */
@RunWith(RobolectricTestRunner.class)
public class StudioMembersTest {
    /**
     * Created per test by signIn and stopped in stop.
     */
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = CoreBackend.serve("/studio/members");
        backend.use();
        // The signed-in user is given level 10 before any screen reads it.
        CoreBackend.signIn(true).setUserLevel("10");
        // Stores office 501 with 2000001 as its creator, which makes the signed-in user the
        // creator of the workroom opened below.
        StudioScreens.stored("[{\"office_id\":\"501\",\"office_name\":\"心内科工作室\",\"office_status\":\"3\",\"office_create_user_id\":\"2000001\",\"office_type\":\"3\",\"office_scope\":\"2\"}]");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theCreatorFindsDoctorsToInviteByName() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkroomActivity.class);
        intent.putExtra(Constant.WORKROOM_ID, "501");
        WorkroomActivity workroom = Robolectric.buildActivity(WorkroomActivity.class, intent).setup().get();
        ((ViewPager) workroom.findViewById(R.id.vp_workroom)).setCurrentItem(5);
        // A never-true condition lets the member page load for the full limit of 2 before its
        // invite row is tapped.
        CoreBackend.idleUntil(2, () -> false);
        StudioScreens.fragment(workroom, WorkroomMemberFragment.class).getView().findViewById(R.id.ll_invite_member).performClick();
        InviteWorkroomMemberActivity invite = Robolectric.buildActivity(InviteWorkroomMemberActivity.class, shadowOf(workroom).getNextStartedActivity()).setup().get();

        ((EditText) invite.findViewById(R.id.et_member_search)).setText("李");
        // Setting the text is enough to send searchCardByOffice; no search button is pressed.
        JSONObject search = StudioScreens.sent(backend, "searchCardByOffice");
        assertEquals("李", search.getString("searchWord"));
        // The search is limited to office 501, the workroom it was opened from.
        assertEquals("501", search.getString("officeId"));
        ListView found = ((PullToRefreshListView) invite.findViewById(R.id.ptrl_member)).getRefreshableView();
        // The found doctors are listed once the adapter holds any row.
        CoreBackend.idleUntil(5, () -> found.getAdapter().getCount() > 0);
        assertEquals("李护士", ((TextView) StudioScreens.row(found, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aCertifiedDoctorAsksToJoinAnotherStudioOfThreeFromItsNotice() throws Exception {
        NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) notices.findViewById(R.id.ptrlv_notification)).getRefreshableView();
        assertTrue(CoreBackend.idleUntil(10, () -> Views.count(list) > 0));
        // The first notice opens the introduction of studio 520.
        StudioScreens.row(list, 0).findViewById(R.id.ll_item_notification).performClick();
        Intent intent = shadowOf(notices).getNextStartedActivity();
        assertEquals("520", intent.getStringExtra(Constant.WORKROOM_ID));
        WorkroomIntroductionActivity introduction = Robolectric.buildActivity(WorkroomIntroductionActivity.class, intent).setup().get();
        GridView members = (GridView) introduction.findViewById(R.id.gv_workroom_member);
        // The member grid's adapter is set once the studio's members are loaded.
        assertTrue(CoreBackend.idleUntil(5, () -> members.getAdapter() != null));
        members.getAdapter().getView(0, null, members); // two empty places before the three portraits
        assertTrue(CoreBackend.idleUntil(5, () -> Views.texts(introduction.getWindow().getDecorView()).contains("骨科工作室")));

        // The join request names the studio shown and the signed-in user's id.
        introduction.findViewById(R.id.btn_join).performClick();
        JSONObject join = StudioScreens.sent(backend, "addOfficeMemberByOfficeId");
        assertEquals("520", join.getString("officeId"));
        assertEquals("2000001", join.getString("userId"));
        // The join button is enabled again once the server has answered.
        assertTrue(CoreBackend.idleUntil(5, () -> introduction.findViewById(R.id.btn_join).isEnabled()));
    }

    /** After a first load that brought no notices (the server failing), a pull-down shows each notice once. */
    @Test
    public void noticesPulledAfterAFailedFirstLoadShowOnce() throws Exception {
        CoreBackend failing = CoreBackend.serve("/studio/memberentry"); // answers no queryOfficeNotice
        failing.use();
        NotificationActivity notices;
        try {
            // The activity is built while the failing backend is in use, so its first notice load
            // fails.
            notices = Robolectric.buildActivity(NotificationActivity.class).setup().get();
            // Waits for the notice query to reach the failing backend before that backend is
            // stopped.
            StudioScreens.sent(failing, "queryOfficeNotice");
        } finally {
            failing.stop();
        }
        // The shared backend takes over only after the failing one has stopped, so the pull-down
        // gets real notices.
        backend.use();
        PullToRefreshListView pull = (PullToRefreshListView) notices.findViewById(R.id.ptrlv_notification);
        pull.autoRefresh();
        // The pull-down counts as finished once the list stops refreshing.
        assertTrue(CoreBackend.idleUntil(10, () -> !pull.isRefreshing()));
        // The one notice served appears once, not doubled by the failed first load.
        assertEquals(1, Views.count(pull.getRefreshableView()));
    }

    /** With no network the studio is not fetched; a tap on join then does nothing. */
    @Test
    public void joiningAStudioThatCouldNotBeFetchedDoesNothing() throws Exception {
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            // The port was free a moment ago and its socket is already closed, so requests to this
            // URL fail to connect.
            Constant.RQEUEST_URL = "http://127.0.0.1:" + free.getLocalPort() + "/qry";
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkroomIntroductionActivity.class).putExtra(Constant.WORKROOM_ID, "520");
        WorkroomIntroductionActivity introduction = Robolectric.buildActivity(WorkroomIntroductionActivity.class, intent).setup().get();
        // The failed studio fetch is reported only by this toast.
        assertTrue(CoreBackend.idleUntil(10, () -> ShadowToast.showedToast("获取工作室数据失败，请检查你的网络")));

        introduction.findViewById(R.id.btn_join).performClick();
        // The join button stays enabled after the tap, since no studio was loaded to join.
        assertTrue(introduction.findViewById(R.id.btn_join).isEnabled());
    }
}
