/*
 * Connects TranDetailActivity's annotated view fields to the inflated layout. bind looks up each
 * id in the source and casts the view into the matching package-visible field of the target. It
 * also wires a click on the related-order text to target.onClick(). unbind clears the same ten
 * fields, so the activity keeps no view references afterward. The description strings appear only
 * in the error raised when a required id is missing from the layout.
 */
package com.lanlanix.duser.wallet.log;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class TranDetailActivity$$ViewBinder<T extends TranDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_detai, "field 'hvDetai'");
    target.hvDetai = finder.castView(view, R.id.hv_detai, "field 'hvDetai'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'");
    target.tvFee = finder.castView(view, R.id.tv_fee, "field 'tvFee'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_channel, "field 'tvChannel'");
    target.tvChannel = finder.castView(view, R.id.tv_channel, "field 'tvChannel'");
    view = finder.findRequiredView(source, R.id.tv_bill, "field 'tvBill'");
    target.tvBill = finder.castView(view, R.id.tv_bill, "field 'tvBill'");
    // tv_related is both stored in a field and given the click handler, so its description names
    // both uses for the missing-view error.
    view = finder.findRequiredView(source, R.id.tv_related, "field 'tvRelated' and method 'onClick'");
    target.tvRelated = finder.castView(view, R.id.tv_related, "field 'tvRelated'");
    // DebouncingOnClickListener ignores further taps until the pending one has been handled, so a
    // quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.rl_channel, "field 'rlChannel'");
    target.rlChannel = finder.castView(view, R.id.rl_channel, "field 'rlChannel'");
  }

  @Override public void unbind(T target) {
    target.hvDetai = null;
    target.tvType = null;
    target.tvFee = null;
    target.tvState = null;
    target.tvTime = null;
    target.tvChannel = null;
    target.tvBill = null;
    target.tvRelated = null;
    target.ivType = null;
    target.rlChannel = null;
  }
}
