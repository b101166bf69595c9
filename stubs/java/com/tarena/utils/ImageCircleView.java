/*
 * Replaces com.tarena.utils.ImageCircleView (a small outside UI library, not served by Maven
 * Central). Working replacement, written from the app's calls: an ImageView whose content is drawn
 * only inside the largest circle centred in its content area (inside the padding).
 */
package com.tarena.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageCircleView extends ImageView {

    private final Path circle = new Path();

    public ImageCircleView(Context context) {
        super(context);
    }

    public ImageCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        circle.reset();
        circle.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
