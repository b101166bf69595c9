/*
 * Tests the patient's home-tab and circle-tab fragments, each shown in a bare FragmentActivity
 * through host. The home tests set the amap.location system property and upload one studio, S71,
 * to AMap's NearbySearch before serving answers. That way the nearby count, the follow-up backend
 * queries and the studio list opened from the home-visit button all find that studio. The After
 * method clears the property and destroys NearbySearch. The circle tests read the post feed, then
 * go from the hot-circle preview to the full list and on to one circle's home page.
 */
package com.lanlanix.duser;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.CircleInfo;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.self.CircleHomepageActivity;
import com.lanlanix.self.HotCircleActivity;
import com.lanlanix.util.NearByUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient's older home tab (adverts, the running-consultation check, the studios found nearby
 * through AMap's nearby service and the list they open) and the circle tab's post feed and hot
 * circles, each hosted as a tab would be: nothing in the app shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndCircleTabsTest extends PatientScreens {

    /**
     * Runs after every test, because a system property outlives the test and NearbySearch hands
     * out a shared instance.
     */
    @After
    public void forgetPlaces() {
        System.clearProperty("amap.location");
        NearbySearch.destroy();
    }

    /** Opened where the patient is, with a studio near by: adverts, the nearby count and the patient's own place. */
    private UserIndexFragment homeNearAStudio() throws Exception {
        // The value gives a latitude and longitude, then the city after a semicolon; the studio
        // uploaded next sits a little off that point.
        System.setProperty("amap.location", "23.13,113.26;city=广州市");
        // Uploads S71 through NearByUtil so that the nearby search finds it; the backend query
        // must then name S71.
        NearByUtil.getInstance().uploadNearbyUserInfo(NearbySearch.getInstance(RuntimeEnvironment.getApplication()),
                "S71", new LatLonPoint(23.131, 113.262));
        serve("nearby");
        UserIndexFragment fragment = host(new UserIndexFragment());
        // Waits until the label reports one studio; the result is not asserted here, so a miss
        // fails in the caller's checks.
        CoreBackend.idleUntil(10, () -> text(fragment.getView(), R.id.tv_nearbyStudio).contains("1间"));
        return fragment;
    }

    /** The home tab's home-visit button, tapped: the studio list it opens, once its first rows are in. */
    private UserStudioListFliterActivity studiosFromTheHomeButton() throws Exception {
        UserIndexFragment fragment = homeNearAStudio();
        // The home-visit button starts the filter list, which is then built from the started
        // Intent so that its extras carry over.
        click(fragment.getView().findViewById(R.id.btn_child));
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        UserStudioListFliterActivity activity = Robolectric.buildActivity(UserStudioListFliterActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_refreshstudiolist)).getRefreshableView();
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        // Returns once at least one real row lies beyond the header and footer views.
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null && list.getAdapter().getCount() > extra);
        return activity;
    }

    @Test
    public void theHomeTabShowsAdvertsAndTheStudiosNearby() throws Exception {
        UserIndexFragment fragment = homeNearAStudio();
        // The whole label is compared, including the radius and the count of one studio.
        assertEquals("距离您 10公里内有1间工作室", text(fragment.getView(), R.id.tv_nearbyStudio));
        assertTrue(backend.sent("queyOfficeOrConsultByGaoDe").contains("S71"));
        assertTrue(backend.sent("queyOfficeOrConsultByGaoDe").contains("\"userType\":\"PATIENT\""));
        // After the nearby lookup, the running consultations are queried by user ids.
        assertTrue(backend.sent("queryOfficePatientConsultInfoByUserIds").contains("\"userId\""));

        // The adverts ViewPager is reached as the first child of the ssv_useroutcall container.
        ViewPager adverts = (ViewPager) ((ViewGroup) fragment.getView().findViewById(R.id.ssv_useroutcall)).getChildAt(0);
        // The nearby folder serves two adverts, and the count is checked once the adapter holds
        // them.
        CoreBackend.idleUntil(10, () -> adverts.getAdapter() != null && adverts.getAdapter().getCount() == 2);
        assertEquals(2, adverts.getAdapter().getCount());
    }

    @Test
    public void aHomeButtonListsTheStudios() throws Exception {
        UserStudioListFliterActivity activity = studiosFromTheHomeButton();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_refreshstudiolist)).getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(activity));
        assertEquals("上门护理", text(row, R.id.tv_service_name));
        // The service query sent for this list must include 100002.
        assertTrue(backend.sent("queryOfficeServicesByAttrs").contains("100002"));
    }

    @Test
    public void theNearestChoiceListsTheStudiosNearBy() throws Exception {
        UserStudioListFliterActivity activity = studiosFromTheHomeButton();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_refreshstudiolist)).getRefreshableView();
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();

        // The distance header opens a popup; its list is reached through the application's latest
        // PopupWindow.
        click(activity.findViewById(R.id.rly_outcall_distance));
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_studio_popup);
        // Choosing item 1, the nearest option, must reduce the list to the single nearby studio,
        // and this is checked with no wait.
        choices.performItemClick(null, 1, 1);

        assertEquals(1, list.getAdapter().getCount() - extra);
        // getItem returns a StudioEntity, so the adapter's items are the studios themselves.
        assertEquals("李医生工作室", ((StudioEntity) list.getAdapter().getItem(list.getHeaderViewsCount())).getOffice_name());
    }

    @Test
    public void theCircleTabShowsThePosts() throws Exception {
        serve("circle");
        UserCircleFragment fragment = host(new UserCircleFragment());
        ListView posts = ((PullToRefreshListView) fragment.getView().findViewById(R.id.lv_circle)).getRefreshableView();
        int extra = posts.getHeaderViewsCount() + posts.getFooterViewsCount();
        CoreBackend.idleUntil(10, () -> posts.getAdapter().getCount() > extra);
        View row = posts.getAdapter().getView(posts.getHeaderViewsCount(), null, new FrameLayout(fragment.getActivity()));
        assertEquals("王患者", text(row, R.id.tv_post_user));
        assertEquals("康复日记", text(row, R.id.tv_post_title));
        // The feed's query must carry coterieId 0.
        assertTrue(backend.sent("queryCoteriePostList").contains("\"coterieId\":\"0\""));
    }

    @Test
    public void theHotCirclesAreAllListedAndARowOpensItsCircle() throws Exception {
        serve("circle");
        UserCircleFragment fragment = host(new UserCircleFragment());
        // clickcirclehomepage is called directly to show the hot-circle preview, which needs an
        // adapter before "more" is tapped.
        fragment.clickcirclehomepage();
        CoreBackend.idleUntil(10, () -> ((ListView) fragment.getView().findViewById(R.id.lv_hot_circle)).getAdapter() != null);
        click(fragment.getView().findViewById(R.id.lly_more));
        HotCircleActivity hot = Robolectric.buildActivity(HotCircleActivity.class,
                shadowOf(fragment.getActivity()).getNextStartedActivity()).setup().get();
        ListView list = (ListView) hot.findViewById(R.id.lv_hot_circle);
        // The full list holds four circles; row 3, the last, is read and then tapped.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("孕期妈妈圈", text(row, R.id.tv_circle_name));

        list.performItemClick(row, 3, 3);
        Intent opened = shadowOf(hot).getNextStartedActivity();
        assertEquals(CircleHomepageActivity.class.getName(), opened.getComponent().getClassName());
        // The chosen circle travels as a Serializable extra named circle.
        assertEquals("孕期妈妈圈", ((CircleInfo) opened.getSerializableExtra("circle")).getCoterieName());
    }
}
