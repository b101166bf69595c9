/*
 * Fills each view field of a DoctorRecommendedRecordDeleteAdapter row holder from an inflated row,
 * and clears those fields again. bind looks up every view by its resource id, casts it to the
 * field's type and assigns it. unbind sets the same fields back to null. The ButterKnife.bind call
 * in the holder's constructor leads here, so a holder's fields can only be used after that
 * constructor has run.
 */
package com.lanlanix.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

/**
 * T is bounded by the holder type so that bind and unbind can assign the holder's package-visible
 * fields directly; a private field there could not be reached from this class.
 */
public class DoctorRecommendedRecordDeleteAdapter$ViewHolder$$ViewBinder<T extends DoctorRecommendedRecordDeleteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row view, and finder resolves ids inside it. The quoted field names are
   * used only to build the error text if a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent. A layout that lacks
    // any of these fifteen ids therefore stops binding at the first missing one rather than
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    // castView casts to the declared type of tvDate, so a view of another type under this id fails
    // here rather than at first use.
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.iv_avatar_outcalllist, "field 'ivAvatarOutcalllist'");
    target.ivAvatarOutcalllist = finder.castView(view, R.id.iv_avatar_outcalllist, "field 'ivAvatarOutcalllist'");
    view = finder.findRequiredView(source, R.id.tv_name_outcalllist, "field 'tvNameOutcalllist'");
    target.tvNameOutcalllist = finder.castView(view, R.id.tv_name_outcalllist, "field 'tvNameOutcalllist'");
    view = finder.findRequiredView(source, R.id.tv_type_outcalllist, "field 'tvTypeOutcalllist'");
    target.tvTypeOutcalllist = finder.castView(view, R.id.tv_type_outcalllist, "field 'tvTypeOutcalllist'");
    view = finder.findRequiredView(source, R.id.tv_price_outcalllist, "field 'tvPriceOutcalllist'");
    target.tvPriceOutcalllist = finder.castView(view, R.id.tv_price_outcalllist, "field 'tvPriceOutcalllist'");
    view = finder.findRequiredView(source, R.id.tv_price_end, "field 'tvPriceEnd'");
    target.tvPriceEnd = finder.castView(view, R.id.tv_price_end, "field 'tvPriceEnd'");
    view = finder.findRequiredView(source, R.id.tv_time_outcalllist, "field 'tvTimeOutcalllist'");
    target.tvTimeOutcalllist = finder.castView(view, R.id.tv_time_outcalllist, "field 'tvTimeOutcalllist'");
    view = finder.findRequiredView(source, R.id.iv_unselect, "field 'ivUnselect'");
    target.ivUnselect = finder.castView(view, R.id.iv_unselect, "field 'ivUnselect'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    view = finder.findRequiredView(source, R.id.tv_title_outcalllist, "field 'tvTitleOutcalllist'");
    target.tvTitleOutcalllist = finder.castView(view, R.id.tv_title_outcalllist, "field 'tvTitleOutcalllist'");
    view = finder.findRequiredView(source, R.id.fl_FlowDept, "field 'flFlowDept'");
    target.flFlowDept = finder.castView(view, R.id.fl_FlowDept, "field 'flFlowDept'");
    view = finder.findRequiredView(source, R.id.lly_dept, "field 'llyDept'");
    target.llyDept = finder.castView(view, R.id.lly_dept, "field 'llyDept'");
    view = finder.findRequiredView(source, R.id.tv_distance_outcalllist, "field 'tvDistanceOutcalllist'");
    target.tvDistanceOutcalllist = finder.castView(view, R.id.tv_distance_outcalllist, "field 'tvDistanceOutcalllist'");
    view = finder.findRequiredView(source, R.id.tv_address_outcalllist, "field 'tvAddressOutcalllist'");
    target.tvAddressOutcalllist = finder.castView(view, R.id.tv_address_outcalllist, "field 'tvAddressOutcalllist'");
    view = finder.findRequiredView(source, R.id.lly_location, "field 'llyLocation'");
    target.llyLocation = finder.castView(view, R.id.lly_location, "field 'llyLocation'");
  }

  /**
   * Drops all fifteen references bound above, in the same order, so the holder no longer keeps the
   * row's views reachable. Reading any of these fields after this gives null.
   */
  @Override public void unbind(T target) {
    target.tvDate = null;
    target.ivAvatarOutcalllist = null;
    target.tvNameOutcalllist = null;
    target.tvTypeOutcalllist = null;
    target.tvPriceOutcalllist = null;
    target.tvPriceEnd = null;
    target.tvTimeOutcalllist = null;
    target.ivUnselect = null;
    target.ivSelect = null;
    target.tvTitleOutcalllist = null;
    target.flFlowDept = null;
    target.llyDept = null;
    target.tvDistanceOutcalllist = null;
    target.tvAddressOutcalllist = null;
    target.llyLocation = null;
  }
}
