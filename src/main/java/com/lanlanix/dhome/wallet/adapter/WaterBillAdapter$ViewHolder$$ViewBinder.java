/*
 * Fills the six view fields of a WaterBillAdapter row holder from a row view. bind resolves each
 * id with findRequiredView and casts it to the field's type, and unbind sets the same six fields
 * back to null.
 */
package com.lanlanix.dhome.wallet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class WaterBillAdapter$ViewHolder$$ViewBinder<T extends WaterBillAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // The tv_time field keeps its underscore name, and that name is what the error text reports if
    // the id is absent.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  /**
   * Only the references are cleared; the views keep their state.
   */
  @Override public void unbind(T target) {
    target.ivUser = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvType = null;
    target.tvMoney = null;
    target.tv_time = null;
  }
}
