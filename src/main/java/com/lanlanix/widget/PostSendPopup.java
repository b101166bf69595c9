package com.lanlanix.widget;

import android.content.Context;
import android.widget.PopupWindow;

/** The popup shown while a post is sent; the screen only closes it. */
public class PostSendPopup extends PopupWindow {

    public PostSendPopup(Context context) {
        super(context);
    }
}
