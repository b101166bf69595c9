/*
 * Gives two helpers for working with apps on the device: one asks the activity manager for running
 * processes and logs each process name, the other starts another installed app by package name.
 */
package com.lanlanix.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import sj.mblog.L;

public class AppUtil {

    /**
     * 判断应用是否在后台
     */
    public static boolean isBackgroundRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (activityManager == null) {
            return false;
        }
        for (android.app.ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            L.e("AppUtil","processName:"+process.processName+"\n");
        }
        return false;
    }
    public static void startAPP(String appPackageName,Context context){
        try{
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity; the resulting exception on the next line lands in the catch and
            // is only logged.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
            // NEW_TASK lets the launch work from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }catch(Exception e){
            L.e("Error",e.toString(),e);

        }
    }
}
