/*
 * Binds the name-editing screen's header, text field and clear row to the screen's fields by
 * resource id, and sends clicks on the clear row to the screen's onClick method. Each lookup is
 * required, so the layout must contain all three ids; unbind later nulls the same three fields.
 */
package com.lanlanix.self.more;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class UserChangeNameActivity$$ViewBinder<T extends UserChangeNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.hv_user_change_name, "field 'hvUserChangeName'");
    target.hvUserChangeName = (HeaderView) finder.castView(view, R.id.hv_user_change_name, "field 'hvUserChangeName'");
    view = (View) finder.findRequiredView(source, R.id.et_user_change_name, "field 'etUserChangeName'");
    target.etUserChangeName = (EditText) finder.castView(view, R.id.et_user_change_name, "field 'etUserChangeName'");
    // The description names both the field and the click method because this one view is stored in
    // the field and also receives the listener below.
    view = (View) finder.findRequiredView(source, R.id.ll_delete_user_change_name, "field 'llDeleteUserChangeName' and method 'onClick'");
    target.llDeleteUserChangeName = (LinearLayout) finder.castView(view, R.id.ll_delete_user_change_name, "field 'llDeleteUserChangeName'");
    // The target parameter is final so that this anonymous listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener attached in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.hvUserChangeName = null;
    target.etUserChangeName = null;
    target.llDeleteUserChangeName = null;
  }
}
