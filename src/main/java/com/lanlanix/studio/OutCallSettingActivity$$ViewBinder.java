/*
 * Wires the views of OutCallSettingActivity's layout into the activity's package-private fields
 * and sends clicks on its eight row layouts to the activity's single onClick method. bind must run
 * after the activity has set its layout, because every lookup goes through the finder against
 * source. unbind clears the same 22 fields so the activity stops referring to the views. The two
 * methods mirror the @Bind and @OnClick annotations in the activity, so adding, removing or
 * renaming a bound field means changing both places together.
 */
package com.lanlanix.studio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

/**
 * The bound T extends OutCallSettingActivity so the binder can assign the activity's
 * package-private fields directly. That only compiles because both classes sit in the
 * com.lanlanix.studio package.
 */
public class OutCallSettingActivity$$ViewBinder<T extends OutCallSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps. First, findRequiredView looks the id up under source and
   * fails with the quoted description if the id is absent. Then castView converts the View to the
   * field's declared type. A layout missing any one of these ids therefore stops binding at that
   * point rather than leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_outcall_setting, "field 'hvOutcallSetting'");
    target.hvOutcallSetting = finder.castView(view, R.id.hv_outcall_setting, "field 'hvOutcallSetting'");
    view = finder.findRequiredView(source, R.id.tv_perdata_name, "field 'tvPerdataName'");
    target.tvPerdataName = finder.castView(view, R.id.tv_perdata_name, "field 'tvPerdataName'");
    // The description names both the field and onClick because this one view is used twice: it is
    // stored as rlPerdataName and it also gets the click listener below.
    view = finder.findRequiredView(source, R.id.rl_perdata_name, "field 'rlPerdataName' and method 'onClick'");
    target.rlPerdataName = finder.castView(view, R.id.rl_perdata_name, "field 'rlPerdataName'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being dispatched, so a quick double tap does not open a row's editor screen twice. All
    // eight row listeners forward the clicked view, and the activity tells the rows apart by its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_perdata_hospital, "field 'tvPerdataHospital'");
    target.tvPerdataHospital = finder.castView(view, R.id.tv_perdata_hospital, "field 'tvPerdataHospital'");
    view = finder.findRequiredView(source, R.id.rl_perdata_hospital, "field 'rlPerdataHospital' and method 'onClick'");
    target.rlPerdataHospital = finder.castView(view, R.id.rl_perdata_hospital, "field 'rlPerdataHospital'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_perdata_dept, "field 'tvPerdataDept'");
    target.tvPerdataDept = finder.castView(view, R.id.tv_perdata_dept, "field 'tvPerdataDept'");
    view = finder.findRequiredView(source, R.id.rl_perdata_dept, "field 'rlPerdataDept' and method 'onClick'");
    target.rlPerdataDept = finder.castView(view, R.id.rl_perdata_dept, "field 'rlPerdataDept'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_perdata_ptitle, "field 'tvPerdataPtitle'");
    target.tvPerdataPtitle = finder.castView(view, R.id.tv_perdata_ptitle, "field 'tvPerdataPtitle'");
    view = finder.findRequiredView(source, R.id.rl_perdata_ptitle, "field 'rlPerdataPtitle' and method 'onClick'");
    target.rlPerdataPtitle = finder.castView(view, R.id.rl_perdata_ptitle, "field 'rlPerdataPtitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_perdata_phone, "field 'tvPerdataPhone'");
    target.tvPerdataPhone = finder.castView(view, R.id.tv_perdata_phone, "field 'tvPerdataPhone'");
    view = finder.findRequiredView(source, R.id.rl_perdata_phone, "field 'rlPerdataPhone' and method 'onClick'");
    target.rlPerdataPhone = finder.castView(view, R.id.rl_perdata_phone, "field 'rlPerdataPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_perdata_IDcard, "field 'ivPerdataIDcard'");
    target.ivPerdataIDcard = finder.castView(view, R.id.iv_perdata_IDcard, "field 'ivPerdataIDcard'");
    view = finder.findRequiredView(source, R.id.rl_perdata_IDcard, "field 'rlPerdataIDcard' and method 'onClick'");
    target.rlPerdataIDcard = finder.castView(view, R.id.rl_perdata_IDcard, "field 'rlPerdataIDcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_perdata_credential, "field 'ivPerdataCredential'");
    target.ivPerdataCredential = finder.castView(view, R.id.iv_perdata_credential, "field 'ivPerdataCredential'");
    view = finder.findRequiredView(source, R.id.rl_perdata_credential, "field 'rlPerdataCredential' and method 'onClick'");
    target.rlPerdataCredential = finder.castView(view, R.id.rl_perdata_credential, "field 'rlPerdataCredential'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_perdata_workcard, "field 'ivPerdataWorkcard'");
    target.ivPerdataWorkcard = finder.castView(view, R.id.iv_perdata_workcard, "field 'ivPerdataWorkcard'");
    view = finder.findRequiredView(source, R.id.rl_perdata_workcard, "field 'rlPerdataWorkcard' and method 'onClick'");
    target.rlPerdataWorkcard = finder.castView(view, R.id.rl_perdata_workcard, "field 'rlPerdataWorkcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining views are the price grid, the scroll view and three placeholder text views,
    // and they get no listeners here. The activity sets up the grid's item clicks itself after it
    // has built the grid's adapter.
    view = finder.findRequiredView(source, R.id.gv_outcallsetting_price, "field 'gvOutcallsettingPrice'");
    target.gvOutcallsettingPrice = finder.castView(view, R.id.gv_outcallsetting_price, "field 'gvOutcallsettingPrice'");
    view = finder.findRequiredView(source, R.id.sv_perdata_doctor, "field 'svPerdataDoctor'");
    target.svPerdataDoctor = finder.castView(view, R.id.sv_perdata_doctor, "field 'svPerdataDoctor'");
    view = finder.findRequiredView(source, R.id.tv_perdata_IDcard, "field 'tvPerdataIDcard'");
    target.tvPerdataIDcard = finder.castView(view, R.id.tv_perdata_IDcard, "field 'tvPerdataIDcard'");
    view = finder.findRequiredView(source, R.id.tv_perdata_credential, "field 'tvPerdataCredential'");
    target.tvPerdataCredential = finder.castView(view, R.id.tv_perdata_credential, "field 'tvPerdataCredential'");
    view = finder.findRequiredView(source, R.id.tv_perdata_workcard, "field 'tvPerdataWorkcard'");
    target.tvPerdataWorkcard = finder.castView(view, R.id.tv_perdata_workcard, "field 'tvPerdataWorkcard'");
  }

  /**
   * Sets to null every field that bind assigns, in the same order. The click listeners attached in
   * bind are not removed from their views.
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
