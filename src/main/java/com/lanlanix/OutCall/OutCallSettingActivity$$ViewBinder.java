/*
 * Connects the out-call settings screen's layout to its view fields and click handling.
 * ButterKnife.bind on the activity reaches bind here, which finds each of the 22 views by resource
 * id in source, casts it to the field's declared type and stores it on the target. The eight row
 * layouts also get a click listener that forwards to the target's onClick. unbind sets the same 22
 * fields back to null. The activity's fields and its @OnClick id list must stay in step with the
 * lookups here.
 */
package com.lanlanix.OutCall;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

/**
 * T is bounded by the activity so each assignment below type-checks against the activity's fields,
 * which cannot be private for these direct writes to compile.
 */
public class OutCallSettingActivity$$ViewBinder<T extends com.lanlanix.OutCall.OutCallSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if the layout lacks an id, findRequiredView throws and the quoted
   * description names the field that failed, so a layout change that drops any of these ids stops
   * the screen from binding. A view of the wrong type fails likewise in castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener below attaches to whatever view it
    // holds at that moment, so a setOnClickListener call must stay directly after the lookup of
    // its own row.
    View view;
    view = finder.findRequiredView(source, R.id.hv_outcall_setting, "field 'hvOutcallSetting'");
    target.hvOutcallSetting = finder.castView(view, R.id.hv_outcall_setting, "field 'hvOutcallSetting'");
    view = finder.findRequiredView(source, R.id.tv_perdata_name, "field 'tvPerdataName'");
    target.tvPerdataName = finder.castView(view, R.id.tv_perdata_name, "field 'tvPerdataName'");
    // Row layouts are used twice, as a field and as a click source, so their description names
    // both uses and a failure message points at either one.
    view = finder.findRequiredView(source, R.id.rl_perdata_name, "field 'rlPerdataName' and method 'onClick'");
    target.rlPerdataName = finder.castView(view, R.id.rl_perdata_name, "field 'rlPerdataName'");
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on the
    // next main-thread pass, so a fast double tap on a row starts its screen once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every row forwards to the same handler; the activity's onClick tells rows apart by the
          // clicked view's id, so p0 must be the row view itself.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_perdata_hospital, "field 'tvPerdataHospital'");
    target.tvPerdataHospital = finder.castView(view, R.id.tv_perdata_hospital, "field 'tvPerdataHospital'");
    view = finder.findRequiredView(source, R.id.rl_perdata_hospital, "field 'rlPerdataHospital' and method 'onClick'");
    target.rlPerdataHospital = finder.castView(view, R.id.rl_perdata_hospital, "field 'rlPerdataHospital'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_perdata_dept, "field 'tvPerdataDept'");
    target.tvPerdataDept = finder.castView(view, R.id.tv_perdata_dept, "field 'tvPerdataDept'");
    view = finder.findRequiredView(source, R.id.rl_perdata_dept, "field 'rlPerdataDept' and method 'onClick'");
    target.rlPerdataDept = finder.castView(view, R.id.rl_perdata_dept, "field 'rlPerdataDept'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_perdata_ptitle, "field 'tvPerdataPtitle'");
    target.tvPerdataPtitle = finder.castView(view, R.id.tv_perdata_ptitle, "field 'tvPerdataPtitle'");
    view = finder.findRequiredView(source, R.id.rl_perdata_ptitle, "field 'rlPerdataPtitle' and method 'onClick'");
    target.rlPerdataPtitle = finder.castView(view, R.id.rl_perdata_ptitle, "field 'rlPerdataPtitle'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_perdata_phone, "field 'tvPerdataPhone'");
    target.tvPerdataPhone = finder.castView(view, R.id.tv_perdata_phone, "field 'tvPerdataPhone'");
    view = finder.findRequiredView(source, R.id.rl_perdata_phone, "field 'rlPerdataPhone' and method 'onClick'");
    target.rlPerdataPhone = finder.castView(view, R.id.rl_perdata_phone, "field 'rlPerdataPhone'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_perdata_IDcard, "field 'ivPerdataIDcard'");
    target.ivPerdataIDcard = finder.castView(view, R.id.iv_perdata_IDcard, "field 'ivPerdataIDcard'");
    view = finder.findRequiredView(source, R.id.rl_perdata_IDcard, "field 'rlPerdataIDcard' and method 'onClick'");
    target.rlPerdataIDcard = finder.castView(view, R.id.rl_perdata_IDcard, "field 'rlPerdataIDcard'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_perdata_credential, "field 'ivPerdataCredential'");
    target.ivPerdataCredential = finder.castView(view, R.id.iv_perdata_credential, "field 'ivPerdataCredential'");
    view = finder.findRequiredView(source, R.id.rl_perdata_credential, "field 'rlPerdataCredential' and method 'onClick'");
    target.rlPerdataCredential = finder.castView(view, R.id.rl_perdata_credential, "field 'rlPerdataCredential'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_perdata_workcard, "field 'ivPerdataWorkcard'");
    target.ivPerdataWorkcard = finder.castView(view, R.id.iv_perdata_workcard, "field 'ivPerdataWorkcard'");
    view = finder.findRequiredView(source, R.id.rl_perdata_workcard, "field 'rlPerdataWorkcard' and method 'onClick'");
    target.rlPerdataWorkcard = finder.castView(view, R.id.rl_perdata_workcard, "field 'rlPerdataWorkcard'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The price grid gets no click binding here; the activity sets its item listener itself after
    // filling the adapter.
    view = finder.findRequiredView(source, R.id.gv_outcallsetting_price, "field 'gvOutcallsettingPrice'");
    target.gvOutcallsettingPrice = finder.castView(view, R.id.gv_outcallsetting_price, "field 'gvOutcallsettingPrice'");
    view = finder.findRequiredView(source, R.id.sv_perdata_doctor, "field 'svPerdataDoctor'");
    target.svPerdataDoctor = finder.castView(view, R.id.sv_perdata_doctor, "field 'svPerdataDoctor'");
    // The three placeholder text views are bound separately from their image views; the activity
    // hides the text and shows the image once a certificate picture exists.
    view = finder.findRequiredView(source, R.id.tv_perdata_IDcard, "field 'tvPerdataIDcard'");
    target.tvPerdataIDcard = finder.castView(view, R.id.tv_perdata_IDcard, "field 'tvPerdataIDcard'");
    view = finder.findRequiredView(source, R.id.tv_perdata_credential, "field 'tvPerdataCredential'");
    target.tvPerdataCredential = finder.castView(view, R.id.tv_perdata_credential, "field 'tvPerdataCredential'");
    view = finder.findRequiredView(source, R.id.tv_perdata_workcard, "field 'tvPerdataWorkcard'");
    target.tvPerdataWorkcard = finder.castView(view, R.id.tv_perdata_workcard, "field 'tvPerdataWorkcard'");
  }

  /**
   * Only clears the references; after it runs, any activity code that reads these fields sees
   * null.
   */
  @Override public void unbind(T target) {
    target.hvOutcallSetting = null;
    target.tvPerdataName = null;
    target.rlPerdataName = null;
    target.tvPerdataHospital = null;
    target.rlPerdataHospital = null;
    target.tvPerdataDept = null;
    target.rlPerdataDept = null;
    target.tvPerdataPtitle = null;
    target.rlPerdataPtitle = null;
    target.tvPerdataPhone = null;
    target.rlPerdataPhone = null;
    target.ivPerdataIDcard = null;
    target.rlPerdataIDcard = null;
    target.ivPerdataCredential = null;
    target.rlPerdataCredential = null;
    target.ivPerdataWorkcard = null;
    target.rlPerdataWorkcard = null;
    target.gvOutcallsettingPrice = null;
    target.svPerdataDoctor = null;
    target.tvPerdataIDcard = null;
    target.tvPerdataCredential = null;
    target.tvPerdataWorkcard = null;
  }
}
