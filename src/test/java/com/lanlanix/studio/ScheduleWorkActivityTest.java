/*
 * Drives the studio's booking schedule screen and checks what it sends to addShedual after next
 * week's Sunday morning is edited through its dialog. Each test opens the screen with office 501
 * and schedule type 1, switches to next week, taps the Sunday list's morning slot and presses
 * dialog buttons in order, then saves through the header's text button. The CoreBackend field is
 * created before each test and stopped after it. A test that needs other data swaps in a different
 * backend first.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The studio's booking schedule, opened as the edit screen's plan row opens it: a morning set for next
 * Sunday is sent through addShedual.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleWorkActivityTest {
    /**
     * Created fresh by signIn for every test. Because the booked test reassigns it, stop() ends
     * whichever backend is current.
     */
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = CoreBackend.serve("/studio/schedule");
        backend.use();
        CoreBackend.signIn(true);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aMorningSetForNextSundayIsSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleWorkActivity.class);
        intent.putExtra("office_id", "501");
        intent.putExtra("scheduleType", 1);
        ScheduleWorkActivity schedule = Robolectric.buildActivity(ScheduleWorkActivity.class, intent).setup().get();
        // The returned request is not checked. The call only lets the schedule's opening query go
        // through before any tap.
        StudioScreens.sent(backend, "queryShedualByAttr");

        schedule.findViewById(R.id.rl_next_week).performClick();
        // The condition never holds, so idleUntil can only run out its limit of 2. This gives next
        // week's columns time to load before the Sunday list is read.
        CoreBackend.idleUntil(2, () -> false);
        ListView sunday = (ListView) schedule.findViewById(R.id.lv_sunday);
        // Position 1 of the Sunday list is the morning slot. Its dialog then takes one tv_add and
        // is closed with tv_finish.
        sunday.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();

        ((HeaderView) schedule.findViewById(R.id.hv_title)).getTextBtn().performClick();
        // The save goes out as addShedual, and officeId echoes the office_id extra of 501.
        JSONObject sent = StudioScreens.sent(backend, "addShedual");
        assertEquals("501", sent.getString("officeId"));
        // schedul travels as a JSON array held inside a string, so it is parsed on its own. Its
        // first entry is the one morning set.
        JSONObject morning = JSON.parseArray(sent.getString("schedul")).getJSONObject(0);
        // Next Sunday is sent as day 7, and a single add gives a count of 1.
        assertEquals("7", morning.getString("officeSchedualDay"));
        assertEquals("1", morning.getString("officeSchedualCount"));
        // After the save request the screen closes itself within a limit of 5.
        assertTrue(CoreBackend.idleUntil(5, schedule::isFinishing));
    }

    /** Opens the schedule as the plan row does and turns to next week. */
    private static ScheduleWorkActivity openNextWeek() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleWorkActivity.class);
        intent.putExtra("office_id", "501");
        intent.putExtra("scheduleType", 1);
        ScheduleWorkActivity schedule = Robolectric.buildActivity(ScheduleWorkActivity.class, intent).setup().get();
        schedule.findViewById(R.id.rl_next_week).performClick();
        // Same idle as in the first test: a never-true condition that waits out the limit so the
        // week switch can load.
        CoreBackend.idleUntil(2, () -> false);
        return schedule;
    }

    /** Opens the day's morning dialog and taps the given buttons in turn. */
    private static void morning(ListView day, int... buttons) {
        // Row 1 of the day list is the morning slot; each later button is looked up in the dialog
        // shown most recently.
        day.performItemClick(null, 1, 1);
        for (int button : buttons) {
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
        }
    }

    @Test
    public void aMorningSetTwiceIsSentOnce() throws Exception {
        ScheduleWorkActivity schedule = openNextWeek();
        ListView sunday = (ListView) schedule.findViewById(R.id.lv_sunday);
        morning(sunday, R.id.tv_add, R.id.tv_finish);
        morning(sunday, R.id.tv_add, R.id.tv_finish);

        ((HeaderView) schedule.findViewById(R.id.hv_title)).getTextBtn().performClick();
        JSONArray sent = JSON.parseArray(StudioScreens.sent(backend, "addShedual").getString("schedul"));
        // Two add-and-finish rounds on one morning are merged: a single entry is sent, not two.
        assertEquals(1, sent.size());
        // The count climbs to 2, one per add, over the same entry.
        assertEquals("2", sent.getJSONObject(0).getString("officeSchedualCount"));
    }

    @Test
    public void aBookedMorningRaisedThenCancelledIsOnlyDeleted() throws Exception {
        // The default backend is stopped before the booked one takes its place. The @After method
        // then stops the replacement through the reassigned field.
        backend.stop();
        backend = CoreBackend.serve("/studio/schedule-booked");
        backend.use();
        ScheduleWorkActivity schedule = openNextWeek();
        ListView sunday = (ListView) schedule.findViewById(R.id.lv_sunday);
        // The add raises the morning that the booked backend already holds, and the following
        // delete on the same slot removes it.
        morning(sunday, R.id.tv_add, R.id.tv_finish);
        morning(sunday, R.id.tv_delete);

        ((HeaderView) schedule.findViewById(R.id.hv_title)).getTextBtn().performClick();
        JSONObject sent = StudioScreens.sent(backend, "addShedual");
        // Nothing is left to add, so schedul is sent as an empty string.
        assertEquals("", sent.getString("schedul"));
        // deleteIds names the existing slot 9001, so the raise and the delete leave only a
        // deletion.
        assertTrue(sent.getString("deleteIds").contains("\"officeSchedualId\":\"9001\""));
    }
}
