/*
 * Replaces Umeng push's alias tracking callback (no registry serves it).
 * Part of the plain stand-in: see PushAgent.java.
 */
package com.umeng.message;

public final class UTrack {

    private UTrack() {
    }

    /** Told whether an alias was set or removed. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
