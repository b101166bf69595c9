/*
 * Draws a white-edged square crop window, centred vertically, with a translucent black shade over
 * the rest of the view. The square's side is the view's width minus twice the horizontal padding.
 */
package com.lanlanix.self.more.album;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The crop frame over ZoomCropView: a centred square, mHorizontalPadding from the left and right
 * edges, with the area outside it dimmed.
 */
public class CropImageBorderView extends View {
    /** Space left and right of the square, in px (20dp by default). */
    private int mHorizontalPadding;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();

    public CropImageBorderView(Context context) {
        this(context, null);
    }

    public CropImageBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHorizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        shadePaint.setColor(0xAA000000);
    }

    public int getmHorizontalPadding() {
        return mHorizontalPadding;
    }

    /**
     * The new value shows at the next draw; no redraw is requested here.
     */
    public void setmHorizontalPadding(int mHorizontalPadding) {
        this.mHorizontalPadding = mHorizontalPadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 1080, padding 60 and height 1920 give side 960 and top 480, so the window
        // spans x 60–1020 and y 480–1440.
        int side = getWidth() - 2 * mHorizontalPadding;
        int top = (getHeight() - side) / 2;
        canvas.drawRect(0, 0, getWidth(), top, shadePaint);
        canvas.drawRect(0, top + side, getWidth(), getHeight(), shadePaint);
        // The side strips cover only the window's height, so they meet the top and bottom bands
        // without overlapping and no area is shaded twice.
        canvas.drawRect(0, top, mHorizontalPadding, top + side, shadePaint);
        canvas.drawRect(getWidth() - mHorizontalPadding, top, getWidth(), top + side, shadePaint);
        canvas.drawRect(mHorizontalPadding, top, getWidth() - mHorizontalPadding, top + side, borderPaint);
    }
}
