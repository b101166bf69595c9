/*
 * Replaces Umeng's push agent (no registry serves it; its push server cannot be had here).
 * Plain stand-in: no push channel is opened and no message ever arrives. Each registration call
 * reports to its callback, on the main thread, that it is done: enable -> onSuccess(),
 * addExclusiveAlias / removeAlias -> onMessage(true, ...).
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void enable(final IUmengCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void addExclusiveAlias(final String alias, final String aliasType, final UTrack.ICallBack callback) {
        report(callback, "alias " + aliasType + ":" + alias + " set (stand-in, no push server)");
    }

    public void removeAlias(final String alias, final String aliasType, final UTrack.ICallBack callback) {
        report(callback, "alias " + aliasType + ":" + alias + " removed (stand-in, no push server)");
    }

    private void report(final UTrack.ICallBack callback, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(true, message);
            }
        });
    }
}
