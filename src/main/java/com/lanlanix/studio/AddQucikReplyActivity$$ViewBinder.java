/*
 * Finds the header view and the emoji text field by resource id in the given source and stores
 * them in the activity's fields; unbind sets both fields back to null.
 */
package com.lanlanix.studio;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class AddQucikReplyActivity$$ViewBinder<T extends AddQucikReplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, so the layout must contain both
    // views.
    view = finder.findRequiredView(source, R.id.hv_add_reply, "field 'hvAddReply'");
    target.hvAddReply = finder.castView(view, R.id.hv_add_reply, "field 'hvAddReply'");
    view = finder.findRequiredView(source, R.id.et_add_reply, "field 'etAddReply'");
    target.etAddReply = finder.castView(view, R.id.et_add_reply, "field 'etAddReply'");
  }

  @Override public void unbind(T target) {
    target.hvAddReply = null;
    target.etAddReply = null;
  }
}
