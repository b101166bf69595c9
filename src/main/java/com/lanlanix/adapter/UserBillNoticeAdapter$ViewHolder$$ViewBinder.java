/*
 * Connects the row views of the bill-notice list to a holder. bind looks up each of five required
 * views by resource id in source and casts it into the matching holder field. unbind sets those
 * same fields back to null so the holder no longer references the views.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class UserBillNoticeAdapter$ViewHolder$$ViewBinder<T extends UserBillNoticeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the inflated layout, so the row layout
        // must contain all five ids. The quoted field name is the text used to identify the field
        // in that failure.
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv_service_content, "field 'tvServiceContent'");
        target.tvServiceContent = finder.castView(view, R.id.tv_service_content, "field 'tvServiceContent'");
        view = finder.findRequiredView(source, R.id.rl_detail, "field 'rlDetail'");
        target.rlDetail = finder.castView(view, R.id.rl_detail, "field 'rlDetail'");
        view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
        target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    }

    @Override
    public void unbind(T target) {
        target.tvTime = null;
        target.tvContent = null;
        target.tvServiceContent = null;
        target.rlDetail = null;
        target.tv1 = null;
    }
}
