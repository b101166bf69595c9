/*
 * Binds the appeal form screen's views to its activity. The bind method looks up each required
 * view in the source by resource id, casts it to the field's declared type and stores it on the
 * target. The unbind method sets those same fields back to null. ButterKnife.bind on the activity
 * routes to this binder, so any field added to or removed from bind needs the matching line in
 * unbind.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;

/**
 * The type parameter lets one binder serve the activity and its subclasses, because it only
 * touches fields the activity itself declares. Those fields must stay non-private for these direct
 * assignments to compile.
 */
public class UserStudioAppealFormActivity$$ViewBinder<T extends UserStudioAppealFormActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two calls. findRequiredView fails with a message naming the field when the
     * id is absent from the layout. castView fails with the same description when the view found
     * has a different class. The order follows the activity's field list and has no effect on the
     * result.
     */
    @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It only carries the uncast view from the find step to
    // the cast step.
    View view;
    // The activity later sets this header's title, text button and back area, so this lookup must
    // succeed before initViews and bindListeners run.
    view = finder.findRequiredView(source, R.id.hv_user_treatment_list, "field 'hvUserTreatmentList'");
    target.hvUserTreatmentList = (HeaderView) finder.castView(view, R.id.hv_user_treatment_list, "field 'hvUserTreatmentList'");
    view = finder.findRequiredView(source, R.id.iv_arrow_service_type, "field 'ivArrowServiceType'");
    target.ivArrowServiceType = (ImageView) finder.castView(view, R.id.iv_arrow_service_type, "field 'ivArrowServiceType'");
    view = finder.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType'");
    target.tvServiceType = (TextView) finder.castView(view, R.id.tv_service_type, "field 'tvServiceType'");
    view = finder.findRequiredView(source, R.id.rl_service_type, "field 'rlServiceType'");
    target.rlServiceType = (RelativeLayout) finder.castView(view, R.id.rl_service_type, "field 'rlServiceType'");
    view = finder.findRequiredView(source, R.id.iv_arrow_treatmenter, "field 'ivArrowTreatmenter'");
    target.ivArrowTreatmenter = (ImageView) finder.castView(view, R.id.iv_arrow_treatmenter, "field 'ivArrowTreatmenter'");
    view = finder.findRequiredView(source, R.id.tv_treatmenter, "field 'tvTreatmenter'");
    target.tvTreatmenter = (TextView) finder.castView(view, R.id.tv_treatmenter, "field 'tvTreatmenter'");
    view = finder.findRequiredView(source, R.id.rl_treatmenter, "field 'rlTreatmenter'");
    target.rlTreatmenter = (RelativeLayout) finder.castView(view, R.id.rl_treatmenter, "field 'rlTreatmenter'");
    view = finder.findRequiredView(source, R.id.iv_arrow_disease_begin_time, "field 'ivArrowDiseaseBeginTime'");
    target.ivArrowDiseaseBeginTime = (ImageView) finder.castView(view, R.id.iv_arrow_disease_begin_time, "field 'ivArrowDiseaseBeginTime'");
    view = finder.findRequiredView(source, R.id.tv_disease_begin_time, "field 'tvDiseaseBeginTime'");
    target.tvDiseaseBeginTime = (TextView) finder.castView(view, R.id.tv_disease_begin_time, "field 'tvDiseaseBeginTime'");
    view = finder.findRequiredView(source, R.id.rl_disease_begin_time, "field 'rlDiseaseBeginTime'");
    target.rlDiseaseBeginTime = (RelativeLayout) finder.castView(view, R.id.rl_disease_begin_time, "field 'rlDiseaseBeginTime'");
    view = finder.findRequiredView(source, R.id.iv_arrow_treat_sysptom, "field 'ivArrowTreatSysptom'");
    target.ivArrowTreatSysptom = (ImageView) finder.castView(view, R.id.iv_arrow_treat_sysptom, "field 'ivArrowTreatSysptom'");
    view = finder.findRequiredView(source, R.id.tv_treat_sysptom, "field 'tvTreatSysptom'");
    target.tvTreatSysptom = (TextView) finder.castView(view, R.id.tv_treat_sysptom, "field 'tvTreatSysptom'");
    view = finder.findRequiredView(source, R.id.rl_treat_sysptom, "field 'rlTreatSysptom'");
    target.rlTreatSysptom = (RelativeLayout) finder.castView(view, R.id.rl_treat_sysptom, "field 'rlTreatSysptom'");
    view = finder.findRequiredView(source, R.id.et_treat_content, "field 'etTreatContent'");
    target.etTreatContent = (EditText) finder.castView(view, R.id.et_treat_content, "field 'etTreatContent'");
    view = finder.findRequiredView(source, R.id.rl_treat_content, "field 'rlTreatContent'");
    target.rlTreatContent = (RelativeLayout) finder.castView(view, R.id.rl_treat_content, "field 'rlTreatContent'");
    // The cast checks against the project's IndexGridView. A layout that held a different view
    // class under this id would fail here rather than later.
    view = finder.findRequiredView(source, R.id.gv_treatment, "field 'gvTreatment'");
    target.gvTreatment = (IndexGridView) finder.castView(view, R.id.gv_treatment, "field 'gvTreatment'");
    view = finder.findRequiredView(source, R.id.et_treat_fee, "field 'etTreatFee'");
    target.etTreatFee = (EditText) finder.castView(view, R.id.et_treat_fee, "field 'etTreatFee'");
    view = finder.findRequiredView(source, R.id.rl_treat_fee, "field 'rlTreatFee'");
    target.rlTreatFee = (RelativeLayout) finder.castView(view, R.id.rl_treat_fee, "field 'rlTreatFee'");
    view = finder.findRequiredView(source, R.id.iv_arrow_treat_hos_dept, "field 'ivArrowTreatHosDept'");
    target.ivArrowTreatHosDept = (ImageView) finder.castView(view, R.id.iv_arrow_treat_hos_dept, "field 'ivArrowTreatHosDept'");
    view = finder.findRequiredView(source, R.id.tv_treat_hos_dept, "field 'tvTreatHosDept'");
    target.tvTreatHosDept = (TextView) finder.castView(view, R.id.tv_treat_hos_dept, "field 'tvTreatHosDept'");
    view = finder.findRequiredView(source, R.id.rl_treat_hos_dept, "field 'rlTreatHosDept'");
    target.rlTreatHosDept = (RelativeLayout) finder.castView(view, R.id.rl_treat_hos_dept, "field 'rlTreatHosDept'");
    view = finder.findRequiredView(source, R.id.iv_arrow_treat_dept, "field 'ivArrowTreatDept'");
    target.ivArrowTreatDept = (ImageView) finder.castView(view, R.id.iv_arrow_treat_dept, "field 'ivArrowTreatDept'");
    view = finder.findRequiredView(source, R.id.tv_treat_dept, "field 'tvTreatDept'");
    target.tvTreatDept = (TextView) finder.castView(view, R.id.tv_treat_dept, "field 'tvTreatDept'");
    view = finder.findRequiredView(source, R.id.rl_treat_dept, "field 'rlTreatDept'");
    target.rlTreatDept = (RelativeLayout) finder.castView(view, R.id.rl_treat_dept, "field 'rlTreatDept'");
    view = finder.findRequiredView(source, R.id.iv_arrow_disease_name, "field 'ivArrowDiseaseName'");
    target.ivArrowDiseaseName = (ImageView) finder.castView(view, R.id.iv_arrow_disease_name, "field 'ivArrowDiseaseName'");
    view = finder.findRequiredView(source, R.id.tv_disease_name, "field 'tvDiseaseName'");
    target.tvDiseaseName = (TextView) finder.castView(view, R.id.tv_disease_name, "field 'tvDiseaseName'");
    view = finder.findRequiredView(source, R.id.rl_disease_name, "field 'rlDiseaseName'");
    target.rlDiseaseName = (RelativeLayout) finder.castView(view, R.id.rl_disease_name, "field 'rlDiseaseName'");
    // The activity uses this layout as the anchor for its service-type popup and its photo picker,
    // so it must exist even though nothing is drawn into it here.
    view = finder.findRequiredView(source, R.id.lly_treatment, "field 'llyTreatment'");
    target.llyTreatment = (LinearLayout) finder.castView(view, R.id.lly_treatment, "field 'llyTreatment'");
    // The activity rewrites this counter on every edit of the content box, as the current length
    // out of 500.
    view = finder.findRequiredView(source, R.id.tv_etTextNum, "field 'tvEtTextNum'");
    target.tvEtTextNum = (TextView) finder.castView(view, R.id.tv_etTextNum, "field 'tvEtTextNum'");
  }

    /**
     * Clears all 29 fields that bind set, in the same order, so the activity holds no view
     * references after unbinding. Adapters and listeners attached to those views are not touched
     * here.
     */
    @Override
  public void unbind(T target) {
    target.hvUserTreatmentList = null;
    target.ivArrowServiceType = null;
    target.tvServiceType = null;
    target.rlServiceType = null;
    target.ivArrowTreatmenter = null;
    target.tvTreatmenter = null;
    target.rlTreatmenter = null;
    target.ivArrowDiseaseBeginTime = null;
    target.tvDiseaseBeginTime = null;
    target.rlDiseaseBeginTime = null;
    target.ivArrowTreatSysptom = null;
    target.tvTreatSysptom = null;
    target.rlTreatSysptom = null;
    target.etTreatContent = null;
    target.rlTreatContent = null;
    target.gvTreatment = null;
    target.etTreatFee = null;
    target.rlTreatFee = null;
    target.ivArrowTreatHosDept = null;
    target.tvTreatHosDept = null;
    target.rlTreatHosDept = null;
    target.ivArrowTreatDept = null;
    target.tvTreatDept = null;
    target.rlTreatDept = null;
    target.ivArrowDiseaseName = null;
    target.tvDiseaseName = null;
    target.rlDiseaseName = null;
    target.llyTreatment = null;
    target.tvEtTextNum = null;
  }
}
