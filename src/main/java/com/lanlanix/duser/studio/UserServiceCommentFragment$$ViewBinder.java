/*
 * Binds the five views of UserServiceCommentFragment's layout to its fields by resource id, and
 * clears those fields again when ButterKnife unbinds the fragment.
 */
package com.lanlanix.duser.studio;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class UserServiceCommentFragment$$ViewBinder<T extends UserServiceCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if source has no view with this id,
    // and castView then casts it to the field's type, so each id must resolve to a view of the
    // declared type.
    view = finder.findRequiredView(source, R.id.lv_evaluation_list, "field 'lvEvaluationList'");
    target.lvEvaluationList = finder.castView(view, R.id.lv_evaluation_list, "field 'lvEvaluationList'");
    view = finder.findRequiredView(source, R.id.iv_send, "field 'ivSend'");
    target.ivSend = finder.castView(view, R.id.iv_send, "field 'ivSend'");
    view = finder.findRequiredView(source, R.id.et_talk, "field 'etTalk'");
    target.etTalk = finder.castView(view, R.id.et_talk, "field 'etTalk'");
    view = finder.findRequiredView(source, R.id.rly_sendMessage, "field 'rlySendMessage'");
    target.rlySendMessage = finder.castView(view, R.id.rly_sendMessage, "field 'rlySendMessage'");
    view = finder.findRequiredView(source, R.id.rl_mParent, "field 'rlMParent'");
    target.rlMParent = finder.castView(view, R.id.rl_mParent, "field 'rlMParent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the fragment's view references after its view is gone, so later
    // code must check these fields for null.
    target.lvEvaluationList = null;
    target.ivSend = null;
    target.etTalk = null;
    target.rlySendMessage = null;
    target.rlMParent = null;
  }
}
