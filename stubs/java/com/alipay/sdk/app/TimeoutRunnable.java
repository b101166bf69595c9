/*
 * Replaces a part of the Alipay SDK's sign-in web page (no registry serves the SDK).
 * Stand-in: when a page of H5AuthActivity has not finished loading in time, the loading dialog
 * is closed.
 */
package com.alipay.sdk.app;

final class TimeoutRunnable implements Runnable {

    private final H5AuthActivity activity;

    TimeoutRunnable(H5AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
    }
}
