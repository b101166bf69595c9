/*
 * Connects the department screen's five @Bind fields to views in its layout, looked up by id, and
 * clears them again. bind finds each view with findRequiredView, whose description string names
 * the field in the error ButterKnife raises when the id is missing, then casts the view to the
 * field's type. unbind sets every field back to null so the activity no longer holds the views.
 */
package com.lanlanix.self.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.FlowDeptLayout;
import com.lanlanix.widget.HeaderView;

public class GoodAtDeptSelectActivity$$ViewBinder<T extends com.lanlanix.self.more.GoodAtDeptSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each find-then-cast pair must match the field's declared type, or castView fails for that
    // id.
    view = finder.findRequiredView(source, R.id.hv_dept_goodat, "field 'hvDeptGoodat'");
    target.hvDeptGoodat = finder.castView(view, R.id.hv_dept_goodat, "field 'hvDeptGoodat'");
    view = finder.findRequiredView(source, R.id.fl_FlowDept, "field 'flFlowDept'");
    target.flFlowDept = finder.castView(view, R.id.fl_FlowDept, "field 'flFlowDept'");
    view = finder.findRequiredView(source, R.id.lly_dept, "field 'llyDept'");
    target.llyDept = finder.castView(view, R.id.lly_dept, "field 'llyDept'");
    view = finder.findRequiredView(source, R.id.lv_dept_goodat_guide, "field 'lvDeptGoodatGuide'");
    target.lvDeptGoodatGuide = finder.castView(view, R.id.lv_dept_goodat_guide, "field 'lvDeptGoodatGuide'");
    view = finder.findRequiredView(source, R.id.lv_dept_goodat_child, "field 'lvDeptGoodatChild'");
    target.lvDeptGoodatChild = finder.castView(view, R.id.lv_dept_goodat_child, "field 'lvDeptGoodatChild'");
  }

  @Override
  public void unbind(T target) {
    target.hvDeptGoodat = null;
    target.flFlowDept = null;
    target.llyDept = null;
    target.lvDeptGoodatGuide = null;
    target.lvDeptGoodatChild = null;
  }
}
