/*
 * Wires the layout of UserStudioFliterActivity into its fields and click handling. bind looks up
 * each id in the view hierarchy through the Finder, casts it to the field's declared type and
 * stores it on the target. For the seven clickable header rows and tab labels it also attaches a
 * listener that forwards to the activity's single onClick switch. unbind later sets the same
 * thirty fields back to null. bind needs the content view to exist already, because each lookup
 * searches the inflated hierarchy.
 */
package com.lanlanix.duser;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

/**
 * The activity's bound fields are package-private, so this binder, declared in the same package
 * and typed on the activity, can assign them directly.
 */
public class UserStudioFliterActivity$$ViewBinder<T extends UserStudioFliterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches, which for an activity is the activity passed to
   * ButterKnife.bind. The first missing or mistyped view throws and stops binding, so the fields
   * after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted description names the field in
    // the error message. castView then casts to the field's type and also reports that description
    // if the view is of another class.
    view = finder.findRequiredView(source, R.id.tv_outcall_together_header, "field 'tv_outcall_together_header'");
    target.tv_outcall_together_header = finder.castView(view, R.id.tv_outcall_together_header, "field 'tv_outcall_together_header'");
    // This view is both a field and a click target, so its description names both. The same local
    // reference then receives the listener, so the listener sits on exactly the object stored in
    // the field.
    view = finder.findRequiredView(source, R.id.rly_outcall_dept, "field 'rlyOutcallDept' and method 'onClick'");
    target.rlyOutcallDept = finder.castView(view, R.id.rly_outcall_dept, "field 'rlyOutcallDept'");
    // The debouncing listener filters a click that follows another too quickly, then calls
    // doClick. doClick hands the clicked view to target.onClick, where the activity tells the
    // seven wired views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_outcall_price_header, "field 'tvOutcallPriceHeader'");
    target.tvOutcallPriceHeader = finder.castView(view, R.id.tv_outcall_price_header, "field 'tvOutcallPriceHeader'");
    view = finder.findRequiredView(source, R.id.rly_outcall_price, "field 'rlyOutcallPrice' and method 'onClick'");
    target.rlyOutcallPrice = finder.castView(view, R.id.rly_outcall_price, "field 'rlyOutcallPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_outcall_distance_header, "field 'tvOutcallDistanceHeader'");
    target.tvOutcallDistanceHeader = finder.castView(view, R.id.tv_outcall_distance_header, "field 'tvOutcallDistanceHeader'");
    view = finder.findRequiredView(source, R.id.rly_outcall_distance, "field 'rlyOutcallDistance' and method 'onClick'");
    target.rlyOutcallDistance = finder.castView(view, R.id.rly_outcall_distance, "field 'rlyOutcallDistance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_outcall_filter_header, "field 'tvOutcallFilterHeader'");
    target.tvOutcallFilterHeader = finder.castView(view, R.id.tv_outcall_filter_header, "field 'tvOutcallFilterHeader'");
    view = finder.findRequiredView(source, R.id.rly_outcall_filter, "field 'rlyOutcallFilter' and method 'onClick'");
    target.rlyOutcallFilter = finder.castView(view, R.id.rly_outcall_filter, "field 'rlyOutcallFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_outcall_header, "field 'llyOutcallHeader'");
    target.llyOutcallHeader = finder.castView(view, R.id.lly_outcall_header, "field 'llyOutcallHeader'");
    // vDept is declared as a plain View, so it is stored without castView. vDeptPro and view2
    // below are handled the same way.
    view = finder.findRequiredView(source, R.id.v_dept, "field 'vDept'");
    target.vDept = view;
    // The three tab labels feed the same onClick as the header rows, where their ids select the
    // doctor, nurse or hospital tab.
    view = finder.findRequiredView(source, R.id.tv_deptfilter_doctor, "field 'tvDeptfilterDoctor' and method 'onClick'");
    target.tvDeptfilterDoctor = finder.castView(view, R.id.tv_deptfilter_doctor, "field 'tvDeptfilterDoctor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_deptfilter_nurse, "field 'tvDeptfilterNurse' and method 'onClick'");
    target.tvDeptfilterNurse = finder.castView(view, R.id.tv_deptfilter_nurse, "field 'tvDeptfilterNurse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_deptfilter_hos, "field 'tvDeptfilterHos' and method 'onClick'");
    target.tvDeptfilterHos = finder.castView(view, R.id.tv_deptfilter_hos, "field 'tvDeptfilterHos'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_dept_protitle, "field 'llyDeptProtitle'");
    target.llyDeptProtitle = finder.castView(view, R.id.lly_dept_protitle, "field 'llyDeptProtitle'");
    view = finder.findRequiredView(source, R.id.v_dept_pro, "field 'vDeptPro'");
    target.vDeptPro = view;
    view = finder.findRequiredView(source, R.id.lv_dept_filter_guide, "field 'lvDeptFilterGuide'");
    target.lvDeptFilterGuide = finder.castView(view, R.id.lv_dept_filter_guide, "field 'lvDeptFilterGuide'");
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.lv_dept_filter_child, "field 'lvDeptFilterChild'");
    target.lvDeptFilterChild = finder.castView(view, R.id.lv_dept_filter_child, "field 'lvDeptFilterChild'");
    view = finder.findRequiredView(source, R.id.lv_nurse, "field 'lvNurse'");
    target.lvNurse = finder.castView(view, R.id.lv_nurse, "field 'lvNurse'");
    view = finder.findRequiredView(source, R.id.et_hosSearch, "field 'etHosSearch'");
    target.etHosSearch = finder.castView(view, R.id.et_hosSearch, "field 'etHosSearch'");
    view = finder.findRequiredView(source, R.id.ll_search_hos, "field 'llSearchHos'");
    target.llSearchHos = finder.castView(view, R.id.ll_search_hos, "field 'llSearchHos'");
    view = finder.findRequiredView(source, R.id.lv_hosSearch, "field 'lvHosSearch'");
    target.lvHosSearch = finder.castView(view, R.id.lv_hosSearch, "field 'lvHosSearch'");
    view = finder.findRequiredView(source, R.id.tv_noresult, "field 'tvNoresult'");
    target.tvNoresult = finder.castView(view, R.id.tv_noresult, "field 'tvNoresult'");
    view = finder.findRequiredView(source, R.id.rly_search_hos, "field 'rlySearchHos'");
    target.rlySearchHos = finder.castView(view, R.id.rly_search_hos, "field 'rlySearchHos'");
    view = finder.findRequiredView(source, R.id.iv_fliter, "field 'iv_fliter'");
    target.iv_fliter = finder.castView(view, R.id.iv_fliter, "field 'iv_fliter'");
    view = finder.findRequiredView(source, R.id.iv_distance, "field 'iv_distance'");
    target.iv_distance = finder.castView(view, R.id.iv_distance, "field 'iv_distance'");
    view = finder.findRequiredView(source, R.id.iv_together, "field 'iv_together'");
    target.iv_together = finder.castView(view, R.id.iv_together, "field 'iv_together'");
    view = finder.findRequiredView(source, R.id.iv_price, "field 'iv_price'");
    target.iv_price = finder.castView(view, R.id.iv_price, "field 'iv_price'");
    // HeaderView and FlowLabelLayout are project widget types; castView only checks that the found
    // view is an instance of them.
    view = finder.findRequiredView(source, R.id.hv_userfliter, "field 'hvUserfliter'");
    target.hvUserfliter = finder.castView(view, R.id.hv_userfliter, "field 'hvUserfliter'");
    view = finder.findRequiredView(source, R.id.fl_FlowDept, "field 'flFlowDept'");
    target.flFlowDept = finder.castView(view, R.id.fl_FlowDept, "field 'flFlowDept'");
  }

  /**
   * Clears each of the thirty references set in bind so the target no longer holds the views. The
   * click listeners attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.tv_outcall_together_header = null;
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
    target.lvDeptFilterGuide = null;
    target.view2 = null;
    target.lvDeptFilterChild = null;
    target.lvNurse = null;
    target.etHosSearch = null;
    target.llSearchHos = null;
    target.lvHosSearch = null;
    target.tvNoresult = null;
    target.rlySearchHos = null;
    target.iv_fliter = null;
    target.iv_distance = null;
    target.iv_together = null;
    target.iv_price = null;
    target.hvUserfliter = null;
    target.flFlowDept = null;
  }
}
