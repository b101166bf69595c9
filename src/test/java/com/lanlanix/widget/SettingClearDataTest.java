/*
 * Shows the popup from SettingClearData over a fresh root view and clicks its rows. showPopup
 * attaches the root, calls doClear with an IMessageSetClear that records each call, and returns
 * the popup from the application's latest popup window. Row 0 runs the clear callback and closes
 * the popup; row 1 only closes it.
 */
package com.lanlanix.widget;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlanix.comm.SettingClearData;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.IMessageSetClear;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Clearing the chat record: the popup's choice reaches the clear callback; "取消" only closes. */
@RunWith(RobolectricTestRunner.class)
public class SettingClearDataTest {

    /**
     * The callback adds one entry per call, so the size of cleared counts the clears.
     */
    private PopupWindow showPopup(Activity activity, final List<String> cleared) {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // Idling lets the root attach before the popup is shown over it.
        shadowOf(Looper.getMainLooper()).idle();
        SettingClearData.doClear(activity, root, new IMessageSetClear() {
            @Override
            public void doClear() {
                cleared.add("cleared");
            }
        });
        // The popup is taken from Robolectric's record of the latest one shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void choosingClearClearsAndClosesThePopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> cleared = new ArrayList<String>();
        PopupWindow popup = showPopup(activity, cleared);
        LinearLayout rows = (LinearLayout) popup.getContentView().findViewById(R.id.pop_list_ll);
        assertEquals("清空消息记录", ((TextView) rows.getChildAt(0)).getText().toString());

        rows.getChildAt(0).performClick();
        // The click clears exactly once.
        assertEquals(1, cleared.size());
        assertFalse(popup.isShowing());
    }

    @Test
    public void cancelClosesWithoutClearing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> cleared = new ArrayList<String>();
        PopupWindow popup = showPopup(activity, cleared);
        // The popup is checked open first, so the closing seen afterwards comes from the cancel
        // click.
        assertTrue(popup.isShowing());
        LinearLayout rows = (LinearLayout) popup.getContentView().findViewById(R.id.pop_list_ll);
        assertEquals("取消", ((TextView) rows.getChildAt(1)).getText().toString());

        rows.getChildAt(1).performClick();
        // Cancel does not reach the clear callback.
        assertTrue(cleared.isEmpty());
        assertFalse(popup.isShowing());
    }
}
