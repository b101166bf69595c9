/*
 * Binds the five TextView fields of the adapter's row holder to the views with matching ids inside
 * an inflated row, and clears them again on unbind. bind looks up each id through the Finder, then
 * casts the found view to TextView before storing it on the target.
 */
package com.lanlanix.duser.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */ public class UserOrderAdapter$ViewHolder$$ViewBinder<T extends com.lanlanix.duser.order.adapter.UserOrderAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the row, and the quoted field name is
        // passed along for its error text; castView then checks the view really is a TextView.
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
        target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
        target.tvOrder = (TextView) finder.castView(view, R.id.tv_order, "field 'tvOrder'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_source, "field 'tvSource'");
        target.tvSource = (TextView) finder.castView(view, R.id.tv_source, "field 'tvSource'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    }

    /**
     * Nulls the same five fields bind filled, so the holder stops referring to the row's views.
     */
    @Override public void unbind(T target) {
        target.tvCancel = null;
        target.tvOrder = null;
        target.tvTime = null;
        target.tvSource = null;
        target.tvStatus = null;
    }
}
