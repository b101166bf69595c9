/*
 * Looks up each settlement-detail view by its layout ID and stores it in the matching field of
 * SettlementdetailsActivity, then clears all eleven fields on unbind. The activity's
 * ButterKnife.bind(this) call runs bind. That call follows setContentView, so the layout holding
 * these IDs is already inflated when bind looks for them.
 */
package com.lanlanix.dhome.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class SettlementdetailsActivity$$ViewBinder<T extends SettlementdetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view in source and casts it to the field's declared type.
   * findRequiredView fails with an error naming the quoted field if the ID is absent, so a layout
   * missing any one view stops binding there and leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_settlementdetails, "field 'hvSettlementdetails'");
    target.hvSettlementdetails = finder.castView(view, R.id.hv_settlementdetails, "field 'hvSettlementdetails'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt'");
    target.tvPrompt = finder.castView(view, R.id.tv_prompt, "field 'tvPrompt'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.tv_tax, "field 'tvTax'");
    target.tvTax = finder.castView(view, R.id.tv_tax, "field 'tvTax'");
    view = finder.findRequiredView(source, R.id.tv_after_tax, "field 'tvAfterTax'");
    target.tvAfterTax = finder.castView(view, R.id.tv_after_tax, "field 'tvAfterTax'");
    view = finder.findRequiredView(source, R.id.tv_platform, "field 'tvPlatform'");
    target.tvPlatform = finder.castView(view, R.id.tv_platform, "field 'tvPlatform'");
    view = finder.findRequiredView(source, R.id.tv_after_money, "field 'tvAfterMoney'");
    target.tvAfterMoney = finder.castView(view, R.id.tv_after_money, "field 'tvAfterMoney'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_billingstatus, "field 'tvBillingstatus'");
    target.tvBillingstatus = finder.castView(view, R.id.tv_billingstatus, "field 'tvBillingstatus'");
  }

  /**
   * Sets every field that bind filled back to null, so the activity stops referencing its views
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.hvSettlementdetails = null;
    target.tvPrompt = null;
    target.ivType = null;
    target.tvIncome = null;
    target.tvTax = null;
    target.tvAfterTax = null;
    target.tvPlatform = null;
    target.tvAfterMoney = null;
    target.tvAccount = null;
    target.tvTime = null;
    target.tvBillingstatus = null;
  }
}
