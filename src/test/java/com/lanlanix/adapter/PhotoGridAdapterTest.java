/*
 * Drives PhotoGridAdapter through picking, preview edits and a failed upload. With the
 * three-argument constructor the last argument caps the pictures, and getCount is the picture
 * count plus one add cell while below the cap. returnImageInfo exposes the pictures, getItem gives
 * null for the add cell, and the two-argument constructor caps at nine.
 */
package com.lanlanix.adapter;

import android.app.Activity;

import com.lanlanix.util.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The upload grid of the service and appeal forms: the pictures, then an add cell while there is
 * room; the screens take a click at returnImageInfo().size() for the add cell.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoGridAdapterTest {

    @Test
    public void pickingEditingAndFailedUploadKeepTheGridInStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoGridAdapter adapter = new PhotoGridAdapter(activity, new ArrayList<String>(), 3);
        // An empty list with a cap of 3 shows only the add cell, so the count is 1 and item 0 is
        // null.
        assertEquals(1, adapter.getCount());
        assertNull(adapter.getItem(0));

        ImageItem picked = new ImageItem();
        picked.setImagePath("/sdcard/a.jpg");
        // Both the ImageItem-list call and the single-path call append pictures; two pictures plus
        // the add cell make a count of 3.
        adapter.addImageList(Arrays.asList(picked));
        adapter.addImageUrl("/sdcard/b.jpg");
        assertEquals(2, adapter.returnImageInfo().size());
        assertEquals(3, adapter.getCount());

        adapter.addImageUrl("/sdcard/c.jpg");
        // At the cap of 3 pictures no add cell is added, so the count stays 3.
        assertEquals("full: no add cell", 3, adapter.getCount());

        // removeLastItem drops the newest picture, c.jpg, as after a failed upload.
        adapter.removeLastItem();
        assertEquals(2, adapter.returnImageInfo().size());

        // The preview screen hands back the whole remaining list.
        adapter.addStringUrl(Arrays.asList("/sdcard/b.jpg"));
        // addStringUrl replaces the pictures rather than appending: the two become the one path
        // handed back.
        assertEquals(1, adapter.returnImageInfo().size());
        assertEquals("/sdcard/b.jpg", adapter.returnImageInfo().get(0).getAbsPaht());
        // One picture is below the cap, so the add cell returns and the count is 2.
        assertEquals(2, adapter.getCount());
        // Rendering the picture at 0 and the add cell at 1 with no parent must not throw.
        adapter.getView(0, null, null);
        adapter.getView(1, null, null);
    }

    @Test
    public void twoArgumentGridTakesNinePictures() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            ImageItem item = new ImageItem();
            item.setImagePath("/sdcard/" + i + ".jpg");
            items.add(item);
        }
        // With nine pictures no add cell is shown, so the count is 9.
        assertEquals(9, new PhotoGridAdapter(activity, items).getCount());
        items.remove(0);
        // Eight pictures plus the add cell also give 9.
        assertEquals(9, new PhotoGridAdapter(activity, items).getCount());
    }
}
