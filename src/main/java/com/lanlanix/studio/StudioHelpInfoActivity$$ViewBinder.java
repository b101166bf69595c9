/*
 * Connects StudioHelpInfoActivity's view fields to the views of its content layout, and later lets
 * them go. bind looks up each view by its resource id through the ButterKnife Finder, casts it to
 * the field's declared type and stores it on the target. unbind sets every one of those same
 * fields back to null. bind must run after the target's content view is set, because each lookup
 * searches source, and until then every field is null.
 */
package com.lanlanix.studio;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.FlowLabelLayout;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;

/**
 * The type parameter lets this binder serve StudioHelpInfoActivity or a subclass. It writes the
 * fields directly from outside the activity, so by the language rules those fields cannot be
 * private.
 */
public class StudioHelpInfoActivity$$ViewBinder<T extends StudioHelpInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are fetched with findRequiredView, which in ButterKnife throws when the id is absent
   * from source. A layout missing any of these ids therefore fails here, at binding time, rather
   * than later with a null field. The quoted string names the field in that error message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every pair of lines follows one pattern: the lookup, then castView, which reports a type
    // mismatch using the same field name. If a layout view changes class, both the cast here and
    // the field's type in the activity need to change together.
    view = finder.findRequiredView(source, R.id.hv_helpinfo, "field 'hvHelpinfo'");
    target.hvHelpinfo = (HeaderView) finder.castView(view, R.id.hv_helpinfo, "field 'hvHelpinfo'");
    view = finder.findRequiredView(source, R.id.tv_HelpType, "field 'tvHelpType'");
    target.tvHelpType = (TextView) finder.castView(view, R.id.tv_HelpType, "field 'tvHelpType'");
    view = finder.findRequiredView(source, R.id.tv_HelpPeople, "field 'tvHelpPeople'");
    target.tvHelpPeople = (TextView) finder.castView(view, R.id.tv_HelpPeople, "field 'tvHelpPeople'");
    view = finder.findRequiredView(source, R.id.rly_helpPeople, "field 'rlyHelpPeople'");
    target.rlyHelpPeople = (RelativeLayout) finder.castView(view, R.id.rly_helpPeople, "field 'rlyHelpPeople'");
    view = finder.findRequiredView(source, R.id.tv_BeginTime, "field 'tvBeginTime'");
    target.tvBeginTime = (TextView) finder.castView(view, R.id.tv_BeginTime, "field 'tvBeginTime'");
    view = finder.findRequiredView(source, R.id.rly_BeginTime, "field 'rlyBeginTime'");
    target.rlyBeginTime = (RelativeLayout) finder.castView(view, R.id.rly_BeginTime, "field 'rlyBeginTime'");
    view = finder.findRequiredView(source, R.id.iv_helpinfo_avatar, "field 'ivHelpinfoAvatar'");
    target.ivHelpinfoAvatar = (ImageView) finder.castView(view, R.id.iv_helpinfo_avatar, "field 'ivHelpinfoAvatar'");
    view = finder.findRequiredView(source, R.id.tv_helpinfo_name, "field 'tvHelpinfoName'");
    target.tvHelpinfoName = (TextView) finder.castView(view, R.id.tv_helpinfo_name, "field 'tvHelpinfoName'");
    view = finder.findRequiredView(source, R.id.tv_helpinfo_time, "field 'tvHelpinfoTime'");
    target.tvHelpinfoTime = (TextView) finder.castView(view, R.id.tv_helpinfo_time, "field 'tvHelpinfoTime'");
    view = finder.findRequiredView(source, R.id.rl_helpinfo_avatar, "field 'rlHelpinfoAvatar'");
    target.rlHelpinfoAvatar = (RelativeLayout) finder.castView(view, R.id.rl_helpinfo_avatar, "field 'rlHelpinfoAvatar'");
    view = finder.findRequiredView(source, R.id.tv_helpinfo_text, "field 'tvHelpinfoText'");
    target.tvHelpinfoText = (TextView) finder.castView(view, R.id.tv_helpinfo_text, "field 'tvHelpinfoText'");
    view = finder.findRequiredView(source, R.id.gv_helpinfo_pic, "field 'gvHelpinfoPic'");
    target.gvHelpinfoPic = (IndexGridView) finder.castView(view, R.id.gv_helpinfo_pic, "field 'gvHelpinfoPic'");
    view = finder.findRequiredView(source, R.id.rl_helpinfo_text, "field 'rlHelpinfoText'");
    // rl_helpinfo_text is cast to LinearLayout because the field's declared type decides the cast,
    // not the id; changing that view's class in the layout breaks this line.
    target.rlHelpinfoText = (LinearLayout) finder.castView(view, R.id.rl_helpinfo_text, "field 'rlHelpinfoText'");
    view = finder.findRequiredView(source, R.id.fl_FlowSymptom, "field 'flFlowSymptom'");
    target.flFlowSymptom = (FlowLabelLayout) finder.castView(view, R.id.fl_FlowSymptom, "field 'flFlowSymptom'");
    view = finder.findRequiredView(source, R.id.lly_symptom, "field 'llySymptom'");
    target.llySymptom = (LinearLayout) finder.castView(view, R.id.lly_symptom, "field 'llySymptom'");
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tvHospital'");
    target.tvHospital = (TextView) finder.castView(view, R.id.tv_hospital, "field 'tvHospital'");
    view = finder.findRequiredView(source, R.id.tv_dept, "field 'tvDept'");
    target.tvDept = (TextView) finder.castView(view, R.id.tv_dept, "field 'tvDept'");
    view = finder.findRequiredView(source, R.id.lly_HosDept, "field 'llyHosDept'");
    target.llyHosDept = (LinearLayout) finder.castView(view, R.id.lly_HosDept, "field 'llyHosDept'");
    view = finder.findRequiredView(source, R.id.tv_disease, "field 'tvDisease'");
    target.tvDisease = (TextView) finder.castView(view, R.id.tv_disease, "field 'tvDisease'");
    view = finder.findRequiredView(source, R.id.lly_disease, "field 'llyDisease'");
    target.llyDisease = (LinearLayout) finder.castView(view, R.id.lly_disease, "field 'llyDisease'");
    view = finder.findRequiredView(source, R.id.lly_hosDept_discase, "field 'llyHosDeptDiscase'");
    target.llyHosDeptDiscase = (LinearLayout) finder.castView(view, R.id.lly_hosDept_discase, "field 'llyHosDeptDiscase'");
    view = finder.findRequiredView(source, R.id.sv_studio_helpInfo, "field 'svStudioHelpInfo'");
    // The activity later resizes this scroll view to the sum of several bound sections' measured
    // heights, so those sections must all be bound before that happens.
    target.svStudioHelpInfo = (ScrollView) finder.castView(view, R.id.sv_studio_helpInfo, "field 'svStudioHelpInfo'");
    view = finder.findRequiredView(source, R.id.btn_recommendation, "field 'btnRecommendation'");
    // btn_recommendation is held as a TextView, so the activity can use only TextView and View
    // methods on it.
    target.btnRecommendation = (TextView) finder.castView(view, R.id.btn_recommendation, "field 'btnRecommendation'");
    view = finder.findRequiredView(source, R.id.lly_helpinfo, "field 'llyHelpinfo'");
    target.llyHelpinfo = (LinearLayout) finder.castView(view, R.id.lly_helpinfo, "field 'llyHelpinfo'");
    view = finder.findRequiredView(source, R.id.rly_helptype, "field 'rlyHelptype'");
    target.rlyHelptype = (RelativeLayout) finder.castView(view, R.id.rly_helptype, "field 'rlyHelptype'");
    view = finder.findRequiredView(source, R.id.v_space, "field 'vSpace'");
    // vSpace is typed as a plain View, so the found view is stored directly, with no castView
    // step.
    target.vSpace = view;
  }

  /**
   * Releases the target's hold on its views by nulling exactly the fields set in bind. Any field
   * added to bind needs a matching line here, or the target keeps a reference to that view.
   */
  @Override public void unbind(T target) {
    target.hvHelpinfo = null;
    target.tvHelpType = null;
    target.tvHelpPeople = null;
    target.rlyHelpPeople = null;
    target.tvBeginTime = null;
    target.rlyBeginTime = null;
    target.ivHelpinfoAvatar = null;
    target.tvHelpinfoName = null;
    target.tvHelpinfoTime = null;
    target.rlHelpinfoAvatar = null;
    target.tvHelpinfoText = null;
    target.gvHelpinfoPic = null;
    target.rlHelpinfoText = null;
    target.flFlowSymptom = null;
    target.llySymptom = null;
    target.tvHospital = null;
    target.tvDept = null;
    target.llyHosDept = null;
    target.tvDisease = null;
    target.llyDisease = null;
    target.llyHosDeptDiscase = null;
    target.svStudioHelpInfo = null;
    target.btnRecommendation = null;
    target.llyHelpinfo = null;
    target.rlyHelptype = null;
    target.vSpace = null;
  }
}
