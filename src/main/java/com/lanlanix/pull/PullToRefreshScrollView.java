package com.lanlanix.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView with pull down to refresh and pull up to load more. The content of a layout's
 * PullToRefreshScrollView tag goes into the inner ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        ScrollView scrollView = getRefreshableView();
        // the header, the scroll view and the footer are this view's own children; views from a
        // layout go into the scroll view
        if (scrollView == null || child == scrollView || child instanceof LoadingLayout) {
            super.addView(child, index, params);
        } else {
            scrollView.addView(child, params);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        return child == null
                || scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
    }
}
