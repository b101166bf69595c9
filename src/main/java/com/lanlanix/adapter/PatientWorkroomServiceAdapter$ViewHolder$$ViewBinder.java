/*
 * Binds the nine views of one service list row to the fields of
 * PatientWorkroomServiceAdapter.ViewHolder by resource id, and later clears those fields. The
 * ViewHolder constructor reaches bind through ButterKnife.bind; unbind drops the view references.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class PatientWorkroomServiceAdapter$ViewHolder$$ViewBinder<T extends PatientWorkroomServiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first looks up a required view under the row's root and then casts it to
   * the field's type. The quoted field name is only the label used in the error raised when a view
   * is missing or has the wrong type.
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
    // The field keeps its own spelling, tvButnow, while the id is tv_buynow; the label repeats the
    // field name.
    view = finder.findRequiredView(source, R.id.tv_buynow, "field 'tvButnow'");
    target.tvButnow = finder.castView(view, R.id.tv_buynow, "field 'tvButnow'");
  }

  /**
   * Nulls the same nine fields that bind sets, so the holder stops referring to the row's views.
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
    target.tvButnow = null;
  }
}
