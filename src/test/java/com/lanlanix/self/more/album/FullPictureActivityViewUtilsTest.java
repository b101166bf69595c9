/*
 * Opens the picture confirm screen twice with the same path extra. The confirm button must finish
 * it with RESULT_OK and return the path. The back button must finish it with RESULT_CANCELED.
 */
package com.lanlanix.self.more.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanlanix.dhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The picture confirm screen is built by xUtils' ViewUtils: @ContentView layout, @ViewInject
 * confirm button, and an @OnClick back handler.
 */
@RunWith(RobolectricTestRunner.class)
public class FullPictureActivityViewUtilsTest {

    /**
     * Builds a new activity on each call, so the confirmed and cancelled cases keep separate
     * results.
     */
    private FullPictureActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullPictureActivity.class)
                .putExtra("IMAGEPATH", "/sdcard/DCIM/picked.jpg");
        return Robolectric.buildActivity(FullPictureActivity.class, intent).setup().get();
    }

    @Test
    public void confirmReturnsThePictureAndBackCancels() {
        FullPictureActivity confirmed = open();
        confirmed.findViewById(R.id.btn_confirm).performClick();
        assertTrue(confirmed.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirmed).getResultCode());
        // The path goes in under IMAGEPATH and comes back under the differently spelled key
        // IMAGE_PATH.
        assertEquals("/sdcard/DCIM/picked.jpg", shadowOf(confirmed).getResultIntent().getStringExtra("IMAGE_PATH"));

        FullPictureActivity cancelled = open();
        cancelled.findViewById(R.id.iv_back).performClick();
        assertTrue(cancelled.isFinishing());
        // Only the result code is checked for back; no result intent is asserted.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }
}
