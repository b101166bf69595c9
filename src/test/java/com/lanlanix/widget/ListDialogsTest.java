package com.lanlanix.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.DialogItem;
import com.lanlanix.entity.DialogItemCallback;
import com.lanlanix.entity.RadioListDialogItem;
import com.lanlanix.self.DialogRadioCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The list dialogs: a chosen row reaches its callback and closes the dialog. */
@RunWith(RobolectricTestRunner.class)
public class ListDialogsTest {

    @Test
    public void radioChoiceReachesTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<RadioListDialogItem> items = new ArrayList<RadioListDialogItem>();
        items.add(new RadioListDialogItem("1", "男"));
        items.add(new RadioListDialogItem("2", "女"));
        final List<String> chosen = new ArrayList<String>();
        RadioCustomListDialog dialog = new RadioCustomListDialog(activity, items, new DialogRadioCallback() {
            @Override
            public void DialogRadioClick(RadioListDialogItem item) {
                chosen.add(item.getId() + ":" + item.getText());
            }
        });
        dialog.show();
        LinearLayout rows = (LinearLayout) dialog.findViewById(R.id.ll_dialog_items);
        assertEquals("女", ((TextView) rows.getChildAt(1)).getText().toString());

        rows.getChildAt(1).performClick();
        assertEquals("[2:女]", chosen.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void itemRunsItsCallbackAndCancelRowCancels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<String>();
        List<DialogItem> items = new ArrayList<DialogItem>();
        items.add(new DialogItem("拍照", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                events.add("camera");
            }
        }));
        CustomListDialog dialog = new CustomListDialog(activity, items, true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                events.add("cancelled");
            }
        });
        dialog.show();
        LinearLayout rows = (LinearLayout) dialog.findViewById(R.id.ll_dialog_items);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(0).performClick();
        assertEquals("[camera]", events.toString());
        assertFalse(dialog.isShowing());

        dialog.show();
        rows = (LinearLayout) dialog.findViewById(R.id.ll_dialog_items);
        assertTrue(dialog.isShowing());
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("[camera, cancelled]", events.toString());
    }
}
