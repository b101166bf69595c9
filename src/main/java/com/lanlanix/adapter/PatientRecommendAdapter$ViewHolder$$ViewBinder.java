/*
 * Wires a ButterKnife view holder for one patient recommendation row. bind looks up 13 views by id
 * in the row layout and stores each in its holder field. unbind sets the same fields back to null.
 */
package com.lanlanix.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class PatientRecommendAdapter$ViewHolder$$ViewBinder<T extends PatientRecommendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local is reused for every lookup, and each findRequiredView result is passed
    // straight into castView. findRequiredView fails with an error message that names the field
    // (the quoted text) if the id is missing from the layout, so a layout change that drops one of
    // these ids breaks binding for the whole row.
    View view;
    // castView casts to whatever type the target field declares. The layout's view at each id must
    // therefore match the holder's field type, for example an ImageView for ivPatientPhoto.
    view = finder.findRequiredView(source, R.id.iv_patient_photo, "field 'ivPatientPhoto'");
    target.ivPatientPhoto = finder.castView(view, R.id.iv_patient_photo, "field 'ivPatientPhoto'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
    target.tvPatientName = finder.castView(view, R.id.tv_patient_name, "field 'tvPatientName'");
    view = finder.findRequiredView(source, R.id.tv_patient_type, "field 'tvPatientType'");
    target.tvPatientType = finder.castView(view, R.id.tv_patient_type, "field 'tvPatientType'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.ll_patient_card, "field 'llPatientCard'");
    target.llPatientCard = finder.castView(view, R.id.ll_patient_card, "field 'llPatientCard'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.gv_pics, "field 'gvPics'");
    target.gvPics = finder.castView(view, R.id.gv_pics, "field 'gvPics'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.bt_delete, "field 'btDelete'");
    target.btDelete = finder.castView(view, R.id.bt_delete, "field 'btDelete'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend'");
    target.tvRecommend = finder.castView(view, R.id.tv_recommend, "field 'tvRecommend'");
  }

  @Override
  public void unbind(T target) {
    target.ivPatientPhoto = null;
    target.tvTime = null;
    target.tvPatientName = null;
    target.tvPatientType = null;
    target.tvMoney = null;
    target.llPatientCard = null;
    target.tvContent = null;
    target.gvPics = null;
    target.tvDistance = null;
    target.tvAddress = null;
    target.btDelete = null;
    target.llContent = null;
    target.tvRecommend = null;
  }
}
