package com.lanlanix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** One evaluation word to tick; a ticked word shows in the app's colour, an unticked one in grey. */
public class EvaluateItemTextView extends TextView {

    private static final int CHECKED_COLOR = 0xFF1E88E5;
    private static final int UNCHECKED_COLOR = 0xFF999999;

    public EvaluateItemTextView(Context context) {
        super(context);
    }

    public EvaluateItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextViewIsCheck(Context context, boolean checked) {
        setSelected(checked);
        setTextColor(checked ? CHECKED_COLOR : UNCHECKED_COLOR);
    }
}
