/*
 * Checks ListPopupBotton and AddPopup through their content views. ListPopupBotton is built over
 * an attached root view and shows itself at once. Its pop_list_ll holds one LinearLayout per item
 * plus a closing row, and the first child of each row takes the click. AddPopup's items hand the
 * tapped view to the listener given at construction.
 */
package com.lanlanix.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.IPopupItemReturnDataCallback;
import com.lanlanix.entity.PopupItemBotton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bottom list popup: a chosen row hands its window and text to its callback; "取消" closes it.
 * The "+" menu builds its three items and hands a tapped one to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPopupBottonTest {

    @Test
    public void choiceReachesItsCallbackAndCancelCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // Idling lets the new content view attach before the popup is shown over it.
        shadowOf(Looper.getMainLooper()).idle();

        final List<Object> chosen = new ArrayList<Object>();
        List<PopupItemBotton> items = new ArrayList<PopupItemBotton>();
        // The int argument is not checked here; only the text and the callback are.
        items.add(new PopupItemBotton("删除", 0xFFFF0000, new IPopupItemReturnDataCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow, Object obj) {
                chosen.add(popupWindow);
                chosen.add(obj);
            }
        }));
        // The constructor shows the popup itself, so the instance is fetched from the
        // application's latest popup window.
        new ListPopupBotton(activity, items, root, true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        LinearLayout rows = (LinearLayout) popup.getContentView().findViewById(R.id.pop_list_ll);
        // The single item plus the closing row makes two rows.
        assertEquals(2, rows.getChildCount());

        ((LinearLayout) rows.getChildAt(0)).getChildAt(0).performClick();
        // The callback receives this same PopupWindow instance, and the item's text as the data
        // object.
        assertSame(popup, chosen.get(0));
        assertEquals("删除", chosen.get(1));

        ((LinearLayout) rows.getChildAt(1)).getChildAt(0).performClick();
        // Clicking the last row closes the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void theAddMenusItemsReachItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> tapped = new ArrayList<Integer>();
        AddPopup popup = new AddPopup(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view id tells the listener which item was tapped.
                tapped.add(v.getId());
            }
        });

        popup.getContentView().findViewById(R.id.ll_add_friends).performClick();
        // Only the tapped item's id is recorded.
        assertEquals("[" + R.id.ll_add_friends + "]", tapped.toString());
    }
}
