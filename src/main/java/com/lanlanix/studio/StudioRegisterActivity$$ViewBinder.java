/*
 * Binds the registration screen's header, four text views, four image views and two layouts into
 * an activity's fields by resource id, and nulls the same eleven fields on unbind. Each field is
 * filled independently, so the order of lookups has no effect on the result.
 */
package com.lanlanix.studio;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class StudioRegisterActivity$$ViewBinder<T extends StudioRegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs findRequiredView, which fails naming the field if the id is missing, with
   * castView, which converts the found view to the field's declared type. A wrong view type for an
   * id therefore fails at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_studioregister, "field 'hvStudioregister'");
    target.hvStudioregister = finder.castView(view, R.id.hv_studioregister, "field 'hvStudioregister'");
    view = finder.findRequiredView(source, R.id.tv_register_StudioType, "field 'tvRegisterStudioType'");
    target.tvRegisterStudioType = finder.castView(view, R.id.tv_register_StudioType, "field 'tvRegisterStudioType'");
    view = finder.findRequiredView(source, R.id.tv_register_StudioName, "field 'tvRegisterStudioName'");
    target.tvRegisterStudioName = finder.castView(view, R.id.tv_register_StudioName, "field 'tvRegisterStudioName'");
    view = finder.findRequiredView(source, R.id.tv_register_Username, "field 'tvRegisterUsername'");
    target.tvRegisterUsername = finder.castView(view, R.id.tv_register_Username, "field 'tvRegisterUsername'");
    view = finder.findRequiredView(source, R.id.tv_register_Phone, "field 'tvRegisterPhone'");
    target.tvRegisterPhone = finder.castView(view, R.id.tv_register_Phone, "field 'tvRegisterPhone'");
    view = finder.findRequiredView(source, R.id.iv_halfPhoto, "field 'ivHalfPhoto'");
    target.ivHalfPhoto = finder.castView(view, R.id.iv_halfPhoto, "field 'ivHalfPhoto'");
    view = finder.findRequiredView(source, R.id.iv_IdCArd, "field 'ivIdCArd'");
    target.ivIdCArd = finder.castView(view, R.id.iv_IdCArd, "field 'ivIdCArd'");
    view = finder.findRequiredView(source, R.id.iv_competency, "field 'ivCompetency'");
    target.ivCompetency = finder.castView(view, R.id.iv_competency, "field 'ivCompetency'");
    view = finder.findRequiredView(source, R.id.iv_licence, "field 'ivLicence'");
    target.ivLicence = finder.castView(view, R.id.iv_licence, "field 'ivLicence'");
    // The two layouts are container rows. The activity hides the business-licence row when no
    // licence URL qualifies.
    view = finder.findRequiredView(source, R.id.rly_businesslicence, "field 'rlyBusinesslicence'");
    target.rlyBusinesslicence = finder.castView(view, R.id.rly_businesslicence, "field 'rlyBusinesslicence'");
    view = finder.findRequiredView(source, R.id.rly_licence, "field 'rlyLicence'");
    target.rlyLicence = finder.castView(view, R.id.rly_licence, "field 'rlyLicence'");
  }

  /**
   * Clears every bound reference so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.hvStudioregister = null;
    target.tvRegisterStudioType = null;
    target.tvRegisterStudioName = null;
    target.tvRegisterUsername = null;
    target.tvRegisterPhone = null;
    target.ivHalfPhoto = null;
    target.ivIdCArd = null;
    target.ivCompetency = null;
    target.ivLicence = null;
    target.rlyBusinesslicence = null;
    target.rlyLicence = null;
  }
}
