package com.lanlanix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A GridView inside a scrolling parent: it is as tall as all its rows. A listener may learn of
 * touches that fall on no item (the empty area around the cells).
 */
public class IndexGridView extends GridView {

    /** Told of a touch outside every cell; returns whether it handled the touch. */
    public interface OnTouchInvalidPositionListener {
        boolean onTouchInvalidPosition(int motionEvent);
    }

    private OnTouchInvalidPositionListener onTouchInvalidPositionListener;

    public IndexGridView(Context context) {
        super(context);
    }

    public IndexGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        onTouchInvalidPositionListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onTouchInvalidPositionListener != null) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            if (position == AdapterView.INVALID_POSITION
                    && onTouchInvalidPositionListener.onTouchInvalidPosition(event.getActionMasked())) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
