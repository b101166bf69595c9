package com.lanlanix.simplifyspan.unit;

import android.graphics.Bitmap;
import android.view.Gravity;

import com.lanlanix.simplifyspan.other.SpecialGravity;

/**
 * A label drawn in one piece: its text in textColor at textSize (sp) on backgroundColor, or,
 * when given, a bitmap of width x height pixels in place of the text. Gravity places it
 * against the line (SpecialGravity, or Gravity.TOP / CENTER / BOTTOM).
 */
public class SpecialLabelUnit extends BaseSpecialUnit {

    private final int textColor;
    private final float textSize;
    private int backgroundColor;
    private Bitmap bitmap;
    private int width;
    private int height;
    private int gravity = SpecialGravity.BOTTOM;

    public SpecialLabelUnit(String text, int textColor, float textSize, int backgroundColor) {
        super(text);
        this.textColor = textColor;
        this.textSize = textSize;
        this.backgroundColor = backgroundColor;
    }

    public SpecialLabelUnit(String text, int textColor, float textSize, Bitmap bitmap, int width, int height) {
        this(text, textColor, textSize, 0);
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    public SpecialLabelUnit setGravity(int gravity) {
        if (gravity == SpecialGravity.TOP || gravity == Gravity.TOP) {
            this.gravity = SpecialGravity.TOP;
        } else if (gravity == SpecialGravity.BOTTOM || gravity == Gravity.BOTTOM) {
            this.gravity = SpecialGravity.BOTTOM;
        } else {
            this.gravity = SpecialGravity.CENTER;
        }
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

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getGravity() {
        return gravity;
    }
}
