/*
 * Binds the header view and list view of a JobTitleActivity from its layout by id, and sets both
 * fields back to null on unbind so the target no longer holds those views.
 */
package com.lanlanix.dhome.authentication;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class  JobTitleActivity$$ViewBinder<T extends JobTitleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing either id fails here, with the quoted field name
   * in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_jobtitle, "field 'hvJobtitle'");
    target.hvJobtitle = finder.castView(view, R.id.hv_jobtitle, "field 'hvJobtitle'");
    view = finder.findRequiredView(source, R.id.lv_jobtitle, "field 'lvJobtitle'");
    target.lvJobtitle = finder.castView(view, R.id.lv_jobtitle, "field 'lvJobtitle'");
  }

  @Override public void unbind(T target) {
    target.hvJobtitle = null;
    target.lvJobtitle = null;
  }
}
