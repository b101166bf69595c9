/*
 * Drives a member's view of studio 520 through Robolectric against a fixture backend, checking
 * both what each screen sends and what it shows. Each test signs in, stores one studio, opens the
 * studio activity and waits for its name before tapping into the member list, the professor's
 * page, the home-page preview or a service's page. Robolectric only records started activities, so
 * each next screen is rebuilt from the intent the previous one recorded. The service-page tests
 * also build that page straight from a prepared intent to check categories, early exit, recreation
 * and leaving after a refresh.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserServiceEntity;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.widget.CustomHorizontalListView;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The studio as one of its members sees it (src/test/resources/studio/memberentry: the creator
 * 赵医生 is its professor, one service, one comment): its members, the professor's page, the
 * preview of its home page and a service's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberEntryTest {
    /**
     * Fixture server for this class, started fresh before each test and stopped after it.
     */
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = CoreBackend.serve("/studio/memberentry");
        backend.use();
        CoreBackend.signIn(true);
        // The stored studio's creator id 2000009 is what the member page later sends as
        // doctorUserId and the professor page as objUserId.
        StudioScreens.stored("[{\"office_id\":\"520\",\"office_name\":\"骨科工作室\",\"office_status\":\"3\",\"office_create_user_id\":\"2000009\",\"office_type\":\"3\",\"office_scope\":\"2\"}]");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Opens the studio screen for office 520 and returns once the studio's name appears anywhere
     * in its view tree, so loading has reached the screen before any tab is tapped.
     */
    private static MemberEntryWorkroomActivity openStudio() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberEntryWorkroomActivity.class);
        intent.putExtra(Constant.WORKROOM_ID, "520");
        MemberEntryWorkroomActivity studio = Robolectric.buildActivity(MemberEntryWorkroomActivity.class, intent).setup().get();
        CoreBackend.idleUntil(10, () -> Views.texts(studio.getWindow().getDecorView()).contains("骨科工作室"));
        return studio;
    }

    @Test
    public void theMemberPageListsTheMembersOrders() throws Exception {
        MemberEntryWorkroomActivity studio = openStudio();
        studio.findViewById(R.id.tv_member).performClick();
        // The member tab's request must carry the studio id and its creator's id, both taken from
        // the stored studio.
        JSONObject sent = StudioScreens.sent(backend, "queryOrderMembersByOfficeId");
        assertEquals("520", sent.getString("officeId"));
        assertEquals("2000009", sent.getString("doctorUserId"));
        ListView members = (ListView) StudioScreens.fragment(studio, MemberEntryWorkroomMemberFragment.class).getView().findViewById(R.id.lv_members);
        // Two rows are expected from the fixture, and row 1 is checked for the second member's
        // name.
        assertEquals(2, members.getAdapter().getCount());
        assertTrue(Views.texts(StudioScreens.row(members, 1)).contains("李护士"));
    }

    /** The professor's page, opened from the studio's home page. */
    private static ProfessorHomePageActivity openProfessor() throws Exception {
        MemberEntryWorkroomActivity studio = openStudio();
        MemberEntryWorkroomHomePageFragment home = StudioScreens.fragment(studio, MemberEntryWorkroomHomePageFragment.class);
        CustomHorizontalListView professors = (CustomHorizontalListView) home.getView().findViewById(R.id.hlv_professor);
        // The professor strip fills asynchronously, so an item click before its adapter holds the
        // single entry would hit nothing.
        assertTrue(CoreBackend.idleUntil(10, () -> professors.getAdapter() != null && professors.getAdapter().getCount() == 1));
        professors.performItemClick(null, 0, 0);
        // The professor page is started for a result; Robolectric only records that start, so the
        // page is built from the recorded intent.
        return Robolectric.buildActivity(ProfessorHomePageActivity.class, shadowOf(studio).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void theProfessorsPageShowsCommentsAndSavesThePrice() throws Exception {
        ProfessorHomePageActivity professor = openProfessor();
        assertEquals("2000009", StudioScreens.sent(backend, "queryOfficeOrderComments").getString("objUserId"));
        // The count in parentheses matches the fixture's single comment.
        assertEquals("(1)", ((TextView) professor.findViewById(R.id.tv_evaluate_num)).getText().toString());
        assertEquals("赵医生", ((TextView) professor.findViewById(R.id.tv_name)).getText().toString());

        ((EditText) professor.findViewById(R.id.et_professor_money)).setText("50.00");
        ((HeaderView) professor.findViewById(R.id.hv_title)).getLLy().performClick();
        JSONObject price = StudioScreens.sent(backend, "optOfficeServiceAttrByAttr");
        assertEquals("811", price.getString("officeServiceAttrId"));
        // Typed as 50.00, the price goes out as 5000, so it is sent in hundredths.
        assertEquals("5000", price.getString("officeServiceAttrPrice"));
        // A successful save closes the page once the server answers.
        assertTrue(CoreBackend.idleUntil(5, professor::isFinishing));
    }

    @Test
    public void anEmptyPriceIsRefusedBeforeAnyRequest() throws Exception {
        ProfessorHomePageActivity professor = openProfessor();
        ((EditText) professor.findViewById(R.id.et_professor_money)).setText("");
        ((HeaderView) professor.findViewById(R.id.hv_title)).getLLy().performClick();
        // The condition never holds, so this only lets queued work run before checking the toast
        // and that nothing was sent.
        CoreBackend.idleUntil(1, () -> false);
        assertTrue(ShadowToast.showedToast("专家预约费不能设为空"));
        assertNull(backend.sent("optOfficeServiceAttrByAttr"));
    }

    /** A zero price is refused with a tip and the page stays open for another one. */
    @Test
    public void aZeroPriceKeepsThePageOpen() throws Exception {
        ProfessorHomePageActivity professor = openProfessor();
        ((EditText) professor.findViewById(R.id.et_professor_money)).setText("0");
        ((HeaderView) professor.findViewById(R.id.hv_title)).getLLy().performClick();
        CoreBackend.idleUntil(1, () -> false);
        assertNull(backend.sent("optOfficeServiceAttrByAttr"));
        // Unlike a successful save, a refused zero price must leave the page open.
        assertFalse(professor.isFinishing());
    }

    @Test
    public void theOrdersDoctorRepliesToAComment() throws Exception {
        ProfessorHomePageActivity professor = openProfessor();
        ListView comments = (ListView) professor.findViewById(R.id.lv_evaluation_list);
        // Comments load after the page opens, and the reply button exists only once a row is
        // drawn.
        assertTrue(CoreBackend.idleUntil(5, () -> comments.getAdapter() != null));
        StudioScreens.row(comments, 0).findViewById(R.id.tv_reply).performClick();
        ((EditText) professor.findViewById(R.id.et_talk)).setText("按时复查");
        professor.findViewById(R.id.iv_send).performClick();

        JSONObject reply = StudioScreens.sent(backend, "replyOfficeOrderComment");
        // The reply is tied to the first comment's order and carries the typed text unchanged.
        assertEquals("731", reply.getString("orderId"));
        assertEquals("3000001", reply.getString("replyUserId"));
        assertEquals("按时复查", reply.getString("comment"));
    }

    @Test
    public void thePreviewShowsTheStudiosServicesAndHours() throws Exception {
        MemberEntryWorkroomActivity studio = openStudio();
        StudioScreens.fragment(studio, MemberEntryWorkroomHomePageFragment.class).getView().findViewById(R.id.rl_preview_homepage).performClick();
        // The preview is started without a result, so it is taken from the plain recorded start.
        PreviewHomepageActivity preview = Robolectric.buildActivity(PreviewHomepageActivity.class, shadowOf(studio).getNextStartedActivity()).setup().get();

        JSONObject services = StudioScreens.sent(backend, "queryOfficeServiceByAttr");
        assertEquals("520", services.getString("officeId"));
        // The preview asks only for services of status "2" in this studio.
        assertEquals("2", services.getString("officeServiceStatus"));
        ListView items = (ListView) preview.findViewById(R.id.lv_service_items);
        // Waits until the first row shows the fixture's single service.
        assertTrue(CoreBackend.idleUntil(5, () -> items.getAdapter() != null && Views.texts(StudioScreens.row(items, 0)).contains("术后康复指导")));
        assertEquals("骨科工作室", ((TextView) preview.findViewById(R.id.tv_workroom_name)).getText().toString());
    }

    @Test
    public void aServicesPageShowsTheServiceAndItsComments() throws Exception {
        MemberEntryWorkroomActivity studio = openStudio();
        ListView services = (ListView) StudioScreens.fragment(studio, MemberEntryWorkroomHomePageFragment.class).getView().findViewById(R.id.lv_service_items);
        // The home page's service list must hold its single service before an item click can open
        // anything.
        assertTrue(CoreBackend.idleUntil(10, () -> services.getAdapter() != null && services.getAdapter().getCount() == 1));
        services.performItemClick(null, 0, 0);
        MemberEntryServiceActivity service = Robolectric.buildActivity(MemberEntryServiceActivity.class, shadowOf(studio).getNextStartedActivity()).setup().get();

        // Opening a service page requests comments by service id 621, not by user as the professor
        // page does.
        assertEquals("621", StudioScreens.sent(backend, "queryOfficeOrderComments").getString("officeServiceId"));
        assertTrue(CoreBackend.idleUntil(5, () -> Views.texts(service.getWindow().getDecorView()).contains("术后康复指导")));
        service.findViewById(R.id.tv_comment).performClick();
        // Tapping the comment tab loads the fixture comment, whose text must then appear.
        assertTrue(CoreBackend.idleUntil(10, () -> Views.texts(service.getWindow().getDecorView()).contains("康复很快")));
        service.findViewById(R.id.tv_service).performClick();
        service.findViewById(R.id.tv_dynamic).performClick();
        // After all three tabs have been tapped, the manager holds three fragments, one per tab.
        assertEquals(3, service.getSupportFragmentManager().getFragments().size());
    }

    /** Service 621's page as the studio's list opens it, with the service itself. */
    private static Intent servicePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberEntryServiceActivity.class);
        // The service travels as a parsed entity shaped as the studio list passes it, with equal
        // highest and lowest price.
        intent.putExtra("service", JSON.parseObject("{\"officeId\":\"520\",\"officeServiceId\":\"621\",\"officeServiceName\":\"术后康复指导\","
                + "\"officeServiceType\":\"3\",\"officeServiceAttrMaxprice\":\"9000\",\"officeServiceAttrMinprice\":\"9000\"}", UserServiceEntity.class));
        intent.putExtra(Constant.WORKROOM_ID, "520");
        return intent;
    }

    /** A service of eleven categories shows them all, the eleventh numbered 11. */
    @Test
    public void aServiceOfElevenCategoriesShowsThemAll() throws Exception {
        // A second fixture with an eleven-category service takes over requests for this test only;
        // the finally block stops it whatever the assertions do.
        CoreBackend categories = CoreBackend.serve("/studio/memberentry-categories");
        categories.use();
        try {
            MemberEntryServiceActivity service = Robolectric.buildActivity(MemberEntryServiceActivity.class, servicePage()).setup().get();
            MemberEntryServiceFragment page = new MemberEntryServiceFragment();
            // The service fragment is added by hand into the page's content frame and committed at
            // once, so its view exists for the checks.
            service.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, page).commitNow();
            // The tenth category label uses a Chinese numeral and the eleventh digits, so both
            // forms are checked to see that none past ten is dropped.
            assertTrue(CoreBackend.idleUntil(10, () -> Views.texts(page.getView()).contains("类别11:复诊")));
            assertTrue(Views.texts(page.getView()).contains("类别十:心理疏导"));
        } finally {
            categories.stop();
        }
    }

    /** Left before the studio, comments, services and members have come, the page closes without a crash. */
    @Test
    public void aServicesPageLeftBeforeItsAnswersComeCloses() throws Exception {
        // Only created and started, never resumed, so the page's requests are still unanswered
        // when it is destroyed.
        ActivityController<MemberEntryServiceActivity> page = Robolectric.buildActivity(MemberEntryServiceActivity.class, servicePage()).create().start();
        page.destroy();
        // Lets the late replies reach the destroyed page; the test passes only if they cause no
        // crash.
        CoreBackend.idleUntil(3, () -> false);
        assertTrue(page.get().isDestroyed());
    }

    /** Turned, the page shows its service tab once, not over the tab it had. */
    @Test
    public void aTurnedServicesPageShowsItsTabOnce() throws Exception {
        ActivityController<MemberEntryServiceActivity> page = Robolectric.buildActivity(MemberEntryServiceActivity.class, servicePage()).setup();
        CoreBackend.idleUntil(2, () -> false);
        // Recreating rebuilds the activity as a rotation would, and the restored fragment manager
        // must not end up with two visible tabs in the content frame.
        page.recreate();
        MemberEntryServiceActivity turned = page.get();
        CoreBackend.idleUntil(2, () -> false);
        int shown = 0;
        for (android.support.v4.app.Fragment fragment : turned.getSupportFragmentManager().getFragments()) {
            // Null slots are skipped because the support manager's list can hold them, and hidden
            // fragments do not count as shown.
            if (fragment != null && fragment.getId() == R.id.fl_content && !fragment.isHidden()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    /** Left within the second after a pull-down on the comments, the page closes without a crash. */
    @Test
    public void aServicesPageLeftRightAfterItsCommentsRefreshCloses() throws Exception {
        ActivityController<MemberEntryServiceActivity> page = Robolectric.buildActivity(MemberEntryServiceActivity.class, servicePage()).setup();
        MemberEntryServiceActivity service = page.get();
        service.findViewById(R.id.tv_comment).performClick();
        assertTrue(CoreBackend.idleUntil(10, () -> Views.texts(service.getWindow().getDecorView()).contains("康复很快")));
        PullToRefreshListView pull = (PullToRefreshListView) service.findViewById(R.id.lv_evaluation_list);
        ListView comments = pull.getRefreshableView();
        // The adapter shown before the refresh is kept to detect, by reference, when the refresh
        // installs a new one.
        Object shown = comments.getAdapter();
        pull.autoRefresh();
        assertTrue(CoreBackend.idleUntil(10, () -> comments.getAdapter() != shown));
        // Torn down straight after the refreshed list appears; the idle that follows lets any
        // still-pending refresh work run against the destroyed page.
        page.pause().stop().destroy();
        CoreBackend.idleUntil(3, () -> false);
        assertTrue(service.isDestroyed());
    }
}
