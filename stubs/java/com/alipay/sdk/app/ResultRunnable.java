/*
 * Replaces a part of the Alipay SDK's sign-in web page (no registry serves the SDK).
 * Stand-in: runs on the UI thread once H5AuthActivity has stored its result, and finishes the
 * activity (which wakes the waiting AuthTask).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.lang.reflect.Field;

final class ResultRunnable implements Runnable {

    private final Activity activity;

    /** owner is the activity, or its web view client (an inner class of the activity). */
    ResultRunnable(Object owner) {
        this.activity = activityOf(owner);
    }

    @Override
    public void run() {
        if (activity != null) {
            activity.finish();
        }
    }

    private static Activity activityOf(Object owner) {
        if (owner instanceof Activity) {
            return (Activity) owner;
        }
        // An inner class holds its enclosing activity in a field of its own.
        for (Field field : owner.getClass().getDeclaredFields()) {
            if (Activity.class.isAssignableFrom(field.getType())) {
                try {
                    field.setAccessible(true);
                    return (Activity) field.get(owner);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}
