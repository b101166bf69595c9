/*
 * Connects the six `@Bind` view fields of `MonthIncomeActivity` to views in its layout and later
 * clears them. `bind` finds each required id in `source` and casts it to the field's type, failing
 * with the quoted field name if an id is missing. `unbind` nulls the same six fields.
 */
package com.lanlanix.dhome.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class MonthIncomeActivity$$ViewBinder<T extends MonthIncomeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Required lookups mean the month-income layout must contain all six ids, including the
     * swipe-refresh container.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hv_monthincome, "field 'hvMonthincome'");
        target.hvMonthincome = finder.castView(view, R.id.hv_monthincome, "field 'hvMonthincome'");
        view = finder.findRequiredView(source, R.id.lv_bill, "field 'lvBill'");
        target.lvBill = finder.castView(view, R.id.lv_bill, "field 'lvBill'");
        view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
        target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
        view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
        target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
        view = finder.findRequiredView(source, R.id.rl_tiem, "field 'rlTiem'");
        target.rlTiem = finder.castView(view, R.id.rl_tiem, "field 'rlTiem'");
        view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
        target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    }

    /**
     * Clears exactly the fields set in `bind`.
     */
    @Override
    public void unbind(T target) {
        target.hvMonthincome = null;
        target.lvBill = null;
        target.tvMonth = null;
        target.tvYear = null;
        target.rlTiem = null;
        target.swipeRefresh = null;
    }
}
