/*
 * Fills the four view fields of DoctorSearchConsultActivity by id from source: each view is looked
 * up as required and then cast to its field's type before it is assigned. unbind sets the same
 * four fields back to null.
 */
package com.lanlanix.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;

public class DoctorSearchConsultActivity$$ViewBinder<T extends DoctorSearchConsultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // When the id is not found in source, findRequiredView fails at bind time, and the quoted
    // field name says which binding broke.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.lv_hint, "field 'lvHint'");
    target.lvHint = finder.castView(view, R.id.lv_hint, "field 'lvHint'");
    view = finder.findRequiredView(source, R.id.lv_result, "field 'lvResult'");
    target.lvResult = finder.castView(view, R.id.lv_result, "field 'lvResult'");
    view = finder.findRequiredView(source, R.id.sv_search, "field 'svSearch'");
    target.svSearch = finder.castView(view, R.id.sv_search, "field 'svSearch'");
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.lvHint = null;
    target.lvResult = null;
    target.svSearch = null;
  }
}
