/*
 * Connects the fields of UserTreatmentListActivity to views in its inflated layout and sends taps
 * on nine of those views to the activity's single onClick method. bind looks up each view by
 * resource id through the Finder, casts it to the field's declared type and stores it on the
 * target. Where a view also needs a click listener, the looked-up instance is kept in the local
 * view so that the listener goes onto the same object the field holds. unbind then sets every
 * field that bind filled back to null.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;

/**
 * The bound T lets this class write the activity's package-private view fields directly, so the
 * binder must stay in the activity's package.
 */
public class UserTreatmentListActivity$$ViewBinder<T extends com.lanlanix.duser.UserTreatmentListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required lookup, so the first id missing from source raises an error naming
   * that field, and no field after it gets assigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This local is reused for every view that is both stored in a field and given a listener, and
    // it is overwritten before each such use.
    View view;
    // castView checks the found view against the field type and reports the same field description
    // if the cast does not fit.
    target.hvUserTreatmentList = (HeaderView) finder.castView((View) finder.findRequiredView(source, R.id.hv_user_treatment_list, "field 'hvUserTreatmentList'"), R.id.hv_user_treatment_list, "field 'hvUserTreatmentList'");
    target.tvServiceType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType'"), R.id.tv_service_type, "field 'tvServiceType'");
    // The description names both the field and onClick so that an error for a missing id explains
    // which binding needed it.
    view = (View) finder.findRequiredView(source, R.id.rl_service_type, "field 'rlServiceType' and method 'onClick'");
    target.rlServiceType = (RelativeLayout) finder.castView(view, R.id.rl_service_type, "field 'rlServiceType'");
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before its posted
    // re-enable runs, so a double tap reaches the target only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          // All nine listeners send the clicked view to the same onClick, which chooses its action
          // from v.getId().
          target.onClick(v);
        }
      });
    target.tvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    view = (View) finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = (RelativeLayout) finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.tvHopeComeTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hope_come_time, "field 'tvHopeComeTime'"), R.id.tv_hope_come_time, "field 'tvHopeComeTime'");
    // This row gets no listener here; the activity attaches its own fast-click listener to it in
    // setDateClickListeners.
    target.rlHopeComeTime = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_hope_come_time, "field 'rlHopeComeTime'"), R.id.rl_hope_come_time, "field 'rlHopeComeTime'");
    target.tvTreatmenter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_treatmenter, "field 'tvTreatmenter'"), R.id.tv_treatmenter, "field 'tvTreatmenter'");
    view = (View) finder.findRequiredView(source, R.id.rl_treatmenter, "field 'rlTreatmenter' and method 'onClick'");
    target.rlTreatmenter = (RelativeLayout) finder.castView(view, R.id.rl_treatmenter, "field 'rlTreatmenter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.tvDiseaseBeginTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_disease_begin_time, "field 'tvDiseaseBeginTime'"), R.id.tv_disease_begin_time, "field 'tvDiseaseBeginTime'");
    // As with the hope-come-time row, the disease-begin-time row gets its click listener from the
    // activity's date-picker setup.
    target.rlDiseaseBeginTime = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_disease_begin_time, "field 'rlDiseaseBeginTime'"), R.id.rl_disease_begin_time, "field 'rlDiseaseBeginTime'");
    // The EditText itself receives the click listener, not a surrounding row, so taps on the input
    // field also go to onClick.
    view = (View) finder.findRequiredView(source, R.id.et_treat_title, "field 'etTreatTitle' and method 'onClick'");
    target.etTreatTitle = (EditText) finder.castView(view, R.id.et_treat_title, "field 'etTreatTitle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.rlTreatTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_treat_title, "field 'rlTreatTitle'"), R.id.rl_treat_title, "field 'rlTreatTitle'");
    view = (View) finder.findRequiredView(source, R.id.et_treat_content, "field 'etTreatContent' and method 'onClick'");
    target.etTreatContent = (EditText) finder.castView(view, R.id.et_treat_content, "field 'etTreatContent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.rlTreatContent = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_treat_content, "field 'rlTreatContent'"), R.id.rl_treat_content, "field 'rlTreatContent'");
    target.tvTreatHosDept = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_treat_hos_dept, "field 'tvTreatHosDept'"), R.id.tv_treat_hos_dept, "field 'tvTreatHosDept'");
    view = (View) finder.findRequiredView(source, R.id.rl_treat_hos_dept, "field 'rlTreatHosDept' and method 'onClick'");
    target.rlTreatHosDept = (RelativeLayout) finder.castView(view, R.id.rl_treat_hos_dept, "field 'rlTreatHosDept'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.tvDiseaseName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_disease_name, "field 'tvDiseaseName'"), R.id.tv_disease_name, "field 'tvDiseaseName'");
    view = (View) finder.findRequiredView(source, R.id.rl_disease_name, "field 'rlDiseaseName' and method 'onClick'");
    target.rlDiseaseName = (RelativeLayout) finder.castView(view, R.id.rl_disease_name, "field 'rlDiseaseName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.etTreatFee = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_treat_fee, "field 'etTreatFee'"), R.id.et_treat_fee, "field 'etTreatFee'");
    view = (View) finder.findRequiredView(source, R.id.rl_treat_fee, "field 'rlTreatFee' and method 'onClick'");
    target.rlTreatFee = (RelativeLayout) finder.castView(view, R.id.rl_treat_fee, "field 'rlTreatFee'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The grid is only stored here; the activity sets its item-click handling and its adapter in
    // initData.
    target.gvTreatment = (IndexGridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_treatment, "field 'gvTreatment'"), R.id.gv_treatment, "field 'gvTreatment'");
    // This layout is stored without a listener; the activity passes it to MultipleUploadPhotoUtils
    // when starting photo selection.
    target.llyTreatment = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lly_treatment, "field 'llyTreatment'"), R.id.lly_treatment, "field 'llyTreatment'");
    target.tvTreatSysptom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_treat_sysptom, "field 'tvTreatSysptom'"), R.id.tv_treat_sysptom, "field 'tvTreatSysptom'");
    view = (View) finder.findRequiredView(source, R.id.rl_treat_sysptom, "field 'rlTreatSysptom' and method 'onClick'");
    target.rlTreatSysptom = (RelativeLayout) finder.castView(view, R.id.rl_treat_sysptom, "field 'rlTreatSysptom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * unbind only clears the fields and does not detach the click listeners that bind installed on
   * the views.
   */
  @Override
  public void unbind(T target) {
    // After this runs, the activity's view fields are null, so any later code in the activity that
    // reads them fails.
    target.hvUserTreatmentList = null;
    target.tvServiceType = null;
    target.rlServiceType = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.tvHopeComeTime = null;
    target.rlHopeComeTime = null;
    target.tvTreatmenter = null;
    target.rlTreatmenter = null;
    target.tvDiseaseBeginTime = null;
    target.rlDiseaseBeginTime = null;
    target.etTreatTitle = null;
    target.rlTreatTitle = null;
    target.etTreatContent = null;
    target.rlTreatContent = null;
    target.tvTreatHosDept = null;
    target.rlTreatHosDept = null;
    target.tvDiseaseName = null;
    target.rlDiseaseName = null;
    target.etTreatFee = null;
    target.rlTreatFee = null;
    target.gvTreatment = null;
    target.llyTreatment = null;
    target.tvTreatSysptom = null;
    target.rlTreatSysptom = null;
  }
}
