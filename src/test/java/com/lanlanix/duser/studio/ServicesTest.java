/*
 * Robolectric tests drive the patient's service screens: a service's detail page, its comments tab
 * with replies, the studio's other services, the favourites list with its edit mode, and a
 * schedule picker. serve(...), inherited from PatientScreens, picks which set of backend answers a
 * test gets, and the inherited backend field records what was sent. Each test builds its activity
 * with Robolectric and then polls with CoreBackend.idleUntil until the loaded views meet a
 * condition, because the data arrives after setup returns. Helpers find the visible fragment of a
 * type and render adapter rows into a throwaway FrameLayout, so a row can be read without laying
 * out the list.
 */
package com.lanlanix.duser.studio;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.PatientScreens;
import com.lanlanix.duser.UserFavoriteServiceActivity;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.studio.Views;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.widget.HeaderView;

import io.rong.eventbus.EventBus;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A studio's service as the patient sees it (details, studio, comments, its studio's other
 * services, added to favourites) and the favourites list (listed, some taken off).
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends PatientScreens {

    /** Opened as the home tab opens a tapped service. */
    private UserServiceActivity openService() throws Exception {
        // serve is called before the activity is built, so the request sent during setup() meets
        // the chosen answers.
        serve("service");
        Intent intent = new Intent().putExtra("serviceID", "81");
        // setup() runs the activity through create, start, resume and visible, so its first
        // request is already sent when this returns; the page itself fills in later.
        return Robolectric.buildActivity(UserServiceActivity.class, intent).setup().get();
    }

    /**
     * Returns the view of the first fragment that is of the given type and not hidden, so a hidden
     * fragment of the same type is passed over.
     */
    private static View shownFragment(UserServiceActivity activity, Class<? extends Fragment> type) {
        // isInstance is false for null, so a null slot in the fragment list is skipped rather than
        // throwing.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && !fragment.isHidden()) {
                return fragment.getView();
            }
        }
        // null means the tab is not shown yet; the polling conditions test for it before reading
        // the page.
        return null;
    }

    @Test
    public void aServiceIsShownWithItsStudioAndAddedToFavourites() throws Exception {
        UserServiceActivity activity = openService();
        // Waits until the page exists and both the studio name and the comment count are filled,
        // since these may arrive after the page appears; the result is not asserted, so a timeout
        // surfaces in the asserts below.
        CoreBackend.idleUntil(10, () -> {
            View page = shownFragment(activity, UserServiceReviseFragment.class);
            return page != null && "李医生工作室".equals(text(page, R.id.tv_studioName))
                    && !text(page, R.id.tv_commentNum).isEmpty();
        });
        // Looked up again because the page found inside the lambda is not visible out here.
        View page = shownFragment(activity, UserServiceReviseFragment.class);
        assertEquals("上门护理", text(page, R.id.tv_serviceName));
        // The price is shown with two decimals after the currency sign.
        assertEquals("¥128.00", text(page, R.id.tv_price));
        assertEquals("护士上门换药", text(page, R.id.tv_desc));
        // The comment count is wrapped in full-width parentheses.
        assertEquals("（1）", text(page, R.id.tv_commentNum));

        // lly_collect is the favourite button; the success toast shows the backend accepted it.
        click(activity.findViewById(R.id.lly_collect));
        assertTrue(CoreBackend.idleUntil(10, () -> ShadowToast.showedToast("收藏成功")));
    }

    @Test
    public void tapsBeforeTheServiceArrivesDoNothing() throws Exception {
        // A server that has taken the requests and not answered yet.
        try (ServerSocket slow = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The socket is bound and listening but never accepts, so connections sit in its
            // backlog of 50 and every request stays pending, with neither an answer nor an error,
            // while the taps run.
            Constant.RQEUEST_URL = "http://127.0.0.1:" + slow.getLocalPort() + "/qry";
            Intent intent = new Intent().putExtra("serviceID", "81");
            // Built without serve(), so the first request goes to the silent socket.
            UserServiceActivity activity = Robolectric.buildActivity(UserServiceActivity.class, intent).setup().get();
            // The activity's @OnClick handler, as its bound buttons call it.
            activity.onClick(activity.findViewById(R.id.lly_chat));
            activity.onClick(activity.findViewById(R.id.lly_collect));
            activity.onClick(activity.findViewById(R.id.lly_homepage));

            // No screen started and the activity still open mean that chat, favourite and homepage
            // each did nothing without the service's data; calling onClick directly runs all three
            // handlers even though ButterKnife would drop clicks after the first in one main-loop
            // pass.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void aServiceNoLongerListedClosesItsScreen() throws Exception {
        // These answers report the service as gone, which makes the activity show a toast and
        // finish.
        serve("service-gone");
        Intent intent = new Intent().putExtra("serviceID", "81");
        UserServiceActivity activity = Robolectric.buildActivity(UserServiceActivity.class, intent).setup().get();

        // finish() only follows the answer, so the test waits for it instead of checking at once.
        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        assertEquals("服务信息获取，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the service's comments tab; returns its comment list. */
    private ListView openComments(UserServiceActivity activity) throws Exception {
        // The comments tab is clicked only once the service page is up; the waits here are not
        // asserted, so a slow load fails later at a null page.
        CoreBackend.idleUntil(10, () -> shownFragment(activity, UserServiceReviseFragment.class) != null);
        click(activity.findViewById(R.id.tv_comment));
        CoreBackend.idleUntil(2, () -> shownFragment(activity, UserServiceCommentFragment.class) != null);
        View page = shownFragment(activity, UserServiceCommentFragment.class);
        // The PullToRefreshListView wraps the real ListView, whose adapter also counts the pull
        // header and footer views.
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_evaluation_list)).getRefreshableView();
        // Done once the adapter holds more rows than headers and footers, i.e. at least one
        // comment; with one header and one footer the count must reach 3.
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return list;
    }

    /** The replies under the patient's comment, as its row shows them now. */
    private static ListView replies(ListView comments) {
        // Renders the first row after the headers into a fresh parent with no view to recycle, so
        // each call builds the row from the adapter's current data; the replies list is read from
        // that new row.
        View evaluation = comments.getAdapter().getView(comments.getHeaderViewsCount(), null, new FrameLayout(comments.getContext()));
        return (ListView) evaluation.findViewById(R.id.lv_replys);
    }

    private static void tapReply(ListView replies, int position) {
        // Clicks the ll_reply container of a freshly rendered reply row, whose listener opens
        // either the reply box or the menu.
        replies.getAdapter().getView(position, null, new FrameLayout(replies.getContext())).findViewById(R.id.ll_reply).performClick();
    }

    @Test
    public void aDoctorsReplyToTheCommentIsAnswered() throws Exception {
        UserServiceActivity activity = openService();
        ListView comments = openComments(activity);
        View page = shownFragment(activity, UserServiceCommentFragment.class);
        // The first row after the headers holds the patient's comment.
        assertEquals("护士很耐心", text(comments.getAdapter().getView(comments.getHeaderViewsCount(), null, new FrameLayout(activity)), R.id.tv_content));
        // The comment starts with 2 replies: position 0 is the doctor's, position 1 the patient's
        // own, which thePatientsOwnReplyIsDeleted relies on.
        assertEquals(2, replies(comments).getAdapter().getCount());

        // The patient taps the doctor's reply under the comment and answers it.
        tapReply(replies(comments), 0);
        // Tapping another's reply shows the send bar on the page.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rly_sendMessage).getVisibility());
        ((EditText) page.findViewById(R.id.et_talk)).setText("好的，谢谢");
        page.findViewById(R.id.iv_send).performClick();

        // replies(...) re-renders the row on each poll, so the count reaches 3 only once the sent
        // answer has been added to the comment's data.
        assertTrue(CoreBackend.idleUntil(10, () -> replies(comments).getAdapter().getCount() == 3));
    }

    @Test
    public void olderCommentsAreAskedForAfterTheLastOneShown() throws Exception {
        UserServiceActivity activity = openService();
        openComments(activity);
        PullToRefreshListView pull = (PullToRefreshListView) shownFragment(activity, UserServiceCommentFragment.class).findViewById(R.id.lv_evaluation_list);
        // forget() drops the requests seen so far, so the request found below is the one the
        // pull-up sent and not the first load.
        backend.forget();
        // Pulling up asks the list for more comments.
        Views.pullUp(pull);

        assertTrue(CoreBackend.idleUntil(10, () -> backend.sent("queryOfficeOrderComments") != null));
        // The comment shown last has orderCommentId 7.
        assertTrue(backend.sent("queryOfficeOrderComments").contains("\"baseCommentId\":7"));
    }

    @Test
    public void thePatientsOwnReplyIsDeleted() throws Exception {
        UserServiceActivity activity = openService();
        ListView comments = openComments(activity);
        // Position 1 is the patient's own reply, whose tap opens a popup menu instead of the reply
        // box.
        tapReply(replies(comments), 1);
        // The menu is the latest PopupWindow the application shadow recorded; pop_list_ll holds
        // one child group per row, each with its TextView first.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list_ll);
        // Its rows: 删除我的评论, 删除, 取消.
        TextView delete = (TextView) ((ViewGroup) menu.getChildAt(1)).getChildAt(0);
        // Checked by text, so a change in the menu's row order fails here rather than clicking the
        // wrong row.
        assertEquals("删除", delete.getText().toString());
        delete.performClick();

        // Two replies drop to 1 once the deletion is answered.
        assertTrue(CoreBackend.idleUntil(10, () -> replies(comments).getAdapter().getCount() == 1));
        // The deletion names the reply by its commentId.
        assertTrue(backend.sent("deleteOrderComment").contains("\"commentId\":\"C0\""));
    }

    @Test
    public void theStudiosOtherServicesAreListed() throws Exception {
        serve("service");
        // The studio's id travels under Constant.WORKROOM_ID.
        Intent intent = new Intent().putExtra(Constant.WORKROOM_ID, "71");
        UserMoreServiceActivity activity = Robolectric.buildActivity(UserMoreServiceActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_moreservice);
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null);

        // A plain ListView with no header rows, so 1 is the single service in the answers.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("上门护理", text(list.getAdapter().getView(0, null, new FrameLayout(activity)), R.id.tv_service_name));
    }

    @Test
    public void favouritesAreListedAndOneTakenOff() throws Exception {
        serve("favorites");
        UserFavoriteServiceActivity activity = Robolectric.buildActivity(UserFavoriteServiceActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.Relv_favorite)).getRefreshableView();
        // Header and footer views are counted once up front so the poll below compares favourites
        // only.
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        // Waits for exactly 2 favourites.
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null && list.getAdapter().getCount() - extra == 2);
        // getHeaderViewsCount() + 1 is the second favourite.
        assertEquals("心理疏导", text(list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, new FrameLayout(activity)), R.id.tv_service_name));

        // The header's text button switches to edit mode, whose separate lv_delete list holds the
        // favourites without pull headers.
        click(((HeaderView) activity.findViewById(R.id.hv_UserFavorite)).getTextBtn());
        ListView edit = (ListView) activity.findViewById(R.id.lv_delete);
        // Selects the first favourite for deletion.
        edit.performItemClick(null, 0, 0);
        activity.findViewById(R.id.tv_favorite_delete).performClick();

        assertTrue(CoreBackend.idleUntil(10, () -> ShadowToast.showedToast("取消收藏成功")));
        // The edit list drops from 2 rows to 1.
        assertEquals(1, edit.getAdapter().getCount());
    }

    @Test
    public void takingOffNoneIsRefused() throws Exception {
        serve("favorites");
        UserFavoriteServiceActivity activity = Robolectric.buildActivity(UserFavoriteServiceActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.Relv_favorite)).getRefreshableView();
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        click(((HeaderView) activity.findViewById(R.id.hv_UserFavorite)).getTextBtn());
        // Delete is pressed in edit mode with nothing selected; the refusal toast is shown during
        // the click, so no wait is needed.
        activity.findViewById(R.id.tv_favorite_delete).performClick();
        assertEquals("您还没选中任何已收藏的服务", ShadowToast.getTextOfLatestToast());
    }

    /** Hears the schedule the choosing screen hands back. */
    public static class ScheduleListener {
        /**
         * The last event received; null until the picker posts one.
         */
        public DhomeEvent.ChooseSchedule chosen;

        /**
         * The method carries no annotation, so the bus finds it by its onEvent name and parameter
         * type.
         */
        public void onEvent(DhomeEvent.ChooseSchedule event) {
            chosen = event;
        }
    }

    @Test
    public void aClinicSlotIsChosenInTheNextWeek() throws Exception {
        serve("schedule");
        // As the clinic reservation screen opens it for an ordinary clinic.
        Intent intent = new Intent().putExtra("office_id", "71").putExtra("lastSubmitItem", "").putExtra("scheduleType", 1);
        UserChooseScheduleActivity activity = Robolectric.buildActivity(UserChooseScheduleActivity.class, intent).setup().get();
        // The condition never holds, so the wait only ends at its bound, giving the schedule
        // answers time to fill the week.
        CoreBackend.idleUntil(3, () -> false);
        // Moves to the next week, followed by another full wait for that week to load.
        activity.findViewById(R.id.rl_next_week).performClick();
        ListView monday = (ListView) activity.findViewById(R.id.lv_monday);
        CoreBackend.idleUntil(3, () -> false);
        ScheduleListener listener = new ScheduleListener();
        // Registered after loading and just before the click, and unregistered in finally so a
        // failing assert does not leave it on the shared default bus for later tests.
        EventBus.getDefault().register(listener);
        try {
            // Position 1 in Monday's column is the slot picked; the click posts the choice and
            // finishes the activity before returning, so neither needs a wait.
            monday.performItemClick(null, 1, 1);
            assertTrue(activity.isFinishing());
            assertEquals("2030年01月07日 上午", listener.chosen.getTime());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
