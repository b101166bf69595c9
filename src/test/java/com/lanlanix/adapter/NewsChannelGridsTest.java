/*
 * Starts the channel-editing screen, runs 600 ms of main-looper time, then works with its two
 * grids. The chosen-channel grid starts with two entries, and the other grid lists channels that
 * can be added. Clicking row 3 of the lower grid appends its title and type id to the upper
 * adapter. Clicking it again leaves the count at three and shows a toast.
 */
package com.lanlanix.adapter;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.explore.NewsChannelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Channel editing: picking a channel in the lower grid adds it to the chosen channels above, and
 * picking it again only says that it is there already.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsChannelGridsTest {

    @Test
    public void pickingAChannelAddsItOnce() {
        NewsChannelActivity activity = Robolectric.buildActivity(NewsChannelActivity.class).setup().get();
        // Runs 600 ms of main-looper time so work the screen posts during start-up has run before
        // the adapters are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        GridView mine = (GridView) activity.findViewById(R.id.gv_my_type);
        GridView others = (GridView) activity.findViewById(R.id.gv_other_type);
        ListAdapter myAdapter = mine.getAdapter();
        assertEquals(2, myAdapter.getCount());
        assertEquals("新闻", myAdapter.getItem(0));
        assertEquals("XW", ((ExploreMyTypeGridViewAdapter) myAdapter).getTypeId(0));

        ListAdapter otherAdapter = others.getAdapter();
        assertEquals("儿科", otherAdapter.getItem(3));
        // The cell is built through the adapter because performItemClick needs a view; position
        // and id 3 both point at the same channel.
        RelativeLayout cell = (RelativeLayout) otherAdapter.getView(3, null, others);
        others.performItemClick(cell, 3, 3);
        assertEquals(3, myAdapter.getCount());
        assertEquals("儿科", myAdapter.getItem(2));
        // The added entry carries the lower grid's type id for that title, not just its text.
        assertEquals("EK", ((ExploreMyTypeGridViewAdapter) myAdapter).getTypeId(2));
        // The clicked cell in the lower grid still shows its title after the channel is added.
        assertEquals("儿科", ((TextView) cell.getChildAt(0)).getText().toString());

        // A second click on the same channel must not append a duplicate; only the latest toast
        // reports it.
        others.performItemClick(otherAdapter.getView(3, null, others), 3, 3);
        assertEquals(3, myAdapter.getCount());
        assertEquals("此栏目已添加", ShadowToast.getTextOfLatestToast());
    }
}
