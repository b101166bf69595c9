package com.lanlanix.studio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 完全显示视图
 */
public class ViewAllShowLinearLayout extends LinearLayout{
    private View targetView;
    private ScrollView scrollView;
    private ViewSwitchListener switchListener;
    private boolean viewVisible=true;
    public ViewAllShowLinearLayout(Context context) {
        super(context);
        initOrientation();
    }

    public ViewAllShowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOrientation();
    }

    /**
     * Until all three are set, computeScroll does nothing.
     */
    public void initData(View targetView, ScrollView scrollView, ViewSwitchListener viewSwitchListener){
        this.targetView=targetView;
        this.scrollView=scrollView;
        this.switchListener=viewSwitchListener;
    }

    private void initOrientation(){
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Runs on each scroll frame. onViewShow fires when scrollY reaches the target's top, and
     * onViewGone when it drops back below it (bottom minus height equals top). viewVisible makes each
     * fire once per crossing.
     */
    @Override
    public void computeScroll() {
        if (targetView!=null&&scrollView!=null&&switchListener!=null){
            int scrollY=scrollView.getScrollY();
            if (viewVisible&&scrollY>=targetView.getTop()){
                switchListener.onViewShow();
                viewVisible=false;
            }
            if (!viewVisible&&scrollY<targetView.getBottom()-targetView.getHeight()){
                switchListener.onViewGone();
                viewVisible=true;
            }
        }
    }

    public interface ViewSwitchListener{
        void onViewShow();
        void onViewGone();
    }
}
