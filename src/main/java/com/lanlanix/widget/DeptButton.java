package com.lanlanix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** One department, disease or label tag in a {@link FlowDeptLayout} or {@link FlowLabelLayout}. */
public class DeptButton extends Button {

    public DeptButton(Context context) {
        super(context);
    }

    public DeptButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
