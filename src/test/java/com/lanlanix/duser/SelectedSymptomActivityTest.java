/*
 * Drives the screen of already chosen symptoms under Robolectric. It starts with two names in the
 * "choose" extra and removes the first row through its confirmation dialog. The back press is then
 * checked to finish with result code 101, carrying only the name that is left. The dictionaries
 * are loaded before the activity is built, so they are in place while setup() runs.
 */
package com.lanlanix.duser;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.db.LoaderDB;
import com.lanlanix.dhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The symptoms the patient has chosen are listed from the symptom dictionary; one can be taken
 * off through its dialog, and going back hands the rest to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectedSymptomActivityTest {

    @Test
    public void aSymptomTakenOffIsLeftOutOfTheResult() throws Exception {
        // Done before buildActivity, so the dictionary is ready when setup() creates the screen
        // and fills the list.
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().putExtra("choose", new String[]{"头痛", "咳嗽"});
        ActivityController<SelectedSymptomActivity> controller = Robolectric.buildActivity(SelectedSymptomActivity.class, intent).setup();
        SelectedSymptomActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.lv_symptom_selected);
        assertEquals(2, list.getAdapter().getCount());
        // Inflating a row through the adapter with a throwaway parent reads its text without
        // laying out the ListView.
        TextView first = (TextView) list.getAdapter().getView(0, null, new FrameLayout(activity))
                .findViewById(R.id.tv_item_filter_list_child);
        assertEquals("头痛", first.getText().toString());

        // Position 0 with a null view is enough for the item-click listener, which opens the
        // dialog for that row.
        list.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("头痛", ((TextView) dialog.findViewById(R.id.tv_dialogTitle)).getText().toString());
        // The dialog's button ignores a click within 500 ms of the last one.
        Thread.sleep(600);
        dialog.findViewById(R.id.btn_confrim).performClick();
        // Runs the main looper's pending tasks so the removal reaches the adapter before the count
        // is checked: two rows minus one leaves one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());

        // The result is read straight after the back press. The screen is finishing with code 101,
        // and the array is cut from two names to the one not removed.
        activity.onBackPressed();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(101, shadow.getResultCode());
        assertArrayEquals(new String[]{"咳嗽"}, shadow.getResultIntent().getStringArrayExtra("choose"));
    }
}
