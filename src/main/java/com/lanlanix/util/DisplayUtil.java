package com.lanlanix.util;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * dp to pixel conversion and a view's measured size once it is laid out.
 */
public class DisplayUtil {

    public static int convertDipOrPx(Context context, int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f * (dip >= 0 ? 1 : -1));
    }

    /**
     * Calls back with view's measured width and height after its next layout pass (once).
     */
    public void getViewInformation(Context context, final View view, final IViewInfo viewInfo) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (viewInfo != null) {
                    viewInfo.viewInfo(view.getMeasuredWidth(), view.getMeasuredHeight());
                }
            }
        });
    }

    public interface IViewInfo {
        void viewInfo(int width, int height);
    }
}
