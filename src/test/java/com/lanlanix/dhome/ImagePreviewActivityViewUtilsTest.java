/*
 * Writes a 40 by 20 PNG to the cache directory, opens ImagePreviewActivity with the file's path in
 * the image extra, and waits for the preview ImageView to hold a bitmap of the same width. The
 * bitmap may arrive after setup, so the test alternates draining the main looper with short
 * sleeps.
 */
package com.lanlanix.dhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The picture preview is built by xUtils' ViewUtils (@ContentView, @ViewInject) and shows the
 * picked picture file through BitmapUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityViewUtilsTest {

    @Test
    public void previewShowsThePickedPictureAndTheChangeButton() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putExtra("image", file.getPath());

        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();

        ImageView preview = activity.findViewById(R.id.iv_back);
        // Polls at most 300 times with 20 ms sleeps, about six seconds plus idle time, and stops
        // once the drawable is a bitmap 40 px wide; checking the width rejects a placeholder
        // drawable of another size.
        for (int i = 0; i < 300 && !(preview.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() == 40); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(preview.getDrawable() instanceof BitmapDrawable);
        assertEquals(40, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
        // The label of the change button shows that the injected views are bound.
        Button change = activity.findViewById(R.id.bt_background_change);
        assertEquals("更换背景", change.getText().toString());
    }
}
