package com.lanlanix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The wheel of provinces, cities or districts. The list it shows changes with the wheel before
 * it; a new list may be shorter than the old range, so the range shrinks to it first. The text is
 * chosen by turning only, not typed.
 */
public class CustomAddressPicker extends NumberPicker {

    public CustomAddressPicker(Context context) {
        super(context);
        init();
    }

    public CustomAddressPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomAddressPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    @Override
    public void setDisplayedValues(String[] displayedValues) {
        if (displayedValues != null && displayedValues.length > 0
                && getMaxValue() - getMinValue() + 1 > displayedValues.length) {
            super.setDisplayedValues(null);
            setMaxValue(getMinValue() + displayedValues.length - 1);
        }
        super.setDisplayedValues(displayedValues);
    }
}
