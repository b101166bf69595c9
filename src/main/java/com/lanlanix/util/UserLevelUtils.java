/*
 * Treats a user level as VIP when its first character is "1".
 */
package com.lanlanix.util;

import android.text.TextUtils;
import android.util.Log;

public class UserLevelUtils {

    /**
     * 是否是VIP
     */
    public static boolean isVip(String userLevel) {
        if (TextUtils.isEmpty(userLevel)) {
            Log.e("UserLevelUtils", "用户：userLevel == null");
            return false;
        } else {
            // For example, "12" gives true and "21" gives false.
            if (("1").equals(userLevel.substring(0, 1))) {
               return true;
            }else {
                return false;
            }
        }
    }
}
