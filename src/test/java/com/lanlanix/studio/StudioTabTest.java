/*
 * Opens MainActivity against the tab answers and checks what the studio tab shows once its
 * requests are answered: the studio list, counts, notice banner, consultations and slideshow.
 * Other tests check that a tap on a studio starts WorkroomActivity exactly once, that the notice
 * banner opens NotificationActivity, and the distance sort. Each test waits with
 * CoreBackend.idleUntil for views to fill before asserting. The distance test sets an
 * amap.location system property and registers a nearby position, so @After clears that property
 * and destroys the NearbySearch instance before later tests.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.MainActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.StudioIndexListEntity;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.NearByUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's studio tab (dhome/StudioFragment) fills itself from its services: the studio labels
 * (queryMyOffices), the notice banner (queryOfficeNotice), the order counts
 * (queryOfficePatientOrderCounts), the consultations (queryOfficePatientConsulationPage) and the
 * ad slideshow (queryAdvertisementInfoList); its sort by distance shows what was found nearby
 * (queyOfficeOrConsultByGaoDe).
 */
@RunWith(RobolectricTestRunner.class)
public class StudioTabTest {
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = CoreBackend.serve("/studio/tab");
        backend.use();
        CoreBackend.signIn(true);
    }

    @After
    public void stop() {
        backend.stop();
        System.clearProperty("amap.location");
        NearbySearch.destroy();
    }

    @Test
    public void showsTheDoctorsStudiosNoticesCountsConsultationsAndAds() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView studios = (RecyclerView) activity.findViewById(R.id.recyclerView);
        ListView consultations = (ListView) activity.findViewById(R.id.lv_outcall);
        TextView untreated = (TextView) activity.findViewById(R.id.tv_unhandle_num);
        // Waits until all of these hold: three studios, a consultations adapter and an untreated
        // count of 3. The result of the wait is ignored, and the asserts below check each value
        // again.
        CoreBackend.idleUntil(10, () -> studios.getAdapter() != null && studios.getAdapter().getItemCount() == 3
                && consultations.getAdapter() != null && "3".equals(untreated.getText().toString()));

        assertEquals(3, studios.getAdapter().getItemCount());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_handle_num)).getText().toString());
        assertEquals("7", ((TextView) activity.findViewById(R.id.bt_unhandle_unread)).getText().toString());
        assertEquals("头痛三天", ((StudioIndexListEntity) consultations.getAdapter().getItem(0)).getConsulationTitle());
        // The banner is a container whose first child has its own tv_notification text view, so
        // the id is looked up inside that child rather than on the activity.
        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.tv_notification);
        assertEquals("工作室已通过审核", ((TextView) banner.getChildAt(0).findViewById(R.id.tv_notification)).getText().toString());
        // The slideshow pager must hold exactly one ad page.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_slideshow)).getAdapter().getCount());
    }

    @Test
    public void tappingAnOpenStudioEntersItsWorkroomOnce() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView studios = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Also waits for at least one laid-out child, because the touch below needs a real child
        // position.
        CoreBackend.idleUntil(10, () -> studios.getAdapter() != null && studios.getAdapter().getItemCount() == 3 && studios.getChildCount() > 0);

        View first = studios.getChildAt(0);
        // Centre of the first child in the RecyclerView's coordinates. For example, a child at
        // left 0 with width 200 gives x 100.
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        // A DOWN followed by an UP at the same point, 10 ms apart, forms a tap that goes through
        // the RecyclerView's own touch handling rather than performClick.
        studios.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        studios.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkroomActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("501", started.getStringExtra(Constant.WORKROOM_ID));
        // No second start is queued, so one tap opens the workroom only once.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theNoticeBannerOpensTheStudioNotices() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles a full five seconds so the notice request is answered before the banner is tapped.
        CoreBackend.idleUntil(5, () -> false);
        activity.findViewById(R.id.ll_notification).performClick();

        NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) notices.findViewById(R.id.ptrlv_notification)).getRefreshableView();
        // The notice list fills after its own request. Row 0 is drawn past the pull list's header
        // views.
        assertTrue(CoreBackend.idleUntil(10, () -> Views.count(list) > 0));
        assertTrue(Views.texts(StudioScreens.row(list, 0)).contains("申请加入心内科工作室"));
    }

    @Test
    public void theDistanceSortShowsTheStudiosFoundNearby() throws Exception {
        // Sets the property that stop() clears again after the test.
        System.setProperty("amap.location", "23.13,113.26;city=广州市");
        // Registers user S71 at a point close to that location with the nearby search before the
        // activity opens.
        NearByUtil.getInstance().uploadNearbyUserInfo(NearbySearch.getInstance(RuntimeEnvironment.getApplication()),
                "S71", new LatLonPoint(23.131, 113.262));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView consultations = (ListView) activity.findViewById(R.id.lv_outcall);
        // Waits for the server's answer about the users the nearby search found.
        StudioScreens.sent(backend, "queyOfficeOrConsultByGaoDe");
        // The consultation list must have an adapter before the sort popup is used.
        CoreBackend.idleUntil(10, () -> consultations.getAdapter() != null);

        activity.findViewById(R.id.rly_outcall_distance).performClick();
        ListView sorts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_studio_popup);
        // Position 1 in the popup's list is checked by its text before it is clicked.
        assertEquals("离我最近", Views.texts(sorts.getAdapter().getView(1, null, sorts)).trim());
        sorts.performItemClick(null, 1, 1);
        // After the distance sort, the list holds only the one consultation found nearby.
        assertEquals(1, consultations.getAdapter().getCount());
        assertEquals("附近的求助", ((StudioIndexListEntity) consultations.getAdapter().getItem(0)).getConsulationTitle());
    }
}
