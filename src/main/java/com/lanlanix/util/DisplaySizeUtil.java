/*
 * Converts dp to pixels by screen density, rounding to the nearest pixel.
 */
package com.lanlanix.util;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DisplaySizeUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
