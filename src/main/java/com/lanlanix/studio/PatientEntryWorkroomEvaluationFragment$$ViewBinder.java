/*
 * Takes the five views the evaluation fragment uses from its inflated layout and stores them in
 * the fragment's fields, then clears those fields again. bind looks up each id and checks its type
 * before assigning it, and unbind sets the same five fields to null.
 */
package com.lanlanix.studio;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;

public class PatientEntryWorkroomEvaluationFragment$$ViewBinder<T extends PatientEntryWorkroomEvaluationFragment>
        implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from source, and the quoted field name goes into
   * its message. castView then checks that the view has the requested type before it is assigned.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  /**
   * The fragment's hideReplyInput checks rlySendMessage for null because this clears it.
   */
  @Override public void unbind(T target) {
    target.lvEvaluationList = null;
    target.ivSend = null;
    target.etTalk = null;
    target.rlySendMessage = null;
    target.rlMParent = null;
  }
}
