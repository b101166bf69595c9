/*
 * Binds SelectedSymptomActivity's header and list fields to views found by id in the layout
 * source, and unbind sets both fields back to null.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class SelectedSymptomActivity$$ViewBinder<T extends SelectedSymptomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, and findRequiredView throws, naming the field, if either id is
    // absent.
    view = finder.findRequiredView(source, R.id.hv_symptom_selected, "field 'hvSymptomSelected'");
    target.hvSymptomSelected = finder.castView(view, R.id.hv_symptom_selected, "field 'hvSymptomSelected'");
    view = finder.findRequiredView(source, R.id.lv_symptom_selected, "field 'lvSymptomSelected'");
    target.lvSymptomSelected = finder.castView(view, R.id.lv_symptom_selected, "field 'lvSymptomSelected'");
  }

  @Override public void unbind(T target) {
    target.hvSymptomSelected = null;
    target.lvSymptomSelected = null;
  }
}
