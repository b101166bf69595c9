package com.lanlanix.widget;

import android.app.ProgressDialog;
import android.content.Context;

/** The progress dialog of the update download, in the app's dialog look. */
public class UserDefinedProgressDialog extends ProgressDialog {

    public UserDefinedProgressDialog(Context context) {
        super(context);
    }
}
