/*
 * Connects each field of UserIndexServiceAdapter.ViewHolder to the view with the matching id
 * inside a row, and clears those fields again on unbind.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

/**
 * T may be the holder or any subtype of it, so the same binder serves both.
 */
public class UserIndexServiceAdapter$ViewHolder$$ViewBinder<T extends UserIndexServiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each field is first found as a required view in source and then cast to the field's type.
    // The quoted description goes into the error that ButterKnife's finder raises when the id is
    // missing or the cast fails.
    view = finder.findRequiredView(source, R.id.iv_service_avatar, "field 'ivServiceAvatar'");
    target.ivServiceAvatar = finder.castView(view, R.id.iv_service_avatar, "field 'ivServiceAvatar'");
    view = finder.findRequiredView(source, R.id.tv_service_name, "field 'tvServiceName'");
    target.tvServiceName = finder.castView(view, R.id.tv_service_name, "field 'tvServiceName'");
    view = finder.findRequiredView(source, R.id.tv_service_price, "field 'tvServicePrice'");
    target.tvServicePrice = finder.castView(view, R.id.tv_service_price, "field 'tvServicePrice'");
    view = finder.findRequiredView(source, R.id.tv_service_sold_num, "field 'tvServiceSoldNum'");
    target.tvServiceSoldNum = finder.castView(view, R.id.tv_service_sold_num, "field 'tvServiceSoldNum'");
    view = finder.findRequiredView(source, R.id.tv_service_studio_name, "field 'tvServiceStudioName'");
    target.tvServiceStudioName = finder.castView(view, R.id.tv_service_studio_name, "field 'tvServiceStudioName'");
    view = finder.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType'");
    target.tvServiceType = finder.castView(view, R.id.tv_service_type, "field 'tvServiceType'");
    view = finder.findRequiredView(source, R.id.tv_service_dept, "field 'tvServiceDept'");
    target.tvServiceDept = finder.castView(view, R.id.tv_service_dept, "field 'tvServiceDept'");
    view = finder.findRequiredView(source, R.id.tv_service_title, "field 'tvServiceTitle'");
    target.tvServiceTitle = finder.castView(view, R.id.tv_service_title, "field 'tvServiceTitle'");
  }

  /**
   * Setting all eight fields to null drops the holder's references to the row's views; bind must
   * run again before the holder is used.
   */
  @Override
  public void unbind(T target) {
    target.ivServiceAvatar = null;
    target.tvServiceName = null;
    target.tvServicePrice = null;
    target.tvServiceSoldNum = null;
    target.tvServiceStudioName = null;
    target.tvServiceType = null;
    target.tvServiceDept = null;
    target.tvServiceTitle = null;
  }
}
