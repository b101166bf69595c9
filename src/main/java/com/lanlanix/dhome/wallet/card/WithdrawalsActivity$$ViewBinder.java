/*
 * Connects WithdrawalsActivity's bound fields to views in the inflated layout and sends taps on
 * its two rows to its click handler. bind finds each view by id, casts it to the field's type and
 * stores it on the target. unbind clears the same five fields so the activity no longer holds the
 * views.
 */
package com.lanlanix.dhome.wallet.card;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

public class WithdrawalsActivity$$ViewBinder<T extends WithdrawalsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, so every listed view must
    // exist.
    view = finder.findRequiredView(source, R.id.hv_withdrawals, "field 'hvWithdrawals'");
    target.hvWithdrawals = finder.castView(view, R.id.hv_withdrawals, "field 'hvWithdrawals'");
    // The alipay and card rows both forward taps to target.onClick, which branches on the view id.
    // The debouncing listener drops repeated taps made in quick succession.
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onClick'");
    target.rlAlipay = finder.castView(view, R.id.rl_alipay, "field 'rlAlipay'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_card, "field 'rlCard' and method 'onClick'");
    target.rlCard = finder.castView(view, R.id.rl_card, "field 'rlCard'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_activity, "field 'tvActivity'");
    target.tvActivity = finder.castView(view, R.id.tv_activity, "field 'tvActivity'");
    view = finder.findRequiredView(source, R.id.tv_activitcard, "field 'tvActivitcard'");
    target.tvActivitcard = finder.castView(view, R.id.tv_activitcard, "field 'tvActivitcard'");
  }

  @Override
  public void unbind(T target) {
    target.hvWithdrawals = null;
    target.rlAlipay = null;
    target.rlCard = null;
    target.tvActivity = null;
    target.tvActivitcard = null;
  }
}
