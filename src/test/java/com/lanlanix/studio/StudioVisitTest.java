package com.lanlanix.studio;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The studio as others see it: a patient opens it from a studio card and reads its home page and
 * comments; a member leaves it from the member's view once no order of theirs is open.
 */
@RunWith(RobolectricTestRunner.class)
public class StudioVisitTest {
    private static final String STUDIO = "[{\"office_id\":\"520\",\"office_name\":\"骨科工作室\",\"office_status\":\"3\",\"office_create_user_id\":\"2000009\",\"office_type\":\"3\",\"office_scope\":\"2\"}]";
    private CoreBackend backend;

    @Before
    public void serve() throws Exception {
        StudioScreens.listen();
        backend = CoreBackend.serve("/studio/visit");
        backend.use();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aPatientReadsTheStudiosServicesAndComments() throws Exception {
        CoreBackend.signIn(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientEntryWorkroomActivity.class);
        intent.putExtra("studioInfo", JSON.parseArray(STUDIO, StudioEntity.class).get(0));
        PatientEntryWorkroomActivity studio = Robolectric.buildActivity(PatientEntryWorkroomActivity.class, intent).setup().get();

        PatientEntryWorkroomHomepageFragment home = StudioScreens.fragment(studio, PatientEntryWorkroomHomepageFragment.class);
        ListView services = (ListView) home.getView().findViewById(R.id.lv_service_items);
        assertTrue(CoreBackend.idleUntil(10, () -> services.getAdapter() != null && services.getAdapter().getCount() > 0));
        assertNotNull(StudioScreens.withText(StudioScreens.row(services, 0), "术后康复指导"));
        assertEquals("骨科工作室", ((TextView) home.getView().findViewById(R.id.tv_workroom_name)).getText().toString());

        studio.findViewById(R.id.tv_comment).performClick();
        CoreBackend.idleUntil(2, () -> false);
        ListView comments = ((PullToRefreshListView) StudioScreens.fragment(studio, PatientEntryWorkroomEvaluationFragment.class)
                .getView().findViewById(R.id.lv_evaluation_list)).getRefreshableView();
        assertTrue(CoreBackend.idleUntil(10, () -> comments.getAdapter() != null && comments.getAdapter().getCount() > 0));
        assertNotNull(StudioScreens.withText(StudioScreens.row(comments, 0), "康复很快"));
    }

    @Test
    public void aMemberWithNoOpenOrderLeavesTheStudio() throws Exception {
        CoreBackend.signIn(true);
        StudioScreens.stored(STUDIO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberEntryWorkroomActivity.class);
        intent.putExtra(Constant.WORKROOM_ID, "520");
        MemberEntryWorkroomActivity studio = Robolectric.buildActivity(MemberEntryWorkroomActivity.class, intent).setup().get();
        StudioScreens.sent("queryOfficeByAttr");

        studio.findViewById(R.id.ll_more).performClick();
        StudioScreens.tapPopupRow("退出工作室");
        JSONObject leave = StudioScreens.sent("optOfficeMember");
        assertEquals("2000001", leave.getString("memberId"));
        assertEquals("6", leave.getString("officeUserStatus"));
        assertTrue(CoreBackend.idleUntil(5, studio::isFinishing));
        assertEquals("退出工作室成功", ShadowToast.getTextOfLatestToast());
        assertTrue(MyStudioInfoDBHelper.getInstance().getStudio("520").isEmpty());
    }
}
