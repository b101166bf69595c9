/*
 * Drives two list dialogs by clicking their rows. RadioCustomListDialog lays out one TextView row
 * per RadioListDialogItem in ll_dialog_items and passes the clicked item to its
 * DialogRadioCallback, then closes. UtilsUploadImage.getImageInfoShowPop shows a dialog with the
 * same row container, found through ShadowDialog.getLatestDialog. Its album row starts
 * PhotoPickActivity, while its cancel row starts nothing.
 */
package com.lanlanix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.dhome.CopyrightNoticeActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.entity.RadioListDialogItem;
import com.lanlanix.self.DialogRadioCallback;
import com.lanlanix.util.UtilsUploadImage;

import cn.finalteam.galleryfinal.PhotoPickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The list dialogs: a chosen row reaches its callback and closes the dialog. */
@RunWith(RobolectricTestRunner.class)
public class ListDialogsTest {

    @Test
    public void radioChoiceReachesTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<RadioListDialogItem> items = new ArrayList<RadioListDialogItem>();
        // Each item has a separate id and text, and the callback receives both.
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
        // Rows follow list order, so child 1 is the second item.
        assertEquals("女", ((TextView) rows.getChildAt(1)).getText().toString());

        rows.getChildAt(1).performClick();
        assertEquals("[2:女]", chosen.toString());
        // The dialog closes itself after the callback runs.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void photoDialogChoiceOpensThePickerAndCancelOpensNothing() {
        CopyrightNoticeActivity activity = Robolectric.buildActivity(CopyrightNoticeActivity.class).setup().get();
        UtilsUploadImage upload = new UtilsUploadImage(activity, false);
        IImgUrlCallback callback = new IImgUrlCallback() {
            @Override
            public void operImgUrl(String pos) {
            }

            @Override
            public void operImgPic(String path) {
            }
        };

        upload.getImageInfoShowPop(callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout rows = (LinearLayout) dialog.findViewById(R.id.ll_dialog_items);
        assertEquals("手机相册", ((TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        // Robolectric records started activities on the application, so the picker intent can be
        // read back without the picker running.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoPickActivity.class.getName(), picker.getComponent().getClassName());

        // Each call shows a fresh dialog, which is looked up again as the latest one.
        upload.getImageInfoShowPop(callback);
        dialog = ShadowDialog.getLatestDialog();
        rows = (LinearLayout) dialog.findViewById(R.id.ll_dialog_items);
        // Row 2 is the cancel row, after the album row at index 1.
        assertEquals("取消", ((TextView) rows.getChildAt(2)).getText().toString());
        rows.getChildAt(2).performClick();
        // Idling the main looper lets any posted work run before the test checks that nothing was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity already consumed the picker start above, so null means the cancel
        // row recorded no new start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
