/*
 * Looks up five required views by id in the source, casts each to its declared type and stores it
 * on the fragment's matching field. A missing id or a wrong type makes the finder fail with the
 * quoted field description. unbind reverses bind by nulling the same five fields, so the fragment
 * must not touch them after unbinding.
 */
package com.lanlanix.dhome.doctorinfo.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument is only the text used in the finder's error message, naming the field that
    // could not be bound.
    view = finder.findRequiredView(source, R.id.lv_evaluation_list, "field 'lvEvaluationList'");
    target.lvEvaluationList = finder.<PullToRefreshListView>castView(view, R.id.lv_evaluation_list, "field 'lvEvaluationList'");
    view = finder.findRequiredView(source, R.id.iv_send, "field 'ivSend'");
    target.ivSend = finder.<ImageView>castView(view, R.id.iv_send, "field 'ivSend'");
    view = finder.findRequiredView(source, R.id.et_talk, "field 'etTalk'");
    target.etTalk = finder.<EditText>castView(view, R.id.et_talk, "field 'etTalk'");
    view = finder.findRequiredView(source, R.id.rly_sendMessage, "field 'rlySendMessage'");
    target.rlySendMessage = finder.<RelativeLayout>castView(view, R.id.rly_sendMessage, "field 'rlySendMessage'");
    view = finder.findRequiredView(source, R.id.rl_mParent, "field 'rlMParent'");
    target.rlMParent = finder.<RelativeLayout>castView(view, R.id.rl_mParent, "field 'rlMParent'");
  }

  @Override public void unbind(T target) {
    target.lvEvaluationList = null;
    target.ivSend = null;
    target.etTalk = null;
    target.rlySendMessage = null;
    target.rlMParent = null;
  }
}
