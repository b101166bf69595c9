package com.lanlanix.dhome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.LinearLayout;

import com.alibaba.sdk.android.oss.storage.OSSData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.finalteam.galleryfinal.PhotoPickActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the screens that upload a picture: chooses "手机相册" in the photo dialog that is
 * showing, and has the system picker hand back a small PNG, as a user picking a photo does. The
 * upload that follows goes through the storage replacement into a folder of the test's own.
 */
public final class PickedPhoto {
    private PickedPhoto() {
    }

    /** Points the storage replacement at folder; the uploads land under it. */
    public static void storeUploadsIn(File folder) {
        System.setProperty(OSSData.STORAGE_DIR_PROPERTY, folder.getPath());
    }

    public static void fromAlbum() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((LinearLayout) dialog.findViewById(R.id.ll_dialog_items)).getChildAt(1).performClick();
        picked();
    }

    /** The picker that the app has just opened hands back a small PNG. */
    public static void picked() throws Exception {
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhotoPickActivity pick = Robolectric.buildActivity(PhotoPickActivity.class, picker).setup().get();
        Intent request = shadowOf(pick).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("photo", ".png");
        png.deleteOnExit();
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(pick).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }
}
