package com.lanlanix.widget;

import android.content.Context;
import android.widget.PopupWindow;

/** The popup of choices for adding a photo; the screens only hold it. */
public class AddPhotoPopup extends PopupWindow {

    public AddPhotoPopup(Context context) {
        super(context);
    }
}
