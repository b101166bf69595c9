/*
 * Connects the five view fields of SymptomSelectActivity to their layout views, and later
 * disconnects them. bind looks up each view by its id through the finder, which requires the view
 * to exist, then casts it to the field's type. The quoted field name goes to the finder for its
 * error text. unbind sets the same five fields back to null.
 */
package com.lanlanix.duser;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class SymptomSelectActivity$$ViewBinder<T extends com.lanlanix.duser.SymptomSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each view is found and cast before the next id is
    // searched.
    View view;
    view = finder.findRequiredView(source, R.id.hv_dept_filter, "field 'hvDeptFilter'");
    target.hvDeptFilter = finder.castView(view, R.id.hv_dept_filter, "field 'hvDeptFilter'");
    view = finder.findRequiredView(source, R.id.tv_choose, "field 'tvChoose'");
    target.tvChoose = finder.castView(view, R.id.tv_choose, "field 'tvChoose'");
    view = finder.findRequiredView(source, R.id.rly_choose, "field 'rlyChoose'");
    target.rlyChoose = finder.castView(view, R.id.rly_choose, "field 'rlyChoose'");
    view = finder.findRequiredView(source, R.id.lv_sym_filter_guide, "field 'lvSymFilterGuide'");
    target.lvSymFilterGuide = finder.castView(view, R.id.lv_sym_filter_guide, "field 'lvSymFilterGuide'");
    view = finder.findRequiredView(source, R.id.lv_sym_filter_child, "field 'lvSymFilterChild'");
    target.lvSymFilterChild = finder.castView(view, R.id.lv_sym_filter_child, "field 'lvSymFilterChild'");
  }

  @Override
  public void unbind(T target) {
    target.hvDeptFilter = null;
    target.tvChoose = null;
    target.rlyChoose = null;
    target.lvSymFilterGuide = null;
    target.lvSymFilterChild = null;
  }
}
