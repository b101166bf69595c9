/*
 * Wires DoctorPersonalDataActivity's layout into its fields through ButterKnife's ViewBinder
 * contract. bind looks up each view by id in the source, casts it to the field's type and stores
 * it on the target. For ten of those views it also installs a debouncing click listener that
 * forwards to the target's single onClick, which then switches on the view id. unbind clears the
 * same twenty-one fields so the activity holds no view references afterwards; it leaves the
 * listeners on the views.
 */
package com.lanlanix.self.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * The type parameter is bounded by the activity so bind can write its package-private fields
 * directly, which only works while this binder stays in the activity's package.
 */
public class DoctorPersonalDataActivity$$ViewBinder<T extends com.lanlanix.self.more.DoctorPersonalDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener acts on the view found just
    // before it; moving a lookup away from its listener block would attach the listener to a
    // different view.
    View view;
    view = finder.findRequiredView(source, R.id.hv_perdata_doctor, "field 'hvPerdataDoctor'");
    target.hvPerdataDoctor = finder.castView(view, R.id.hv_perdata_doctor, "field 'hvPerdataDoctor'");
    // The description names both the field and onClick because this view is also a click source;
    // these strings only feed error messages.
    view = finder.findRequiredView(source, R.id.tv_perdata_name, "field 'tvPerdataName' and method 'onClick'");
    target.tvPerdataName = finder.castView(view, R.id.tv_perdata_name, "field 'tvPerdataName'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the reset posted
    // after the previous click has run, so a fast double tap reaches onClick once instead of, for
    // example, starting two activities.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // The clicked view itself is forwarded so onClick can tell the rows apart by id or by
          // identity.
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_perdata_avatar, "field 'ivPerdataAvatar' and method 'onClick'");
    target.ivPerdataAvatar = finder.castView(view, R.id.iv_perdata_avatar, "field 'ivPerdataAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    // The sex text view is bound without a listener; taps are taken by the surrounding row bound
    // next.
    view = finder.findRequiredView(source, R.id.tv_perdata_sex, "field 'tvPerdataSex'");
    target.tvPerdataSex = finder.castView(view, R.id.tv_perdata_sex, "field 'tvPerdataSex'");
    view = finder.findRequiredView(source, R.id.rl_perdata_sex, "field 'rlPerdataSex' and method 'onClick'");
    target.rlPerdataSex = finder.castView(view, R.id.rl_perdata_sex, "field 'rlPerdataSex'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_perdata_birthday, "field 'tvPerdataBirthday'");
    target.tvPerdataBirthday = finder.castView(view, R.id.tv_perdata_birthday, "field 'tvPerdataBirthday'");
    view = finder.findRequiredView(source, R.id.rl_perdata_birthday, "field 'rlPerdataBirthday' and method 'onClick'");
    target.rlPerdataBirthday = finder.castView(view, R.id.rl_perdata_birthday, "field 'rlPerdataBirthday'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_perdata_city, "field 'tvPerdataCity'");
    target.tvPerdataCity = finder.castView(view, R.id.tv_perdata_city, "field 'tvPerdataCity'");
    view = finder.findRequiredView(source, R.id.rl_perdata_city, "field 'rlPerdataCity' and method 'onClick'");
    target.rlPerdataCity = finder.castView(view, R.id.rl_perdata_city, "field 'rlPerdataCity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_perdata_phone, "field 'tvPerdataPhone'");
    target.tvPerdataPhone = finder.castView(view, R.id.tv_perdata_phone, "field 'tvPerdataPhone'");
    view = finder.findRequiredView(source, R.id.rl_perdata_phone, "field 'rlPerdataPhone' and method 'onClick'");
    target.rlPerdataPhone = finder.castView(view, R.id.rl_perdata_phone, "field 'rlPerdataPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_perdata_hospital, "field 'tvPerdataHospital'");
    target.tvPerdataHospital = finder.castView(view, R.id.tv_perdata_hospital, "field 'tvPerdataHospital'");
    view = finder.findRequiredView(source, R.id.rl_hospital, "field 'rlHospital' and method 'onClick'");
    target.rlHospital = finder.castView(view, R.id.rl_hospital, "field 'rlHospital'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_perdata_dept, "field 'tvPerdataDept'");
    target.tvPerdataDept = finder.castView(view, R.id.tv_perdata_dept, "field 'tvPerdataDept'");
    view = finder.findRequiredView(source, R.id.rl_dept, "field 'rlDept' and method 'onClick'");
    target.rlDept = finder.castView(view, R.id.rl_dept, "field 'rlDept'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    // tvPtitle and tvPerdataPtitle are two separate labels with no listeners; taps on that row go
    // to rlPtitle.
    view = finder.findRequiredView(source, R.id.tv_ptitle, "field 'tvPtitle'");
    target.tvPtitle = finder.castView(view, R.id.tv_ptitle, "field 'tvPtitle'");
    view = finder.findRequiredView(source, R.id.tv_perdata_ptitle, "field 'tvPerdataPtitle'");
    target.tvPerdataPtitle = finder.castView(view, R.id.tv_perdata_ptitle, "field 'tvPerdataPtitle'");
    view = finder.findRequiredView(source, R.id.rl_ptitle, "field 'rlPtitle' and method 'onClick'");
    target.rlPtitle = finder.castView(view, R.id.rl_ptitle, "field 'rlPtitle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_perdata_file, "field 'rlPerdataFile' and method 'onClick'");
    target.rlPerdataFile = finder.castView(view, R.id.rl_perdata_file, "field 'rlPerdataFile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    // The last two views get no click listener; rl_perdatadata_doctor is used by the activity as
    // the anchor for the avatar photo popup.
    view = finder.findRequiredView(source, R.id.tv_doctor_file, "field 'tv_doctor_file'");
    target.tv_doctor_file = finder.castView(view, R.id.tv_doctor_file, "field 'tv_doctor_file'");
    view = finder.findRequiredView(source, R.id.rl_perdatadata_doctor, "field 'rl_perdatadata_doctor'");
    target.rl_perdatadata_doctor = finder.castView(view, R.id.rl_perdatadata_doctor, "field 'rl_perdatadata_doctor'");
  }

  @Override
  public void unbind(T target) {
    target.hvPerdataDoctor = null;
    target.tvPerdataName = null;
    target.ivPerdataAvatar = null;
    target.tvPerdataSex = null;
    target.rlPerdataSex = null;
    target.tvPerdataBirthday = null;
    target.rlPerdataBirthday = null;
    target.tvPerdataCity = null;
    target.rlPerdataCity = null;
    target.tvPerdataPhone = null;
    target.rlPerdataPhone = null;
    target.tvPerdataHospital = null;
    target.rlHospital = null;
    target.tvPerdataDept = null;
    target.rlDept = null;
    target.tvPtitle = null;
    target.tvPerdataPtitle = null;
    target.rlPtitle = null;
    target.rlPerdataFile = null;
    target.tv_doctor_file = null;
    target.rl_perdatadata_doctor = null;
  }
}
