/*
 * Adds no behaviour: its three constructors forward their arguments unchanged to EditText, so it
 * inflates from XML with or without a default style attribute.
 */
package com.lanlanix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** An EditText for text that may hold emoji. */
public class EmojiEditText extends EditText {

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
