/*
 * Connects the five views of the disease selection screen to the activity's fields and disconnects
 * them again. bind finds each view by its resource id in the given source, casts it to the field's
 * widget type and stores it on the target. unbind clears the same five fields, so the target no
 * longer holds those views.
 */
package com.lanlanix.self.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.FlowDeptLayout;
import com.lanlanix.widget.HeaderView;

public class GoodAtDiseaceSelectActivity$$ViewBinder<T extends GoodAtDiseaceSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails here with that field's
   * name in the error, instead of leaving a null field for later code.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_dept_goodat, "field 'hvDeptGoodat'");
    target.hvDeptGoodat = (HeaderView) finder.castView(view, R.id.hv_dept_goodat, "field 'hvDeptGoodat'");
    view = finder.findRequiredView(source, R.id.fl_FlowDept, "field 'flFlowDept'");
    target.flFlowDept = (FlowDeptLayout) finder.castView(view, R.id.fl_FlowDept, "field 'flFlowDept'");
    view = finder.findRequiredView(source, R.id.lly_dept, "field 'llyDept'");
    target.llyDept = (LinearLayout) finder.castView(view, R.id.lly_dept, "field 'llyDept'");
    view = finder.findRequiredView(source, R.id.lv_dept_goodat_guide, "field 'lvDeptGoodatGuide'");
    target.lvDeptGoodatGuide = (ListView) finder.castView(view, R.id.lv_dept_goodat_guide, "field 'lvDeptGoodatGuide'");
    view = finder.findRequiredView(source, R.id.lv_dept_goodat_child, "field 'lvDeptGoodatChild'");
    target.lvDeptGoodatChild = (ListView) finder.castView(view, R.id.lv_dept_goodat_child, "field 'lvDeptGoodatChild'");
  }

  /**
   * Sets exactly the five fields that bind assigned back to null; nothing else on the target is
   * touched.
   */
  @Override public void unbind(T target) {
    target.hvDeptGoodat = null;
    target.flFlowDept = null;
    target.llyDept = null;
    target.lvDeptGoodatGuide = null;
    target.lvDeptGoodatChild = null;
  }
}
