/*
 * Binds the settlement screen's header and list fields to their required layout views by id, and
 * `unbind` nulls both.
 */
package com.lanlanix.dhome.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class MonthSettlementDetailsActivity$$ViewBinder<T extends MonthSettlementDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hv_settlementdetails, "field 'hvSettlementdetails'");
        target.hvSettlementdetails = finder.castView(view, R.id.hv_settlementdetails, "field 'hvSettlementdetails'");
        view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
        target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
    }

    @Override
    public void unbind(T target) {
        target.hvSettlementdetails = null;
        target.lvContent = null;
    }
}
