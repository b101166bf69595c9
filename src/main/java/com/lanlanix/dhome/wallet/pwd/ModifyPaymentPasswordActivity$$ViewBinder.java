/*
 * Attaches the modify-password screen's eight views to the activity's fields and detaches them
 * again. bind looks up each view by resource id in source through the finder, which throws when a
 * required view is absent, and then casts it to the field's declared type. The quoted description
 * names the field, so a failed lookup or cast points at the field concerned. unbind sets every one
 * of those fields back to null, so the activity stops holding the views; no listeners are added or
 * removed.
 */
package com.lanlanix.dhome.wallet.pwd;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class ModifyPaymentPasswordActivity$$ViewBinder<T extends com.lanlanix.dhome.wallet.pwd.ModifyPaymentPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast pair uses the same id. The looked-up view is assigned before view is
    // reused for the next id.
    view = finder.findRequiredView(source, R.id.hv_modifypwd, "field 'hvModifypwd'");
    target.hvModifypwd = finder.castView(view, R.id.hv_modifypwd, "field 'hvModifypwd'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.gv_pwdback, "field 'gvPwdback'");
    target.gvPwdback = finder.castView(view, R.id.gv_pwdback, "field 'gvPwdback'");
    view = finder.findRequiredView(source, R.id.gv_pwd, "field 'gvPwd'");
    target.gvPwd = finder.castView(view, R.id.gv_pwd, "field 'gvPwd'");
    view = finder.findRequiredView(source, R.id.tv_text2, "field 'tvText2'");
    target.tvText2 = finder.castView(view, R.id.tv_text2, "field 'tvText2'");
    view = finder.findRequiredView(source, R.id.btn_ensure, "field 'btnEnsure'");
    target.btnEnsure = finder.castView(view, R.id.btn_ensure, "field 'btnEnsure'");
    view = finder.findRequiredView(source, R.id.gv_number, "field 'gvNumber'");
    target.gvNumber = finder.castView(view, R.id.gv_number, "field 'gvNumber'");
    view = finder.findRequiredView(source, R.id.passwordview, "field 'passwordview'");
    target.passwordview = finder.castView(view, R.id.passwordview, "field 'passwordview'");
  }

  /**
   * Call this only after bind. Afterwards every bound field is null, so any later use of them in
   * the activity throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.hvModifypwd = null;
    target.tvText = null;
    target.gvPwdback = null;
    target.gvPwd = null;
    target.tvText2 = null;
    target.btnEnsure = null;
    target.gvNumber = null;
    target.passwordview = null;
  }
}
