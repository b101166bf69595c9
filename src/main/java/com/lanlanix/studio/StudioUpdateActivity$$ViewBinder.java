/*
 * Copies each view of the studio update layout into the matching field of a StudioUpdateActivity,
 * and later clears those fields again. bind looks up every view by its resource id through the
 * finder, which works on whatever source object it is given, then casts the view to the field's
 * declared type. unbind sets the same eighteen fields back to null, so adding a field to the
 * activity needs a lookup pair in bind and a null assignment in unbind.
 */
package com.lanlanix.studio;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * The bound on T lets the same binder serve subclasses of the activity, because it only touches
 * fields declared on StudioUpdateActivity.
 */
public class StudioUpdateActivity$$ViewBinder<T extends com.lanlanix.studio.StudioUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each found view is stored in its field
    // right away, so the previous value is never read again.
    View view;
    // findRequiredView is used for every id, so the layout must contain all eighteen views; the
    // quoted field description goes into the error ButterKnife raises when one is missing.
    view = finder.findRequiredView(source, R.id.hv_updateStudio, "field 'hvUpdateStudio'");
    // castView checks the found view against the field type; for example, the view under
    // hv_updateStudio must be a HeaderView, or the same id and description are reported.
    target.hvUpdateStudio = (HeaderView) finder.castView(view, R.id.hv_updateStudio, "field 'hvUpdateStudio'");
    view = finder.findRequiredView(source, R.id.tv_Username, "field 'tvUsername'");
    target.tvUsername = (TextView) finder.castView(view, R.id.tv_Username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_perdata_Username, "field 'tvPerdataUsername'");
    // Despite its tv prefix, this id is cast to EditText, so the layout must declare an editable
    // view there; the activity calls setSelection on it.
    target.tvPerdataUsername = (EditText) finder.castView(view, R.id.tv_perdata_Username, "field 'tvPerdataUsername'");
    view = finder.findRequiredView(source, R.id.rl_Username, "field 'rlUsername'");
    target.rlUsername = (RelativeLayout) finder.castView(view, R.id.rl_Username, "field 'rlUsername'");
    view = finder.findRequiredView(source, R.id.tv_Phone, "field 'tvPhone'");
    target.tvPhone = (TextView) finder.castView(view, R.id.tv_Phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_perdata_Phone, "field 'tvPerdataPhone'");
    target.tvPerdataPhone = (EditText) finder.castView(view, R.id.tv_perdata_Phone, "field 'tvPerdataPhone'");
    view = finder.findRequiredView(source, R.id.rl_Phone, "field 'rlPhone'");
    target.rlPhone = (RelativeLayout) finder.castView(view, R.id.rl_Phone, "field 'rlPhone'");
    view = finder.findRequiredView(source, R.id.iv_halfPhoto, "field 'ivHalfPhoto'");
    target.ivHalfPhoto = (ImageView) finder.castView(view, R.id.iv_halfPhoto, "field 'ivHalfPhoto'");
    view = finder.findRequiredView(source, R.id.iv_IdCArd, "field 'ivIdCArd'");
    target.ivIdCArd = (ImageView) finder.castView(view, R.id.iv_IdCArd, "field 'ivIdCArd'");
    view = finder.findRequiredView(source, R.id.iv_competency, "field 'ivCompetency'");
    target.ivCompetency = (ImageView) finder.castView(view, R.id.iv_competency, "field 'ivCompetency'");
    view = finder.findRequiredView(source, R.id.tv_licence, "field 'tvLicence'");
    target.tvLicence = (TextView) finder.castView(view, R.id.tv_licence, "field 'tvLicence'");
    view = finder.findRequiredView(source, R.id.tv_perdata_licence, "field 'tvPerdataLicence'");
    // Unlike the username and phone counterparts, this id is bound as a plain TextView, and the
    // activity only changes its text.
    target.tvPerdataLicence = (TextView) finder.castView(view, R.id.tv_perdata_licence, "field 'tvPerdataLicence'");
    view = finder.findRequiredView(source, R.id.rl_licence, "field 'rlLicence'");
    target.rlLicence = (RelativeLayout) finder.castView(view, R.id.rl_licence, "field 'rlLicence'");
    view = finder.findRequiredView(source, R.id.iv_businesslicence, "field 'ivBusinesslicence'");
    target.ivBusinesslicence = (ImageView) finder.castView(view, R.id.iv_businesslicence, "field 'ivBusinesslicence'");
    view = finder.findRequiredView(source, R.id.rly_businesslicence, "field 'rlyBusinesslicence'");
    target.rlyBusinesslicence = (RelativeLayout) finder.castView(view, R.id.rly_businesslicence, "field 'rlyBusinesslicence'");
    view = finder.findRequiredView(source, R.id.lly_updateStudio, "field 'llyUpdateStudio'");
    target.llyUpdateStudio = (LinearLayout) finder.castView(view, R.id.lly_updateStudio, "field 'llyUpdateStudio'");
    view = finder.findRequiredView(source, R.id.et_invitecode, "field 'etInvitecode'");
    target.etInvitecode = (EditText) finder.castView(view, R.id.et_invitecode, "field 'etInvitecode'");
    view = finder.findRequiredView(source, R.id.lly_invite, "field 'llyInvite'");
    target.llyInvite = (LinearLayout) finder.castView(view, R.id.lly_invite, "field 'llyInvite'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views, so any later dereference of
    // them in the activity throws NullPointerException.
    target.hvUpdateStudio = null;
    target.tvUsername = null;
    target.tvPerdataUsername = null;
    target.rlUsername = null;
    target.tvPhone = null;
    target.tvPerdataPhone = null;
    target.rlPhone = null;
    target.ivHalfPhoto = null;
    target.ivIdCArd = null;
    target.ivCompetency = null;
    target.tvLicence = null;
    target.tvPerdataLicence = null;
    target.rlLicence = null;
    target.ivBusinesslicence = null;
    target.rlyBusinesslicence = null;
    target.llyUpdateStudio = null;
    target.etInvitecode = null;
    target.llyInvite = null;
  }
}
