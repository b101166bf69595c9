/*
 * Binds StudioNoticeActivity's header and pull-to-refresh list fields to the views found by id in
 * the given source. Lookup fails with the field's name if either view is missing.
 */
package com.lanlanix.explore;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class StudioNoticeActivity$$ViewBinder<T extends StudioNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_title, "field 'hvTitle'");
    target.hvTitle = finder.castView(view, R.id.hv_title, "field 'hvTitle'");
    view = finder.findRequiredView(source, R.id.lv_studio_notice, "field 'lvStudioNotice'");
    target.lvStudioNotice = finder.castView(view, R.id.lv_studio_notice, "field 'lvStudioNotice'");
  }

  /**
   * Nulls both fields so the activity stops holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.hvTitle = null;
    target.lvStudioNotice = null;
  }
}
