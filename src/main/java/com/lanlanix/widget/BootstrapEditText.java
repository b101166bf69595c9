/*
 * Adds nothing of its own: each constructor passes its arguments unchanged to EditText, so the
 * platform class handles every attribute and style given in XML.
 */
package com.lanlanix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** An EditText as the layouts style it for input fields. */
public class BootstrapEditText extends EditText {

    public BootstrapEditText(Context context) {
        super(context);
    }

    public BootstrapEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BootstrapEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
