/*
 * Fills the eight view fields of a MonthIncomAdapter row holder from a row view. bind resolves
 * each id with findRequiredView and casts it to the field's declared type, and unbind sets the
 * same eight fields back to null.
 */
package com.lanlanix.dhome.wallet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class MonthIncomAdapter$ViewHolder$$ViewBinder<T extends MonthIncomAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view the holder passes to ButterKnife.bind. Each field is written directly,
   * so none of them may be private in the holder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_timespecific1, "field 'tvTimespecific1'");
    target.tvTimespecific1 = finder.castView(view, R.id.tv_timespecific1, "field 'tvTimespecific1'");
    view = finder.findRequiredView(source, R.id.tv_timespecific2, "field 'tvTimespecific2'");
    target.tvTimespecific2 = finder.castView(view, R.id.tv_timespecific2, "field 'tvTimespecific2'");
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // A layout missing any of these ids fails at that lookup, and the quoted text naming the field
    // goes into the error.
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvTimespecific1 = null;
    target.tvTimespecific2 = null;
    target.ivUser = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvType = null;
    target.tvMoney = null;
  }
}
