/*
 * Binds DepartmentListAdapter.ViewHolder's single text field to the tv_department_name view in a
 * row, failing if that view is missing, and clears the field again on unbind.
 */
package com.lanlanix.duser.professorService.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class DepartmentListAdapter$ViewHolder$$ViewBinder<T extends DepartmentListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_department_name, "field 'tvDepartmentName'");
    target.tvDepartmentName = finder.castView(view, R.id.tv_department_name, "field 'tvDepartmentName'");
  }

  @Override
  public void unbind(T target) {
    target.tvDepartmentName = null;
  }
}
