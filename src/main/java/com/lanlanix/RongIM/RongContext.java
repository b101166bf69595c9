/*
 * Process-wide holder for the RongIM location callback: one screen stores the callback and the
 * send-location screen later reads it, invokes it and clears it. init replaces the instance with
 * one holding a Context, and getInstance lazily creates a context-less one if init was never
 * called.
 */
package com.lanlanix.RongIM;

import android.content.Context;

import io.rong.imkit.RongIM;

public class RongContext {
    public Context mContext;
    private static RongContext instance;
    private RongIM.LocationProvider.LocationCallback locationCallback;

    private RongContext(){}

    private RongContext(Context context) {
        this.mContext = context;
    }

    public static void init(Context cxt) {
        instance = new RongContext(cxt);
    }

    /**
     * Without a prior init the created instance has a null mContext; a later init replaces it and
     * drops any stored callback.
     */
    public static RongContext getInstance() {
        if (instance == null) {
            instance = new RongContext();
        }
        return instance;

    }

    public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
        return locationCallback;
    }

    public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback callback) {
        this.locationCallback = callback;
    }

}
