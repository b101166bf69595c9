/*
 * Wires StudioDeptFliterActivity's fields to views in its layout and routes view clicks back to
 * its handlers. bind looks up each view by resource ID in source, casts it to the field's declared
 * type and stores it on target. Seven of the views also get a click listener that forwards to
 * target's onClick(View), and the submit view forwards to the no-argument onClick(). unbind nulls
 * every field that bind set, so the fields are usable only between a bind made after the layout is
 * inflated and the matching unbind.
 */
package com.lanlanix.studio;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.FlowLabelLayout;
import com.lanlanix.widget.HeaderView;

// Generated code from Butter Knife. Do not modify!
public class StudioDeptFliterActivity$$ViewBinder<T extends com.lanlanix.studio.StudioDeptFliterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted description when the ID
   * is missing from source. A layout lacking any of these 35 IDs therefore stops binding at that
   * point instead of leaving a null field. The description strings only feed those error messages,
   * and the single local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_outcall_time_header, "field 'tvOutcallTimeHeader'");
    target.tvOutcallTimeHeader = finder.castView(view, R.id.tv_outcall_time_header, "field 'tvOutcallTimeHeader'");
    // The description names both the field and the onClick method because this view has both
    // roles. The listener attached below goes on the same view that was just cast into
    // rlyOutcallDept.
    view = finder.findRequiredView(source, R.id.rly_outcall_dept, "field 'rlyOutcallDept' and method 'onClick'");
    target.rlyOutcallDept = finder.castView(view, R.id.rly_outcall_dept, "field 'rlyOutcallDept'");
    // Butter Knife's DebouncingOnClickListener ignores a repeat click that arrives before the
    // previous click has been handled. Otherwise it passes the view through doClick to the
    // activity's onClick(View), which dispatches on the view's ID.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_outcall_price_header, "field 'tvOutcallPriceHeader'");
    target.tvOutcallPriceHeader = finder.castView(view, R.id.tv_outcall_price_header, "field 'tvOutcallPriceHeader'");
    view = finder.findRequiredView(source, R.id.rly_outcall_price, "field 'rlyOutcallPrice' and method 'onClick'");
    target.rlyOutcallPrice = finder.castView(view, R.id.rly_outcall_price, "field 'rlyOutcallPrice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_outcall_distance_header, "field 'tvOutcallDistanceHeader'");
    target.tvOutcallDistanceHeader = finder.castView(view, R.id.tv_outcall_distance_header, "field 'tvOutcallDistanceHeader'");
    view = finder.findRequiredView(source, R.id.rly_outcall_distance, "field 'rlyOutcallDistance' and method 'onClick'");
    target.rlyOutcallDistance = finder.castView(view, R.id.rly_outcall_distance, "field 'rlyOutcallDistance'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_outcall_filter_header, "field 'tvOutcallFilterHeader'");
    target.tvOutcallFilterHeader = finder.castView(view, R.id.tv_outcall_filter_header, "field 'tvOutcallFilterHeader'");
    view = finder.findRequiredView(source, R.id.rly_outcall_filter, "field 'rlyOutcallFilter' and method 'onClick'");
    target.rlyOutcallFilter = finder.castView(view, R.id.rly_outcall_filter, "field 'rlyOutcallFilter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.lly_outcall_header, "field 'llyOutcallHeader'");
    target.llyOutcallHeader = finder.castView(view, R.id.lly_outcall_header, "field 'llyOutcallHeader'");
    // vDept is declared as a plain View, so no cast is needed and the found view is stored
    // directly. vDeptPro and view2 below follow the same pattern.
    view = finder.findRequiredView(source, R.id.v_dept, "field 'vDept'");
    target.vDept = view;
    view = finder.findRequiredView(source, R.id.tv_deptfilter_doctor, "field 'tvDeptfilterDoctor' and method 'onClick'");
    target.tvDeptfilterDoctor = finder.castView(view, R.id.tv_deptfilter_doctor, "field 'tvDeptfilterDoctor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_deptfilter_nurse, "field 'tvDeptfilterNurse' and method 'onClick'");
    target.tvDeptfilterNurse = finder.castView(view, R.id.tv_deptfilter_nurse, "field 'tvDeptfilterNurse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_deptfilter_hos, "field 'tvDeptfilterHos' and method 'onClick'");
    target.tvDeptfilterHos = finder.castView(view, R.id.tv_deptfilter_hos, "field 'tvDeptfilterHos'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.lly_dept_protitle, "field 'llyDeptProtitle'");
    target.llyDeptProtitle = finder.castView(view, R.id.lly_dept_protitle, "field 'llyDeptProtitle'");
    view = finder.findRequiredView(source, R.id.v_dept_pro, "field 'vDeptPro'");
    target.vDeptPro = view;
    // flFlowDept is cast to the custom FlowLabelLayout. If the layout declares another view type
    // under fl_FlowDept, castView fails here with the field description.
    view = finder.findRequiredView(source, R.id.fl_FlowDept, "field 'flFlowDept'");
    target.flFlowDept = finder.castView(view, R.id.fl_FlowDept, "field 'flFlowDept'");
    view = finder.findRequiredView(source, R.id.lly_dept, "field 'llyDept'");
    target.llyDept = finder.castView(view, R.id.lly_dept, "field 'llyDept'");
    view = finder.findRequiredView(source, R.id.v_3, "field 'v3'");
    target.v3 = view;
    view = finder.findRequiredView(source, R.id.lv_dept_filter_guide, "field 'lvDeptFilterGuide'");
    target.lvDeptFilterGuide = finder.castView(view, R.id.lv_dept_filter_guide, "field 'lvDeptFilterGuide'");
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.lv_dept_filter_child, "field 'lvDeptFilterChild'");
    target.lvDeptFilterChild = finder.castView(view, R.id.lv_dept_filter_child, "field 'lvDeptFilterChild'");
    view = finder.findRequiredView(source, R.id.lv_nurse, "field 'lvNurse'");
    target.lvNurse = finder.castView(view, R.id.lv_nurse, "field 'lvNurse'");
    view = finder.findRequiredView(source, R.id.ll_search_hos, "field 'llSearchHos'");
    target.llSearchHos = finder.castView(view, R.id.ll_search_hos, "field 'llSearchHos'");
    view = finder.findRequiredView(source, R.id.rly_search_hos, "field 'rlySearchHos'");
    target.rlySearchHos = finder.castView(view, R.id.rly_search_hos, "field 'rlySearchHos'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // Unlike the other clickable views, the submit view calls the parameterless onClick(),
          // the handler that builds and returns the selection, so which view was tapped is never
          // passed on.
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.et_hosSearch, "field 'etHosSearch'");
    target.etHosSearch = finder.castView(view, R.id.et_hosSearch, "field 'etHosSearch'");
    view = finder.findRequiredView(source, R.id.lv_hosSearch, "field 'lvHosSearch'");
    target.lvHosSearch = finder.castView(view, R.id.lv_hosSearch, "field 'lvHosSearch'");
    view = finder.findRequiredView(source, R.id.tv_noresult, "field 'tvNoresult'");
    target.tvNoresult = finder.castView(view, R.id.tv_noresult, "field 'tvNoresult'");
    // These four arrow icons keep their underscore field names. The activity swaps their drawables
    // between gray and blue variants to mark which header filters are active.
    view = finder.findRequiredView(source, R.id.iv_fliter, "field 'iv_fliter'");
    target.iv_fliter = finder.castView(view, R.id.iv_fliter, "field 'iv_fliter'");
    view = finder.findRequiredView(source, R.id.iv_price, "field 'iv_price'");
    target.iv_price = finder.castView(view, R.id.iv_price, "field 'iv_price'");
    view = finder.findRequiredView(source, R.id.iv_time, "field 'iv_time'");
    target.iv_time = finder.castView(view, R.id.iv_time, "field 'iv_time'");
    view = finder.findRequiredView(source, R.id.iv_distance, "field 'iv_distance'");
    target.iv_distance = finder.castView(view, R.id.iv_distance, "field 'iv_distance'");
    view = finder.findRequiredView(source, R.id.hv_studiofliter, "field 'hvStudiofliter'");
    target.hvStudiofliter = finder.castView(view, R.id.hv_studiofliter, "field 'hvStudiofliter'");
    view = finder.findRequiredView(source, R.id.rly_listview, "field 'rlyListview'");
    target.rlyListview = finder.castView(view, R.id.rly_listview, "field 'rlyListview'");
    // rlyClearAll gets no listener here because the activity attaches its click handler itself, so
    // only the field is set.
    view = finder.findRequiredView(source, R.id.rly_clearAll, "field 'rlyClearAll'");
    target.rlyClearAll = finder.castView(view, R.id.rly_clearAll, "field 'rlyClearAll'");
  }

  /**
   * Clears every field set in bind, in the same order, so the activity stops referencing its
   * views, and any field read afterwards is null. The click listeners stay on the views and still
   * capture target until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.tvOutcallTimeHeader = null;
    target.rlyOutcallDept = null;
    target.tvOutcallPriceHeader = null;
    target.rlyOutcallPrice = null;
    target.tvOutcallDistanceHeader = null;
    target.rlyOutcallDistance = null;
    target.tvOutcallFilterHeader = null;
    target.rlyOutcallFilter = null;
    target.llyOutcallHeader = null;
    target.vDept = null;
    target.tvDeptfilterDoctor = null;
    target.tvDeptfilterNurse = null;
    target.tvDeptfilterHos = null;
    target.llyDeptProtitle = null;
    target.vDeptPro = null;
    target.flFlowDept = null;
    target.llyDept = null;
    target.v3 = null;
    target.lvDeptFilterGuide = null;
    target.view2 = null;
    target.lvDeptFilterChild = null;
    target.lvNurse = null;
    target.llSearchHos = null;
    target.rlySearchHos = null;
    target.tvSubmit = null;
    target.etHosSearch = null;
    target.lvHosSearch = null;
    target.tvNoresult = null;
    target.iv_fliter = null;
    target.iv_price = null;
    target.iv_time = null;
    target.iv_distance = null;
    target.hvStudiofliter = null;
    target.rlyListview = null;
    target.rlyClearAll = null;
  }
}
