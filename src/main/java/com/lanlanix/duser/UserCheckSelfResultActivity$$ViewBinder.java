/*
 * Fills the five view fields of UserCheckSelfResultActivity when ButterKnife.bind runs: the
 * header, the result count text, the "check more" text, the appeal-form layout and the inner list.
 * Each lookup is required, so a layout lacking any of these ids fails at bind time, and the quoted
 * field name appears in that error. castView returns the view cast to the field's type, and unbind
 * sets every field back to null.
 */
package com.lanlanix.duser;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class UserCheckSelfResultActivity$$ViewBinder<T extends UserCheckSelfResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_checkself, "field 'hvCheckself'");
    target.hvCheckself = finder.castView(view, R.id.hv_checkself, "field 'hvCheckself'");
    view = finder.findRequiredView(source, R.id.tv_resultNum, "field 'tvResultNum'");
    target.tvResultNum = finder.castView(view, R.id.tv_resultNum, "field 'tvResultNum'");
    view = finder.findRequiredView(source, R.id.tv_checkmore, "field 'tvCheckmore'");
    target.tvCheckmore = finder.castView(view, R.id.tv_checkmore, "field 'tvCheckmore'");
    view = finder.findRequiredView(source, R.id.lly_AppealForm, "field 'llyAppealForm'");
    target.llyAppealForm = finder.castView(view, R.id.lly_AppealForm, "field 'llyAppealForm'");
    view = finder.findRequiredView(source, R.id.lv_checkResult, "field 'lvCheckResult'");
    target.lvCheckResult = finder.castView(view, R.id.lv_checkResult, "field 'lvCheckResult'");
  }

  @Override
  public void unbind(T target) {
    target.hvCheckself = null;
    target.tvResultNum = null;
    target.tvCheckmore = null;
    target.llyAppealForm = null;
    target.lvCheckResult = null;
  }
}
