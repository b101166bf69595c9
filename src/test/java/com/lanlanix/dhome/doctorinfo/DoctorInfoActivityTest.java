/*
 * Drives DoctorInfoActivity under Robolectric with doctor 2000002's docID in the intent. Two
 * backends are started once for the class, and some tests serve their own. Each test picks a
 * backend with use(), signs in and builds the page. It finds tab fragments by type through shown,
 * then polls with CoreBackend.idleUntil for up to ten seconds until the answers show in the views.
 * Assertions cover both the filled views and the request bodies that sent reports for a service
 * name.
 */
package com.lanlanix.dhome.doctorinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.doctorinfo.fragment.CommentFragment;
import com.lanlanix.dhome.doctorinfo.fragment.DocDynamicFragment;
import com.lanlanix.dhome.doctorinfo.fragment.HomepageFragment;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.self.PlainScreensTest;
import com.lanlanix.self.UserAvatarImageChangerActivity;
import com.lanlanix.self.more.MyAttentionActivity;
import com.lanlanix.self.more.ReportActivity;
import com.lanlanix.studio.Views;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A doctor's page as the address book opens it (docID): the home tab with the card
 * (queryUserHomePage), the studios (queryMyOffices) and the first studio's services
 * (queryOfficeServiceByAttr), and the posts tab (queryPersonalPostList), whose head opens the
 * doctor's follows and his portrait.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorInfoActivityTest {
    /** A doctor's page, and one whose home page query (queryUserHomePage) is refused. */
    private static CoreBackend backend, noHome;

    /**
     * Both backends are shared by every test in the class, so a test must call use() on the one it
     * needs before it builds the page.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.serve("/doctorinfo/page");
        noHome = CoreBackend.serve("/doctorinfo/nohome");
    }

    /**
     * Stops the shared backends after the last test; tests that serve their own backend (nocard,
     * place) stop it in a finally block instead.
     */
    @AfterClass
    public static void stopBackend() {
        backend.stop();
        noHome.stop();
    }

    /** The page of doctor 2000002 once both refusals of his home page have been shown. */
    private static DoctorInfoActivity pageWithoutHome() throws Exception {
        // The nohome backend refuses the home page query, so the page opened here has no card
        // behind its views.
        noHome.use();
        CoreBackend.signIn(true);
        DoctorInfoActivity page = Robolectric.buildActivity(DoctorInfoActivity.class,
                new Intent().putExtra("docID", "2000002")).setup().get();
        // One main-looper pass lets the page attach its fragments before the posts tab is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.tv_dynamic).performClick();
        // The result of idleUntil is not checked here, so the page is handed back after ten
        // seconds even if either failure toast never showed.
        CoreBackend.idleUntil(10, () -> ShadowToast.showedToast("设置失败") && ShadowToast.showedToast("获取失败"));
        return page;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Scans the activity's support fragments and returns the first one of the given type, or null
     * when none is attached; callers call getView() on the result straight away.
     */
    static <T extends Fragment> T shown(DoctorInfoActivity page, Class<T> kind) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return kind.cast(fragment);
            }
        }
        return null;
    }

    /** The rows of a list that are not its header or footer views. */
    private static int posts(ListView list) {
        // ListView wraps its adapter so that getCount includes headers and footers. For example,
        // one header, no footer and an adapter count of 2 gives 2 - 1 - 0 = 1, which is the number
        // the waits compare against.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The list of the page's posts tab, once it shows the post. */
    private static ListView postsTab(DoctorInfoActivity page) throws Exception {
        // Idling before the click lets the page's fragments attach, and idling after it lets the
        // posts fragment be created before shown looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.tv_dynamic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final View posts = shown(page, DocDynamicFragment.class).getView();
        // PullToRefreshListView wraps the real ListView, and the rows and header views live in
        // getRefreshableView().
        final ListView list = ((PullToRefreshListView) posts.findViewById(R.id.lv_postlist)).getRefreshableView();
        // The wait ends once exactly one non-header row is listed; the adapter check comes first
        // because posts() dereferences it.
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null && posts(list) == 1);
        return list;
    }

    /** Opens what the tap on the view with this id in the head starts, checks its title and back, and hands back its intent. */
    private static Intent openAndClose(DoctorInfoActivity page, View head, int id, Class<? extends Activity> kind, int header, String title) {
        head.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees only
        // the screen started by this click.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(kind.getName(), started.getComponent().getClassName());
        PlainScreensTest.opensWithTitleAndCloses(kind, started, header, title);
        return started;
    }

    @Test
    public void theHomeTabShowsTheCardTheStudioAndItsServicesAndThePostsTabThePosts() throws Exception {
        backend.use();
        CoreBackend.signIn(true);
        final DoctorInfoActivity page = Robolectric.buildActivity(DoctorInfoActivity.class,
                new Intent().putExtra("docID", "2000002")).setup().get();
        final View home = shown(page, HomepageFragment.class).getView();
        // The services list of the home tab gets its adapter only once loaded, so the card and
        // studio texts are read after waiting for it.
        CoreBackend.idleUntil(10, () -> ((ListView) home.findViewById(R.id.lv_order)).getAdapter() != null);

        assertEquals("王医生", text(home, R.id.tv_name));
        assertEquals("广州第一医院", text(home, R.id.tv_hospital));
        assertEquals("心脏工作室", text(home, R.id.tv_studioname));
        assertEquals(1, ((ListView) home.findViewById(R.id.lv_order)).getAdapter().getCount());
        // The services query must name office 501, the studio shown in tv_studioname.
        assertTrue(backend.sent("queryOfficeServiceByAttr").contains("\"officeId\":\"501\""));

        ListView list = postsTab(page);

        assertEquals(1, posts(list));
        assertTrue(backend.sent("queryPersonalPostList").contains("\"objUserSeqId\":\"2000002\""));
    }

    @Test
    public void theCommentsTabListsTheStudiosOrderComments() throws Exception {
        backend.use();
        CoreBackend.signIn(true);
        DoctorInfoActivity page = Robolectric.buildActivity(DoctorInfoActivity.class,
                new Intent().putExtra("docID", "2000002")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The comments fragment exists only after tv_comment is clicked and the looper idles; its
        // list sits inside another PullToRefreshListView.
        final ListView comments = ((PullToRefreshListView) shown(page, CommentFragment.class).getView().findViewById(R.id.lv_evaluation_list)).getRefreshableView();
        CoreBackend.idleUntil(10, () -> comments.getAdapter() != null);

        assertEquals(1, posts(comments));
        // The comments are asked for by objUserId, while the posts query uses objUserSeqId.
        assertTrue(backend.sent("queryOfficeOrderComments").contains("\"objUserId\":\"2000002\""));
    }

    @Test
    public void leavingThePageWhileTheCommentsRefreshEndsQuietly() throws Exception {
        backend.use();
        CoreBackend.signIn(true);
        org.robolectric.android.controller.ActivityController<DoctorInfoActivity> opened = Robolectric.buildActivity(DoctorInfoActivity.class,
                new Intent().putExtra("docID", "2000002")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        opened.get().findViewById(R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshListView pull = (PullToRefreshListView) shown(opened.get(), CommentFragment.class).getView().findViewById(R.id.lv_evaluation_list);
        final ListView comments = pull.getRefreshableView();
        CoreBackend.idleUntil(10, () -> comments.getAdapter() != null);
        // The first adapter is kept so that the wait after autoRefresh can tell when the refresh's
        // answer has replaced it.
        final Object loaded = comments.getAdapter();

        pull.autoRefresh();
        CoreBackend.idleUntil(10, () -> comments.getAdapter() != loaded);
        // The screen is paused, stopped and destroyed right after the refresh answers. The sleep
        // and final idle then let any late callbacks run against the destroyed screen, so the test
        // fails if one of them throws.
        opened.pause().stop().destroy();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(opened.get().isDestroyed());
    }

    @Test
    public void theMenusCardIsNotSharedWhileTheHomePageIsMissing() throws Exception {
        CoreBackend noCard = CoreBackend.serve("/doctorinfo/nocard");
        try {
            noCard.use();
            CoreBackend.signIn(true);
            DoctorInfoActivity page = Robolectric.buildActivity(DoctorInfoActivity.class,
                    new Intent().putExtra("docID", "2000002")).setup().get();
            // The 设置失败 toast marks the refused home page before the menu is used.
            CoreBackend.idleUntil(10, () -> org.robolectric.shadows.ShadowToast.showedToast("设置失败"));

            // lly_Image opens a popup menu; Views.clickText clicks its 分享名片 entry and reports
            // whether it found that text.
            page.findViewById(R.id.lly_Image).performClick();
            assertTrue(Views.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "分享名片"));

            // Without a home page, choosing the share entry must open no dialog.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestDialog() == null);
        } finally {
            noCard.stop();
        }
    }

    @Test
    public void thePostsTabsHeadOpensTheDoctorsFollowsAndHisPortrait() throws Exception {
        backend.use();
        CoreBackend.signIn(true);
        DoctorInfoActivity page = Robolectric.buildActivity(DoctorInfoActivity.class,
                new Intent().putExtra("docID", "2000002")).setup().get();
        ListView list = postsTab(page);
        // The head is the last header view, so it is fetched at getHeaderViewsCount() - 1; with
        // one header that is position 0.
        final View head = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
        // The taps are made only once the head shows the doctor's name.
        CoreBackend.idleUntil(10, () -> "王医生".equals(text(head, R.id.tv_name)));

        Intent follows = openAndClose(page, head, R.id.tv_follow, MyAttentionActivity.class, R.id.hv_my_attention, "TA的关注");
        // The follows screen is opened for the page's doctor, not for the signed-in user.
        assertEquals("2000002", follows.getStringExtra(Constant.USER_SEQ_ID));
        Intent portrait = openAndClose(page, head, R.id.iv_face, UserAvatarImageChangerActivity.class, R.id.hv_user_avatar_image_changer, "头像");
        assertEquals("201", portrait.getStringExtra("code"));
    }

    @Test
    public void theMenusReportIsAboutThePagesDoctor() throws Exception {
        backend.use();
        CoreBackend.signIn(true);
        DoctorInfoActivity page = Robolectric.buildActivity(DoctorInfoActivity.class,
                new Intent().putExtra("docID", "2000002")).setup().get();
        page.findViewById(R.id.lly_Image).performClick();
        assertTrue(Views.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "举报"));

        // The report screen's intent must carry the docID that opened the page as its USER_SEQ_ID
        // extra.
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("2000002", report.getStringExtra(Constant.USER_SEQ_ID));
    }

    @Test
    public void thePostsTabsHeadOpensNothingWhileTheHomePageIsMissing() throws Exception {
        DoctorInfoActivity page = pageWithoutHome();
        ListView list = ((PullToRefreshListView) shown(page, DocDynamicFragment.class).getView().findViewById(R.id.lv_postlist)).getRefreshableView();
        // The head is fetched the same way as in the other head tests, but with no wait for its
        // name, since the home page never loads here.
        View head = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);

        head.findViewById(R.id.tv_follow).performClick();
        head.findViewById(R.id.iv_face).performClick();

        // Neither tap may start a screen while the home page is missing.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void thePostsTabsHeadShowsTheProvinceBeforeTheCity() throws Exception {
        CoreBackend place = CoreBackend.serve("/doctorinfo/place");
        try {
            place.use();
            CoreBackend.signIn(true);
            // LoaderDB's loading runs on the application context before the page is built, ahead
            // of the province and city checks.
            new com.lanlanix.db.LoaderDB().loading(RuntimeEnvironment.getApplication());
            DoctorInfoActivity page = Robolectric.buildActivity(DoctorInfoActivity.class,
                    new Intent().putExtra("docID", "2000002")).setup().get();
            ListView list = postsTab(page);
            final View head = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
            CoreBackend.idleUntil(10, () -> "王医生".equals(text(head, R.id.tv_name)));

            assertEquals("广东省", text(head, R.id.tv_province));
            assertEquals("广州市", text(head, R.id.tv_city));
        } finally {
            place.stop();
        }
    }
}
