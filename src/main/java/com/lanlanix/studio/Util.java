package com.lanlanix.studio;

import android.content.Context;

import com.lanlanix.util.DisplaySizeUtil;

/**
 * Size helper of the body-map screen; the conversion itself is DisplaySizeUtil's.
 */
public class Util {

    public static int dip2px(Context context, float dpValue) {
        return DisplaySizeUtil.dip2px(context, dpValue);
    }
}
