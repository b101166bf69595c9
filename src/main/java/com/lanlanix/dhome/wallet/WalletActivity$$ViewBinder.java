/*
 * Wires the wallet screen's thirteen views from the layout into WalletActivity's fields, attaches
 * click handlers to four of them and nulls the fields again on unbind. Taps on the help button,
 * month row, total row and pay row go to onClick, onClickMonth, onClicktotal and onClickpay on the
 * bound activity.
 */
package com.lanlanix.dhome.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in field order. findRequiredView throws with the quoted description if an
   * ID is absent, so a missing view aborts binding and leaves every later field and listener
   * unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_wallet, "field 'hvWallet'");
    target.hvWallet = finder.castView(view, R.id.hv_wallet, "field 'hvWallet'");
    // The description names both the field and the method because this view is needed for both.
    // The other three clickable views use the same pattern.
    view = finder.findRequiredView(source, R.id.ib_help, "field 'ibHelp' and method 'onClick'");
    target.ibHelp = finder.castView(view, R.id.ib_help, "field 'ibHelp'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_currentwallet, "field 'tvCurrentwallet'");
    target.tvCurrentwallet = finder.castView(view, R.id.tv_currentwallet, "field 'tvCurrentwallet'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.rl_month, "field 'rlMonth' and method 'onClickMonth'");
    target.rlMonth = finder.castView(view, R.id.rl_month, "field 'rlMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickMonth();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.iv_view1, "field 'ivView1'");
    target.ivView1 = finder.castView(view, R.id.iv_view1, "field 'ivView1'");
    view = finder.findRequiredView(source, R.id.rl_total, "field 'rlTotal' and method 'onClicktotal'");
    target.rlTotal = finder.castView(view, R.id.rl_total, "field 'rlTotal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClicktotal();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_view12, "field 'ivView12'");
    target.ivView12 = finder.castView(view, R.id.iv_view12, "field 'ivView12'");
    view = finder.findRequiredView(source, R.id.pay, "field 'pay' and method 'onClickpay'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickpay();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_waterbill, "field 'lvWaterbill'");
    target.lvWaterbill = finder.castView(view, R.id.lv_waterbill, "field 'lvWaterbill'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
  }

  /**
   * Clears every field set in bind so the activity drops its references to the views. The click
   * listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.hvWallet = null;
    target.ibHelp = null;
    target.tvCurrentwallet = null;
    target.tvBalance = null;
    target.rlMonth = null;
    target.tvTotal = null;
    target.ivView1 = null;
    target.rlTotal = null;
    target.ivView12 = null;
    target.pay = null;
    target.lvWaterbill = null;
    target.swipeRefresh = null;
    target.tvType = null;
  }
}
