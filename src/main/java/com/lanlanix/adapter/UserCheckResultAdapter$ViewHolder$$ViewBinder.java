/*
 * Connects the eight annotated fields of the UserCheckResultAdapter row holder to the views with
 * matching ids in a row layout, and clears them again. bind is reached through ButterKnife.bind in
 * the holder's constructor, and unbind nulls exactly the fields that bind assigned.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class UserCheckResultAdapter$ViewHolder$$ViewBinder<T extends UserCheckResultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The required lookup reports the quoted field name if the id is missing from the layout.
    // castView then converts the view to the field's declared type, so tvServiceType receives an
    // ImageView because its field is declared as one.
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

  @Override public void unbind(T target) {
    // Clearing the references lets the holder drop the row's views after unbinding.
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
