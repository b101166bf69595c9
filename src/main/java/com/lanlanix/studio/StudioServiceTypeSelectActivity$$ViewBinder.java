/*
 * Binds the three service buttons, the explanatory text and the header of the service-type screen
 * into the activity's fields, then clears them. bind resolves each id through findRequiredView,
 * which fails with the quoted field description if the id is absent. castView then converts the
 * result to the field's type. unbind sets the same five fields back to null so the views are
 * released.
 */
package com.lanlanix.studio;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class StudioServiceTypeSelectActivity$$ViewBinder<T extends StudioServiceTypeSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is independent; the shared view local is only a scratch holder between the find
   * and the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_create_consult, "field 'btnCreateConsult'");
    target.btnCreateConsult = finder.castView(view, R.id.btn_create_consult, "field 'btnCreateConsult'");
    view = finder.findRequiredView(source, R.id.btn_create_nursing, "field 'btnCreateNursing'");
    target.btnCreateNursing = finder.castView(view, R.id.btn_create_nursing, "field 'btnCreateNursing'");
    view = finder.findRequiredView(source, R.id.btn_create_care, "field 'btnCreateCare'");
    target.btnCreateCare = finder.castView(view, R.id.btn_create_care, "field 'btnCreateCare'");
    view = finder.findRequiredView(source, R.id.tv_service_know, "field 'tvServiceKnow'");
    target.tvServiceKnow = finder.castView(view, R.id.tv_service_know, "field 'tvServiceKnow'");
    view = finder.findRequiredView(source, R.id.hv_select_Service, "field 'hvSelectService'");
    target.hvSelectService = finder.castView(view, R.id.hv_select_Service, "field 'hvSelectService'");
  }

  /**
   * Nulls exactly the fields bind assigned.
   */
  @Override public void unbind(T target) {
    target.btnCreateConsult = null;
    target.btnCreateNursing = null;
    target.btnCreateCare = null;
    target.tvServiceKnow = null;
    target.hvSelectService = null;
  }
}
