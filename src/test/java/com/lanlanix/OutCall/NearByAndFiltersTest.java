/*
 * Robolectric tests of the home-visit screens: the nearby-user maps of two packages, the
 * home-visit tab with its recommended doctors, and the fee and department filter activities. One
 * CoreBackend serving the nearby fixture is started for the whole class, and the amap.location
 * system property is set before any test; both are undone afterwards, and NearbySearch.destroy is
 * called. Before each test a user is signed in with home visits open and the backend is put in
 * use. Asynchronous results are awaited with CoreBackend.idleUntil on a condition, and pages are
 * read as the pager's first child.
 */
package com.lanlanix.OutCall;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.self.more.DoctorDetailsActivity;
import com.lanlanix.studio.HelpInfoActivity;
import com.lanlanix.studio.Views;
import com.lanlanix.util.NearByUtil;
import com.lanlanix.widget.HeaderView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home-visit maps of who is nearby (AMap stand-in placed by the setting amap.location; the
 * server's answer in src/test/resources/outcall/nearby), the patient's home-visit tab with its
 * recommended doctors, and the hall's fee and department filters.
 */
@RunWith(RobolectricTestRunner.class)
public class NearByAndFiltersTest {
    /**
     * Static so that one server serves every test in the class.
     */
    private static CoreBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.serve("/outcall/nearby");
        // Set once for the class, before any activity under test is built.
        System.setProperty("amap.location", "23.13,113.26;city=广州市");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("amap.location");
        NearbySearch.destroy();
    }

    @Before
    public void signIn() throws Exception {
        // Every test starts from this sign-in; some tests sign in again with the other flag before
        // building their screens.
        CoreBackend.signIn(true).setOutCallIsOpen("1");
        backend.use();
    }

    private static View page(ViewPager pager) throws Exception {
        // Waits for the pager to have both an adapter and at least one page before reading its
        // first child.
        CoreBackend.idleUntil(20, () -> pager.getAdapter() != null && pager.getChildCount() > 0);
        return pager.getChildAt(0);
    }

    /** Opened from the hall's distance button, the map pins the consultations nearby; one opens to be applied for. */
    @Test
    public void nearbyConsultationsArePinnedAndOpen() throws Exception {
        NearByUsersMap map = Robolectric.buildActivity(NearByUsersMap.class).setup().get();
        View page = page((ViewPager) map.findViewById(R.id.vp_user_list));
        assertEquals("李强", Views.texts(page.findViewById(R.id.tv_user_name)));
        assertEquals("上门", Views.texts(page.findViewById(R.id.tv_user_type)));
        // The page's recommend button starts HelpInfoActivity carrying the consultation's id under
        // the helpInfo extra.
        page.findViewById(R.id.bt_recommend).performClick();
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals(HelpInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("H1", intent.getStringExtra("helpInfo"));
    }

    @Test
    public void theStudiosNearbyMapShowsTheSame() throws Exception {
        // The studio package's map, fed the same fixture, must show the same first page.
        com.lanlanix.studio.NearByUsersMap map = Robolectric.buildActivity(com.lanlanix.studio.NearByUsersMap.class).setup().get();
        View page = page((ViewPager) map.findViewById(R.id.vp_user_list));
        assertEquals("李强", Views.texts(page.findViewById(R.id.tv_user_name)));
    }

    /** The studio's map asks the server about the users that the nearby search found. */
    @Test
    public void theStudiosNearbyMapLooksUpTheUsersFound() throws Exception {
        // Hands a found user and location to the nearby upload before the map is built, so the
        // map's lookup must carry that user id.
        NearByUtil.getInstance().uploadNearbyUserInfo(NearbySearch.getInstance(RuntimeEnvironment.getApplication()), "2003", new LatLonPoint(23.131, 113.261));
        com.lanlanix.studio.NearByUsersMap map = Robolectric.buildActivity(com.lanlanix.studio.NearByUsersMap.class).setup().get();
        page((ViewPager) map.findViewById(R.id.vp_user_list));
        // Parses the body the backend recorded for queryUserByGaoDe and looks for the id in its
        // userInfos.
        assertTrue(JSON.parseObject(backend.sent("queryUserByGaoDe")).getString("userInfos").contains("2003"));
    }

    /** The patient's home-visit tab shows recommended doctors; its distance button opens the map of doctors nearby. */
    @Test
    public void recommendedDoctorsAndDoctorsNearby() throws Exception {
        CoreBackend.signIn(false);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserIndexFragment tab = new UserIndexFragment();
        // commitNow builds the fragment's views at once, so they can be read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ListView doctors = (ListView) tab.getView().findViewById(R.id.lv_useroutcall);
        CoreBackend.idleUntil(20, () -> doctors.getAdapter() != null);
        // The adverts also land in the static Constant.AdpicURL array.
        assertEquals("http://cdn.example/advert/a.jpg", Constant.AdpicURL[0]);
        // performItemClick needs a row view, so row 0 is built from the adapter first.
        doctors.performItemClick(doctors.getAdapter().getView(0, null, doctors), 0, 0);
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(DoctorDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tapped doctor's id travels under the USER_SEQ_ID extra.
        assertEquals("2003", details.getStringExtra(Constant.USER_SEQ_ID));

        tab.getView().findViewById(R.id.rly_useroutcall_distance).performClick();
        // The map is built from the intent the tab started, as it would be on a device.
        UserNearByMap map = Robolectric.buildActivity(UserNearByMap.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View page = page((ViewPager) map.findViewById(R.id.vp_user_list));
        assertEquals("李强", Views.texts(page.findViewById(R.id.tv_user_name)));
    }

    /** Left before its adverts and doctors arrive, the home-visit tab lets them land without its views. */
    @Test
    public void theHomeVisitTabLeftBeforeItsListsArrive() throws Exception {
        CoreBackend.signIn(false);
        backend.forget();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserIndexFragment tab = new UserIndexFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Removed right after being added, so the answers arrive after the fragment's views are
        // gone.
        host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        // The condition is never true, so this idles for the full wait and lets the pending
        // answers land; the test fails if handling them throws.
        CoreBackend.idleUntil(3, () -> false);
        // Exactly one recommendation request went out.
        assertEquals(1, backend.count("queryDoctorListByRecommend"));
    }

    /** A later nearby search result puts new doctor pages in place of the old ones. */
    @Test
    public void aLaterNearbyResultReplacesTheDoctorPages() throws Exception {
        CoreBackend.signIn(false);
        UserNearByMap map = Robolectric.buildActivity(UserNearByMap.class).setup().get();
        ViewPager pager = (ViewPager) map.findViewById(R.id.vp_user_list);
        page(pager);
        // Kept to tell, by identity, when the pager gets a new adapter.
        Object first = pager.getAdapter();
        map.sendBroadcast(new Intent("FIND_NEARBY"));
        // idleUntil returns true only once the condition holds within the wait.
        assertTrue(CoreBackend.idleUntil(20, () -> pager.getAdapter() != first));
        assertEquals("李强", Views.texts(page(pager).findViewById(R.id.tv_user_name)));
    }

    /** The fee filter hands back the range chosen; the department filter the departments picked. */
    @Test
    public void filtersHandBackTheirChoice() throws Exception {
        Intent fee = new Intent(RuntimeEnvironment.getApplication(), PriceFilterActivity.class)
                .putExtra("beginFee", "-1").putExtra("endFee", "-1");
        PriceFilterActivity prices = Robolectric.buildActivity(PriceFilterActivity.class, fee).setup().get();
        prices.findViewById(R.id.rly_3hundred).performClick();
        ((HeaderView) prices.findViewById(R.id.hv_pricefilter)).getLLy().performClick();
        // The result code and both range ends handed back are checked.
        assertEquals(102, shadowOf(prices).getResultCode());
        assertEquals("10000", shadowOf(prices).getResultIntent().getStringExtra("beginFee"));
        assertEquals("30000", shadowOf(prices).getResultIntent().getStringExtra("endFee"));

        Intent dept = new Intent(RuntimeEnvironment.getApplication(), DeptFilterActivity.class).putExtra("dept", "0");
        DeptFilterActivity depts = Robolectric.buildActivity(DeptFilterActivity.class, dept).setup().get();
        ListView child = (ListView) depts.findViewById(R.id.lv_dept_filter_child);
        // Picks the second row of the child department list.
        child.performItemClick(child.getAdapter().getView(1, null, child), 1, 1);
        // The header's text button confirms the departments picked.
        Views.tapFast(((HeaderView) depts.findViewById(R.id.hv_dept_filter)).getTextBtn());
        assertEquals(101, shadowOf(depts).getResultCode());
        assertEquals("10102", shadowOf(depts).getResultIntent().getStringExtra("dept"));
    }
}
