/*
 * Returns a disk-cache directory path, using the app's internal cache only when external storage
 * is both unmounted and removable, and the external cache otherwise.
 */
package com.lanlanix.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SysConfigHelper {
    public static String getDiskCacheDir(Context context) {
        // This default is returned whenever the chosen cache directory call returns null.
        String cachePath = "/SDCard/Android/data/com.lanlanix.dhome/cache";
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            File cacheDir = context.getCacheDir();
            if (cacheDir != null) {
                cachePath = cacheDir.getPath();
            }
        } else {//外部存储已挂载或不可移除
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                cachePath = externalCacheDir.getPath();
            }
        }
        return cachePath;
    }
}
