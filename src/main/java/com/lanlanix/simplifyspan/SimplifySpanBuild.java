/*
 * Accumulates styled text in one SpannableStringBuilder. Each append adds characters at the
 * current end and marks exactly that range with spans, so later appends never restyle earlier
 * ones. Text units become colour, size, background and click spans. Label units are drawn by the
 * inner LabelSpan, which paints either text in its own paint or a bitmap in place of the
 * characters. Sizes given in sp are turned into pixels with the context's scaled density.
 */
package com.lanlanix.simplifyspan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.TextView;

import com.lanlanix.simplifyspan.other.SpecialGravity;
import com.lanlanix.simplifyspan.unit.SpecialClickableUnit;
import com.lanlanix.simplifyspan.unit.SpecialLabelUnit;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;

/**
 * Builds one TextView's styled text from plain text and special units, in the order appended:
 * new SimplifySpanBuild(context, tv).appendNormalText(..).appendSpecialUnit(..); tv.setText(build()).
 * A clickable unit makes the TextView's links clickable.
 */
public class SimplifySpanBuild {

    private final Context context;
    private final TextView textView;
    /**
     * build returns this same builder, so appending after build changes text already handed out.
     */
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SimplifySpanBuild(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    /** Appends text as it is; null appends nothing. */
    public SimplifySpanBuild appendNormalText(String text) {
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    public SimplifySpanBuild appendSpecialUnit(SpecialTextUnit unit) {
        // start and end bracket only this unit's characters; EXCLUSIVE_EXCLUSIVE keeps text
        // appended later outside these spans.
        int start = builder.length();
        builder.append(unit.getText());
        int end = builder.length();
        // Empty text would give zero-length spans, so nothing is styled.
        if (start == end) {
            return this;
        }
        if (unit.getTextColor() != 0) {
            builder.setSpan(new ForegroundColorSpan(unit.getTextColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (unit.getTextSize() > 0) {
            builder.setSpan(new AbsoluteSizeSpan(sp(unit.getTextSize())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (unit.getBackgroundColor() != 0) {
            builder.setSpan(new BackgroundColorSpan(unit.getBackgroundColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        final SpecialClickableUnit clickable = unit.getSpecialClickableUnit();
        // updateDrawState replaces the link styling: the unit's colour when one is set, and no
        // underline.
        if (clickable != null) {
            final String text = unit.getText();
            final int color = unit.getTextColor();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (clickable.getOnClickListener() != null) {
                        clickable.getOnClickListener().onClick(textView, text);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (color != 0) {
                        ds.setColor(color);
                    }
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan;
            // the transparent highlight hides the press background.
            if (textView != null) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setHighlightColor(Color.TRANSPARENT);
            }
        }
        return this;
    }

    public SimplifySpanBuild appendSpecialUnit(SpecialLabelUnit unit) {
        int start = builder.length();
        // An empty label still gets one space, so the replacement span has a character to cover
        // and is drawn.
        builder.append(unit.getText().length() > 0 ? unit.getText() : " ");
        builder.setSpan(new LabelSpan(unit, sp(unit.getTextSize())), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }

    /**
     * Example: 14 sp at scaled density 3.0 gives 42.5, truncated to 42; adding 0.5 rounds to the
     * nearest pixel.
     */
    private int sp(float size) {
        return (int) (size * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** Draws a label unit in place of its characters. */
    private static class LabelSpan extends ReplacementSpan {
        private final SpecialLabelUnit unit;
        private final int textSizePx;

        LabelSpan(SpecialLabelUnit unit, int textSizePx) {
            this.unit = unit;
            this.textSizePx = textSizePx;
        }

        /**
         * A copy, so the line's own paint keeps its size and colour; a size of 0 keeps the line's
         * size.
         */
        private Paint labelPaint(Paint paint) {
            Paint p = new Paint(paint);
            if (textSizePx > 0) {
                p.setTextSize(textSizePx);
            }
            p.setColor(unit.getTextColor());
            return p;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // A bitmap label takes its given width; a text label takes the measured width of its
            // text.
            if (unit.getBitmap() != null) {
                return unit.getWidth();
            }
            return Math.round(labelPaint(paint).measureText(unit.getText()));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // Width is measured the same way as for layout, so drawing fills exactly the space
            // reserved.
            int width = getSize(paint, text, start, end, null);
            int height;
            if (unit.getBitmap() != null) {
                height = unit.getHeight();
            } else {
                Paint.FontMetricsInt metrics = labelPaint(paint).getFontMetricsInt();
                height = metrics.descent - metrics.ascent;
            }
            int labelTop;
            // Example: line top 0, bottom 40 and height 20 place the label at 0 for TOP, at 10 for
            // CENTER, and at 20 for BOTTOM or any other gravity.
            switch (unit.getGravity()) {
                case SpecialGravity.TOP:
                    labelTop = top;
                    break;
                case SpecialGravity.CENTER:
                    labelTop = top + (bottom - top - height) / 2;
                    break;
                default:
                    labelTop = bottom - height;
                    break;
            }
            RectF area = new RectF(x, labelTop, x + width, labelTop + height);
            if (unit.getBackgroundColor() != 0) {
                Paint bg = new Paint(paint);
                bg.setColor(unit.getBackgroundColor());
                canvas.drawRect(area, bg);
            }
            Bitmap bitmap = unit.getBitmap();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), area, paint);
            } else {
                Paint p = labelPaint(paint);
                // The baseline is labelTop minus the negative ascent, so the text's ascent starts
                // at labelTop: ascent -30 with labelTop 10 puts the baseline at 40.
                canvas.drawText(unit.getText(), x, labelTop - p.getFontMetricsInt().ascent, p);
            }
        }
    }
}
