/*
 * Binds the single-field edit screen's header, text field, clear row and prompt label to its
 * fields by resource id, and sends clicks on the clear row to the screen's onClick method. Every
 * lookup is required, so a layout missing any of the four ids fails during bind; unbind nulls all
 * four fields.
 */
package com.lanlanix.self.more;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class UserChangeSingledataActivity$$ViewBinder<T extends UserChangeSingledataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.hv_user_change_single, "field 'hvUserChangeSingle'");
    target.hvUserChangeSingle = (HeaderView) finder.castView(view, R.id.hv_user_change_single, "field 'hvUserChangeSingle'");
    view = (View) finder.findRequiredView(source, R.id.et_user_change_single, "field 'etUserChangeSingle'");
    target.etUserChangeSingle = (EditText) finder.castView(view, R.id.et_user_change_single, "field 'etUserChangeSingle'");
    // This view is stored in the field and also receives the click listener, so the description
    // names both.
    view = (View) finder.findRequiredView(source, R.id.ll_delete_user_change_single, "field 'llDeleteUserChangeSingle' and method 'onClick'");
    target.llDeleteUserChangeSingle = (LinearLayout) finder.castView(view, R.id.ll_delete_user_change_single, "field 'llDeleteUserChangeSingle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    // The prompt label is looked up after the listener is attached; the view variable is reused,
    // which is harmless because the listener keeps no reference to it.
    view = (View) finder.findRequiredView(source, R.id.tv_user_change_single, "field 'tvUserChangeSingle'");
    target.tvUserChangeSingle = (TextView) finder.castView(view, R.id.tv_user_change_single, "field 'tvUserChangeSingle'");
  }

  /**
   * Only the fields are nulled; the listener set in bind stays on the clear row.
   */
  @Override public void unbind(T target) {
    target.hvUserChangeSingle = null;
    target.etUserChangeSingle = null;
    target.llDeleteUserChangeSingle = null;
    target.tvUserChangeSingle = null;
  }
}
