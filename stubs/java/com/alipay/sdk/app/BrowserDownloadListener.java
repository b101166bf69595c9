/*
 * Replaces a part of the Alipay SDK's sign-in web page (no registry serves the SDK).
 * Stand-in: a download that the page starts is handed to the browser.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class BrowserDownloadListener implements DownloadListener {

    private final Activity activity;

    BrowserDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Throwable ignore) {
        }
    }
}
