/*
 * Connects RechargeActivity's layout to its fields and click handlers. bind runs one required
 * lookup for each id in the source view hierarchy and casts the result into the matching target
 * field. The recharge button forwards taps to the no-argument onClick. The two payment-platform
 * rows forward to onClick(View), which tells them apart by view id. unbind clears the same ten
 * fields so the activity stops holding the views.
 */
package com.lanlanix.duser.wallet.recharge;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted strings only describe the field or method that needed the view, for use in the
   * error when a required id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_recharge, "field 'hvRecharge'");
    target.hvRecharge = finder.castView(view, R.id.hv_recharge, "field 'hvRecharge'");
    view = finder.findRequiredView(source, R.id.tv_tv, "field 'tvTv'");
    target.tvTv = finder.castView(view, R.id.tv_tv, "field 'tvTv'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.iv_ali, "field 'ivAli'");
    target.ivAli = finder.castView(view, R.id.iv_ali, "field 'ivAli'");
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay'");
    target.cbAlipay = finder.castView(view, R.id.cb_alipay, "field 'cbAlipay'");
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin'");
    target.ivWeixin = finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
    view = finder.findRequiredView(source, R.id.cb_weixin, "field 'cbWeixin'");
    target.cbWeixin = finder.castView(view, R.id.cb_weixin, "field 'cbWeixin'");
    // One lookup here serves both the field assignment and the click listener, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onClick'");
    target.btnRecharge = finder.castView(view, R.id.btn_recharge, "field 'btnRecharge'");
    // The button's listener drops the clicked view and calls the parameterless onClick, so
    // validation and order submission run there rather than in the row handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    // The row listeners pass the clicked view on, so the shared onClick(View) can switch on its id
    // to decide which checkbox to toggle.
    view = finder.findRequiredView(source, R.id.rl_ali, "field 'rlAli' and method 'onClick'");
    target.rlAli = finder.castView(view, R.id.rl_ali, "field 'rlAli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onClick'");
    target.rlWechat = finder.castView(view, R.id.rl_wechat, "field 'rlWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.hvRecharge = null;
    target.tvTv = null;
    target.etMoney = null;
    target.ivAli = null;
    target.cbAlipay = null;
    target.ivWeixin = null;
    target.cbWeixin = null;
    target.btnRecharge = null;
    target.rlAli = null;
    target.rlWechat = null;
  }
}
