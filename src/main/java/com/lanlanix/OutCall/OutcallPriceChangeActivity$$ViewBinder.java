/*
 * Binds the price-change screen's views into its activity. bind looks up each required view in
 * source by resource id, casts it into the matching field of target, and hooks the delete row's
 * clicks to the target's onClick method. unbind clears the same eight fields, so the activity
 * stops holding view references. The quoted field names are the descriptions passed with each
 * lookup and cast.
 */
package com.lanlanix.OutCall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

public class OutcallPriceChangeActivity$$ViewBinder<T extends com.lanlanix.OutCall.OutcallPriceChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each result is cast into its field before the next
    // lookup overwrites it.
    View view;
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
    // This view serves both a field and a click binding, so its description names both. The
    // listener is set on the found view itself.
    view = finder.findRequiredView(source, R.id.ll_delete_outcall_pricesetting, "field 'llDeleteOutcallPricesetting' and method 'onClick'");
    target.llDeleteOutcallPricesetting = finder.castView(view, R.id.ll_delete_outcall_pricesetting, "field 'llDeleteOutcallPricesetting'");
    // The debouncing listener drops clicks that arrive in quick succession. A rapid double tap
    // therefore runs target.onClick, which clears the price box, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lly_outcall_pricesetting, "field 'llyOutcallPricesetting'");
    target.llyOutcallPricesetting = finder.castView(view, R.id.lly_outcall_pricesetting, "field 'llyOutcallPricesetting'");
  }

  @Override
  public void unbind(T target) {
    // These are the same eight fields that bind assigns. Nulling them drops the activity's
    // references to the views.
    target.hvOutcallPriceChange = null;
    target.btnOutcallprice = null;
    target.tvOutcallprice = null;
    target.tvOutcallpriceText = null;
    target.tvOutcallpriceSetting = null;
    target.etOutcallPricesetting = null;
    target.llDeleteOutcallPricesetting = null;
    target.llyOutcallPricesetting = null;
  }
}
