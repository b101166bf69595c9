/*
 * Binds the department-change screen's header and its two department lists from the layout into
 * UserChangeDeptActivity's fields, and sets those fields back to null on unbind.
 */
package com.lanlanix.self.more;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class UserChangeDeptActivity$$ViewBinder<T extends UserChangeDeptActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // source, so a layout without any one of these three views cannot be bound.
    view = finder.findRequiredView(source, R.id.hv_user_change_dept, "field 'hvUserChangeDept'");
    target.hvUserChangeDept = finder.castView(view, R.id.hv_user_change_dept, "field 'hvUserChangeDept'");
    view = finder.findRequiredView(source, R.id.lv_dept_filter_guide, "field 'lvDeptFilterGuide'");
    target.lvDeptFilterGuide = finder.castView(view, R.id.lv_dept_filter_guide, "field 'lvDeptFilterGuide'");
    view = finder.findRequiredView(source, R.id.lv_dept_filter_child, "field 'lvDeptFilterChild'");
    target.lvDeptFilterChild = finder.castView(view, R.id.lv_dept_filter_child, "field 'lvDeptFilterChild'");
  }

  @Override public void unbind(T target) {
    target.hvUserChangeDept = null;
    target.lvDeptFilterGuide = null;
    target.lvDeptFilterChild = null;
  }
}
