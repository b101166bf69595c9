/*
 * Click listener base that drops a click arriving within 500 ms of the previous accepted one and
 * passes all others to onFastClick.
 */
package com.lanlanix.widget;

import android.util.Log;
import android.view.View;

public abstract class OnClickFastListener implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance: a click on one button can suppress a quick click
     * on another; it is reset to 0 after a suppressed click, so clicks at 1000, 1300 and 1600 ms
     * give pass, drop, pass.
     */
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            lastClickTime = 0;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onClick(View v) {
        if (isFastDoubleClick()) {
            Log.i("tag", "double");
        } else {
            onFastClick(v);
        }
    }
    public abstract void onFastClick(View view);
}
