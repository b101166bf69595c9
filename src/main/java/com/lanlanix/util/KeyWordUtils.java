/*
 * One global-layout listener is registered on the root view. After each layout pass it measures
 * how much of the window bottom is hidden. It then scrolls the scroll view up by exactly the part
 * of the bottom view that falls below the visible frame.
 */
package com.lanlanix.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a view above the soft keyboard.
 */
public class KeyWordUtils {

    /**
     * While the keyboard covers part of rootId's view, scrolls scrollViewId's view up so the
     * bottom of bottomViewId's view stays visible.
     */
    public static void pullKeywordTop(Activity activity, int rootId, final int bottomViewId, final int scrollViewId) {
        final View root = activity.findViewById(rootId);
        final View bottomView = activity.findViewById(bottomViewId);
        final View scrollView = activity.findViewById(scrollViewId);
        // If any of the three ids is not found in the activity, no listener is registered.
        if (root == null || bottomView == null || scrollView == null) {
            return;
        }
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int hidden = root.getRootView().getHeight() - visible.bottom;
                // A hidden band of 100 pixels or less counts as no keyboard, and nothing scrolls.
                if (hidden > 100) {
                    int[] location = new int[2];
                    bottomView.getLocationInWindow(location);
                    // For example, a bottom view at y 1500 that is 100 tall, with the visible
                    // bottom at 1400, gives an overlap of 200, so the content scrolls up 200
                    // pixels.
                    int overlap = location[1] + bottomView.getHeight() - visible.bottom;
                    if (overlap > 0) {
                        scrollView.scrollBy(0, overlap);
                    }
                }
            }
        });
    }
}
