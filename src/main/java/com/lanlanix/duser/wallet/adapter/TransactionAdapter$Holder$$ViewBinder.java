/*
 * Binds the seven views of a RecyclerView transaction holder by resource id: six TextViews plus
 * the LinearLayout row root. It nulls all seven again on unbind. Each lookup fails with the quoted
 * field name if the layout lacks the id, and castView gives the found view the field's type.
 */
package com.lanlanix.duser.wallet.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class TransactionAdapter$Holder$$ViewBinder<T extends TransactionAdapter.Holder> implements ButterKnife.ViewBinder<T> {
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
    // llRoot is the one field beyond the list-row binder; TransactionAdapter attaches its row
    // click listener to it.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
  }

  /**
   * Clears every field that bind set, llRoot included.
   */
  @Override public void unbind(T target) {
    target.tvYear = null;
    target.tvType = null;
    target.tvMoney = null;
    target.tranType = null;
    target.tvMd = null;
    target.tvTime = null;
    target.llRoot = null;
  }
}
