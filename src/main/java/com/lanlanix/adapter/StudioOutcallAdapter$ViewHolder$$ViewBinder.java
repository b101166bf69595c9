/*
 * Connects the fifteen @Bind fields of a StudioOutcallAdapter row holder to the views in an
 * inflated item_studio_outcall row. ButterKnife.bind, called from the ViewHolder constructor,
 * leads to bind. For each field, bind finds the view by its resource id and casts it to the
 * field's declared type. unbind sets the same fields back to null. bind has to run before the
 * adapter reads any holder field, because a new holder has every field null until then.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.FlowLabelLayout;
import com.lanlanix.widget.IndexGridView;

public class StudioOutcallAdapter$ViewHolder$$ViewBinder<T extends StudioOutcallAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks up the id in source, and its string names
   * the field for ButterKnife's error when the id is missing. castView then converts the found
   * View to the field's type, such as TextView, ImageView, IndexGridView, FlowLabelLayout or
   * LinearLayout. A layout that lacks any of these ids makes the whole bind fail. It does not
   * leave some fields null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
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
    view = finder.findRequiredView(source, R.id.tv_title_outcalllist, "field 'tvTitleOutcalllist'");
    target.tvTitleOutcalllist = finder.castView(view, R.id.tv_title_outcalllist, "field 'tvTitleOutcalllist'");
    view = finder.findRequiredView(source, R.id.gl_image, "field 'glImage'");
    target.glImage = finder.castView(view, R.id.gl_image, "field 'glImage'");
    view = finder.findRequiredView(source, R.id.lly_images, "field 'llyImages'");
    target.llyImages = finder.castView(view, R.id.lly_images, "field 'llyImages'");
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
   * Clears exactly the fields that bind set, so the holder stops referencing the row's views. Any
   * later use of these fields before another bind would find null.
   */
  @Override public void unbind(T target) {
    target.tvDate = null;
    target.ivAvatarOutcalllist = null;
    target.tvNameOutcalllist = null;
    target.tvTypeOutcalllist = null;
    target.tvPriceOutcalllist = null;
    target.tvPriceEnd = null;
    target.tvTimeOutcalllist = null;
    target.tvTitleOutcalllist = null;
    target.glImage = null;
    target.llyImages = null;
    target.flFlowDept = null;
    target.llyDept = null;
    target.tvDistanceOutcalllist = null;
    target.tvAddressOutcalllist = null;
    target.llyLocation = null;
  }
}
