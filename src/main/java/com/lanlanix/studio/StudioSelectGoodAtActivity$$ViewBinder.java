/*
 * Wires the activity's twelve view fields to views found by resource id when bind is called, and
 * sets those same fields back to null in unbind. Each lookup goes through the ButterKnife finder,
 * which fails with the quoted field description if the id is not found. The finder then casts the
 * view to the declared type of the field.
 */
package com.lanlanix.studio;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class StudioSelectGoodAtActivity$$ViewBinder<T extends StudioSelectGoodAtActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup. The third argument to each finder call only
   * labels the error that is raised when a view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_studio_goodAt, "field 'hvStudioGoodAt'");
    target.hvStudioGoodAt = finder.castView(view, R.id.hv_studio_goodAt, "field 'hvStudioGoodAt'");
    view = finder.findRequiredView(source, R.id.fl_FlowDept, "field 'flFlowDept'");
    target.flFlowDept = finder.castView(view, R.id.fl_FlowDept, "field 'flFlowDept'");
    view = finder.findRequiredView(source, R.id.lly_dept, "field 'llyDept'");
    target.llyDept = finder.castView(view, R.id.lly_dept, "field 'llyDept'");
    view = finder.findRequiredView(source, R.id.lv_dept_filter_guide, "field 'lvDeptFilterGuide'");
    target.lvDeptFilterGuide = finder.castView(view, R.id.lv_dept_filter_guide, "field 'lvDeptFilterGuide'");
    view = finder.findRequiredView(source, R.id.lv_dept_filter_child, "field 'lvDeptFilterChild'");
    target.lvDeptFilterChild = finder.castView(view, R.id.lv_dept_filter_child, "field 'lvDeptFilterChild'");
    view = finder.findRequiredView(source, R.id.lv_nurse, "field 'lvNurse'");
    target.lvNurse = finder.castView(view, R.id.lv_nurse, "field 'lvNurse'");
    view = finder.findRequiredView(source, R.id.rly_deptlist, "field 'rlyDeptlist'");
    target.rlyDeptlist = finder.castView(view, R.id.rly_deptlist, "field 'rlyDeptlist'");
    view = finder.findRequiredView(source, R.id.et_hosSearch, "field 'etHosSearch'");
    target.etHosSearch = finder.castView(view, R.id.et_hosSearch, "field 'etHosSearch'");
    view = finder.findRequiredView(source, R.id.ll_search_hos, "field 'llSearchHos'");
    target.llSearchHos = finder.castView(view, R.id.ll_search_hos, "field 'llSearchHos'");
    view = finder.findRequiredView(source, R.id.lv_hosSearch, "field 'lvHosSearch'");
    target.lvHosSearch = finder.castView(view, R.id.lv_hosSearch, "field 'lvHosSearch'");
    view = finder.findRequiredView(source, R.id.tv_noresult, "field 'tvNoresult'");
    target.tvNoresult = finder.castView(view, R.id.tv_noresult, "field 'tvNoresult'");
    view = finder.findRequiredView(source, R.id.rly_search_hos, "field 'rlySearchHos'");
    target.rlySearchHos = finder.castView(view, R.id.rly_search_hos, "field 'rlySearchHos'");
  }

  /**
   * Nulls exactly the twelve fields that bind assigned, so after this call the activity no longer
   * holds references to the old views.
   */
  @Override public void unbind(T target) {
    target.hvStudioGoodAt = null;
    target.flFlowDept = null;
    target.llyDept = null;
    target.lvDeptFilterGuide = null;
    target.lvDeptFilterChild = null;
    target.lvNurse = null;
    target.rlyDeptlist = null;
    target.etHosSearch = null;
    target.llSearchHos = null;
    target.lvHosSearch = null;
    target.tvNoresult = null;
    target.rlySearchHos = null;
  }
}
