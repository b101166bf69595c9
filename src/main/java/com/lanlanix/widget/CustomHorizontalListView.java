/*
 * A horizontal list that takes every touch for itself and keeps ancestors from taking over
 * horizontal drags. onInterceptTouchEvent always returns true, so child views get no touch events.
 * onTouchEvent handles them instead, recording the down point and updating the latest point on
 * each event.
 */
package com.lanlanix.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import cn.finalteam.galleryfinal.widget.HorizontalListView;

public class CustomHorizontalListView extends HorizontalListView {

    PointF downPoint = new PointF();
    PointF movePoint = new PointF();

    /**
     * 上下文
     */
    private Context context;

    public CustomHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        movePoint.x = event.getX();
        movePoint.y = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = event.getX();
            downPoint.y = event.getY();
            // 通知父控件不要干扰
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Treats the content width as the child count times this view's own width, so 4
            // children in a 300 px view count as 1200 px. Only when that exceeds the screen width
            // does a mostly horizontal move, with vertical drift under half the height, block
            // parent interception.
            if (getChildCount() * getWidth() > getScreenWidth(context)) {//滑动子控件的总宽度大于屏幕屏幕宽度才允许滑动
                if (movePoint.x != downPoint.x && Math.abs(movePoint.y - downPoint.y) < getHeight() / 2) {
                    // 通知父控件不要干扰
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }

        // An up event at exactly the down coordinates is consumed here and never reaches the
        // superclass.
        if (event.getAction() == MotionEvent.ACTION_UP &&
                downPoint.x == movePoint.x && downPoint.y == movePoint.y) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    private int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public void setSelection(int position) {
        // Scrolls so that item position - 1 starts at the left edge, clamped between 0 and
        // childCount * width. For example, width 300 with position 3 scrolls to 600, and position
        // 0 scrolls to 0.
        int location = getWidth() * (position - 1);
        int maxlocation = getChildCount() * getWidth();
        location = location <= 0 ? 0 : location;
        location = location <= maxlocation ? location : maxlocation;
        scrollTo(location);
    }
}
