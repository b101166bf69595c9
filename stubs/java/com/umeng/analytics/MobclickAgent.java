/*
 * Replaces Umeng's analytics agent (no registry serves it).
 * Plain stand-in: page visits are recorded nowhere and nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
