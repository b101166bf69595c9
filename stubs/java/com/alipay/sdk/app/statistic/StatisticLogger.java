/*
 * Replaces the Alipay SDK's event statistics (no registry serves the SDK).
 * Stand-in: events go to the device log only; nothing is sent anywhere.
 */
package com.alipay.sdk.app.statistic;

import android.util.Log;

public final class StatisticLogger {

    private StatisticLogger() {
    }

    public static void log(String type, String name, String value) {
        Log.i("StatisticLogger", type + "/" + name + ": " + value);
    }
}
