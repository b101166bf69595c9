/*
 * Checks that PullToRefreshScrollView moves a child added to it into its inner ScrollView. It also
 * checks that in PULL_FROM_END mode an upward drag calls only onPullUpToRefresh of an
 * OnRefreshListener2. The drag runs from y=500 to y=100 in ten moves of 40 pixels, then lifts.
 */
package com.lanlanix.pull;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * A scroll view with pull to refresh: the content a screen puts in goes into the inner scroll
 * view, and pulling up at its end asks for more.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshScrollViewTest {

    @Test
    public void contentGoesInsideAndPullUpAtTheEndLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshScrollView scroll = new PullToRefreshScrollView(activity);
        TextView content = new TextView(activity);
        content.setText("orders");
        scroll.addView(content);
        activity.setContentView(scroll);
        // Runs the work queued while the view was attached before the parent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame requires the TextView's parent to be the very ScrollView that
        // getRefreshableView returns, not the outer pull view.
        assertSame(scroll.getRefreshableView(), content.getParent());

        final List<String> events = new ArrayList<String>();
        scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // OnRefreshListener2 has one callback per direction, so the test can tell the ends apart
        // without asking which layout is shown.
        scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                events.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                events.add("up");
            }
        });
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 500, 0));
        for (int i = 1; i <= 10; i++) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 50, 500 - 40 * i, 0));
        }
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 50, 100, 0));
        // Comparing the string form checks that "up" was recorded and that nothing else, "down" in
        // particular, was.
        assertEquals("[up]", events.toString());
    }
}
