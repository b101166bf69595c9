/*
 * Looks up each view the activity needs by resource id in the given source, casts it to the type
 * of the matching field and stores it on the target activity, and clears the same fields again on
 * unbind. ButterKnife calls bind when the activity binds itself, and bind must have run before any
 * of these fields is read. After unbind the activity keeps no reference to these views, and each
 * field reads null until the next bind.
 */
package com.lanlanix.self.more;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

/**
 * The type parameter is bounded by the activity so that its fields can be assigned directly, which
 * needs those fields to be non-private.
 */
public class DoctorConsultRecordInfoActivity$$ViewBinder<T extends DoctorConsultRecordInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how views are searched for in source, which here is the activity whose
   * content view was already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value is stored in its field right after the
    // cast.
    View view;
    // findRequiredView fails when the id is not in the inflated layout, and the quoted field
    // description goes into that error, so a layout without this id breaks binding at once rather
    // than later with a null field.
    view = finder.findRequiredView(source, R.id.hv_consultrecord, "field 'hvConsultrecord'");
    // castView converts the found view to the field's declared type, so if the layout element and
    // the field type disagree, binding fails here instead of when the view is first used.
    target.hvConsultrecord = finder.castView(view, R.id.hv_consultrecord, "field 'hvConsultrecord'");
    view = finder.findRequiredView(source, R.id.tv_patientUser_name, "field 'tvPatientUserName'");
    target.tvPatientUserName = finder.castView(view, R.id.tv_patientUser_name, "field 'tvPatientUserName'");
    view = finder.findRequiredView(source, R.id.rl_patientUser, "field 'rlPatientUser'");
    target.rlPatientUser = finder.castView(view, R.id.rl_patientUser, "field 'rlPatientUser'");
    view = finder.findRequiredView(source, R.id.tv_patientUser_BeginTime, "field 'tvPatientUserBeginTime'");
    target.tvPatientUserBeginTime = finder.castView(view, R.id.tv_patientUser_BeginTime, "field 'tvPatientUserBeginTime'");
    view = finder.findRequiredView(source, R.id.iv_consultrecord_avatar, "field 'ivConsultrecordAvatar'");
    target.ivConsultrecordAvatar = finder.castView(view, R.id.iv_consultrecord_avatar, "field 'ivConsultrecordAvatar'");
    view = finder.findRequiredView(source, R.id.tv_consultrecord_name, "field 'tvConsultrecordName'");
    target.tvConsultrecordName = finder.castView(view, R.id.tv_consultrecord_name, "field 'tvConsultrecordName'");
    view = finder.findRequiredView(source, R.id.rl_consultrecord_avatar, "field 'rlConsultrecordAvatar'");
    target.rlConsultrecordAvatar = finder.castView(view, R.id.rl_consultrecord_avatar, "field 'rlConsultrecordAvatar'");
    view = finder.findRequiredView(source, R.id.tv_consultrecord_title, "field 'tvConsultrecordTitle'");
    target.tvConsultrecordTitle = finder.castView(view, R.id.tv_consultrecord_title, "field 'tvConsultrecordTitle'");
    view = finder.findRequiredView(source, R.id.tv_consultrecord_time, "field 'tvConsultrecordTime'");
    target.tvConsultrecordTime = finder.castView(view, R.id.tv_consultrecord_time, "field 'tvConsultrecordTime'");
    view = finder.findRequiredView(source, R.id.tv_consultrecord_text, "field 'tvConsultrecordText'");
    target.tvConsultrecordText = finder.castView(view, R.id.tv_consultrecord_text, "field 'tvConsultrecordText'");
    view = finder.findRequiredView(source, R.id.gv_consultrecord_pic, "field 'gvConsultrecordPic'");
    target.gvConsultrecordPic = finder.castView(view, R.id.gv_consultrecord_pic, "field 'gvConsultrecordPic'");
    view = finder.findRequiredView(source, R.id.rl_consultrecord_text, "field 'rlConsultrecordText'");
    target.rlConsultrecordText = finder.castView(view, R.id.rl_consultrecord_text, "field 'rlConsultrecordText'");
    view = finder.findRequiredView(source, R.id.lv_record, "field 'lvRecord'");
    target.lvRecord = finder.castView(view, R.id.lv_record, "field 'lvRecord'");
    view = finder.findRequiredView(source, R.id.sv_consultrecord, "field 'svConsultrecord'");
    target.svConsultrecord = finder.castView(view, R.id.sv_consultrecord, "field 'svConsultrecord'");
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tvHospital'");
    target.tvHospital = finder.castView(view, R.id.tv_hospital, "field 'tvHospital'");
    view = finder.findRequiredView(source, R.id.tv_dept, "field 'tvDept'");
    target.tvDept = finder.castView(view, R.id.tv_dept, "field 'tvDept'");
    view = finder.findRequiredView(source, R.id.lly_HosDept, "field 'llyHosDept'");
    target.llyHosDept = finder.castView(view, R.id.lly_HosDept, "field 'llyHosDept'");
    view = finder.findRequiredView(source, R.id.tv_disease, "field 'tvDisease'");
    target.tvDisease = finder.castView(view, R.id.tv_disease, "field 'tvDisease'");
    view = finder.findRequiredView(source, R.id.lly_disease, "field 'llyDisease'");
    target.llyDisease = finder.castView(view, R.id.lly_disease, "field 'llyDisease'");
    // The field and id names are kept with their spelling as is, because the id must match the
    // layout resource and the field name must match the activity.
    view = finder.findRequiredView(source, R.id.lly_hosDept_discase, "field 'llyHosDeptDiscase'");
    target.llyHosDeptDiscase = finder.castView(view, R.id.lly_hosDept_discase, "field 'llyHosDeptDiscase'");
  }

  /**
   * Clears every field that bind sets, in the same order, so that adding a field in bind also
   * needs a matching line here, or the activity keeps a reference to that view.
   */
  @Override public void unbind(T target) {
    target.hvConsultrecord = null;
    target.tvPatientUserName = null;
    target.rlPatientUser = null;
    target.tvPatientUserBeginTime = null;
    target.ivConsultrecordAvatar = null;
    target.tvConsultrecordName = null;
    target.rlConsultrecordAvatar = null;
    target.tvConsultrecordTitle = null;
    target.tvConsultrecordTime = null;
    target.tvConsultrecordText = null;
    target.gvConsultrecordPic = null;
    target.rlConsultrecordText = null;
    target.lvRecord = null;
    target.svConsultrecord = null;
    target.tvHospital = null;
    target.tvDept = null;
    target.llyHosDept = null;
    target.tvDisease = null;
    target.llyDisease = null;
    target.llyHosDeptDiscase = null;
  }
}
