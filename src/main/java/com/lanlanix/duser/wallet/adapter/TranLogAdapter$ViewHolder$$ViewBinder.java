/*
 * Wires the six TextViews of a transaction-list row holder to their views by resource id, and
 * clears them again. bind looks up each id under source, failing with the quoted field name when
 * the layout lacks it, then casts the view into the holder field; unbind nulls the same fields.
 */
package com.lanlanix.duser.wallet.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class TranLogAdapter$ViewHolder$$ViewBinder<T extends TranLogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run one field at a time, so a layout missing any id stops binding at that field, and
   * the description string is the text ButterKnife puts in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tranType, "field 'tranType'");
    target.tranType = finder.castView(view, R.id.tranType, "field 'tranType'");
    view = finder.findRequiredView(source, R.id.tv_md, "field 'tvMd'");
    target.tvMd = finder.castView(view, R.id.tv_md, "field 'tvMd'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  /**
   * Drops every view reference that bind set, so the holder no longer keeps the row's views alive.
   */
  @Override public void unbind(T target) {
    target.tvYear = null;
    target.tvType = null;
    target.tvMoney = null;
    target.tranType = null;
    target.tvMd = null;
    target.tvTime = null;
  }
}
