/*
 * Exercises PullToRefreshListView with a three-item adapter by sending touch sequences and
 * recording what the refresh listener sees. The recorder tells which end was pulled by asking
 * whether the header or the footer is shown. Tests cover both ends in BOTH mode and a second pull
 * while refreshing. They also cover modes that allow only the end or nothing, a pull too short to
 * release, and the header label changing during a drag.
 */
package com.lanlanix.pull;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.dhome.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A list pulled down at its top refreshes, pulled up at its end loads more, as the screens use it:
 * the listener asks isHeaderShown / isFooterShown to tell which, and onRefreshComplete ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private PullToRefreshListView list;
    /**
     * Filled by the recorder. JUnit makes a new test instance for each test method, so each test
     * starts with an empty list.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PullToRefreshListView(activity);
        activity.setContentView(list);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        // Runs the work that setup queued on the main looper before any test touches the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ten moves, each a tenth of the distance; for drag(300, 260) each step is -4 pixels. The
     * looper is not idled here, so the asserts right after a drag see only what happened during
     * dispatch.
     */
    private void drag(float fromY, float toY) {
        long t = 0;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        float step = (toY - fromY) / 10;
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + step * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    private PullToRefreshBase.OnRefreshListener<ListView> recorder() {
        return new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The header is checked first, so a refresh records "refresh" when the header
                // shows and "more" only when the footer does. A refresh showing neither records
                // nothing.
                if (list.isHeaderShown()) {
                    events.add("refresh");
                } else if (list.isFooterShown()) {
                    events.add("more");
                }
            }
        };
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsMore() {
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setOnRefreshListener(recorder());
        list.getLoadingLayoutProxy(true, true).setRefreshingLabel("加载中");

        drag(100, 500);
        assertEquals(Arrays.asList("refresh"), events);
        assertTrue(list.isRefreshing());
        // The refreshing label set through the proxy is the text shown in the header while the
        // refresh runs.
        assertEquals("加载中", refreshingLabelText());

        // while refreshing, another pull starts nothing
        drag(100, 500);
        // The count stays at one, so the listener was not called again while the first refresh was
        // active.
        assertEquals(1, events.size());

        // Ending the refresh also hides the header. Only then can the next pull be recorded as
        // "more", because the header is checked first.
        list.onRefreshComplete();
        assertFalse(list.isRefreshing());
        assertFalse(list.isHeaderShown());

        drag(500, 100);
        assertEquals(Arrays.asList("refresh", "more"), events);
        assertTrue(list.isFooterShown());
    }

    private CharSequence refreshingLabelText() {
        // the header is the first child, its label the view with the label id
        return ((TextView) list.getChildAt(0).findViewById(R.id.pull_to_refresh_text)).getText();
    }

    @Test
    public void shortPullAndDisallowedEndsStartNothing() {
        list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        list.setOnRefreshListener(recorder());

        drag(100, 500);   // pulling the start is not allowed in this mode
        drag(300, 260);   // too short to release
        assertTrue(events.isEmpty());
        assertFalse(list.isRefreshing());

        // DISABLED also stops a pull from the end, the one end PULL_FROM_END allowed.
        list.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(500, 100);
        assertTrue(events.isEmpty());
    }

    @Test
    public void labelsFollowThePull() {
        list.setMode(PullToRefreshBase.Mode.BOTH);
        // Both labels go through the same proxy. Before any touch the header's text view shows the
        // pull label.
        list.getLoadingLayoutProxy(true, false).setPullLabel("下拉");
        list.getLoadingLayoutProxy(true, false).setReleaseLabel("松开");
        TextView header = (TextView) list.getChildAt(0).findViewById(R.id.pull_to_refresh_text);
        assertEquals("下拉", header.getText().toString());

        // Ten moves of 40 pixels take the finger from 100 to 500 with no up event, so the pull is
        // still in progress and the header shows the release label instead of refreshing.
        long t = 0;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, 100 + 40 * i, 0));
        }
        assertEquals("松开", header.getText().toString());
    }
}
