/*
 * Connects a UserIndexFragment to the views of its inflated layout through ButterKnife's
 * view-binder contract. bind looks up each required view in source by resource id through the
 * Finder, casts it to the field's declared type and stores it on the target. It also wires the
 * lly_studio view so that a click calls the target's no-argument onClick. unbind sets every one of
 * those fields back to null, so it must run after bind, and the target must not touch its views
 * once it has run.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.SlideShowView;

/**
 * Generic over T, so the same binder serves UserIndexFragment and any subclass of it. Every field
 * it writes is assigned directly, so none of them can be private on the fragment.
 */
public class UserIndexFragment$$ViewBinder<T extends UserIndexFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView, so a layout missing any of these ids makes
     * binding fail at once with an error naming the field, instead of leaving a null field that
     * fails later. The quoted description strings are used only for those error messages.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Scratch variable reused by every pair of lines. The first line of each pair finds the
        // view, and castView then checks it against the field's type, so a view of the wrong class
        // also fails here with the field named.
        View view;
        view = finder.findRequiredView(source, R.id.ssv_useroutcall, "field 'ssvUseroutcall'");
        target.ssvUseroutcall = (SlideShowView) finder.castView(view, R.id.ssv_useroutcall, "field 'ssvUseroutcall'");
        view = finder.findRequiredView(source, R.id.lly_useroutcall2, "field 'llyUseroutcall2'");
        target.llyUseroutcall2 = (LinearLayout) finder.castView(view, R.id.lly_useroutcall2, "field 'llyUseroutcall2'");
        view = finder.findRequiredView(source, R.id.lv_useroutcall, "field 'lvUseroutcall'");
        target.lvUseroutcall = (InnerListView) finder.castView(view, R.id.lv_useroutcall, "field 'lvUseroutcall'");
        view = finder.findRequiredView(source, R.id.sv_useroutcall, "field 'svUseroutcall'");
        target.svUseroutcall = (PullToRefreshScrollView) finder.castView(view, R.id.sv_useroutcall, "field 'svUseroutcall'");
        view = finder.findRequiredView(source, R.id.lly_useroutcall1, "field 'llyUseroutcall1'");
        target.llyUseroutcall1 = (LinearLayout) finder.castView(view, R.id.lly_useroutcall1, "field 'llyUseroutcall1'");
        view = finder.findRequiredView(source, R.id.lly_useroutcallshow, "field 'llyUseroutcallshow'");
        target.llyUseroutcallshow = (LinearLayout) finder.castView(view, R.id.lly_useroutcallshow, "field 'llyUseroutcallshow'");
        // The description names both the field and the method because this one view feeds two
        // bindings: the llystudio field and the click handler attached just below.
        view = finder.findRequiredView(source, R.id.lly_studio, "field 'llystudio' and method 'onClick'");
        target.llystudio = (LinearLayout) finder.castView(view, R.id.lly_studio, "field 'llystudio'");
        // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive in quick
        // succession, so fast taps on lly_studio reach the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                // The clicked view is not passed on. target is the final parameter captured by the
                // listener, so the click always goes to the fragment bound in this call.
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_sex, "field 'btnSex'");
        target.btnSex = (LinearLayout) finder.castView(view, R.id.btn_sex, "field 'btnSex'");
        view = finder.findRequiredView(source, R.id.btn_child, "field 'btnChild'");
        target.btnChild = (LinearLayout) finder.castView(view, R.id.btn_child, "field 'btnChild'");
        view = finder.findRequiredView(source, R.id.btn_lady, "field 'btnLady'");
        target.btnLady = (LinearLayout) finder.castView(view, R.id.btn_lady, "field 'btnLady'");
        view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
        target.btnMore = (LinearLayout) finder.castView(view, R.id.btn_more, "field 'btnMore'");
        view = finder.findRequiredView(source, R.id.btn_checkSelf, "field 'btnCheckSelf'");
        target.btnCheckSelf = (LinearLayout) finder.castView(view, R.id.btn_checkSelf, "field 'btnCheckSelf'");
        view = finder.findRequiredView(source, R.id.btn_AppealForm, "field 'btnAppealForm'");
        target.btnAppealForm = (LinearLayout) finder.castView(view, R.id.btn_AppealForm, "field 'btnAppealForm'");
        view = finder.findRequiredView(source, R.id.btn_FindCare, "field 'btnFindCare'");
        target.btnFindCare = (LinearLayout) finder.castView(view, R.id.btn_FindCare, "field 'btnFindCare'");
        view = finder.findRequiredView(source, R.id.btn_FindNursing, "field 'btnFindNursing'");
        target.btnFindNursing = (LinearLayout) finder.castView(view, R.id.btn_FindNursing, "field 'btnFindNursing'");
        view = finder.findRequiredView(source, R.id.tv_outcall_together_header, "field 'tvOutcallTogetherHeader'");
        target.tvOutcallTogetherHeader = (TextView) finder.castView(view, R.id.tv_outcall_together_header, "field 'tvOutcallTogetherHeader'");
        view = finder.findRequiredView(source, R.id.iv_outcall_together_header, "field 'ivOutcallTogetherHeader'");
        target.ivOutcallTogetherHeader = (ImageView) finder.castView(view, R.id.iv_outcall_together_header, "field 'ivOutcallTogetherHeader'");
        view = finder.findRequiredView(source, R.id.rly_outcall_together, "field 'rlyOutcallTogether'");
        target.rlyOutcallTogether = (RelativeLayout) finder.castView(view, R.id.rly_outcall_together, "field 'rlyOutcallTogether'");
        view = finder.findRequiredView(source, R.id.tv_outcall_distance_header, "field 'tvOutcallDistanceHeader'");
        target.tvOutcallDistanceHeader = (TextView) finder.castView(view, R.id.tv_outcall_distance_header, "field 'tvOutcallDistanceHeader'");
        view = finder.findRequiredView(source, R.id.iv_outcall_distance_header, "field 'ivOutcallDistanceHeader'");
        target.ivOutcallDistanceHeader = (ImageView) finder.castView(view, R.id.iv_outcall_distance_header, "field 'ivOutcallDistanceHeader'");
        view = finder.findRequiredView(source, R.id.rly_outcall_distance, "field 'rlyOutcallDistance'");
        target.rlyOutcallDistance = (RelativeLayout) finder.castView(view, R.id.rly_outcall_distance, "field 'rlyOutcallDistance'");
        view = finder.findRequiredView(source, R.id.tv_outcall_price_header, "field 'tvOutcallPriceHeader'");
        target.tvOutcallPriceHeader = (TextView) finder.castView(view, R.id.tv_outcall_price_header, "field 'tvOutcallPriceHeader'");
        view = finder.findRequiredView(source, R.id.iv_outcall_price_header, "field 'ivOutcallPriceHeader'");
        target.ivOutcallPriceHeader = (ImageView) finder.castView(view, R.id.iv_outcall_price_header, "field 'ivOutcallPriceHeader'");
        view = finder.findRequiredView(source, R.id.rly_outcall_price, "field 'rlyOutcallPrice'");
        target.rlyOutcallPrice = (RelativeLayout) finder.castView(view, R.id.rly_outcall_price, "field 'rlyOutcallPrice'");
        view = finder.findRequiredView(source, R.id.tv_outcall_filter_header, "field 'tvOutcallFilterHeader'");
        target.tvOutcallFilterHeader = (TextView) finder.castView(view, R.id.tv_outcall_filter_header, "field 'tvOutcallFilterHeader'");
        view = finder.findRequiredView(source, R.id.rly_outcall_filter, "field 'rlyOutcallFilter'");
        target.rlyOutcallFilter = (RelativeLayout) finder.castView(view, R.id.rly_outcall_filter, "field 'rlyOutcallFilter'");
        view = finder.findRequiredView(source, R.id.lly_outcall_header, "field 'llyOutcallHeader'");
        target.llyOutcallHeader = (LinearLayout) finder.castView(view, R.id.lly_outcall_header, "field 'llyOutcallHeader'");
        // viewBottom is declared as a plain View, so no cast is needed. The fragment later casts
        // its layout params to LinearLayout.LayoutParams, which requires its parent in the layout
        // to be a LinearLayout.
        view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        target.viewBottom = view;
        view = finder.findRequiredView(source, R.id.tv_nearbyStudio, "field 'tvNearbyStudio'");
        target.tvNearbyStudio = (TextView) finder.castView(view, R.id.tv_nearbyStudio, "field 'tvNearbyStudio'");
        view = finder.findRequiredView(source, R.id.ll_nearbyStudio, "field 'llNearbyStudio'");
        target.llNearbyStudio = (LinearLayout) finder.castView(view, R.id.ll_nearbyStudio, "field 'llNearbyStudio'");
        view = finder.findRequiredView(source, R.id.iv_fliter, "field 'iv_fliter'");
        target.iv_fliter = (ImageView) finder.castView(view, R.id.iv_fliter, "field 'iv_fliter'");
    }

    /**
     * Clears exactly the set of fields that bind assigned, so the fragment keeps no references to
     * the old views. The listener set on lly_studio stays on that view and goes away with it.
     */
    @Override
    public void unbind(T target) {
        target.ssvUseroutcall = null;
        target.llyUseroutcall2 = null;
        target.lvUseroutcall = null;
        target.svUseroutcall = null;
        target.llyUseroutcall1 = null;
        target.llyUseroutcallshow = null;
        target.llystudio = null;
        target.btnSex = null;
        target.btnChild = null;
        target.btnLady = null;
        target.btnMore = null;
        target.btnCheckSelf = null;
        target.btnAppealForm = null;
        target.btnFindCare = null;
        target.btnFindNursing = null;
        target.tvOutcallTogetherHeader = null;
        target.ivOutcallTogetherHeader = null;
        target.rlyOutcallTogether = null;
        target.tvOutcallDistanceHeader = null;
        target.ivOutcallDistanceHeader = null;
        target.rlyOutcallDistance = null;
        target.tvOutcallPriceHeader = null;
        target.ivOutcallPriceHeader = null;
        target.rlyOutcallPrice = null;
        target.tvOutcallFilterHeader = null;
        target.rlyOutcallFilter = null;
        target.llyOutcallHeader = null;
        target.viewBottom = null;
        target.tvNearbyStudio = null;
        target.llNearbyStudio = null;
        target.iv_fliter = null;
    }
}
