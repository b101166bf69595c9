/*
 * Connects SearchDoctorActivity's annotated view fields to the views in its layout. bind looks up
 * each view by id, casts it to the field's type and assigns it. It also routes clicks on the
 * cancel text view to the activity's onClick, and unbind sets the same five fields back to null.
 */
package com.lanlanix.duser.professorService;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

public class SearchDoctorActivity$$ViewBinder<T extends SearchDoctorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every one of
    // these five views must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_search_bar, "field 'rlSearchBar'");
    target.rlSearchBar = finder.castView(view, R.id.rl_search_bar, "field 'rlSearchBar'");
    view = finder.findRequiredView(source, R.id.activity_search_doctor, "field 'activitySearchDoctor'");
    target.activitySearchDoctor = finder.castView(view, R.id.activity_search_doctor, "field 'activitySearchDoctor'");
    view = finder.findRequiredView(source, R.id.rv_search_result_list, "field 'rvSearchResultList'");
    target.rvSearchResultList = finder.castView(view, R.id.rv_search_result_list, "field 'rvSearchResultList'");
  }

  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.tvCancel = null;
    target.rlSearchBar = null;
    target.activitySearchDoctor = null;
    target.rvSearchResultList = null;
  }
}
