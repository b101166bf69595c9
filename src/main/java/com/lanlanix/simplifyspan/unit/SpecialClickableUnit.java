package com.lanlanix.simplifyspan.unit;

import com.lanlanix.simplifyspan.other.OnClickableSpanListener;

/**
 * Makes a SpecialTextUnit clickable: the listener gets the TextView and the unit's text.
 */
public class SpecialClickableUnit {

    private final OnClickableSpanListener listener;

    public SpecialClickableUnit(OnClickableSpanListener listener) {
        this.listener = listener;
    }

    public OnClickableSpanListener getOnClickListener() {
        return listener;
    }
}
