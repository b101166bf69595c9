package com.lanlanix.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for the whole app: ToastUtils.getInstance().showMessage(context, text), short unless
 * a duration is given.
 */
public class ToastUtils {

    private static ToastUtils instance;

    private ToastUtils() {
    }

    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    /**
     * Shows text as a short toast. A null context or empty text shows nothing.
     */
    public void showMessage(Context context, CharSequence text) {
        showMessage(context, text, Toast.LENGTH_SHORT);
    }

    /** duration: Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public void showMessage(Context context, CharSequence text, int duration) {
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                text, duration).show();
    }
}
