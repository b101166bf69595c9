/*
 * Measures and lays out three 80×40 DeptButtons with 5-pixel margins in a 200-wide FlowDeptLayout,
 * then checks where the wrap falls.
 */
package com.lanlanix.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Department tags flow left to right and start a new line when the next one does not fit. */
@RunWith(RobolectricTestRunner.class)
public class FlowDeptLayoutTest {

    @Test
    public void tagThatDoesNotFitStartsTheNextLine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowDeptLayout flow = new FlowDeptLayout(activity);
        for (int i = 0; i < 3; i++) {
            DeptButton button = new DeptButton(activity);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(80, 40);
            lp.setMargins(5, 5, 5, 5);
            button.setLayoutParams(lp);
            flow.addView(button);
        }
        // With margins, each tag takes 90 by 50. Two tags fit in 200 (180 used), but a third would
        // need 270, so it wraps.
        flow.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 200, flow.getMeasuredHeight());

        // Two rows of 50 give a measured height of 100.
        assertEquals(100, flow.getMeasuredHeight());
        // The second tag's left edge is 90 for the first tag plus its own left margin of 5, giving
        // 95.
        assertEquals(95, flow.getChildAt(1).getLeft());
        assertEquals(5, flow.getChildAt(2).getLeft());
        // The wrapped tag sits at the second row's left margin, 50 + 5 down.
        assertEquals(55, flow.getChildAt(2).getTop());
    }
}
