/*
 * Checks how the patient finds doctors and studios: the department grid leading to a doctor list,
 * doctor search with paging, the studio list with its keyed search, and the recommended doctors.
 * Each test serves answers, builds the screen and waits with CoreBackend.idleUntil for real rows
 * beyond a list's header and footer views. It reads rows by building them straight from the
 * adapter, so no layout pass is needed. Load-more is driven through onLoadMoreRequested and
 * Views.pullUp, and the main Looper is advanced by hand where a pull ends after a delay. Tests
 * whose screens read departments call LoaderDB first.
 */
package com.lanlanix.duser;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import android.support.v7.widget.RecyclerView;

import com.lanlanix.config.Constant;
import com.lanlanix.db.LoaderDB;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.professorService.FindDoctorActivity;
import com.lanlanix.duser.professorService.MoreDoctorActivity;
import com.lanlanix.duser.professorService.SearchDoctorActivity;
import com.lanlanix.duser.recom.URecommendedAttentionActivity;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.studio.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding doctors (by department, by search) and studios (the list and its search), as the home
 * tab opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorsAndStudiosTest extends PatientScreens {

    /**
     * A RecyclerView creates no children until it is measured and laid out, so this builds a row
     * directly: createViewHolder for the position's view type, then bindViewHolder to fill it. The
     * unchecked warning comes from assigning the raw adapter to a typed variable.
     */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void aDepartmentListsItsDoctors() throws Exception {
        // LoaderDB fills the local database before the grid is built; tapping grid position 1 must
        // start the doctor list with 儿科 as its department extra.
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
        serve("doctors");
        FindDoctorActivity find = Robolectric.buildActivity(FindDoctorActivity.class).setup().get();
        GridView departments = (GridView) find.findViewById(R.id.gv_department_list);
        departments.performItemClick(null, 1, 1);
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals("儿科", next.getStringExtra("department"));

        // The doctor list is built from the exact Intent the grid started, so the department extra
        // reaches it unchanged.
        MoreDoctorActivity more = Robolectric.buildActivity(MoreDoctorActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) more.findViewById(R.id.rv_more_doctor);
        // Waits for at least two items, and only the first two are read.
        CoreBackend.idleUntil(10, () -> list.getAdapter().getItemCount() >= 2);
        assertEquals("王医生", text(row(list, 0), R.id.tv_name));
        assertEquals("赵医生", text(row(list, 1), R.id.tv_name));
    }

    /** The children's department's doctors, with the server answering from the folder, as the department grid opens them. */
    private MoreDoctorActivity childrensDoctors(String folder) throws Exception {
        // The Intent is built by hand and carries only the department extra that the grid would
        // send.
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
        serve(folder);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreDoctorActivity.class).putExtra("department", "儿科");
        return Robolectric.buildActivity(MoreDoctorActivity.class, intent).setup().get();
    }

    @Test
    public void aDepartmentPageWithoutPagingStillListsItsDoctors() throws Exception {
        // The same screen is served from doctors-unpaged; the wait is asserted, so an empty list
        // fails here.
        MoreDoctorActivity more = childrensDoctors("doctors-unpaged");
        RecyclerView list = (RecyclerView) more.findViewById(R.id.rv_more_doctor);

        assertTrue(CoreBackend.idleUntil(10, () -> list.getAdapter().getItemCount() >= 2));
        assertEquals("王医生", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void aDepartmentsNextPageAsksForTheSameDepartment() throws Exception {
        MoreDoctorActivity more = childrensDoctors("doctors");
        RecyclerView list = (RecyclerView) more.findViewById(R.id.rv_more_doctor);
        CoreBackend.idleUntil(10, () -> list.getAdapter().getItemCount() >= 2);
        // The first page's request body is kept so that the second can be compared with it
        // character by character.
        String first = backend.sent("queryUserDeptByPage");

        // onLoadMoreRequested is called directly, as the list's load-more listener would call it.
        more.onLoadMoreRequested();
        assertTrue(CoreBackend.idleUntil(10, () -> backend.count("queryUserDeptByPage") == 2));
        // The two bodies may differ only in startNumber, which moves from 0 to 15, so the
        // department and every other field must be sent again unchanged.
        assertEquals(first.replace("\"startNumber\":\"0\"", "\"startNumber\":\"15\""), backend.sent("queryUserDeptByPage"));
    }

    @Test
    public void aSearchedNameListsTheDoctorsFound() throws Exception {
        serve("doctors");
        SearchDoctorActivity search = Robolectric.buildActivity(SearchDoctorActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("孙");
        // PullToRefreshListView wraps a ListView whose header and footer views count as adapter
        // items, so real rows lie beyond them and the first one sits at getHeaderViewsCount.
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.rv_search_result_list)).getRefreshableView();
        // Setting the text alone starts the search, with no Enter key; the wait lasts until at
        // least one real row exists.
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(search));
        assertEquals("孙医生", text(row, R.id.tv_name));
    }

    @Test
    public void anEmptyNextPageOfASearchKeepsTheDoctorsFound() throws Exception {
        serve("doctors");
        SearchDoctorActivity search = Robolectric.buildActivity(SearchDoctorActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("孙");
        PullToRefreshListView pull = (PullToRefreshListView) search.findViewById(R.id.rv_search_result_list);
        ListView list = pull.getRefreshableView();
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        // From here the answers come from doctors-searched-out, and the row already shown must
        // survive the pull.
        serve("doctors-searched-out");
        // pullUp starts a load-more pull, which must report itself as refreshing at once.
        Views.pullUp(pull);
        assertTrue(pull.isRefreshing());
        // serve started a fresh backend, so a count of 1 is exactly this page request.
        assertTrue(CoreBackend.idleUntil(10, () -> backend.count("searchDoctorByBaseInfo") == 1));
        // A condition that never holds makes idleUntil run for its whole limit, so the answer is
        // handled before the clock is moved.
        CoreBackend.idleUntil(1, () -> false);
        // The pull ends three seconds after the empty page came.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // Once the Looper has been advanced three seconds, the delayed end of the pull has run.
        assertFalse(pull.isRefreshing());
        // Exactly one real row remains, the one found by the first page.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(search));
        assertEquals("孙医生", text(row, R.id.tv_name));
    }

    /**
     * Serves the studios folder before building the screen, because the list asks for data as it
     * opens.
     */
    private WorkroomListActivity openStudios() throws Exception {
        serve("studios");
        return Robolectric.buildActivity(WorkroomListActivity.class).setup().get();
    }

    /**
     * Only the ACTION_DOWN of Enter is dispatched, and that alone triggers the search in these
     * tests.
     */
    private static void enter(EditText field) {
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void studiosAreListedAndSearched() throws Exception {
        WorkroomListActivity activity = openStudios();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptrlv_refresh)).getRefreshableView();
        // extra counts the header and footer rows; it is taken once and used for every later row
        // count.
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        CoreBackend.idleUntil(10, () -> list.getAdapter().getCount() > extra);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(activity));
        assertEquals("李医生工作室", text(row, R.id.tv_studioname));

        EditText field = (EditText) activity.findViewById(R.id.et_search);
        field.setText("王");
        enter(field);
        // The count was already above extra before the search, so the wait also checks that the
        // first real row is now the searched studio.
        CoreBackend.idleUntil(10, () -> list.getAdapter().getCount() > extra
                && "王医生工作室".equals(text(list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(activity)), R.id.tv_studioname)));
        assertEquals(1, list.getAdapter().getCount() - extra);
        assertEquals("王医生工作室", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(activity)), R.id.tv_studioname));
        // A found studio opens as the studio found.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // The started screen receives the studio's id under Constant.WORKROOM_ID, and 72 is the id
        // the studios folder gives the found studio.
        assertEquals("72", shadowOf(activity).getNextStartedActivity().getStringExtra(Constant.WORKROOM_ID));
    }

    /**
     * Passes if nothing throws: the screen is destroyed while the delayed end of its pull is still
     * pending, and then that delay is run.
     */
    @Test
    public void leavingWhileAPullEndsIsQuiet() throws Exception {
        serve("studios");
        ActivityController<WorkroomListActivity> screen = Robolectric.buildActivity(WorkroomListActivity.class).setup();
        PullToRefreshListView list = (PullToRefreshListView) screen.get().findViewById(R.id.ptrlv_refresh);
        ListView rows = list.getRefreshableView();
        CoreBackend.idleUntil(10, () -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());

        Views.pullUp(list);
        // A count of 2 means that both the first page and the pulled page were requested.
        assertTrue(CoreBackend.idleUntil(10, () -> backend.count("queryOfficeByAttrs") == 2));
        CoreBackend.idleUntil(1, () -> false);

        // The pull ends a second after the next page came; the screen is left before.
        screen.pause().stop().destroy();
        // Two seconds covers the one-second delay, so the pending end of the pull runs after
        // destroy.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    /**
     * Enter on the empty field is refused with a toast, checked with no wait.
     */
    @Test
    public void anEmptySearchIsRefused() throws Exception {
        WorkroomListActivity activity = openStudios();
        enter((EditText) activity.findViewById(R.id.et_search));
        assertEquals("请输入搜索内容!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The first real row is read for the doctor's name, hospital and the follow button's label.
     */
    @Test
    public void recommendedDoctorsAreListedToFollow() throws Exception {
        serve("recommend");
        URecommendedAttentionActivity activity = Robolectric.buildActivity(URecommendedAttentionActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_recommended)).getRefreshableView();
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null && list.getAdapter().getCount() > extra);

        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(activity));
        assertEquals("王医生", text(row, R.id.tv_name));
        assertEquals("市一医院", text(row, R.id.tv_hospital));
        assertEquals("加关注", text(row, R.id.tv_addfou));
    }

    /**
     * Switching to the doctors folder leaves the next recommendation page with no answer, so that
     * load fails, yet the pull must still end.
     */
    @Test
    public void aFailedLoadOfMoreRecommendationsEndsThePull() throws Exception {
        serve("recommend");
        URecommendedAttentionActivity activity = Robolectric.buildActivity(URecommendedAttentionActivity.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.lv_recommended);
        ListView list = pull.getRefreshableView();
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        // The next page fails: the stand-in has no answer for it here.
        serve("doctors");
        Views.pullUp(pull);
        assertTrue(pull.isRefreshing());
        // This wait is asserted, so a pull left running fails here.
        assertTrue(CoreBackend.idleUntil(10, () -> !pull.isRefreshing()));
    }
}
