/*
 * Connects the activity's annotated view fields to the views in its inflated layout, and later
 * clears them. bind looks up each view by resource id with findRequiredView, which throws when the
 * id is absent from the layout. castView then converts the view to the field's declared type, and
 * the quoted field name appears in the error if the conversion fails. unbind sets the same
 * seventeen fields back to null. bind must run before any of these fields are read.
 */
package com.lanlanix.studio;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;

/**
 * The type parameter lets one binder serve the activity or any subclass of it, since it only
 * touches fields declared on NewAddStudioServiceActivity.
 */
public class NewAddStudioServiceActivity$$ViewBinder<T extends NewAddStudioServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each pair of lines finds a view and then
    // assigns its cast form to the matching field.
    View view;
    // The header view is bound first; a missing id at any step aborts the bind, so no field after
    // it gets set.
    view = finder.findRequiredView(source, R.id.hv_add_studioService, "field 'hvAddStudioService'");
    target.hvAddStudioService = finder.castView(view, R.id.hv_add_studioService, "field 'hvAddStudioService'");
    view = finder.findRequiredView(source, R.id.tv_ServiceName, "field 'tvServiceName'");
    target.tvServiceName = finder.castView(view, R.id.tv_ServiceName, "field 'tvServiceName'");
    view = finder.findRequiredView(source, R.id.et_ServiceName, "field 'etServiceName'");
    target.etServiceName = finder.castView(view, R.id.et_ServiceName, "field 'etServiceName'");
    view = finder.findRequiredView(source, R.id.rl_ServiceName, "field 'rlServiceName'");
    target.rlServiceName = finder.castView(view, R.id.rl_ServiceName, "field 'rlServiceName'");
    view = finder.findRequiredView(source, R.id.tv_picNum, "field 'tvPicNum'");
    target.tvPicNum = finder.castView(view, R.id.tv_picNum, "field 'tvPicNum'");
    view = finder.findRequiredView(source, R.id.iv_serviceTitle, "field 'ivSrviceTitle'");
    target.ivSrviceTitle = finder.castView(view, R.id.iv_serviceTitle, "field 'ivSrviceTitle'");
    view = finder.findRequiredView(source, R.id.iv_arrow_ServiceGoodAt, "field 'ivArrowServiceGoodAt'");
    target.ivArrowServiceGoodAt = finder.castView(view, R.id.iv_arrow_ServiceGoodAt, "field 'ivArrowServiceGoodAt'");
    view = finder.findRequiredView(source, R.id.tv_ServiceGoodAt, "field 'tvServiceGoodAt'");
    target.tvServiceGoodAt = finder.castView(view, R.id.tv_ServiceGoodAt, "field 'tvServiceGoodAt'");
    view = finder.findRequiredView(source, R.id.rl_ServiceGoodAt, "field 'rlServiceGoodAt'");
    target.rlServiceGoodAt = finder.castView(view, R.id.rl_ServiceGoodAt, "field 'rlServiceGoodAt'");
    view = finder.findRequiredView(source, R.id.et_treat_fee, "field 'etTreatFee'");
    target.etTreatFee = finder.castView(view, R.id.et_treat_fee, "field 'etTreatFee'");
    view = finder.findRequiredView(source, R.id.rl_treat_fee, "field 'rlTreatFee'");
    target.rlTreatFee = finder.castView(view, R.id.rl_treat_fee, "field 'rlTreatFee'");
    view = finder.findRequiredView(source, R.id.tv_serviceItem, "field 'tvServiceItem'");
    target.tvServiceItem = finder.castView(view, R.id.tv_serviceItem, "field 'tvServiceItem'");
    view = finder.findRequiredView(source, R.id.gv_ServicePic, "field 'gvServicePic'");
    target.gvServicePic = finder.castView(view, R.id.gv_ServicePic, "field 'gvServicePic'");
    view = finder.findRequiredView(source, R.id.sv_edit_studioService, "field 'svEditStudioService'");
    target.svEditStudioService = finder.castView(view, R.id.sv_edit_studioService, "field 'svEditStudioService'");
    view = finder.findRequiredView(source, R.id.btn_servicepreview, "field 'btnServicepreview'");
    target.btnServicepreview = finder.castView(view, R.id.btn_servicepreview, "field 'btnServicepreview'");
    view = finder.findRequiredView(source, R.id.lly_editService, "field 'llyEditService'");
    target.llyEditService = finder.castView(view, R.id.lly_editService, "field 'llyEditService'");
    // The description string repeats the underscored field name exactly as written, so a rename
    // needs both the field and the string changed to keep the error message accurate.
    view = finder.findRequiredView(source, R.id.et_serviceIntro, "field 'et_serviceIntro'");
    target.et_serviceIntro = finder.castView(view, R.id.et_serviceIntro, "field 'et_serviceIntro'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is reset here in the same order; a field added to bind without a
    // matching null here would stay referenced after unbind.
    target.hvAddStudioService = null;
    target.tvServiceName = null;
    target.etServiceName = null;
    target.rlServiceName = null;
    target.tvPicNum = null;
    target.ivSrviceTitle = null;
    target.ivArrowServiceGoodAt = null;
    target.tvServiceGoodAt = null;
    target.rlServiceGoodAt = null;
    target.etTreatFee = null;
    target.rlTreatFee = null;
    target.tvServiceItem = null;
    target.gvServicePic = null;
    target.svEditStudioService = null;
    target.btnServicepreview = null;
    target.llyEditService = null;
    target.et_serviceIntro = null;
  }
}
