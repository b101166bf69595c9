package com.lanlanix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * One body part of the body picture. The parts lie over each other, each with a picture of its
 * own shape on a transparent ground as background; a part takes only touches on its own opaque
 * pixels, so that a touch elsewhere reaches the part below.
 */
public class ClickareaView extends View {

    public ClickareaView(Context context) {
        super(context);
    }

    public ClickareaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickareaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !isOpaqueAt(event.getX(), event.getY())) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOpaqueAt(float x, float y) {
        Drawable background = getBackground();
        if (background != null) {
            background = background.getCurrent();
        }
        if (!(background instanceof BitmapDrawable) || getWidth() == 0 || getHeight() == 0) {
            return true;
        }
        Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
        if (bitmap == null) {
            return true;
        }
        int px = (int) (x * bitmap.getWidth() / getWidth());
        int py = (int) (y * bitmap.getHeight() / getHeight());
        if (px < 0 || py < 0 || px >= bitmap.getWidth() || py >= bitmap.getHeight()) {
            return false;
        }
        return (bitmap.getPixel(px, py) >>> 24) != 0;
    }
}
