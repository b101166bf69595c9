/*
 * Wires the wallet settings layout into a WalletSettingActivity. bind fills each field from a
 * required view lookup and routes the three row containers' clicks to target.onClick, and unbind
 * nulls the fields. Binding must follow setting the layout, because a missing id or a view of the
 * wrong type throws during bind.
 */
package com.lanlanix.duser.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class WalletSettingActivity$$ViewBinder<T extends WalletSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hv_setting, "field 'hvSetting'");
        target.hvSetting = finder.castView(view, R.id.hv_setting, "field 'hvSetting'");
        // Labels and arrow images are bound as plain fields with no listeners.
        view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
        target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
        view = finder.findRequiredView(source, R.id.iv_view1, "field 'ivView1'");
        target.ivView1 = finder.castView(view, R.id.iv_view1, "field 'ivView1'");
        // rl_set gets a click handler here even though the activity hides that row and its onClick
        // has no case for it.
        view = finder.findRequiredView(source, R.id.rl_set, "field 'rlSet' and method 'onClick'");
        target.rlSet = finder.castView(view, R.id.rl_set, "field 'rlSet'");
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // handled, so one tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_total1, "field 'tvTotal1'");
        target.tvTotal1 = finder.castView(view, R.id.tv_total1, "field 'tvTotal1'");
        view = finder.findRequiredView(source, R.id.iv_view11, "field 'ivView11'");
        target.ivView11 = finder.castView(view, R.id.iv_view11, "field 'ivView11'");
        view = finder.findRequiredView(source, R.id.rl_alter, "field 'rlAlter' and method 'onClick'");
        target.rlAlter = finder.castView(view, R.id.rl_alter, "field 'rlAlter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_total11, "field 'tvTotal11'");
        target.tvTotal11 = finder.castView(view, R.id.tv_total11, "field 'tvTotal11'");
        view = finder.findRequiredView(source, R.id.iv_view111, "field 'ivView111'");
        target.ivView111 = finder.castView(view, R.id.iv_view111, "field 'ivView111'");
        view = finder.findRequiredView(source, R.id.rl_reco, "field 'rlReco' and method 'onClick'");
        target.rlReco = finder.castView(view, R.id.rl_reco, "field 'rlReco'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling each field releases the views; the activity must not touch them after unbind.
        target.hvSetting = null;
        target.tvTotal = null;
        target.ivView1 = null;
        target.rlSet = null;
        target.tvTotal1 = null;
        target.ivView11 = null;
        target.rlAlter = null;
        target.tvTotal11 = null;
        target.ivView111 = null;
        target.rlReco = null;
    }
}
