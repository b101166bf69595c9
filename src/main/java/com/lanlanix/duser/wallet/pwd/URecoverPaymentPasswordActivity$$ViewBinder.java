/*
 * Wires the password-check screen's five views to the target activity's fields, looking each one
 * up by resource id and casting it to the field's type. It also sets up clicks for two of them:
 * the forgot-password text calls onClick and the show/hide icon calls onClickOld. unbind nulls the
 * same five fields.
 */
package com.lanlanix.duser.wallet.pwd;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

public class URecoverPaymentPasswordActivity$$ViewBinder<T extends URecoverPaymentPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hv_recover, "field 'hvRecover'");
        target.hvRecover = finder.castView(view, R.id.hv_recover, "field 'hvRecover'");
        view = finder.findRequiredView(source, R.id.btn_ensure, "field 'btnEnsure'");
        target.btnEnsure = finder.castView(view, R.id.btn_ensure, "field 'btnEnsure'");
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
        target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
        view = finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
        target.tvForget = finder.castView(view, R.id.tv_forget, "field 'tvForget'");
        // ButterKnife's debouncing listener ignores a click that arrives before it has re-enabled
        // itself on the main thread, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_oldpassword_hiddenorshow, "field 'ivOldpasswordHiddenorshow' and method 'onClickOld'");
        target.ivOldpasswordHiddenorshow = finder.castView(view, R.id.iv_oldpassword_hiddenorshow, "field 'ivOldpasswordHiddenorshow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClickOld();
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.hvRecover = null;
        target.btnEnsure = null;
        target.etPwd = null;
        target.tvForget = null;
        target.ivOldpasswordHiddenorshow = null;
    }
}
