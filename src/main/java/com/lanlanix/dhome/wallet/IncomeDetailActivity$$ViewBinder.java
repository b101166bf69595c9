/*
 * Connects the eleven `@Bind` view fields of `IncomeDetailActivity` to views in the inflated
 * layout, and releases them again. `bind` looks up each resource id in `source` through the finder
 * and casts the view to the declared type of its field. `unbind` sets the same eleven fields back
 * to null, so the activity stops holding the views. ButterKnife calls both methods on the
 * activity's behalf after `ButterKnife.bind(this)`.
 */
package com.lanlanix.dhome.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class IncomeDetailActivity$$ViewBinder<T extends IncomeDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Required lookups raise an error that names the field when its id is missing from the layout,
     * so a layout change that drops one of these ids fails at bind time rather than later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hv_incomedetail, "field 'hvIncomedetail'");
        // `castView` returns the type expected by the target field, so a view of the wrong class
        // in the layout fails here with the field description.
        target.hvIncomedetail = finder.castView(view, R.id.hv_incomedetail, "field 'hvIncomedetail'");
        view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
        target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_link, "field 'tvLink'");
        target.tvLink = finder.castView(view, R.id.tv_link, "field 'tvLink'");
        view = finder.findRequiredView(source, R.id.tv_transaction, "field 'tvTransaction'");
        target.tvTransaction = finder.castView(view, R.id.tv_transaction, "field 'tvTransaction'");
        view = finder.findRequiredView(source, R.id.tv_tamountofmoney, "field 'tvTamountofmoney'");
        target.tvTamountofmoney = finder.castView(view, R.id.tv_tamountofmoney, "field 'tvTamountofmoney'");
        view = finder.findRequiredView(source, R.id.tv_tradingstatus, "field 'tvTradingstatus'");
        target.tvTradingstatus = finder.castView(view, R.id.tv_tradingstatus, "field 'tvTradingstatus'");
        view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
        view = finder.findRequiredView(source, R.id.tv_statetime, "field 'tvStatetime'");
        target.tvStatetime = finder.castView(view, R.id.tv_statetime, "field 'tvStatetime'");
        view = finder.findRequiredView(source, R.id.rl_link, "field 'rlLink'");
        target.rlLink = finder.castView(view, R.id.rl_link, "field 'rlLink'");
    }

    /**
     * Mirrors `bind` field for field; any field added to `bind` also needs clearing here.
     */
    @Override
    public void unbind(T target) {
        target.hvIncomedetail = null;
        target.ivUser = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvLink = null;
        target.tvTransaction = null;
        target.tvTamountofmoney = null;
        target.tvTradingstatus = null;
        target.tvState = null;
        target.tvStatetime = null;
        target.rlLink = null;
    }
}
