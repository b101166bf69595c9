/*
 * Binds the eight view fields of UserIndexAdapter.ViewHolder to a row's child views and clears
 * them again. bind looks up each field's id in the source with findRequiredView, which fails with
 * the quoted field description when the id is absent, and then casts the view to the field's
 * declared type. unbind sets every one of those fields back to null, so the holder no longer
 * references the row's views.
 */
package com.lanlanix.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class UserIndexAdapter$ViewHolder$$ViewBinder<T extends UserIndexAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind in the holder's constructor, on a row inflated from
   * item_new_serice_entity; one missing id stops the binding there, so every id listed here must
   * exist in that layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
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
   * Each field assigned in bind is nulled here, so a field added to one method needs the matching
   * line in the other.
   */
  @Override public void unbind(T target) {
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
