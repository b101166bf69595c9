/*
 * Fills the eight view fields of an entry-row holder from a row view, with one id lookup and one
 * typed cast per field. The adapter's ViewHolder constructor triggers this through
 * ButterKnife.bind once for each newly inflated row, and the holder then stays on the row as its
 * tag. unbind nulls every field that bind set.
 */
package com.lanlanix.dhome.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

// Generated code from Butter Knife. Do not modify!
public class GrossIncomeActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.lanlanix.dhome.wallet.GrossIncomeActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if the row layout lacks that id, so every id listed here must exist in the
   * entry layout. The exception message carries the field name given as the last argument.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_timespecific1, "field 'tvTimespecific1'");
    target.tvTimespecific1 = (TextView) finder.castView(view, R.id.tv_timespecific1, "field 'tvTimespecific1'");
    view = finder.findRequiredView(source, R.id.tv_timespecific2, "field 'tvTimespecific2'");
    target.tvTimespecific2 = (TextView) finder.castView(view, R.id.tv_timespecific2, "field 'tvTimespecific2'");
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    target.ivUser = (ImageView) finder.castView(view, R.id.iv_user, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) finder.castView(view, R.id.tv_money, "field 'tvMoney'");
  }

  /**
   * Nulling only drops the holder's references to the row views and leaves the views themselves
   * untouched.
   */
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
