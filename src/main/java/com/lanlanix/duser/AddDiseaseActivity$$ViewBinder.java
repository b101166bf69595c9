/*
 * Connects the disease picker's four views to the matching activity fields: the header bar, the
 * auto-complete input, the clear icon and the container that holds the icon. Unbind nulls all four
 * fields.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class AddDiseaseActivity$$ViewBinder<T extends AddDiseaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails, naming the quoted field, if its id is absent. castView
    // then returns the view as the field's declared type.
    view = finder.findRequiredView(source, R.id.hv_user_change_hospital, "field 'hvUserChangeHospital'");
    target.hvUserChangeHospital = finder.castView(view, R.id.hv_user_change_hospital, "field 'hvUserChangeHospital'");
    view = finder.findRequiredView(source, R.id.et_user_change_hospital, "field 'etUserChangeHospital'");
    target.etUserChangeHospital = finder.castView(view, R.id.et_user_change_hospital, "field 'etUserChangeHospital'");
    view = finder.findRequiredView(source, R.id.iv_delete_user_change_hospital, "field 'ivDeleteUserChangeHospital'");
    target.ivDeleteUserChangeHospital = finder.castView(view, R.id.iv_delete_user_change_hospital, "field 'ivDeleteUserChangeHospital'");
    view = finder.findRequiredView(source, R.id.ll_delete_user_change_hospital, "field 'llDeleteUserChangeHospital'");
    target.llDeleteUserChangeHospital = finder.castView(view, R.id.ll_delete_user_change_hospital, "field 'llDeleteUserChangeHospital'");
  }

  /**
   * Nulling the fields drops the activity's references to the views, so they are not used after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.hvUserChangeHospital = null;
    target.etUserChangeHospital = null;
    target.ivDeleteUserChangeHospital = null;
    target.llDeleteUserChangeHospital = null;
  }
}
