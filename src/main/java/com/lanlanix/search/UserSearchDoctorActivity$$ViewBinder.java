/*
 * Binds the four views the search activity reads, finding each by id in the source and casting it
 * to the field's type, and clears the same four fields on unbind.
 */
package com.lanlanix.search;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class UserSearchDoctorActivity$$ViewBinder<T extends com.lanlanix.search.UserSearchDoctorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails here with the quoted field name in the
    // message instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.sv_search, "field 'svSearch'");
    target.svSearch = finder.castView(view, R.id.sv_search, "field 'svSearch'");
    view = finder.findRequiredView(source, R.id.lv_hint, "field 'lvHint'");
    target.lvHint = finder.castView(view, R.id.lv_hint, "field 'lvHint'");
    view = finder.findRequiredView(source, R.id.lv_result, "field 'lvResult'");
    target.lvResult = finder.castView(view, R.id.lv_result, "field 'lvResult'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
  }

  @Override public void unbind(T target) {
    target.svSearch = null;
    target.lvHint = null;
    target.lvResult = null;
    target.etSearch = null;
  }
}
