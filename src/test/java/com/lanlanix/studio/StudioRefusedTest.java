/*
 * Checks how each studio screen reacts when its request is refused. Every test uses the refused
 * answers, a signed-in level-10 user and one stored studio, 520. A test opens a screen with to()
 * or its own intent, triggers the request and waits with CoreBackend.idleUntil for a toast or a
 * view state. It then asserts that the screen stays open or keeps its earlier state. Toasts are
 * read through ShadowToast, which records what the app showed.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.MainActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.widget.HeaderView;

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

/**
 * What each studio screen family shows when the server refuses a request (the stand-in answers
 * ReturnCode "9999" for a service it holds no answer for).
 */
@RunWith(RobolectricTestRunner.class)
public class StudioRefusedTest {
    /**
     * Studio 520 as a queryMyOffices list. Every test finds it in the local table, and the edit
     * test also parses its first element into a StudioEntity.
     */
    private static final String STUDIO = "[{\"office_id\":\"520\",\"office_name\":\"骨科工作室\",\"office_status\":\"3\",\"office_create_user_id\":\"2000001\","
            + "\"office_type\":\"3\",\"office_scope\":\"2\",\"office_master_phone\":\"13800000000\",\"office_background_urls\":\"http://127.0.0.1:1/bg.jpg\"}]";
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = CoreBackend.serve("/studio/refused");
        backend.use();
        CoreBackend.signIn(true).setUserLevel("10");
        StudioScreens.stored(STUDIO);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Builds an intent to any studio screen, with id 520 as a string extra under
     * Constant.WORKROOM_ID.
     */
    private static Intent to(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(Constant.WORKROOM_ID, "520");
    }

    @Test
    public void theTabShowsNoOrdersWhenTheirCountIsRefused() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView untreated = (TextView) activity.findViewById(R.id.tv_unhandle_num);
        // The untreated count must settle on "0" within ten seconds, and the unread badge must
        // then be hidden.
        assertTrue(CoreBackend.idleUntil(10, () -> "0".equals(untreated.getText().toString())));
        assertEquals(View.GONE, activity.findViewById(R.id.bt_unhandle_unread).getVisibility());
    }

    @Test
    public void aRefusedOffLineRequestLeavesTheStudioRunning() throws Exception {
        WorkroomActivity workroom = Robolectric.buildActivity(WorkroomActivity.class, to(WorkroomActivity.class)).setup().get();
        HeaderView header = (HeaderView) workroom.findViewById(R.id.hv_workroom);
        // The header text opens the studio's popup. The row is tapped by its text, then the dialog
        // is confirmed; the dialog text that confirm returns is not used.
        header.getHtext().performClick();
        StudioScreens.tapPopupRow("申请工作室下线");
        StudioScreens.confirm();

        assertTrue(CoreBackend.idleUntil(10, () -> ShadowToast.showedToast("申请工作室下线失败")));
        // After the failure toast, the header must still show the running status, so the refused
        // request leaves the screen unchanged.
        assertEquals("状态：运营中", header.getHtext().getText().toString());
    }

    @Test
    public void aRefusedSaveShowsTheServersMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditStudioActivity.class);
        // Unlike the other screens, the edit screen takes a whole StudioEntity under the
        // WORKROOM_ID key, not an id string.
        intent.putExtra(Constant.WORKROOM_ID, JSON.parseArray(STUDIO, StudioEntity.class).get(0));
        intent.putExtra("type", "3");
        EditStudioActivity edit = Robolectric.buildActivity(EditStudioActivity.class, intent).setup().get();
        ((HeaderView) edit.findViewById(R.id.hv_edit_studio)).getTextBtn().performClick();

        // Waits for any toast, then requires it to name the refused service. The toast text
        // doubles as the assertion message, so a failure shows what appeared.
        assertTrue(CoreBackend.idleUntil(10, () -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("updateOfficeByOfficeId"));
        // A refused save must not close the edit screen.
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void aRefusedMemberListShowsTheServersMessageOnTheIntroduction() throws Exception {
        // Only setup is needed, because the introduction asks for its member list as it opens.
        Robolectric.buildActivity(WorkroomIntroductionActivity.class, to(WorkroomIntroductionActivity.class)).setup();

        assertTrue(CoreBackend.idleUntil(10, () -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("queryOfficeMemberByOfficeId"));
    }

    @Test
    public void aMemberCannotLeaveWhileTheOpenOrderCheckIsRefused() throws Exception {
        MemberEntryWorkroomActivity studio = Robolectric.buildActivity(MemberEntryWorkroomActivity.class, to(MemberEntryWorkroomActivity.class)).setup().get();
        // Idles a full three seconds, since the condition never holds, so the screen's opening
        // requests settle before the menu is opened.
        CoreBackend.idleUntil(3, () -> false);
        studio.findViewById(R.id.ll_more).performClick();
        StudioScreens.tapPopupRow("退出工作室");

        // Leaving runs an open-order check first. A refusal there must show this toast and keep
        // the screen open.
        assertTrue(CoreBackend.idleUntil(10, () -> ShadowToast.showedToast("查询未完成订单失败，请稍后重试")));
        assertTrue(!studio.isFinishing());
    }

    @Test
    public void theScheduleCannotBeEditedWhenItsWeekIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleWorkActivity.class);
        intent.putExtra("office_id", "520");
        intent.putExtra("scheduleType", 1);
        ScheduleWorkActivity schedule = Robolectric.buildActivity(ScheduleWorkActivity.class, intent).setup().get();
        CoreBackend.idleUntil(3, () -> false);
        // Moves to next week and idles two seconds for its refused load, then taps item 1 of the
        // Sunday list. The toast is read at once with no wait, so it must be shown by the tap
        // itself.
        schedule.findViewById(R.id.rl_next_week).performClick();
        CoreBackend.idleUntil(2, () -> false);
        ((ListView) schedule.findViewById(R.id.lv_sunday)).performItemClick(null, 1, 1);

        assertEquals("获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试", ShadowToast.getTextOfLatestToast());
    }
}
