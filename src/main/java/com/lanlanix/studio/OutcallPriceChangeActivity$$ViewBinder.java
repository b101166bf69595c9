/*
 * Binds the outcall price screen's views onto an OutcallPriceChangeActivity with ButterKnife. bind
 * looks up each view by id in the source, casts it to the field's type, stores it on the target,
 * and routes clicks on the delete area to the target's onClick. unbind clears the same eight
 * fields, so the activity no longer holds its views.
 */
package com.lanlanix.studio;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * The bound T lets one binder fill the package-visible fields of the activity or any subclass of
 * it.
 */
public class OutcallPriceChangeActivity$$ViewBinder<T extends OutcallPriceChangeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every id
        // bound here must exist in the inflated layout.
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
        // This view fills a field and also gets a click handler, so its description names both the
        // field and the method.
        view = finder.findRequiredView(source, R.id.ll_delete_outcall_pricesetting, "field 'llDeleteOutcallPricesetting' and method 'onClick'");
        target.llDeleteOutcallPricesetting = finder.castView(view, R.id.ll_delete_outcall_pricesetting, "field 'llDeleteOutcallPricesetting'");
        // The debouncing listener ignores repeat clicks that come in quick succession, so a double
        // tap clears the price only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.lly_outcall_pricesetting, "field 'llyOutcallPricesetting'");
        target.llyOutcallPricesetting = finder.castView(view, R.id.lly_outcall_pricesetting, "field 'llyOutcallPricesetting'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set and leaves the click listener on the view.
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
