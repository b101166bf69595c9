/*
 * Drives the studio screens under Robolectric against a local backend served from the
 * /studio/visit fixture before each test and stopped after it. Patient tests sign in with
 * signIn(false), open PatientEntryWorkroomActivity with either a parsed studio record or only its
 * id, and wait through CoreBackend.idleUntil before reading the home, comment and tab fragments.
 * The member test stores the studio locally, opens MemberEntryWorkroomActivity, and checks the
 * leave request, the toast and the removal of the local row. A test that swaps fixtures stops the
 * running backend first and reassigns the field.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.support.v4.app.Fragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The studio as others see it: a patient opens it from a studio card and reads its home page and
 * comments; a member leaves it from the member's view once no order of theirs is open.
 */
@RunWith(RobolectricTestRunner.class)
public class StudioVisitTest {
    /**
     * One studio record as a JSON array. Patient tests parse its first element into the intent
     * extra, and the member test stores the array so that the row for 520 exists before leaving
     * removes it.
     */
    private static final String STUDIO = "[{\"office_id\":\"520\",\"office_name\":\"骨科工作室\",\"office_status\":\"3\",\"office_create_user_id\":\"2000009\",\"office_type\":\"3\",\"office_scope\":\"2\"}]";
    private CoreBackend backend;

    @Before
    public void serve() throws Exception {
        backend = CoreBackend.serve("/studio/visit");
        // use() directs the app's requests at this backend, so a test that serves another fixture
        // must call it again on the new one.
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
        // Asserting the wait makes a missing or empty answer fail here rather than at the row
        // lookup.
        assertTrue(CoreBackend.idleUntil(10, () -> services.getAdapter() != null && services.getAdapter().getCount() > 0));
        assertTrue(Views.texts(StudioScreens.row(services, 0)).contains("术后康复指导"));
        assertEquals("骨科工作室", ((TextView) home.getView().findViewById(R.id.tv_workroom_name)).getText().toString());

        studio.findViewById(R.id.tv_comment).performClick();
        // The condition never holds, so this only idles for its whole limit, which lets the tab
        // switch settle before the comment fragment is looked up.
        CoreBackend.idleUntil(2, () -> false);
        ListView comments = ((PullToRefreshListView) StudioScreens.fragment(studio, PatientEntryWorkroomEvaluationFragment.class)
                .getView().findViewById(R.id.lv_evaluation_list)).getRefreshableView();
        // Views.count leaves out header and footer rows, so a count above zero means a real
        // comment has loaded.
        assertTrue(CoreBackend.idleUntil(10, () -> Views.count(comments) > 0));
        assertTrue(Views.texts(StudioScreens.row(comments, 0)).contains("康复很快"));
    }

    private static Intent patientStudio() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientEntryWorkroomActivity.class);
        intent.putExtra("studioInfo", JSON.parseArray(STUDIO, StudioEntity.class).get(0));
        return intent;
    }

    /** Recreated (as on a rotation), the studio shows one tab's page, not a new home page over the restored one. */
    @Test
    public void aRecreatedStudioShowsOneTab() throws Exception {
        CoreBackend.signIn(false);
        ActivityController<PatientEntryWorkroomActivity> controller = Robolectric.buildActivity(PatientEntryWorkroomActivity.class, patientStudio()).setup();
        controller.recreate();
        CoreBackend.idleUntil(1, () -> false);
        int shown = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            // Only fragments in the content frame that are not hidden count. A fresh home page
            // added over the restored one would make the count 2.
            if (fragment.getId() == R.id.fl_content && !fragment.isHidden()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    /** A patient who leaves the studio while a pull on its comments is ending does not crash it. */
    @Test
    public void aPatientLeavesWhileTheCommentsPullEnds() throws Exception {
        CoreBackend.signIn(false);
        ActivityController<PatientEntryWorkroomActivity> controller = Robolectric.buildActivity(PatientEntryWorkroomActivity.class, patientStudio()).setup();
        controller.get().findViewById(R.id.tv_comment).performClick();
        CoreBackend.idleUntil(2, () -> false);
        // Views.rows waits for real rows and lays the list out at 480 by 2000, so its rows exist
        // as child views.
        ListView comments = Views.rows(controller.get(), R.id.lv_evaluation_list);
        Views.pullUp(controller.get().findViewById(R.id.lv_evaluation_list));
        assertTrue(CoreBackend.idleUntil(10, () -> Views.count(comments) == 2));
        // Tearing down right after the page loads, then idling, lets late callbacks run against
        // the destroyed activity. The test passes if nothing throws.
        controller.pause().stop().destroy();
        CoreBackend.idleUntil(2, () -> false);
    }

    /** A studio whose record comes back empty ignores a tap on its introduction. */
    @Test
    public void aStudioWithNoRecordIgnoresTheIntroductionTap() throws Exception {
        // Stops the default server before serving the empty-record fixture. Reassigning the field
        // lets the teardown stop the new server.
        backend.stop();
        backend = CoreBackend.serve("/studio/visitnorecord");
        backend.use();
        CoreBackend.signIn(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientEntryWorkroomActivity.class);
        intent.putExtra(Constant.WORKROOM_ID, "520");
        PatientEntryWorkroomActivity studio = Robolectric.buildActivity(PatientEntryWorkroomActivity.class, intent).setup().get();
        assertTrue(CoreBackend.idleUntil(10, () -> backend.count("queryOfficeByAttr") > 0));
        // The empty answer may still be in handling once its request is counted, so this idle lets
        // it finish before the tap.
        CoreBackend.idleUntil(1, () -> false);

        StudioScreens.fragment(studio, PatientEntryWorkroomHomepageFragment.class).getView().findViewById(R.id.tv_introduction).performClick();
        assertNull(shadowOf(studio).getNextStartedActivity());
    }

    @Test
    public void aMemberWithNoOpenOrderLeavesTheStudio() throws Exception {
        CoreBackend.signIn(true);
        StudioScreens.stored(STUDIO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberEntryWorkroomActivity.class);
        intent.putExtra(Constant.WORKROOM_ID, "520");
        MemberEntryWorkroomActivity studio = Robolectric.buildActivity(MemberEntryWorkroomActivity.class, intent).setup().get();
        assertTrue(CoreBackend.idleUntil(10, () -> Views.texts(studio.getWindow().getDecorView()).contains("骨科工作室")));

        studio.findViewById(R.id.ll_more).performClick();
        StudioScreens.tapPopupRow("退出工作室");
        // Reads back the body of the leave request that the popup tap sent, so the assertions
        // check what left the app.
        JSONObject leave = StudioScreens.sent(backend, "optOfficeMember");
        assertEquals("2000001", leave.getString("memberId"));
        assertEquals("6", leave.getString("officeUserStatus"));
        assertTrue(CoreBackend.idleUntil(5, studio::isFinishing));
        assertTrue(ShadowToast.showedToast("退出工作室成功"));
        assertTrue(MyStudioInfoDBHelper.getInstance().getStudio("520").isEmpty());
    }
}
