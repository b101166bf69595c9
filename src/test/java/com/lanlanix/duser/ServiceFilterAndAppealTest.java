/*
 * Covers the home tab's service list, its department filter screen, the help request form and the
 * nearby studio map. A screen that another screen starts is built from the intent Robolectric
 * recorded, and its result is fed back with receiveResult, so two activities are checked in turn
 * without a real launch. serve chooses the server's answers. The tests also read from backend how
 * often a named request was made and what body it sent. One test points Constant.RQEUEST_URL at a
 * socket that never answers, to hold a request in flight.
 */
package com.lanlanix.duser;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.lanlanix.config.Constant;
import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.db.LoaderDB;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.widget.HeaderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's service lists (nursing, psychology, all) filtered by department, and the help
 * request sent from them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceFilterAndAppealTest extends PatientScreens {

    @Before
    public void loadDictionaries() {
        // Runs before every test, ahead of any activity being built.
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
    }

    @Test
    public void servicesAreListedAndFilteredByDepartment() throws Exception {
        serve("service-filter");
        // The "type" extra picks which list the activity loads; this test uses "index" and the
        // failure test below uses "nurse".
        Intent intent = new Intent().putExtra("type", "index");
        UserIndexServiceFliterActivity activity = Robolectric.buildActivity(UserIndexServiceFliterActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_refreshstudiolist)).getRefreshableView();
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        // Waits until the list holds more rows than its header and footer views, meaning at least
        // one service has arrived.
        CoreBackend.idleUntil(10, () -> list.getAdapter() != null && list.getAdapter().getCount() > extra);
        // Adapter positions start with the header views, so position getHeaderViewsCount() is the
        // first service row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(activity));
        assertEquals("上门护理", ((TextView) row.findViewById(R.id.tv_service_name)).getText().toString());

        activity.findViewById(R.id.rly_order_dept).performClick();
        Intent filter = shadowOf(activity).getNextStartedActivity();
        UserStudioFliterActivity filterScreen = Robolectric.buildActivity(UserStudioFliterActivity.class, filter).setup().get();
        ListView departments = (ListView) filterScreen.findViewById(R.id.lv_dept_filter_child);
        // Choosing the first department finishes the filter at once, with code 101 and the
        // department id in "dept".
        departments.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(filterScreen);
        assertTrue(filterScreen.isFinishing());
        assertEquals(101, shadow.getResultCode());
        String dept = shadow.getResultIntent().getStringExtra("dept");

        // The filter's result is fed back into the list screen as if the filter had returned, and
        // the bar then shows that department's sub-department name from DepartmentHelpter.
        shadowOf(activity).receiveResult(filter, 101, shadow.getResultIntent());
        assertEquals(DepartmentHelpter.getDeptsById(dept).getSub_dept_name(),
                ((TextView) activity.findViewById(R.id.tv_order_dept)).getText().toString());
    }

    @Test
    public void aPullDownThatFailsEnds() throws Exception {
        // This server answers no service list.
        serve("tabs");
        Intent intent = new Intent().putExtra("type", "nurse");
        UserIndexServiceFliterActivity activity = Robolectric.buildActivity(UserIndexServiceFliterActivity.class, intent).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.lv_refreshstudiolist);
        // The first load is the only query so far.
        CoreBackend.idleUntil(10, () -> backend.count("queryOfficeServicesByAttrs") == 1);
        // Waiting on a condition that never holds lets the failed first load settle for its full
        // limit before the pull starts.
        CoreBackend.idleUntil(1, () -> false);

        // The drag runs from y 100 to y 500 in ten 40-pixel steps, 400 pixels in all, which is far
        // enough for the release to start a refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 50, 100 + 40 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 50, 500, 0));
        assertTrue(list.isRefreshing());

        // The refresh ends even though the server sends no list, and the count of 2 shows that the
        // pull made a second query.
        assertTrue(CoreBackend.idleUntil(10, () -> !list.isRefreshing()));
        assertEquals(2, backend.count("queryOfficeServicesByAttrs"));
    }

    /** Opened as the nursing list's help button opens it. */
    private UserStudioAppealFormActivity openAppeal() {
        // Form 1 gives the nursing variant, whose type label and 20.00 fee are filled in on
        // opening.
        Intent intent = new Intent().putExtra("Form", 1);
        return Robolectric.buildActivity(UserStudioAppealFormActivity.class, intent).setup().get();
    }

    @Test
    public void aNursingHelpRequestIsSent() throws Exception {
        serve("service-filter");
        UserStudioAppealFormActivity activity = openAppeal();
        assertEquals("护理", ((TextView) activity.findViewById(R.id.tv_service_type)).getText().toString());
        assertEquals("20.00", ((EditText) activity.findViewById(R.id.et_treat_fee)).getText().toString());
        // Waits so that the balance answer has arrived before submitting; the test below shows
        // that a submit made without it is held back.
        CoreBackend.idleUntil(2, () -> false);
        ((EditText) activity.findViewById(R.id.et_treat_content)).setText("术后换药");
        // The header's text button submits the request.
        click(((HeaderView) activity.findViewById(R.id.hv_user_treatment_list)).getTextBtn());

        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        // The form finishes with code 100, the consult id the server returned, and type 102 for
        // nursing, where the treatment form below gives 101.
        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals("601", shadowOf(activity).getResultIntent().getStringExtra("consultId"));
        assertEquals("102", shadowOf(activity).getResultIntent().getStringExtra("type"));
        // The fee shown as 20.00 goes out as 2000, a hundred times the shown amount.
        assertTrue(backend.sent("addOfficePatientConsulation").contains("\"consultFee\":\"2000\""));
    }

    /** Opened as the home tabs' help button opens it, with no extras: a treatment request, sent with its start. */
    @Test
    public void aTreatmentHelpRequestIsSentWithItsStart() throws Exception {
        serve("service-filter");
        UserStudioAppealFormActivity activity = Robolectric.buildActivity(UserStudioAppealFormActivity.class).setup().get();
        assertEquals("治疗", ((TextView) activity.findViewById(R.id.tv_service_type)).getText().toString());
        CoreBackend.idleUntil(2, () -> false);
        ((TextView) activity.findViewById(R.id.tv_disease_begin_time)).setText("2026-12-01 08:00");
        ((EditText) activity.findViewById(R.id.et_treat_content)).setText("头痛三天");
        // The header's text button submits the request.
        click(((HeaderView) activity.findViewById(R.id.hv_user_treatment_list)).getTextBtn());

        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        assertEquals("101", shadowOf(activity).getResultIntent().getStringExtra("type"));
        String sent = backend.sent("addOfficePatientConsulation");
        // The start is typed to the minute and sent with seconds appended as :00.
        assertTrue(sent.contains("\"symptomBeginDate\":\"2026-12-01 08:00:00\""));
        // No studio or doctor was passed in, and the request still carries both keys.
        assertTrue(sent.contains("\"officeId\":\"\"") && sent.contains("\"doctorUserId\":\"\""));
    }

    @Test
    public void aHelpRequestSentBeforeTheBalanceCameWaitsForIt() throws Exception {
        // This server has not answered yet.
        try (ServerSocket silent = new ServerSocket(0)) {
            // Port 0 lets the system pick a free port. The socket is bound but never accepts, so
            // the balance request stays unanswered until try-with-resources closes it.
            Constant.RQEUEST_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/qry";
            UserStudioAppealFormActivity activity = openAppeal();
            ((EditText) activity.findViewById(R.id.et_treat_content)).setText("术后换药");
            click(((HeaderView) activity.findViewById(R.id.hv_user_treatment_list)).getTextBtn());

            // Submitting before the balance has come only shows a wait toast and keeps the form
            // open.
            assertEquals("正在获取账户余额，请稍候", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void aHelpRequestWithoutTheBalanceCloses() throws Exception {
        // The server answers the balance query with an error.
        serve("tabs");
        UserStudioAppealFormActivity activity = openAppeal();
        // The failed balance query closes the form on its own, with no submit.
        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
    }

    /**
     * Builds a studio holding only the id, name and map coordinates that the map test needs.
     */
    private static StudioEntity studio(String id, String name, String lat, String lng) {
        StudioEntity studio = new StudioEntity();
        studio.setOffice_id(id);
        studio.setOffice_name(name);
        studio.setOffice_gaode_addr_gps_lat(lat);
        studio.setOffice_gaode_addr_gps_lng(lng);
        return studio;
    }

    @Test
    public void nearbyStudiosAreMarkedAroundThePatient() throws Exception {
        // Sets the position the map test expects the patient to be placed at, and is cleared in
        // the finally block so later tests start without it.
        System.setProperty("amap.location", "22.543099,114.057868;province=广东省;city=深圳市");
        try {
            ArrayList<StudioEntity> nearby = new ArrayList<>();
            nearby.add(studio("71", "李医生工作室", "22.5441", "114.0581"));
            nearby.add(studio("72", "王医生工作室", "22.5402", "114.0603"));
            // As the home page's nearby button opens it.
            Intent intent = new Intent().putExtra("nearbyStudios", nearby);
            UserNearByMap activity = Robolectric.buildActivity(UserNearByMap.class, intent).setup().get();
            AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
            // The studios' markers are placed half a second after the screen opens.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            // Two studios and the patient's own place.
            CoreBackend.idleUntil(5, () -> map.getMapScreenMarkers().size() == 3);
            assertEquals(3, map.getMapScreenMarkers().size());

            // Finds the second studio's marker by identity, or by its id when the marker holds a
            // copy of the entity passed through the intent.
            Marker second = null;
            for (Marker marker : map.getMapScreenMarkers()) {
                if (marker.getObject() == nearby.get(1) || (marker.getObject() instanceof StudioEntity
                        && "72".equals(((StudioEntity) marker.getObject()).getOffice_id()))) {
                    second = marker;
                }
            }
            // Clicking that marker opens the studio pager at index 1, the second studio's place in
            // the list.
            activity.onMarkerClick(second);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_user_list).getVisibility());
            assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_user_list)).getCurrentItem());
        } finally {
            System.clearProperty("amap.location");
        }
    }

    @Test
    public void leavingTheMapBeforeTheStudiosAreMarkedIsQuiet() throws Exception {
        ArrayList<StudioEntity> nearby = new ArrayList<>();
        nearby.add(studio("71", "李医生工作室", "22.5441", "114.0581"));
        Intent intent = new Intent().putExtra("nearbyStudios", nearby);
        // Runs the lifecycle all the way to destroy before the delayed marker placement. Idling
        // past that delay afterwards passes only if the delayed work throws nothing on a destroyed
        // screen.
        Robolectric.buildActivity(UserNearByMap.class, intent).setup().pause().stop().destroy();
        // The markers were due half a second after the screen opened.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }
}
