/*
 * Replaces the Alipay SDK's sign-in (auth) call (no registry serves the SDK).
 * Stand-in: no Alipay sign-in is ever made here; auth() answers the cancelled result
 * "resultStatus={6001};memo={用户取消};result={}". H5AuthActivity wakes a thread waiting on lock
 * when it finishes.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class AuthTask {

    /** H5AuthActivity notifies one waiter on this when it stores its result and finishes. */
    static final Object lock = new Object();

    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public String auth(String authInfo, boolean isShowLoading) {
        return AuthResultHolder.cancel();
    }
}
