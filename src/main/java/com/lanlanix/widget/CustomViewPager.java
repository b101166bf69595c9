/*
 * A ViewPager that sizes itself to at least the screen height minus a 109 dp offset and grows to
 * fit the current page. onMeasure needs setContext with an Activity and setCurrentPosition with a
 * valid child index beforehand, because it uses both without checks.
 */
package com.lanlanix.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.lanlanix.util.DisplayUtil;

public class CustomViewPager extends ViewPager {

    private Context context;

    private int currentPosition;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getScreenHeight(context) - DisplayUtil.convertDipOrPx(context, 109);

        // The child is measured with unlimited height to get its natural size. The larger of that
        // size and the floor becomes an EXACTLY spec for the final measure, so a floor of 1593 px
        // and a 2000 px child give 2000.
        View child = getChildAt(currentPosition); // 获取当前位置的子view
        child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int childHeight = child.getMeasuredHeight();
        if (childHeight > height) {
            height = childHeight;
        }

        int heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpecNew);
    }

    private int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
