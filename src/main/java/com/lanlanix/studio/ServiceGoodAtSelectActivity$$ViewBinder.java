/*
 * Connects the fourteen views of ServiceGoodAtSelectActivity to its fields. For each id,
 * finder.findRequiredView locates the view in source and castView stores it in the matching target
 * field; the quoted text names that field in the failure raised when a required view is missing.
 * The five row layouts for department, disease, nursing, nursing hospital and care hospital also
 * get a DebouncingOnClickListener that forwards to target.onClick, which tells them apart by view
 * id. unbind nulls every field that bind set.
 */
package com.lanlanix.studio;

import android.view.View;

import com.lanlanix.dhome.R;

/**
 * T is bounded to the activity, so its package-private view fields can be assigned directly.
 */
public class ServiceGoodAtSelectActivity$$ViewBinder<T extends com.lanlanix.studio.ServiceGoodAtSelectActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each setOnClickListener call attaches to the view
        // found just before it.
        View view;
        view = finder.findRequiredView(source, R.id.hv_ServiceGoodat, "field 'hvServiceGoodat'");
        target.hvServiceGoodat = finder.castView(view, R.id.hv_ServiceGoodat, "field 'hvServiceGoodat'");
        view = finder.findRequiredView(source, R.id.tv_dept, "field 'tvDept'");
        target.tvDept = finder.castView(view, R.id.tv_dept, "field 'tvDept'");
        // The description names both the field and the method because this row also gets a click
        // listener.
        view = finder.findRequiredView(source, R.id.rl_dept, "field 'rlDept' and method 'onClick'");
        target.rlDept = finder.castView(view, R.id.rl_dept, "field 'rlDept'");
        // ButterKnife's debouncing listener suppresses rapid repeat clicks before calling doClick.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clicked
                    ) {
                        // All five rows route to the same onClick; the activity's switch on getId
                        // picks the picker to open.
                        target.onClick(clicked);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_discase, "field 'tvDiscase'");
        target.tvDiscase = finder.castView(view, R.id.tv_discase, "field 'tvDiscase'");
        view = finder.findRequiredView(source, R.id.rl_discase, "field 'rlDiscase' and method 'onClick'");
        target.rlDiscase = finder.castView(view, R.id.rl_discase, "field 'rlDiscase'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clicked
                    ) {
                        target.onClick(clicked);
                    }
                });
        // Container for the consult section, which the activity makes visible only for type "3".
        view = finder.findRequiredView(source, R.id.lly_goodat_consult, "field 'llyGoodatConsult'");
        target.llyGoodatConsult = finder.castView(view, R.id.lly_goodat_consult, "field 'llyGoodatConsult'");
        view = finder.findRequiredView(source, R.id.tv_nursing, "field 'tvNursing'");
        target.tvNursing = finder.castView(view, R.id.tv_nursing, "field 'tvNursing'");
        view = finder.findRequiredView(source, R.id.rl_nursing, "field 'rlNursing' and method 'onClick'");
        target.rlNursing = finder.castView(view, R.id.rl_nursing, "field 'rlNursing'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clicked
                    ) {
                        target.onClick(clicked);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_nursingHos, "field 'tvNursingHos'");
        target.tvNursingHos = finder.castView(view, R.id.tv_nursingHos, "field 'tvNursingHos'");
        view = finder.findRequiredView(source, R.id.rl_nursingHos, "field 'rlNursingHos' and method 'onClick'");
        target.rlNursingHos = finder.castView(view, R.id.rl_nursingHos, "field 'rlNursingHos'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clicked
                    ) {
                        target.onClick(clicked);
                    }
                });
        // Container for the nursing section, made visible only for type "2".
        view = finder.findRequiredView(source, R.id.lly_goodat_nursing, "field 'llyGoodatNursing'");
        target.llyGoodatNursing = finder.castView(view, R.id.lly_goodat_nursing, "field 'llyGoodatNursing'");
        view = finder.findRequiredView(source, R.id.tv_careHos, "field 'tvCareHos'");
        target.tvCareHos = finder.castView(view, R.id.tv_careHos, "field 'tvCareHos'");
        view = finder.findRequiredView(source, R.id.rl_careHos, "field 'rlCareHos' and method 'onClick'");
        target.rlCareHos = finder.castView(view, R.id.rl_careHos, "field 'rlCareHos'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clicked
                    ) {
                        target.onClick(clicked);
                    }
                });
        // Container for the care section, made visible only for type "1".
        view = finder.findRequiredView(source, R.id.lly_goodat_care, "field 'llyGoodatCare'");
        target.llyGoodatCare = finder.castView(view, R.id.lly_goodat_care, "field 'llyGoodatCare'");
    }

    /**
     * Clears the same fourteen fields that bind set; the click listeners stay attached to the
     * views themselves.
     */
    @Override public void unbind(T target) {
        target.hvServiceGoodat = null;
        target.tvDept = null;
        target.rlDept = null;
        target.tvDiscase = null;
        target.rlDiscase = null;
        target.llyGoodatConsult = null;
        target.tvNursing = null;
        target.rlNursing = null;
        target.tvNursingHos = null;
        target.rlNursingHos = null;
        target.llyGoodatNursing = null;
        target.tvCareHos = null;
        target.rlCareHos = null;
        target.llyGoodatCare = null;
    }
}
