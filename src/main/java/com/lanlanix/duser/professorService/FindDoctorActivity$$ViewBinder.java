/*
 * Binds FindDoctorActivity's annotated view fields to views looked up by resource id, and routes
 * clicks on two of them to the activity's onClick. bind runs once per binding: each lookup is
 * followed by a cast into the target field, and click listeners are attached right after their
 * view is found. unbind clears every field bind set, so the activity no longer holds those views.
 */
package com.lanlanix.duser.professorService;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

/**
 * Generic over the activity type so the same binder also serves subclasses of FindDoctorActivity.
 */
public class FindDoctorActivity$$ViewBinder<T extends com.lanlanix.duser.professorService.FindDoctorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding when the id is missing from the layout, and its message
    // includes the quoted description; castView then checks the view against the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.hv_title, "field 'hvTitle'");
    target.hvTitle = finder.castView(view, R.id.hv_title, "field 'hvTitle'");
    view = finder.findRequiredView(source, R.id.ll_search_bar, "field 'llSearchBar'");
    target.llSearchBar = finder.castView(view, R.id.ll_search_bar, "field 'llSearchBar'");
    // The description names both the field and onClick because this one view feeds both.
    view = finder.findRequiredView(source, R.id.ll_doctor_entry, "field 'llDoctorEntry' and method 'onClick'");
    target.llDoctorEntry = finder.castView(view, R.id.ll_doctor_entry, "field 'llDoctorEntry'");
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself, so a
    // quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_doctor_list, "field 'llDoctorList'");
    target.llDoctorList = finder.castView(view, R.id.ll_doctor_list, "field 'llDoctorList'");
    view = finder.findRequiredView(source, R.id.gv_department_list, "field 'gvDepartmentList'");
    target.gvDepartmentList = finder.castView(view, R.id.gv_department_list, "field 'gvDepartmentList'");
    view = finder.findRequiredView(source, R.id.sl_find_doctor, "field 'slFindDoctor'");
    target.slFindDoctor = finder.castView(view, R.id.sl_find_doctor, "field 'slFindDoctor'");
    view = finder.findRequiredView(source, R.id.tv_search_text, "field 'tvSearchText'");
    target.tvSearchText = finder.castView(view, R.id.tv_search_text, "field 'tvSearchText'");
    view = finder.findRequiredView(source, R.id.et_search_doctor, "field 'etSearchDoctor'");
    target.etSearchDoctor = finder.castView(view, R.id.et_search_doctor, "field 'etSearchDoctor'");
    view = finder.findRequiredView(source, R.id.fl_search, "field 'flSearch' and method 'onClick'");
    target.flSearch = finder.castView(view, R.id.fl_search, "field 'flSearch'");
    // Same handler as ll_doctor_entry; the activity's onClick tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_doctor, "field 'llDoctor'");
    target.llDoctor = finder.castView(view, R.id.ll_doctor, "field 'llDoctor'");
    view = finder.findRequiredView(source, R.id.lv_search_result, "field 'lvSearchResult'");
    target.lvSearchResult = finder.castView(view, R.id.lv_search_result, "field 'lvSearchResult'");
    // The activity's root layout; the activity watches its layout changes to detect the soft
    // keyboard.
    view = finder.findRequiredView(source, R.id.activity_find_doctor, "field 'activityFindDoctor'");
    target.activityFindDoctor = finder.castView(view, R.id.activity_find_doctor, "field 'activityFindDoctor'");
    view = finder.findRequiredView(source, R.id.rpv_advertisement, "field 'rpvAdvertisement'");
    target.rpvAdvertisement = finder.castView(view, R.id.rpv_advertisement, "field 'rpvAdvertisement'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.hvTitle = null;
    target.llSearchBar = null;
    target.llDoctorEntry = null;
    target.llDoctorList = null;
    target.gvDepartmentList = null;
    target.slFindDoctor = null;
    target.tvSearchText = null;
    target.etSearchDoctor = null;
    target.flSearch = null;
    target.llDoctor = null;
    target.lvSearchResult = null;
    target.activityFindDoctor = null;
    target.rpvAdvertisement = null;
    target.llParent = null;
  }
}
