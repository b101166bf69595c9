/*
 * Fills the five view fields of a bill-notice row holder and clears them again. bind finds each
 * required view by its resource id in the source and casts it into the matching holder field.
 * unbind nulls those same five fields, so the holder no longer points at the row's views.
 */
package com.lanlanix.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class BillNoticeAdapter$ViewHolder$$ViewBinder<T extends BillNoticeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // inflated layout, so each id listed here must exist in the row layout.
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

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvContent = null;
    target.tvServiceContent = null;
    target.rlDetail = null;
    target.tv1 = null;
  }
}
