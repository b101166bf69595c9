/*
 * Replaces a part of the Alipay SDK's sign-in web page (no registry serves the SDK).
 * Stand-in: a download that the page starts is handed to the system download manager.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.DownloadListener;

final class FileDownloadListener implements DownloadListener {

    private final Activity activity;

    FileDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimetype);
            manager.enqueue(request);
        } catch (Throwable ignore) {
        }
    }
}
