package com.lanlanix.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The same flowing line layout as {@link FlowDeptLayout}, for labels. */
public class FlowLabelLayout extends FlowDeptLayout {

    public FlowLabelLayout(Context context) {
        super(context);
    }

    public FlowLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
