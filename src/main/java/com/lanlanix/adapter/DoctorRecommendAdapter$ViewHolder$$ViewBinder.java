/*
 * Copies view references from an inflated recommendation row into the fields of
 * DoctorRecommendAdapter.ViewHolder, and clears them again. bind looks up each view by its
 * resource id in source through finder, casts it to the field's type and assigns it. unbind sets
 * the same fields back to null. The ViewHolder constructor reaches bind through ButterKnife.bind,
 * so every field is filled before the adapter first reads the holder.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

/**
 * The type bound lets one binder serve any subclass of the holder, since it only writes fields
 * declared on ViewHolder.
 */
public class DoctorRecommendAdapter$ViewHolder$$ViewBinder<T extends DoctorRecommendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a required view, then casts it. The quoted field name only goes into
   * the failure message, so a layout that lacks one of these ids, or holds a view of another type,
   * fails here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_help_title, "field 'tvHelpTitle'");
    target.tvHelpTitle = finder.castView(view, R.id.tv_help_title, "field 'tvHelpTitle'");
    view = finder.findRequiredView(source, R.id.ll_help_title, "field 'llHelpTitle'");
    target.llHelpTitle = finder.castView(view, R.id.ll_help_title, "field 'llHelpTitle'");
    view = finder.findRequiredView(source, R.id.iv_smallphoto, "field 'ivSmallphoto'");
    target.ivSmallphoto = finder.castView(view, R.id.iv_smallphoto, "field 'ivSmallphoto'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_jobtitle, "field 'tvJobtitle'");
    target.tvJobtitle = finder.castView(view, R.id.tv_jobtitle, "field 'tvJobtitle'");
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tvHospital'");
    target.tvHospital = finder.castView(view, R.id.tv_hospital, "field 'tvHospital'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tvDepartment'");
    target.tvDepartment = finder.castView(view, R.id.tv_department, "field 'tvDepartment'");
    view = finder.findRequiredView(source, R.id.ll_userCard, "field 'llUserCard'");
    target.llUserCard = finder.castView(view, R.id.ll_userCard, "field 'llUserCard'");
    view = finder.findRequiredView(source, R.id.iv_yellow_icon, "field 'ivYellowIcon'");
    target.ivYellowIcon = finder.castView(view, R.id.iv_yellow_icon, "field 'ivYellowIcon'");
    view = finder.findRequiredView(source, R.id.rl_user_card, "field 'rlUserCard'");
    target.rlUserCard = finder.castView(view, R.id.rl_user_card, "field 'rlUserCard'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.ll_recommend_doctor, "field 'llRecommendDoctor'");
    target.llRecommendDoctor = finder.castView(view, R.id.ll_recommend_doctor, "field 'llRecommendDoctor'");
  }

  /**
   * Nulling every field lets the row's views be collected even if the holder outlives them. The
   * fields cleared here match, one for one, the fields assigned in bind.
   */
  @Override public void unbind(T target) {
    target.tvHelpTitle = null;
    target.llHelpTitle = null;
    target.ivSmallphoto = null;
    target.tvName = null;
    target.tvJobtitle = null;
    target.tvHospital = null;
    target.tvDepartment = null;
    target.llUserCard = null;
    target.ivYellowIcon = null;
    target.rlUserCard = null;
    target.tvDistance = null;
    target.tvAddress = null;
    target.llContent = null;
    target.llRecommendDoctor = null;
  }
}
