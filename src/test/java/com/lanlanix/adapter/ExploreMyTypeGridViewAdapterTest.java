/*
 * Checks that ExploreMyTypeGridViewAdapter works on the caller's own title and id lists. Entries
 * appended to the lists appear after notifyDataSetChanged, and removeItem deletes from both lists
 * at the same index.
 */
package com.lanlanix.adapter;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The channel editor's grid of chosen channels works on the screen's own title and id lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreMyTypeGridViewAdapterTest {

    @Test
    public void addedAndRemovedChannelsFollowTheScreensLists() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("新闻", "药讯"));
        ArrayList<String> ids = new ArrayList<>(Arrays.asList("xw", "YX"));
        ExploreMyTypeGridViewAdapter adapter = new ExploreMyTypeGridViewAdapter(activity, titles, ids);

        // The lists are changed directly, not through the adapter, and the adapter is expected to
        // see the third entry.
        titles.add("儿科");
        ids.add("EK");
        adapter.notifyDataSetChanged();
        assertEquals(3, adapter.getCount());
        assertEquals("EK", adapter.getTypeId(2));
        // With no convertView or parent the adapter inflates a fresh cell, whose first child holds
        // the title.
        RelativeLayout cell = (RelativeLayout) adapter.getView(2, null, null);
        assertEquals("儿科", ((TextView) cell.getChildAt(0)).getText().toString());

        // Removing index 1 drops the second title and id together, and later entries shift down:
        // 儿科 moves from 2 to 1.
        adapter.removeItem(1);
        assertEquals(Arrays.asList("新闻", "儿科"), titles);
        assertEquals(Arrays.asList("xw", "EK"), ids);
        assertEquals("儿科", adapter.getTitle(1));
    }
}
