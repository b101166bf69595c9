/*
 * Holds optional styling for one run of text. The constructors chain so each one adds to the
 * previous, and the setters return the unit for chaining.
 */
package com.lanlanix.simplifyspan.unit;

/**
 * Text with its own colour, size (sp), background colour and click action. A colour or
 * size of 0 keeps the TextView's own.
 */
public class SpecialTextUnit extends BaseSpecialUnit {

    /**
     * SimplifySpanBuild skips each style field left at 0 or null, so a colour value of 0 cannot be
     * applied.
     */
    private int textColor;
    private float textSize;
    private int backgroundColor;
    private SpecialClickableUnit clickableUnit;

    public SpecialTextUnit(String text) {
        super(text);
    }

    public SpecialTextUnit(String text, int textColor) {
        this(text);
        this.textColor = textColor;
    }

    public SpecialTextUnit(String text, int textColor, float textSize) {
        this(text, textColor);
        this.textSize = textSize;
    }

    public SpecialTextUnit setSpecialTextBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /**
     * Passing null removes the click action.
     */
    public SpecialTextUnit setSpecialClickableUnit(SpecialClickableUnit clickableUnit) {
        this.clickableUnit = clickableUnit;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public SpecialClickableUnit getSpecialClickableUnit() {
        return clickableUnit;
    }
}
