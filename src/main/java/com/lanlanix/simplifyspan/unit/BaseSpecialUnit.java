package com.lanlanix.simplifyspan.unit;

/**
 * A piece of text that SimplifySpanBuild appends with its own styling; null text counts as "".
 */
public abstract class BaseSpecialUnit {

    protected final String text;

    protected BaseSpecialUnit(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }
}
