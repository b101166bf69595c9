package com.lanlanix.util.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lanlanix.util.DialogUtils;

/**
 * The loading dialog with a message (DialogUtils.createDialog); the caller shows it.
 */
public class DDialogUtils {

    private final Context context;
    private final String message;

    public DDialogUtils(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public Dialog createDialog() {
        return DialogUtils.createDialog(context, message);
    }
}
