package com.lanlanix.util;

import android.util.Log;

/**
 * Debug logging, handed on to android.util.Log.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
