/*
 * Replaces ShareSDK's entry point (no registry serves it).
 * Plain stand-in: there is nothing to start or stop; see Platform.java.
 */
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
