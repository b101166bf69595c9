/*
 * Starts one backend for the whole class from the "/duser/backend" folder, selects it and signs in
 * before every test, and stops it when the class is done. Each test opens MedicalRecordsActivity
 * and waits for its list adapter. It then reads rows by calling the adapter's getView with a
 * throwaway parent. The tests cover the rows grouped by day with their status and doctor lines,
 * and the pick mode, where a tap finishes with the record's consultId. They also check that two
 * quick reload events leave no loading dialog showing.
 */
package com.lanlanix.duser.medicalrecords;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.service.eventbus.Event;
import com.lanlanix.widget.HeaderView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient's consultation records come from the server (the backend stand-in, answering from
 * src/test/resources/duser/backend) and are listed by day; opened to pick one, a tap returns it.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalRecordsActivityTest {

    private static CoreBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.serve("/duser/backend");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() throws Exception {
        // The backend is selected again before each test, ahead of signing in, rather than only
        // once when it starts.
        backend.use();
        CoreBackend.signIn(false);
    }

    @Test
    public void opensWithTheRecordsListedByDay() throws Exception {
        MedicalRecordsActivity activity = Robolectric.buildActivity(MedicalRecordsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_mere);
        // The limit here is 20. The wait's result is ignored, so a timeout fails on the assertions
        // that follow.
        CoreBackend.idleUntil(20, () -> list.getAdapter() != null);

        assertEquals("诊疗记录", ((HeaderView) activity.findViewById(R.id.hv_user_mere)).getHtext().getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        // getView needs a parent to inflate rows against, and a bare FrameLayout serves. Passing
        // null as convertView makes each row a fresh inflation rather than a reused one.
        FrameLayout parent = new FrameLayout(activity);
        View first = list.getAdapter().getView(0, null, parent);
        View second = list.getAdapter().getView(1, null, parent);
        View third = list.getAdapter().getView(2, null, parent);
        // Rows of the same day share one date label, on the first of them.
        assertEquals("2026年12月01日", text(first, R.id.tv_time));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_time).getVisibility());
        // The third record falls on a different day, so it shows its own date label.
        assertEquals("2026年11月20日", text(third, R.id.tv_time));
        assertEquals("头痛三天", text(first, R.id.tv_title));
        assertEquals("诊疗中", text(first, R.id.tv_type));
        assertEquals("已完成", text(second, R.id.tv_type));
        assertEquals("已取消", text(third, R.id.tv_type));
        // The doctors asked: one name, none (group hidden), or the first two of several.
        assertEquals("王医生", text(first, R.id.tv_doc1));
        assertEquals("求助过", text(first, R.id.tv_docnum));
        assertEquals(View.GONE, second.findViewById(R.id.ll_group).getVisibility());
        assertEquals("赵医生", text(third, R.id.tv_doc2));
        assertEquals("等2位求助过", text(third, R.id.tv_docnum));
    }

    @Test
    public void openedToPickATapReturnsTheRecord() throws Exception {
        // Setting "entryType" to true opens the list for picking a record rather than only viewing
        // the records.
        Intent intent = new Intent().putExtra("entryType", true);
        MedicalRecordsActivity activity = Robolectric.buildActivity(MedicalRecordsActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_mere);
        CoreBackend.idleUntil(20, () -> list.getAdapter() != null);

        // performItemClick with position 1, id 1 and no view runs the list's item click listener
        // directly. Row 1 is the record whose consultId is "C101".
        list.performItemClick(null, 1, 1);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        // RESULT_OK and the "consultId" extra are what the opener reads back from the pick.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("C101", shadow.getResultIntent().getStringExtra("consultId"));
    }

    @Test
    public void reloadsWhileLoadingLeaveNoLoadingDialogUp() throws Exception {
        MedicalRecordsActivity activity = Robolectric.buildActivity(MedicalRecordsActivity.class).setup().get();
        // Two records changed elsewhere: two reloads start before any answer is handled.
        activity.onEventMainThread(new Event.RefreshMedicalRecord());
        activity.onEventMainThread(new Event.RefreshMedicalRecord());
        ListView list = (ListView) activity.findViewById(R.id.lv_mere);
        // Waits until the list is filled and the most recent dialog has closed. The loop below
        // then checks every dialog shown so far, not just the latest, so an earlier loading dialog
        // left open still fails the test.
        CoreBackend.idleUntil(20, () -> list.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());

        // Two reloads still leave three rows, so the second answer replaces the list rather than
        // adding to it.
        assertEquals(3, list.getAdapter().getCount());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    /**
     * Reads the TextView with the given id in a row and returns its text as a plain String.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
