package com.lanlanix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the private SharedPreferences file named by the caller
 * (Constant.USER_INFO, Constant.APP_INFO, ...). One instance a file name.
 */
public class SharePerferenceUtil {

    private static final java.util.Map<String, SharePerferenceUtil> instances = new java.util.HashMap<>();

    private final SharedPreferences preferences;

    private SharePerferenceUtil(Context context, String fileName) {
        this.preferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static synchronized SharePerferenceUtil getInstance(Context context, String fileName) {
        SharePerferenceUtil util = instances.get(fileName);
        if (util == null) {
            util = new SharePerferenceUtil(context, fileName);
            instances.put(fileName, util);
        }
        return util;
    }

    public void setStringValue(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    /** The stored text, or "" when the key was never set. */
    public String getStringValue(String key) {
        return preferences.getString(key, "");
    }

    public String getStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setIntValue(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    /** The stored number, or 0 when the key was never set. */
    public int getIntValue(String key) {
        return preferences.getInt(key, 0);
    }

    public int getIntValue(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
