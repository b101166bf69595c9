/*
 * Wires the wallet screen's layout into a UWalletActivity. bind looks up each required view by id,
 * casts it into the matching field and attaches click handlers, and unbind clears those fields
 * again. bind must run after the layout is set on the source, because every lookup is required.
 * The three row containers all forward clicks to the single target.onClick, which tells them apart
 * by view id.
 */
package com.lanlanix.duser.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class UWalletActivity$$ViewBinder<T extends UWalletActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup: if the id is absent from the inflated layout, Butter Knife throws
        // with this description instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.hv_uwallet, "field 'hvUwallet'");
        // castView casts to the field's declared type, so a layout view of another type fails here
        // with an error naming the field.
        target.hvUwallet = finder.castView(view, R.id.hv_uwallet, "field 'hvUwallet'");
        view = finder.findRequiredView(source, R.id.rl_recharge, "field 'rlRecharge' and method 'onClick'");
        target.rlRecharge = finder.castView(view, R.id.rl_recharge, "field 'rlRecharge'");
        // The debouncing listener drops a repeated click that arrives before the previous one has
        // been handled, which keeps a fast double tap from opening the recharge screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_log, "field 'rlLog' and method 'onClick'");
        target.rlLog = finder.castView(view, R.id.rl_log, "field 'rlLog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_set, "field 'rlSet' and method 'onClick'");
        target.rlSet = finder.castView(view, R.id.rl_set, "field 'rlSet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onClick(p0);
            }
        });
        // The remaining views are bound as plain fields with no listener, so taps on them reach no
        // handler from here.
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.tv_total3, "field 'tvTotal3'");
        target.tvTotal3 = finder.castView(view, R.id.tv_total3, "field 'tvTotal3'");
        view = finder.findRequiredView(source, R.id.iv_view13, "field 'ivView13'");
        target.ivView13 = finder.castView(view, R.id.iv_view13, "field 'ivView13'");
        view = finder.findRequiredView(source, R.id.tv_total2, "field 'tvTotal2'");
        target.tvTotal2 = finder.castView(view, R.id.tv_total2, "field 'tvTotal2'");
        view = finder.findRequiredView(source, R.id.iv_view12, "field 'ivView12'");
        target.ivView12 = finder.castView(view, R.id.iv_view12, "field 'ivView12'");
        view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
        target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
        view = finder.findRequiredView(source, R.id.iv_view1, "field 'ivView1'");
        target.ivView1 = finder.castView(view, R.id.iv_view1, "field 'ivView1'");
        view = finder.findRequiredView(source, R.id.tv_test, "field 'tvTest'");
        target.tvTest = finder.castView(view, R.id.tv_test, "field 'tvTest'");
        view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
        target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field lets the activity stop holding the view tree; any use of
        // these fields after unbind sees null.
        target.hvUwallet = null;
        target.rlRecharge = null;
        target.rlLog = null;
        target.rlSet = null;
        target.tvMoney = null;
        target.tvTotal3 = null;
        target.ivView13 = null;
        target.tvTotal2 = null;
        target.ivView12 = null;
        target.tvTotal = null;
        target.ivView1 = null;
        target.tvTest = null;
        target.swipeRefresh = null;
    }
}
