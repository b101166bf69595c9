/*
 * Connects the price-change screen's views to its activity fields and clears them again. bind
 * looks up each view by id in the given source, casts it to the declared field type and stores it
 * on the target. The delete row also gets a debounced click listener that calls the target's
 * onClick. unbind clears the same nine fields, so it belongs after bind, once the views are no
 * longer needed.
 */
package com.lanlanix.self.more;

import android.view.View;

import com.lanlanix.dhome.R;

public class TreatmentPriceSingleChangeActivity$$ViewBinder<T extends com.lanlanix.self.more.TreatmentPriceSingleChangeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id bound
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.hv_outcall_price_change, "field 'hvOutcallPriceChange'");
    target.hvOutcallPriceChange = finder.castView(view, R.id.hv_outcall_price_change, "field 'hvOutcallPriceChange'");
    view = finder.findRequiredView(source, R.id.btn_outcallprice, "field 'btnOutcallprice'");
    target.btnOutcallprice = finder.castView(view, R.id.btn_outcallprice, "field 'btnOutcallprice'");
    view = finder.findRequiredView(source, R.id.tv_outcallprice, "field 'tvOutcallprice'");
    target.tvOutcallprice = finder.castView(view, R.id.tv_outcallprice, "field 'tvOutcallprice'");
    view = finder.findRequiredView(source, R.id.tv_outcallprice_text, "field 'tvOutcallpriceText'");
    target.tvOutcallpriceText = finder.castView(view, R.id.tv_outcallprice_text, "field 'tvOutcallpriceText'");
    view = finder.findRequiredView(source, R.id.tv_outcallprice_setting, "field 'tvOutcallpriceSetting'");
    target.tvOutcallpriceSetting = finder.castView(view, R.id.tv_outcallprice_setting, "field 'tvOutcallpriceSetting'");
    view = finder.findRequiredView(source, R.id.et_outcall_pricesetting, "field 'etOutcallPricesetting'");
    target.etOutcallPricesetting = finder.castView(view, R.id.et_outcall_pricesetting, "field 'etOutcallPricesetting'");
    view = finder.findRequiredView(source, R.id.iv_delete_outcall_pricesetting, "field 'ivDeleteOutcallPricesetting'");
    target.ivDeleteOutcallPricesetting = finder.castView(view, R.id.iv_delete_outcall_pricesetting, "field 'ivDeleteOutcallPricesetting'");
    view = finder.findRequiredView(source, R.id.ll_delete_outcall_pricesetting, "field 'llDeleteOutcallPricesetting' and method 'onClick'");
    target.llDeleteOutcallPricesetting = finder.castView(view, R.id.ll_delete_outcall_pricesetting, "field 'llDeleteOutcallPricesetting'");
    // The debouncing wrapper drops clicks that arrive while an earlier one is still being
    // dispatched, so a quick double tap on the delete row reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.lly_outcall_pricesetting, "field 'llyOutcallPricesetting'");
    target.llyOutcallPricesetting = finder.castView(view, R.id.lly_outcall_pricesetting, "field 'llyOutcallPricesetting'");
  }

  /**
   * Clears every field set in bind, but the click listener attached there stays on the view
   * itself.
   */
  @Override public void unbind(T target) {
    target.hvOutcallPriceChange = null;
    target.btnOutcallprice = null;
    target.tvOutcallprice = null;
    target.tvOutcallpriceText = null;
    target.tvOutcallpriceSetting = null;
    target.etOutcallPricesetting = null;
    target.ivDeleteOutcallPricesetting = null;
    target.llDeleteOutcallPricesetting = null;
    target.llyOutcallPricesetting = null;
  }
}
