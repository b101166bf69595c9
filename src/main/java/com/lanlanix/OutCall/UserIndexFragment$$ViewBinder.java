/*
 * Copies sixteen views out of an inflated layout into the matching package-visible fields of a
 * UserIndexFragment, and clears the same sixteen fields again. bind looks each view up by resource
 * id and casts it to the field's declared type, while unbind sets every one of those fields back
 * to null. The fragment reaches these through ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView. Its fields are therefore non-null only between those two
 * calls, which is why its asynchronous callbacks and handler test them for null.
 */
package com.lanlanix.OutCall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.SlideShowView;

/**
 * The bound T extends UserIndexFragment lets the binder assign the fragment's fields directly, so
 * those fields cannot be private.
 */
public class UserIndexFragment$$ViewBinder<T extends UserIndexFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, because each found view is only needed until it
        // has been cast and stored.
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is absent from
        // the source, so a layout missing any of these ids stops binding here instead of leaving a
        // null field.
        view = finder.findRequiredView(source, R.id.ssv_useroutcall, "field 'ssvUseroutcall'");
        // castView converts the found view to the field's type, here SlideShowView, and reports
        // the same field description if the view is of another class.
        target.ssvUseroutcall = finder.castView(view, R.id.ssv_useroutcall, "field 'ssvUseroutcall'");
        view = finder.findRequiredView(source, R.id.rly_useroutcall_dept, "field 'rlyUseroutcallDept'");
        target.rlyUseroutcallDept = finder.castView(view, R.id.rly_useroutcall_dept, "field 'rlyUseroutcallDept'");
        view = finder.findRequiredView(source, R.id.rly_useroutcall_price, "field 'rlyUseroutcallPrice'");
        target.rlyUseroutcallPrice = finder.castView(view, R.id.rly_useroutcall_price, "field 'rlyUseroutcallPrice'");
        view = finder.findRequiredView(source, R.id.rly_useroutcall_distance, "field 'rlyUseroutcallDistance'");
        target.rlyUseroutcallDistance = finder.castView(view, R.id.rly_useroutcall_distance, "field 'rlyUseroutcallDistance'");
        view = finder.findRequiredView(source, R.id.rly_useroutcall_filter, "field 'rlyUseroutcallFilter'");
        target.rlyUseroutcallFilter = finder.castView(view, R.id.rly_useroutcall_filter, "field 'rlyUseroutcallFilter'");
        view = finder.findRequiredView(source, R.id.lly_useroutcall_header, "field 'llyUseroutcallHeader'");
        target.llyUseroutcallHeader = finder.castView(view, R.id.lly_useroutcall_header, "field 'llyUseroutcallHeader'");
        view = finder.findRequiredView(source, R.id.lly_useroutcall2, "field 'llyUseroutcall2'");
        target.llyUseroutcall2 = finder.castView(view, R.id.lly_useroutcall2, "field 'llyUseroutcall2'");
        view = finder.findRequiredView(source, R.id.lv_useroutcall, "field 'lvUseroutcall'");
        target.lvUseroutcall = finder.castView(view, R.id.lv_useroutcall, "field 'lvUseroutcall'");
        view = finder.findRequiredView(source, R.id.sv_useroutcall, "field 'svUseroutcall'");
        target.svUseroutcall = finder.castView(view, R.id.sv_useroutcall, "field 'svUseroutcall'");
        view = finder.findRequiredView(source, R.id.lly_useroutcall1, "field 'llyUseroutcall1'");
        target.llyUseroutcall1 = finder.castView(view, R.id.lly_useroutcall1, "field 'llyUseroutcall1'");
        // vPriceHeader is declared as a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.v_price_header, "field 'vPriceHeader'");
        target.vPriceHeader = view;
        view = finder.findRequiredView(source, R.id.tv_useroutcall_price_header, "field 'tvUseroutcallPriceHeader'");
        target.tvUseroutcallPriceHeader = finder.castView(view, R.id.tv_useroutcall_price_header, "field 'tvUseroutcallPriceHeader'");
        view = finder.findRequiredView(source, R.id.tv_useroutcall_distance_header, "field 'tvUseroutcallDistanceHeader'");
        target.tvUseroutcallDistanceHeader = finder.castView(view, R.id.tv_useroutcall_distance_header, "field 'tvUseroutcallDistanceHeader'");
        view = finder.findRequiredView(source, R.id.tv_useroutcall_dept_header, "field 'tvUseroutcallDeptHeader'");
        target.tvUseroutcallDeptHeader = finder.castView(view, R.id.tv_useroutcall_dept_header, "field 'tvUseroutcallDeptHeader'");
        view = finder.findRequiredView(source, R.id.tv_useroutcall_filter_header, "field 'tvUseroutcallFilterHeader'");
        target.tvUseroutcallFilterHeader = finder.castView(view, R.id.tv_useroutcall_filter_header, "field 'tvUseroutcallFilterHeader'");
        view = finder.findRequiredView(source, R.id.lly_useroutcallshow, "field 'llyUseroutcallshow'");
        target.llyUseroutcallshow = finder.castView(view, R.id.lly_useroutcallshow, "field 'llyUseroutcallshow'");
    }

    @Override
    public void unbind(T target) {
        // Every field filled by bind is nulled here, so the fragment no longer holds the destroyed
        // view hierarchy and its callbacks can detect the unbound state.
        target.ssvUseroutcall = null;
        target.rlyUseroutcallDept = null;
        target.rlyUseroutcallPrice = null;
        target.rlyUseroutcallDistance = null;
        target.rlyUseroutcallFilter = null;
        target.llyUseroutcallHeader = null;
        target.llyUseroutcall2 = null;
        target.lvUseroutcall = null;
        target.svUseroutcall = null;
        target.llyUseroutcall1 = null;
        target.vPriceHeader = null;
        target.tvUseroutcallPriceHeader = null;
        target.tvUseroutcallDistanceHeader = null;
        target.tvUseroutcallDeptHeader = null;
        target.tvUseroutcallFilterHeader = null;
        target.llyUseroutcallshow = null;
    }
}
