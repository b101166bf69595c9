/*
 * Checks the studio member screens against the memberentry answers. It covers the introduction
 * opening the member list, the creator adding a professor through addProficient, the count that
 * AddProfessorActivity returns on back, and the schedule preview. Each test builds a first
 * activity from an intent that carries studio 520 and clicks a view. It then builds the next
 * activity from the intent Robolectric recorded as started, because nothing launches it for real.
 * The backend is started and the user signed in before each test, and the backend is stopped after
 * it.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A studio's member list as its introduction opens it, the creator making a member one of its
 * professors, and the preview of the studio's schedule (src/test/resources/studio/memberentry).
 */
@RunWith(RobolectricTestRunner.class)
public class StudioProfessorsTest {
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = CoreBackend.serve("/studio/memberentry");
        backend.use();
        CoreBackend.signIn(true);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theIntroductionOpensTheMemberList() throws Exception {
        // Studio 520 goes in as a string under Constant.WORKROOM_ID; the member query below is
        // expected to carry the same id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkroomIntroductionActivity.class).putExtra(Constant.WORKROOM_ID, "520");
        WorkroomIntroductionActivity introduction = Robolectric.buildActivity(WorkroomIntroductionActivity.class, intent).setup().get();
        introduction.findViewById(R.id.rl_workroom_member).performClick();
        WorkroomMemberActivity members = Robolectric.buildActivity(WorkroomMemberActivity.class, shadowOf(introduction).getNextStartedActivity()).setup().get();

        JSONObject sent = StudioScreens.sent(backend, "queryOfficeMemberByOfficeId");
        assertEquals("520", sent.getString("officeId"));
        // Pins the status filter the member list sends, so any change to it fails here.
        assertEquals("2", sent.getString("officeUserStatus"));
        // The administrator block and the pull-to-refresh list are checked separately: the named
        // doctor must appear in the administrator view, and the other members go in the list.
        assertTrue(Views.texts(members.findViewById(R.id.ucl_administor)).contains("赵医生"));
        ListView others = ((PullToRefreshListView) members.findViewById(R.id.ptrl_workroom_member)).getRefreshableView();
        // Views.count must give four rows. Row 0 is then drawn through row(), which skips header
        // views, and its text is awaited for up to five seconds in case it fills in after the
        // first layout.
        assertEquals(4, Views.count(others));
        View first = StudioScreens.row(others, 0);
        assertTrue(CoreBackend.idleUntil(5, () -> Views.texts(first).contains("张医生")));
    }

    @Test
    public void theCreatorMakesAMemberAProfessor() throws Exception {
        // Puts studio 520, with creator 2000001, in the local table before the workroom opens.
        // addProficient below is expected to send that same id as userId.
        StudioScreens.stored("[{\"office_id\":\"520\",\"office_name\":\"骨科工作室\",\"office_status\":\"3\",\"office_create_user_id\":\"2000001\",\"office_type\":\"3\",\"office_scope\":\"2\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkroomActivity.class).putExtra(Constant.WORKROOM_ID, "520");
        WorkroomActivity workroom = Robolectric.buildActivity(WorkroomActivity.class, intent).setup().get();
        // The professor button lives inside WorkroomHomePageFragment, so the fragment is found
        // among the activity's support fragments before its view is searched.
        StudioScreens.fragment(workroom, WorkroomHomePageFragment.class).getView().findViewById(R.id.tv_consulting_professor).performClick();
        AddProfessorActivity add = Robolectric.buildActivity(AddProfessorActivity.class, shadowOf(workroom).getNextStartedActivity()).setup().get();

        ListView members = Views.rows(add, R.id.ptrl_workroom_member);
        // Row 0 already shows the added label. The tap then goes to the list child at header count
        // plus one, which is the second member row on screen.
        assertTrue(Views.texts(StudioScreens.row(members, 0)).contains("已添加"));
        Views.clickText(members.getChildAt(members.getHeaderViewsCount() + 1), "添加");
        JSONObject sent = StudioScreens.sent(backend, "addProficient");
        assertEquals("520", sent.getString("officeId"));
        assertEquals("2000001", sent.getString("userId"));
        // Once the reply is handled, row 1, redrawn by the adapter, must show the added label too.
        assertTrue(Views.texts(StudioScreens.row(members, 1)).contains("已添加"));
    }

    @Test
    public void theStudioIsToldHowManyProfessorsItHas() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddProfessorActivity.class).putExtra(Constant.WORKROOM_ID, "520");
        AddProfessorActivity add = Robolectric.buildActivity(AddProfessorActivity.class, intent).setup().get();
        ListView members = Views.rows(add, R.id.ptrl_workroom_member);
        // This is the same tap on the second member row, but here no studio is stored first.
        Views.clickText(members.getChildAt(members.getHeaderViewsCount() + 1), "添加");
        // Only waits for addProficient and its reply; the request body is not checked.
        StudioScreens.sent(backend, "addProficient");
        assertTrue(Views.texts(StudioScreens.row(members, 1)).contains("已添加"));

        // Going back sets the result intent. The expected 2 matches row 0, which is already added
        // in these answers, plus row 1 added above.
        add.onBackPressed();
        assertEquals("2", shadowOf(add).getResultIntent().getStringExtra("professorList"));
    }

    @Test
    public void thePreviewShowsTheStudiosWholeSchedule() throws Exception {
        // scheduleType 1 is an int extra and is expected to reach the request as the string "1" in
        // officeSchedualModel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleWorkActivity.class).putExtra("office_id", "520").putExtra("scheduleType", 1);
        ScheduleWorkActivity schedule = Robolectric.buildActivity(ScheduleWorkActivity.class, intent).setup().get();
        schedule.findViewById(R.id.tv_preview).performClick();
        PreviewScheduleActivity preview = Robolectric.buildActivity(PreviewScheduleActivity.class, shadowOf(schedule).getNextStartedActivity()).setup().get();

        JSONObject sent = StudioScreens.sent(backend, "queryTotalShedualByAttr");
        assertEquals("520", sent.getString("officeId"));
        assertEquals("1", sent.getString("officeSchedualModel"));
        ListView sunday = (ListView) preview.findViewById(R.id.lv_sunday);
        // Item 1 of the Sunday list, drawn by its adapter, must match this text exactly, including
        // its trailing space.
        assertEquals("排班 (3) ", Views.texts(sunday.getAdapter().getView(1, null, sunday)));
    }
}
