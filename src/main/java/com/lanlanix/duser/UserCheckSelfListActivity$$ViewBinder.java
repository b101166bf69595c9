/*
 * Binds the two views of UserCheckSelfListActivity when ButterKnife.bind runs: the header view and
 * the pull-to-refresh list. Both lookups are required, so a layout missing either id fails at bind
 * time, and unbind sets both fields back to null.
 */
package com.lanlanix.duser;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class UserCheckSelfListActivity$$ViewBinder<T extends UserCheckSelfListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_checklist, "field 'hvChecklist'");
    target.hvChecklist = finder.castView(view, R.id.hv_checklist, "field 'hvChecklist'");
    view = finder.findRequiredView(source, R.id.refresh_checkList, "field 'refreshCheckList'");
    target.refreshCheckList = finder.castView(view, R.id.refresh_checkList, "field 'refreshCheckList'");
  }

  @Override
  public void unbind(T target) {
    target.hvChecklist = null;
    target.refreshCheckList = null;
  }
}
