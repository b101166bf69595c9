package com.lanlanix.util;

import android.app.Dialog;
import android.content.Context;

/**
 * The loading dialog with a message; the same one as DialogUtils.createDialog. The caller
 * shows it.
 */
public class ShowDialogUtil {

    public static Dialog createDialog(Context context, String msg) {
        return DialogUtils.createDialog(context, msg);
    }
}
