package com.lanlanix.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Identifies this device to the server.
 */
public class AppInfoUtils {

    /** The device's ANDROID_ID, or "" when it has none. */
    public static String fetchDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
