/*
 * Reports whether anyone is signed in, using the shared Constant.userInfo, and reads the app's own
 * version code and name through one package lookup whose failure gives 0 or empty text.
 */
package com.lanlanix.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanlanix.config.Constant;

/**
 * The app's version and whether a guest (nobody signed in) is using it.
 */
public class BusiUtils {

    /** True while no user is signed in. */
    public static boolean isguest(Context context) {
        // A user object with an empty id still counts as a guest.
        return Constant.userInfo == null || TextUtils.isEmpty(Constant.userInfo.getUserSeqId());
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
