/*
 * Wires the views of a DoctorFragment from its inflated layout and releases them again.
 * ButterKnife calls bind with the fragment and its root view, and calls unbind when
 * ButterKnife.unbind is invoked on the fragment. Each field is looked up by resource id and cast
 * to its declared type. The search strip and the "more doctors" entry also get click listeners
 * that forward to the fragment's onClick.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.stx.xhb.xbanner.XBanner;
import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.widget.ClearableEditText;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.InnerListView;

public class DoctorFragment$$ViewBinder<T extends DoctorFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails with an error
   * naming the field in the quoted description instead of leaving a null field. castView then
   * checks that the found view matches the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_search_text, "field 'tvSearchText'");
    target.tvSearchText = finder.castView(view, R.id.tv_search_text, "field 'tvSearchText'");
    view = finder.findRequiredView(source, R.id.et_search_doctor, "field 'etSearchDoctor'");
    target.etSearchDoctor = finder.castView(view, R.id.et_search_doctor, "field 'etSearchDoctor'");
    // The description names both the field and onClick, so an error for this id points at both
    // bindings.
    view = finder.findRequiredView(source, R.id.fl_search, "field 'flSearch' and method 'onClick'");
    target.flSearch = finder.castView(view, R.id.fl_search, "field 'flSearch'");
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched, so
    // a fast double tap on the search strip opens at most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search_bar, "field 'llSearchBar'");
    target.llSearchBar = finder.castView(view, R.id.ll_search_bar, "field 'llSearchBar'");
    // The doctor-entry row is bound the same way as the search strip: a field plus a debounced
    // listener that calls onClick, which switches on the view id.
    view = finder.findRequiredView(source, R.id.ll_doctor_entry, "field 'llDoctorEntry' and method 'onClick'");
    target.llDoctorEntry = finder.castView(view, R.id.ll_doctor_entry, "field 'llDoctorEntry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_doctor_list, "field 'llDoctorList'");
    target.llDoctorList = finder.castView(view, R.id.ll_doctor_list, "field 'llDoctorList'");
    view = finder.findRequiredView(source, R.id.gv_department_list, "field 'gvDepartmentList'");
    target.gvDepartmentList = finder.castView(view, R.id.gv_department_list, "field 'gvDepartmentList'");
    view = finder.findRequiredView(source, R.id.ll_doctor, "field 'llDoctor'");
    target.llDoctor = finder.castView(view, R.id.ll_doctor, "field 'llDoctor'");
    view = finder.findRequiredView(source, R.id.lv_search_result, "field 'lvSearchResult'");
    target.lvSearchResult = finder.castView(view, R.id.lv_search_result, "field 'lvSearchResult'");
    view = finder.findRequiredView(source, R.id.sl_find_doctor, "field 'slFindDoctor'");
    target.slFindDoctor = finder.castView(view, R.id.sl_find_doctor, "field 'slFindDoctor'");
    view = finder.findRequiredView(source, R.id.ll_doctor_fragment, "field 'llDoctorFragment'");
    target.llDoctorFragment = finder.castView(view, R.id.ll_doctor_fragment, "field 'llDoctorFragment'");
    view = finder.findRequiredView(source, R.id.rpv_advertisement, "field 'rpvAdvertisement'");
    target.rpvAdvertisement = finder.castView(view, R.id.rpv_advertisement, "field 'rpvAdvertisement'");
  }

  /**
   * Clears every bound view reference so the fragment does not keep the destroyed view tree alive.
   * After this runs, any code that touches these fields gets null.
   */
  @Override public void unbind(T target) {
    target.tvSearchText = null;
    target.etSearchDoctor = null;
    target.flSearch = null;
    target.llSearchBar = null;
    target.llDoctorEntry = null;
    target.llDoctorList = null;
    target.gvDepartmentList = null;
    target.llDoctor = null;
    target.lvSearchResult = null;
    target.slFindDoctor = null;
    target.llDoctorFragment = null;
    target.rpvAdvertisement = null;
  }
}
