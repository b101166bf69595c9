/*
 * Replaces the Alipay SDK's loading dialog (no registry serves the SDK).
 * Stand-in: a plain progress dialog showing the message.
 */
package com.alipay.sdk.widget;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {

    private final ProgressDialog dialog;

    public LoadingDialog(Context context, String message) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
