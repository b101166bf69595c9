/*
 * Fills the eight view fields of an MSettlementDetAdapter row holder from a row view. bind
 * resolves each id with findRequiredView and casts it to the declared field type, in field order,
 * and unbind resets the same eight fields to null.
 */
package com.lanlanix.dhome.wallet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class MSettlementDetAdapter$ViewHolder$$ViewBinder<T extends MSettlementDetAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to ButterKnife.bind. The fields are written directly, so none of
   * them may be private in the holder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.rl_money, "field 'rlMoney'");
    target.rlMoney = finder.castView(view, R.id.rl_money, "field 'rlMoney'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // A layout missing any of these ids fails at that id's lookup, before the later fields are
    // set. The quoted text names the missing field in the error.
    view = finder.findRequiredView(source, R.id.rl_aftermoney, "field 'rlAftermoney'");
    target.rlAftermoney = finder.castView(view, R.id.rl_aftermoney, "field 'rlAftermoney'");
  }

  /**
   * Only the references are cleared; the views themselves are not changed.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.ivType = null;
    target.tvType = null;
    target.tvBalance = null;
    target.rlMoney = null;
    target.tvDesc = null;
    target.tvMoney = null;
    target.rlAftermoney = null;
  }
}
