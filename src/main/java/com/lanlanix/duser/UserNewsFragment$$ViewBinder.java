/*
 * Wires UserNewsFragment's views to its fields and its click handler. bind looks up each view by
 * resource id in source, casts it to the field's declared type and stores it on target. The
 * more-channel frame also gets a click listener that forwards to target.onClick(). unbind sets all
 * nine of those fields back to null, so the views can be released once the screen goes away.
 */
package com.lanlanix.duser;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.ColumnHorizontalScrollView;

public class UserNewsFragment$$ViewBinder<T extends UserNewsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // inflated layout, and castView does the same when the found view is not the field's type,
        // so a layout edit shows up here rather than as a later null.
        view = (View) finder.findRequiredView(source, R.id.mRadioGroup_content, "field 'mRadioGroupContent'");
        target.mRadioGroupContent = (LinearLayout) finder.castView(view, R.id.mRadioGroup_content, "field 'mRadioGroupContent'");
        view = (View) finder.findRequiredView(source, R.id.mColumnHorizontalScrollView, "field 'mColumnHorizontalScrollView'");
        target.mColumnHorizontalScrollView = (ColumnHorizontalScrollView) finder.castView(view, R.id.mColumnHorizontalScrollView, "field 'mColumnHorizontalScrollView'");
        view = (View) finder.findRequiredView(source, R.id.shade_left, "field 'shadeLeft'");
        target.shadeLeft = (ImageView) finder.castView(view, R.id.shade_left, "field 'shadeLeft'");
        view = (View) finder.findRequiredView(source, R.id.shade_right, "field 'shadeRight'");
        target.shadeRight = (ImageView) finder.castView(view, R.id.shade_right, "field 'shadeRight'");
        view = (View) finder.findRequiredView(source, R.id.rl_column, "field 'rlColumn'");
        target.rlColumn = (RelativeLayout) finder.castView(view, R.id.rl_column, "field 'rlColumn'");
        view = (View) finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
        target.ivAdd = (ImageView) finder.castView(view, R.id.iv_add, "field 'ivAdd'");
        view = (View) finder.findRequiredView(source, R.id.fl_more_type, "field 'flMoreType' and method 'onClick'");
        target.flMoreType = (FrameLayout) finder.castView(view, R.id.fl_more_type, "field 'flMoreType'");
        // The listener extends a debouncing base class, which filters rapid repeat taps so that a
        // quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_indicator, "field 'llIndicator'");
        target.llIndicator = (LinearLayout) finder.castView(view, R.id.ll_indicator, "field 'llIndicator'");
        view = (View) finder.findRequiredView(source, R.id.vp_new, "field 'vpNew'");
        target.vpNew = (ViewPager) finder.castView(view, R.id.vp_new, "field 'vpNew'");
    }

    /**
     * After this runs, each of these fields holds null until bind is called again.
     */
    @Override
    public void unbind(T target) {
        target.mRadioGroupContent = null;
        target.mColumnHorizontalScrollView = null;
        target.shadeLeft = null;
        target.shadeRight = null;
        target.rlColumn = null;
        target.ivAdd = null;
        target.flMoreType = null;
        target.llIndicator = null;
        target.vpNew = null;
    }
}
