/*
 * Drives the doctor, patient, report, invite, fans, follows, recommendation and evaluation screens
 * in Robolectric against one CoreBackend, served from "/self/public" for the whole class. Each
 * test checks what a screen shows and which named requests it sent. Before each test the shared
 * backend is made current again and forgotten, and the user signs in with false; tests that need
 * the other kind of user call signIn(true) themselves. A few tests make their own backend current
 * from another path and stop it in finally. Waits go through CoreBackend.idleUntil with a bound
 * and a condition, and requests are read back with sent(name), whose JSON text the tests search
 * for fields.
 */
package com.lanlanix.self.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.IWantActivity;
import com.lanlanix.dhome.OtherPeopleActivity;
import com.lanlanix.dhome.RecommendedAttentionActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserCard;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.studio.Views;
import com.lanlanix.widget.HeaderView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The public pages of a doctor and of a patient: the card, relation, services and evaluations that
 * queryUserHomePage, queryUserRel, queryConsultSetupByUserId and queryDoctorEvaluationList give, and
 * the follow, friend and report requests made from them.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicPagesTest {
    /**
     * Shared by every test in the class: it is served once before the first test and stopped once
     * after the last.
     */
    private static CoreBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.serve("/self/public");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signedIn() throws Exception {
        // use() is called again because some tests make another backend current, and the next test
        // must be switched back. forget() follows, so a sent() check is not met by a request an
        // earlier test made.
        backend.use();
        backend.forget();
        // Each test starts signed in with false. The visitor tests replace this by clearing
        // Constant.userInfo, and the doctor tests add signIn(true).
        CoreBackend.signIn(false);
    }

    /** The text of the latest toast, also of a centred one (CenterToastUtils) that carries its own view. */
    static String toast() {
        // Gives null while no toast has been shown, so callers polling "x".equals(toast()) keep
        // waiting instead of failing.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        // A toast built around its own view has no plain text. Its view is then read as a
        // TextView, which holds for the centred toasts named above.
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static void tap(Activity activity, int id) {
        // Idling the main looper first runs the callbacks already posted, such as a finished load,
        // so the click meets the view in its current state.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    @Test
    public void aPatientSeesADoctorsPageAndFollowsAndBefriendsHim() throws Exception {
        final DoctorDetailsActivity page = Robolectric.buildActivity(DoctorDetailsActivity.class,
                new Intent().putExtra(Constant.USER_SEQ_ID, "2000002")).setup().get();
        // The wait ends only when getOrderServiceList has gone out and the evaluation list has one
        // row, so the page's loads have answered before the card is checked.
        CoreBackend.idleUntil(10, () -> backend.sent("getOrderServiceList") != null
                && ((ListView) page.findViewById(R.id.lv_patient_evaluation)).getAdapter().getCount() == 1);
        assertEquals("王医生", PersonalDataTest.text(page, R.id.tv_name));
        assertEquals("广州第一医院", PersonalDataTest.text(page, R.id.tv_hospital));
        // The count in the heading agrees with the single row waited for above.
        assertEquals("患者评价（1）", PersonalDataTest.text(page, R.id.tv_patient_evaluation));
        assertTrue(backend.sent("queryDoctorEvaluationList").contains("\"doctorUserId\":\"2000002\""));

        tap(page, R.id.iv_attention);
        CoreBackend.idleUntil(10, () -> "已添加关注".equals(toast()));
        // Following sends dealUserFocus with operateType A, and the success toast confirms it.
        assertTrue(backend.sent("dealUserFocus").contains("\"operateType\":\"A\""));
        // With this backend the two users are not friends, so this button sends a friend request
        // (dealUserFriendRel) rather than opening a chat. Under the /self/friend backend it reads
        // 发消息 instead.
        tap(page, R.id.btn_send_message);
        CoreBackend.idleUntil(10, () -> "添加好友请求发送成功".equals(toast()));

        // The waited-for toast is asserted again, so the test fails here with a message if the
        // wait ended without it.
        assertEquals("添加好友请求发送成功", toast());
        assertTrue(backend.sent("dealUserFriendRel").contains("\"objUserSeqId\":\"2000002\""));
    }

    @Test
    public void aReportSendsTheReasonChosenForThePageItCameFrom() throws Exception {
        final ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra(Constant.USER_SEQ_ID, "2000002")).setup().get();
        Thread.sleep(510);
        // Checking the cheat box picks the reason that the request below must carry as reportType
        // 2.
        report.findViewById(R.id.cb_report_cheat).performClick();
        ((HeaderView) report.findViewById(R.id.hv_report)).getTextBtn().performClick();
        // The screen finishing is taken as the sign that the report was sent.
        CoreBackend.idleUntil(10, report::isFinishing);

        String sent = backend.sent("addReportInfo");
        // The request body is passed as the failure message, so a mismatch shows what was sent.
        assertTrue(sent, sent.contains("\"objId\":\"2000002\"") && sent.contains("\"reportType\":\"2\""));
    }

    @Test
    public void aReportWithoutAReasonIsRefusedBeforeAnyRequest() throws Exception {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra(Constant.USER_SEQ_ID, "2000002")).setup().get();
        Thread.sleep(510);
        ((HeaderView) report.findViewById(R.id.hv_report)).getTextBtn().performClick();
        // The condition never holds, so the wait runs its whole bound. Any request the refused
        // click might still make then has time to appear before addReportInfo is checked as
        // absent.
        CoreBackend.idleUntil(1, () -> false);

        assertEquals("您还没选择举报原因呢！", toast());
        assertNull(backend.sent("addReportInfo"));
    }

    @Test
    public void aReportWhoseReasonWasUncheckedIsRefused() throws Exception {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra(Constant.USER_SEQ_ID, "2000002")).setup().get();
        Thread.sleep(510);
        report.findViewById(R.id.cb_report_cheat).performClick();
        // A second click unchecks the box, leaving no reason, which must be refused just like
        // choosing none.
        report.findViewById(R.id.cb_report_cheat).performClick();
        ((HeaderView) report.findViewById(R.id.hv_report)).getTextBtn().performClick();
        CoreBackend.idleUntil(1, () -> false);

        assertEquals("您还没选择举报原因呢！", toast());
        assertNull(backend.sent("addReportInfo"));
    }

    @Test
    public void anInvitationShowsTheCodeAndItsShareAnswersThroughTheShareStandIn() throws Exception {
        Constant.userInfo.setUserLevel("00");
        final InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        final ViewGroup code = (ViewGroup) invite.findViewById(R.id.ll_invite_code);
        // The code is shown one character per child view. Four children mean it has loaded, and
        // the first reads A.
        CoreBackend.idleUntil(10, () -> code.getChildCount() == 4);
        assertEquals("A", ((TextView) code.getChildAt(0)).getText().toString());

        Thread.sleep(510);
        ((HeaderView) invite.findViewById(R.id.hv_invite_friends)).getTextBtn().performClick();
        // Picks the first entry of the share choice dialog; the share is expected to answer with
        // the error toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        CoreBackend.idleUntil(5, () -> toast() != null);

        assertEquals("分享错误", toast());
    }

    /** A visitor who is not signed in opens a patient's page from the recommendations: it shows, and asks nothing. */
    @Test
    public void aVisitorNotSignedInOpensAPatientsRecommendedPage() throws Exception {
        // A null userInfo means nobody is signed in. signedIn runs before the next test, so this
        // does not carry over.
        Constant.userInfo = null;
        PatientDetailsActivity page = Robolectric.buildActivity(PatientDetailsActivity.class, new Intent()
                .putExtra(Constant.USER_SEQ_ID, "3000001").putExtra("recommendedEntry", "recommendedEntry")).setup().get();
        CoreBackend.idleUntil(1, () -> false);

        assertEquals("详细资料", ((HeaderView) page.findViewById(R.id.hv_details)).getHtext().getText().toString());
        // The header still shows, but no queryUserHomePage request goes out for a visitor.
        assertNull(backend.sent("queryUserHomePage"));
    }

    /** The same visitor on a doctor's recommended page: the evaluations still load, and no relation is asked. */
    @Test
    public void aVisitorNotSignedInOpensADoctorsRecommendedPage() throws Exception {
        Constant.userInfo = null;
        final DoctorDetailsActivity page = Robolectric.buildActivity(DoctorDetailsActivity.class, new Intent()
                .putExtra(Constant.USER_SEQ_ID, "2000002").putExtra("recommendedEntry", "recommendedEntry")).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.lv_patient_evaluation);
        CoreBackend.idleUntil(10, () -> list.getAdapter().getCount() == 1);

        assertEquals(1, list.getAdapter().getCount());
        assertTrue(backend.sent("queryDoctorEvaluationList").contains("\"doctorUserId\":\"2000002\""));
        // The evaluations load by doctor id, while the relation request, which needs a signed-in
        // user, is not made.
        assertNull(backend.sent("queryUserRel"));
    }

    @Test
    public void aDoctorSeesAPatientsPageFollowsHimAndOpensHisHomepage() throws Exception {
        // Signs in again with true on top of the @Before sign-in with false.
        CoreBackend.signIn(true);
        final PatientDetailsActivity page = Robolectric.buildActivity(PatientDetailsActivity.class,
                new Intent().putExtra(Constant.USER_SEQ_ID, "3000001")).setup().get();
        CoreBackend.idleUntil(10, () -> PersonalDataTest.text(page, R.id.tv_name).length() > 0);
        assertEquals("王医生", PersonalDataTest.text(page, R.id.tv_name));

        tap(page, R.id.iv_attention);
        CoreBackend.idleUntil(10, () -> "已添加关注".equals(toast()));
        assertTrue(backend.sent("dealUserFocus").contains("\"objUserSeqId\":\"3000001\""));
        tap(page, R.id.rl_personal_homepage);
        // In Robolectric the homepage tap only records an Intent. The next screen is built from
        // that Intent, so it opens with the extras the patient page put in it.
        final OtherPeopleActivity other = Robolectric.buildActivity(OtherPeopleActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        CoreBackend.idleUntil(10, () -> PersonalDataTest.text(other, R.id.tv_name).length() > 0);

        assertEquals("王医生", PersonalDataTest.text(other, R.id.tv_name));
        // The homepage request names the patient from the first page, 3000001, as objUserId.
        assertTrue(backend.sent("queryUserHomePage").contains("\"objUserId\":\"3000001\""));
    }

    @Test
    public void aDoctorsFansAreListedFromHisPage() throws Exception {
        // As the doctor's page (DoctorDetailsActivity, ll_fans) opens them.
        final MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class, new Intent()
                .putExtra(Constant.USER_SEQ_ID, "2000002").putExtra("userType", "2")).setup().get();
        final ListView list = (ListView) fans.findViewById(R.id.lv_my_fans);
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null);

        assertEquals("粉丝", ((HeaderView) fans.findViewById(R.id.hv_my_fans)).getHtext().getText().toString());
        // This backend answers with two fans for the doctor.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(backend.sent("queryFocusUserList").contains("\"objUserId\":\"2000002\""));
    }

    @Test
    public void aDoctorsFollowsAreListedFromHisPage() throws Exception {
        // As the posts tab of the doctor's page (DocDynamicFragment, tv_follow) opens them.
        final MyAttentionActivity follows = Robolectric.buildActivity(MyAttentionActivity.class, new Intent()
                .putExtra("username", "王医生").putExtra(Constant.USER_SEQ_ID, "2000002")).setup().get();
        final ListView list = (ListView) follows.findViewById(R.id.lv_my_attention);
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        // The adapter holds UserCard items; index 1 is the second card.
        assertEquals("钱医生", ((UserCard) list.getAdapter().getItem(1)).getUserName());
        assertTrue(backend.sent("queryUserFocusList").contains("\"objUserId\":\"2000002\""));
    }

    @Test
    public void recommendedDoctorsAreListedFromIWant() throws Exception {
        CoreBackend.signIn(true);
        IWantActivity want = Robolectric.buildActivity(IWantActivity.class).setup().get();
        tap(want, R.id.ibtn_meet_more_doctor);
        final RecommendedAttentionActivity recommended = Robolectric.buildActivity(RecommendedAttentionActivity.class,
                shadowOf(want).getNextStartedActivity()).setup().get();
        final ListView list = ((PullToRefreshListView) recommended.findViewById(R.id.lv_recommended)).getRefreshableView();
        // The refreshable list carries header views, so a real row exists only once the count
        // passes the header count.
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());

        // The first data row sits at index getHeaderViewsCount(), after the headers.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("赵医生", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void pullingUpAfterTheRecommendationsFailedEndsThePull() throws Exception {
        CoreBackend.signIn(true);
        // This backend's recommend request fails. It is made current here and stopped in finally,
        // and the next test's use() returns to the shared backend.
        CoreBackend failing = CoreBackend.serve("/self/norecommend");
        failing.use();
        try {
            RecommendedAttentionActivity recommended = Robolectric.buildActivity(RecommendedAttentionActivity.class).setup().get();
            // Waits for at least one getRecommendList request and for the latest dialog to close,
            // so the failure is handled before the pull.
            CoreBackend.idleUntil(10, () -> failing.count("getRecommendList") > 0 && !ShadowDialog.getLatestDialog().isShowing());
            PullToRefreshListView list = (PullToRefreshListView) recommended.findViewById(R.id.lv_recommended);

            Views.pullUp(list);

            // After the failed load the pull-up must end at once rather than leave the list
            // refreshing.
            assertFalse(list.isRefreshing());
        } finally {
            failing.stop();
        }
    }

    @Test
    public void aDoctorsEvaluationsAreListedUnderHisCard() throws Exception {
        final PatientEvaluationActivity evaluations = Robolectric.buildActivity(PatientEvaluationActivity.class,
                new Intent().putExtra(Constant.USER_SEQ_ID, "2000002")).setup().get();
        final ListView list = ((PullToRefreshListView) evaluations.findViewById(R.id.ptrlv_patient_evaluation)).getRefreshableView();
        // Both the card name and a row beyond the header and footer views are needed before
        // reading the first evaluation.
        CoreBackend.idleUntil(10, () -> PersonalDataTest.text(evaluations, R.id.tv_name).length() > 0
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        assertEquals("王医生", PersonalDataTest.text(evaluations, R.id.tv_name));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("耐心细致", ((TextView) row.findViewById(R.id.tv_patient_content)).getText().toString());
    }

    /** Chooses the item at index in the page's more menu. */
    static void menuItem(Activity page, int index) throws Exception {
        // The same pause comes before every header or menu tap in these tests.
        Thread.sleep(510);
        tap(page, R.id.ll_header_image);
        // The menu is found as the application's latest PopupWindow. index counts the children of
        // its ll_add_popup container, so 1 and 4 below are positions there.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView().findViewById(R.id.ll_add_popup)).getChildAt(index).performClick();
    }

    @Test
    public void aFriendIsMarkedAsASpecialFocusAndDeletedFromThePagesMenu() throws Exception {
        // Under this backend the two users are friends, so the button reads 发消息 once the relation
        // has loaded.
        CoreBackend friend = CoreBackend.serve("/self/friend");
        try {
            friend.use();
            final DoctorDetailsActivity page = Robolectric.buildActivity(DoctorDetailsActivity.class,
                    new Intent().putExtra(Constant.USER_SEQ_ID, "2000002")).setup().get();
            CoreBackend.idleUntil(10, () -> "发消息".equals(PersonalDataTest.text(page, R.id.btn_send_message)));

            menuItem(page, 1);
            CoreBackend.idleUntil(10, () -> "添加特别关注成功".equals(toast()));
            // Item 1 of the menu sends dealSpecFocus with operateType A.
            assertTrue(friend.sent("dealSpecFocus").contains("\"operateType\":\"A\""));
            menuItem(page, 4);
            CoreBackend.idleUntil(10, () -> "删除好友成功".equals(toast()));

            // Item 4 deletes the friendship with operateType D.
            assertTrue(friend.sent("dealUserFriendRel").contains("\"operateType\":\"D\""));
            // After the delete, the button goes back to the friend-request text.
            assertEquals("加好友", PersonalDataTest.text(page, R.id.btn_send_message));
        } finally {
            friend.stop();
        }
    }
}
