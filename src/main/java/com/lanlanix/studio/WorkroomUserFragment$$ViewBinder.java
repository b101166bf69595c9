/*
 * Fills the four view fields of WorkroomUserFragment from its inflated layout and clears them
 * again. bind looks up each id as a required view, naming the field in the lookup message, and
 * casts it to that field's type; unbind sets the same four fields to null.
 */
package com.lanlanix.studio;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class WorkroomUserFragment$$ViewBinder<T extends com.lanlanix.studio.WorkroomUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivs, "field 'ivs'");
    target.ivs = finder.castView(view, R.id.ivs, "field 'ivs'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.rly_fans, "field 'rlyFans'");
    target.rlyFans = finder.castView(view, R.id.rly_fans, "field 'rlyFans'");
    view = finder.findRequiredView(source, R.id.lv_user, "field 'lvUser'");
    target.lvUser = finder.castView(view, R.id.lv_user, "field 'lvUser'");
  }

  @Override public void unbind(T target) {
    target.ivs = null;
    target.etSearch = null;
    target.rlyFans = null;
    target.lvUser = null;
  }
}
