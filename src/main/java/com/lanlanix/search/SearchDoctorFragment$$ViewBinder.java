/*
 * Fills SearchDoctorFragment's two view fields from a layout and clears them again.
 */
package com.lanlanix.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;

public class SearchDoctorFragment$$ViewBinder<T extends SearchDoctorFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and cast to its field's type; a missing view makes findRequiredView fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrlv_doctor, "field 'ptrlvDoctor'");
    target.ptrlvDoctor = finder.castView(view, R.id.ptrlv_doctor, "field 'ptrlvDoctor'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  /**
   * The nulled fields are what SearchDoctorFragment's callbacks test to drop responses arriving
   * after the view is gone.
   */
  @Override public void unbind(T target) {
    target.ptrlvDoctor = null;
    target.tvEmpty = null;
  }
}
