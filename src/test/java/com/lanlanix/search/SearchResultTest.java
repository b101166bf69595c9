/*
 * Opens SearchResultActivity, with the keyword as the "search" extra, against a CoreBackend
 * serving /search/results, signed in as a doctor or not. It checks each tab page's lists. Pages
 * are fragments taken from the activity's adapter by position. Their data arrives from a request,
 * so each test idles with CoreBackend.idleUntil until the expected count or text appears before
 * asserting. One test drives SearchResultActivityTest instead and checks the tab colours after a
 * tab click.
 */
package com.lanlanix.search;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.library.DiseasesDetailedActivity;
import com.lanlanix.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search results (SearchResultActivity, opened by the search screen with the keyword as
 * "search"): the doctor's tabs are the address book, orders and knowledge, the patient's studios,
 * doctors, services and knowledge; each tab asks the server for the keyword and lists the answer.
 * The trial results screen (SearchResultActivityTest) lights only the tab of the page it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {
    /**
     * Set by open or by the test itself and stopped after each test; it stays null when serve
     * throws, which the null check in stop covers.
     */
    private CoreBackend backend;

    @After
    public void stop() {
        if (backend != null) {
            backend.stop();
        }
        // Constant.userInfo is static, so it is cleared to keep one test's account from reaching
        // the next.
        Constant.userInfo = null;
    }

    /**
     * The backend is served and put in use, and the account signed in, before setup builds the
     * activity, so both are in place when the activity and its pages are created.
     */
    private SearchResultActivity open(boolean doctor) throws Exception {
        backend = CoreBackend.serve("/search/results");
        backend.use();
        CoreBackend.signIn(doctor);
        return Robolectric.buildActivity(SearchResultActivity.class, new Intent().putExtra("search", "头痛")).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(SearchResultActivity activity, int position) {
        return (T) activity.getAdapter().getItem(position);
    }

    /**
     * A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter.
     * Unwrapping leaves only the data rows, so position 0 is the first result.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The text of a row's view; member cards are bound by a task, so it waits for the text. */
    private static String row(ListView list, int position, int textId) throws Exception {
        // A null convertView forces a new row view, and the FrameLayout gives it a parent to
        // inflate against.
        View row = rows(list).getView(position, null, new FrameLayout(list.getContext()));
        TextView text = (TextView) row.findViewById(textId);
        // Waits until the bound text is non-empty, because the row's text is set after getView
        // returns.
        CoreBackend.idleUntil(5, () -> text.getText().length() > 0);
        return text.getText().toString();
    }

    @Test
    public void addressBookTabListsTheMatchingContacts() throws Exception {
        SearchResultActivity activity = open(true);
        View address = page(activity, 0).getView();
        TextView friends = (TextView) address.findViewById(R.id.tv_friend);
        // The friend count label is awaited until it contains 5, the count the next assertion
        // expects.
        CoreBackend.idleUntil(20, () -> friends.getText().toString().contains("5"));

        assertEquals("好友  (5)", friends.getText().toString());
        assertEquals("患者  (1)", ((TextView) address.findViewById(R.id.tv_patient)).getText().toString());
        ListView friendList = (ListView) address.findViewById(R.id.lv_friend);
        assertEquals("李头痛", row(friendList, 0, R.id.tv_name));
        // The friends list has one footer view, which rows() leaves out when the first row is
        // read.
        assertEquals(1, friendList.getFooterViewsCount());
    }

    @Test
    public void ordersTabListsTheDoctorsMatchingOrders() throws Exception {
        SearchResultActivity activity = open(true);
        RecyclerView orders = (RecyclerView) page(activity, 1).getView().findViewById(R.id.rv_order);
        CoreBackend.idleUntil(20, () -> orders.getAdapter().getItemCount() > 0);

        // Creates and binds the holder for item 0 by hand, with view type 0, instead of waiting
        // for the RecyclerView to lay out rows.
        RecyclerView.ViewHolder holder = orders.getAdapter().createViewHolder(orders, 0);
        orders.getAdapter().bindViewHolder(holder, 0);
        assertEquals("王患者", ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("未处理", ((TextView) holder.itemView.findViewById(R.id.tv_order_status)).getText().toString());
        // endsWith lets the title carry text before the keyword's consult title.
        assertTrue(((TextView) holder.itemView.findViewById(R.id.tv_order_title)).getText().toString().endsWith("头痛咨询"));
    }

    @Test
    public void knowledgeTabListsEntriesAndOpensTheDetail() throws Exception {
        SearchResultActivity activity = open(true);
        View knowledge = page(activity, 2).getView();
        TextView sickness = (TextView) knowledge.findViewById(R.id.tv_sickness);
        CoreBackend.idleUntil(20, () -> sickness.getText().toString().contains("4"));

        assertEquals("疾病百科  (4)", sickness.getText().toString());
        assertEquals("典型病例  (1)", ((TextView) knowledge.findViewById(R.id.tv_typical_case)).getText().toString());
        ListView list = (ListView) knowledge.findViewById(R.id.lv_sickness);
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiseasesDetailedActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("D1", detail.getStringExtra("searchID"));
        assertEquals("1", detail.getStringExtra("ServiceName"));
    }

    @Test
    public void knowledgeTabShowsAShortSummaryWholeWithoutAnEllipsis() throws Exception {
        SearchResultActivity activity = open(true);
        View knowledge = page(activity, 2).getView();
        ListView list = (ListView) knowledge.findViewById(R.id.lv_sickness);
        // Waits for an adapter and at least one data row, since the adapter can still be null
        // before the answer arrives.
        CoreBackend.idleUntil(20, () -> list.getAdapter() != null && rows(list).getCount() > 0);

        // The whole summary, with no ellipsis added, is what the row's summary view holds.
        assertEquals("反复发作的头痛", row(list, 0, R.id.tv_summary));
    }

    @Test
    public void trialResultsLightOnlyTheTabOfThePageShown() throws Exception {
        backend = CoreBackend.serve("/search/results");
        backend.use();
        CoreBackend.signIn(true);
        SearchResultActivityTest activity = Robolectric.buildActivity(SearchResultActivityTest.class,
                new Intent().putExtra("search", "头痛")).setup().get();
        // After the click on the post tab, only the address list label keeps the global_main
        // colour; the post label does not take it.
        activity.findViewById(R.id.rl_post).performClick();

        int lit = activity.getResources().getColor(R.color.global_main);
        assertEquals(lit, ((TextView) activity.findViewById(R.id.tv_address_list)).getCurrentTextColor());
        assertTrue(lit != ((TextView) activity.findViewById(R.id.tv_post)).getCurrentTextColor());
    }

    @Test
    public void studiosTabListsTheMatchingStudios() throws Exception {
        SearchResultActivity activity = open(false);
        // For a non-doctor account, the studios, doctors and services tabs each hold a
        // PullToRefreshListView; getRefreshableView gives the inner list whose adapter holds the
        // rows.
        ListView studios = ((PullToRefreshListView) page(activity, 0).getView()
                .findViewById(R.id.ptrlv_workroom)).getRefreshableView();
        CoreBackend.idleUntil(20, () -> studios.getAdapter() != null && rows(studios).getCount() > 0);

        assertEquals("头痛专科工作室", row(studios, 0, R.id.tv_studioname));
    }

    @Test
    public void doctorsTabListsTheMatchingDoctors() throws Exception {
        SearchResultActivity activity = open(false);
        ListView doctors = ((PullToRefreshListView) page(activity, 1).getView()
                .findViewById(R.id.ptrlv_doctor)).getRefreshableView();
        CoreBackend.idleUntil(20, () -> doctors.getAdapter() != null && rows(doctors).getCount() > 0);

        assertEquals("李医生", row(doctors, 0, R.id.tv_name));
    }

    @Test
    public void servicesTabListsTheMatchingServices() throws Exception {
        SearchResultActivity activity = open(false);
        ListView services = ((PullToRefreshListView) page(activity, 2).getView()
                .findViewById(R.id.ptrlv_service)).getRefreshableView();
        CoreBackend.idleUntil(20, () -> services.getAdapter() != null && rows(services).getCount() > 0);

        assertEquals("头痛门诊", row(services, 0, R.id.tv_service_name));
    }
}
