/*
 * Binds the unit-change screen's header, autocomplete input, clear icon and clear container into
 * UserChangeHospitalActivity, and routes taps on the container to the activity's onClick. unbind
 * resets the four bound fields to null.
 */
package com.lanlanix.self.more;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class UserChangeHospitalActivity$$ViewBinder<T extends UserChangeHospitalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_user_change_hospital, "field 'hvUserChangeHospital'");
    target.hvUserChangeHospital = finder.castView(view, R.id.hv_user_change_hospital, "field 'hvUserChangeHospital'");
    view = finder.findRequiredView(source, R.id.et_user_change_hospital, "field 'etUserChangeHospital'");
    target.etUserChangeHospital = finder.castView(view, R.id.et_user_change_hospital, "field 'etUserChangeHospital'");
    view = finder.findRequiredView(source, R.id.iv_delete_user_change_hospital, "field 'ivDeleteUserChangeHospital'");
    target.ivDeleteUserChangeHospital = finder.castView(view, R.id.iv_delete_user_change_hospital, "field 'ivDeleteUserChangeHospital'");
    // The description names both the field and the method because this one view is both a binding
    // target and a click source.
    view = finder.findRequiredView(source, R.id.ll_delete_user_change_hospital, "field 'llDeleteUserChangeHospital' and method 'onClick'");
    target.llDeleteUserChangeHospital = finder.castView(view, R.id.ll_delete_user_change_hospital, "field 'llDeleteUserChangeHospital'");
    // Each tap reaches target.onClick() through DebouncingOnClickListener, which ignores further
    // clicks that arrive before the current one has been handled, so a burst of taps clears the
    // input only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.hvUserChangeHospital = null;
    target.etUserChangeHospital = null;
    target.ivDeleteUserChangeHospital = null;
    target.llDeleteUserChangeHospital = null;
  }
}
