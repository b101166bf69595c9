/*
 * Runs the search screens against a CoreBackend serving /search/results, started before and
 * stopped after each test, and checks what each screen lists, pages and refuses. Each activity is
 * built under Robolectric, the keyword typed and the search button clicked. Results are awaited
 * with CoreBackend.idleUntil and read by building row views straight from the adapter. Paging
 * tests pull up and check that the refresh ends both on an answer and when the server cannot be
 * reached. Three tests reuse one SearchListAdapter row view for a second item, so no field of the
 * first item lingers.
 */
package com.lanlanix.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.DoctorSearchConsultEntity;
import com.lanlanix.library.DiseasesDetailedActivity;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.studio.Views;
import com.lanlanix.widget.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search screens opened from the tabs (the doctor's consult search, the studio search, the
 * patient's doctor search) and the "more" list of one result type: each sends the keyword and
 * lists the server's answer; an empty keyword is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {
    /**
     * Created in start for each test. Some tests stop it themselves or put another backend in use
     * so that a later request fails or gets a different answer.
     */
    private CoreBackend backend;

    @Before
    public void start() throws Exception {
        backend = CoreBackend.serve("/search/results");
        backend.use();
    }

    @After
    public void stop() {
        backend.stop();
        // Constant.userInfo is static, so it is reset to keep one test's account from reaching the
        // next.
        Constant.userInfo = null;
    }

    /**
     * Reads the adapter as given, without unwrapping header views, so positions count any header
     * rows too. The tests wait for more than one row and read position 1.
     */
    private static String row(ListView list, int position, int textId) {
        View row = list.getAdapter().getView(position, null, new FrameLayout(list.getContext()));
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    private static void cutTheServerOff() throws Exception {
        // A ServerSocket on port 0 takes a free local port and closes when the try block ends. The
        // URL then names a port nothing listens on, so later requests fail to connect.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            Constant.RQEUEST_URL = "http://127.0.0.1:" + free.getLocalPort() + "/qry";
        }
    }

    /** The pull for a next page ends when the server is out of reach, on each search that pages. */
    @Test
    public void aFailedPullForTheNextPageEnds() throws Exception {
        // Opens three screens that page: the consult search and the more list for type 31, signed
        // in as a doctor, then the doctor search, signed in as a non-doctor.
        CoreBackend.signIn(true);
        DoctorSearchConsultActivity consults = Robolectric.buildActivity(DoctorSearchConsultActivity.class).setup().get();
        ((EditText) consults.findViewById(R.id.et_search)).setText("头痛");
        ((SearchView) consults.findViewById(R.id.sv_search)).getSearchButton().performClick();
        Intent intent = new Intent().putExtra("keyWord", "头痛").putExtra("searchType", "31").putExtra("searchTitle", "更多疾病");
        MoreSearchResultActivity more = Robolectric.buildActivity(MoreSearchResultActivity.class, intent).setup().get();
        CoreBackend.signIn(false);
        UserSearchDoctorActivity doctors = Robolectric.buildActivity(UserSearchDoctorActivity.class).setup().get();
        ((EditText) doctors.findViewById(R.id.et_search)).setText("头痛");
        ((SearchView) doctors.findViewById(R.id.sv_search)).getSearchButton().performClick();
        // Views.rows is called on each result list while the server still answers, before the
        // cut-off below.
        Views.rows(consults, R.id.lv_result);
        Views.rows(more, R.id.ptrl_more_search_result);
        Views.rows(doctors, R.id.lv_result);

        cutTheServerOff();
        for (PullToRefreshListView pull : new PullToRefreshListView[]{(PullToRefreshListView) consults.findViewById(R.id.lv_result),
                (PullToRefreshListView) more.findViewById(R.id.ptrl_more_search_result), (PullToRefreshListView) doctors.findViewById(R.id.lv_result)}) {
            // Each pull must first start a refresh and then end it once the failed request is
            // handled. idleUntil bounds the wait.
            Views.pullUp(pull);
            assertTrue(pull.isRefreshing());
            CoreBackend.idleUntil(20, () -> !pull.isRefreshing());
            assertFalse(pull.isRefreshing());
        }
    }

    /** A page of doctors that comes without its list ends the pull and says there are no more. */
    @Test
    public void aDoctorPageWithoutAListEndsThePull() throws Exception {
        CoreBackend.signIn(false);
        UserSearchDoctorActivity activity = Robolectric.buildActivity(UserSearchDoctorActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("头痛");
        ((SearchView) activity.findViewById(R.id.sv_search)).getSearchButton().performClick();
        // The first page comes from /search/results. Only after that is the /search/nolist backend
        // put in use, so only the next-page request gets the answer without a list.
        Views.rows(activity, R.id.lv_result);
        CoreBackend noList = CoreBackend.serve("/search/nolist");
        try {
            noList.use();
            PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.lv_result);
            Views.pullUp(pull);
            CoreBackend.idleUntil(20, () -> !pull.isRefreshing());

            assertFalse(pull.isRefreshing());
            assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        } finally {
            // Runs even when an assertion fails; the backend from start is still stopped by
            // stop().
            noList.stop();
        }
    }

    @Test
    public void consultSearchListsTheMatchingHelpRequests() throws Exception {
        CoreBackend.signIn(true);
        DoctorSearchConsultActivity activity = Robolectric.buildActivity(DoctorSearchConsultActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("头痛");
        ((SearchView) activity.findViewById(R.id.sv_search)).getSearchButton().performClick();
        ListView results = ((PullToRefreshListView) activity.findViewById(R.id.lv_result)).getRefreshableView();
        // More than one row is awaited because position 1 is read.
        CoreBackend.idleUntil(20, () -> results.getAdapter() != null && results.getAdapter().getCount() > 1);

        assertEquals("王患者", row(results, 1, R.id.tv_name_outcalllist));
    }

    @Test
    public void consultSearchRefusesAnEmptyKeyword() throws Exception {
        CoreBackend.signIn(true);
        DoctorSearchConsultActivity activity = Robolectric.buildActivity(DoctorSearchConsultActivity.class).setup().get();
        ((SearchView) activity.findViewById(R.id.sv_search)).getSearchButton().performClick();
        // A condition that never holds makes idleUntil run queued work for its whole bound, giving
        // any request or toast time to appear.
        CoreBackend.idleUntil(1, () -> false);

        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        // A null adapter shows that no answer was ever listed.
        assertNull(((PullToRefreshListView) activity.findViewById(R.id.lv_result)).getRefreshableView().getAdapter());
    }

    /**
     * Builds an entity with only gps and consult fee set. The tests pass an empty gps for an item
     * without a location and null for an item without a fee.
     */
    private static DoctorSearchConsultEntity consult(String gps, String fee) {
        DoctorSearchConsultEntity consult = new DoctorSearchConsultEntity();
        consult.setGps(gps);
        consult.setConsultFee(fee);
        return consult;
    }

    @Test
    public void aConsultRowReusedForAnItemWithAFeeShowsThePrice() {
        // The first item has no fee and the second a fee of 3000. getView(1) receives the view
        // made for item 0 as its convertView, so the row starts in the state item 0 left it in,
        // and the price views must end up VISIBLE for item 1.
        SearchListAdapter adapter = new SearchListAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(consult("", null), consult("", "3000")), null);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);

        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_price_outcalllist).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_price_end).getVisibility());
    }

    @Test
    public void aConsultRowReusedForAnItemWithoutTypeOrTimeShowsNeitherOfTheEarlierItem() {
        // Only the first item has a consult type and create time. The second item, bound into the
        // same reused view, must show both as empty text.
        DoctorSearchConsultEntity typed = consult("", null);
        typed.setConsultType("11");
        typed.setCreateTime("2020-01-02 10:00:00");
        SearchListAdapter adapter = new SearchListAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(typed, consult("", null)), null);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);

        assertEquals("", ((TextView) row.findViewById(R.id.tv_type_outcalllist)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_time_outcalllist)).getText().toString());
    }

    @Test
    public void aConsultRowReusedForAnItemWithoutALocationShowsNoEarlierAddress() throws Exception {
        SearchListAdapter adapter = new SearchListAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(consult("22.5,114.0", null), consult("", null)), new LatLng(22.5, 114.1));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, parent);
        TextView address = (TextView) row.findViewById(R.id.tv_address_outcalllist);
        CoreBackend.idleUntil(5, () -> address.getText().length() > 0);

        // Rebinding the same view to item 1, which has no gps, must empty the address at once.
        adapter.getView(1, row, parent);
        assertEquals("", address.getText().toString());
        // Item 0 is bound and then item 1 straight after into the same view. The idle lets any
        // address text for item 0 arrive late; it must not appear in the view now showing item 1.
        adapter.getView(1, adapter.getView(0, row, parent), parent);
        CoreBackend.idleUntil(1, () -> false);
        assertEquals("", address.getText().toString());
    }

    @Test
    public void studioSearchListsStudiosAsTheNameIsTyped() throws Exception {
        CoreBackend.signIn(true);
        // No search button is clicked: typing into et_member_search is enough to start the studio
        // search.
        SearchStudioActivity activity = Robolectric.buildActivity(SearchStudioActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_member_search)).setText("头痛");
        ListView studios = ((PullToRefreshListView) activity.findViewById(R.id.Relv_studio)).getRefreshableView();
        CoreBackend.idleUntil(20, () -> studios.getAdapter() != null && studios.getAdapter().getCount() > 1);

        assertEquals("头痛专科工作室", row(studios, 1, R.id.tv_studioname));
    }

    @Test
    public void studioSearchNextPageKeepsTheTrimmedNameAndAFailedPageEndsThePull() throws Exception {
        CoreBackend.signIn(true);
        SearchStudioActivity activity = Robolectric.buildActivity(SearchStudioActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_member_search)).setText(" 头痛 ");
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.Relv_studio);
        ListView studios = pull.getRefreshableView();
        CoreBackend.idleUntil(20, () -> studios.getAdapter() != null && studios.getAdapter().getCount() > 1);

        // After forget, sent("searchOffice") is awaited until it is non-null, so the check below
        // reads the request the pull made.
        backend.forget();
        Views.pullUp(pull);
        CoreBackend.idleUntil(20, () -> backend.sent("searchOffice") != null && !pull.isRefreshing());
        // The next-page request carries the keyword trimmed to the bare name.
        assertTrue(backend.sent("searchOffice").contains("\"searchWord\":\"头痛\""));

        // With the backend stopped, the following pull's request fails. The refresh must start and
        // then end with the failure toast.
        backend.stop();
        Views.pullUp(pull);
        assertTrue(pull.isRefreshing());
        CoreBackend.idleUntil(20, () -> "搜索失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void doctorSearchListsTheMatchingDoctors() throws Exception {
        CoreBackend.signIn(false);
        UserSearchDoctorActivity activity = Robolectric.buildActivity(UserSearchDoctorActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("头痛");
        ((SearchView) activity.findViewById(R.id.sv_search)).getSearchButton().performClick();
        ListView results = ((PullToRefreshListView) activity.findViewById(R.id.lv_result)).getRefreshableView();
        CoreBackend.idleUntil(20, () -> results.getAdapter() != null && results.getAdapter().getCount() > 1);

        assertEquals("李医生", row(results, 1, R.id.tv_name));
    }

    @Test
    public void moreResultsOfOneTypeListTheEntriesAndOpenTheDetail() throws Exception {
        CoreBackend.signIn(true);
        // searchType 31 and the title travel as extras, and the title shows in the HeaderView.
        Intent intent = new Intent().putExtra("keyWord", "头痛").putExtra("searchType", "31").putExtra("searchTitle", "更多疾病");
        MoreSearchResultActivity activity = Robolectric.buildActivity(MoreSearchResultActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptrl_more_search_result)).getRefreshableView();
        CoreBackend.idleUntil(20, () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

        assertEquals("更多疾病", ((HeaderView) activity.findViewById(R.id.hv_more_search_result)).getHtext().getText().toString());
        // Position 1 is clicked and opens the D1 entry that SearchResultTest reaches at position
        // 0, so a row before the entries takes position 0 in this list.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiseasesDetailedActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("D1", detail.getStringExtra("searchID"));
    }
}
