/*
 * Looks up each view the evaluation detail screen needs in the given source and stores it in the
 * matching field of the target activity. It also wires three of those views to the activity's
 * single onClick method. bind must run before the activity touches any of these fields, and unbind
 * later clears them all.
 */
package com.lanlanix.explore;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;

/**
 * T is bounded by the activity class, so bind and unbind can write its package-visible view fields
 * directly.
 */
public class EvaluationDetailActivity$$ViewBinder<T extends com.lanlanix.explore.EvaluationDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id and then cast to its field's type. The quoted description goes into
   * the error message if an id is missing from source or the view has the wrong type. A layout
   * lacking any of these sixteen ids therefore fails at bind time rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup, so a click listener has to be attached before the
    // next lookup overwrites it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_source, "field 'tvSource'");
    target.tvSource = (TextView) finder.castView(view, R.id.tv_source, "field 'tvSource'");
    view = (View) finder.findRequiredView(source, R.id.iv_head_photo, "field 'ivHeadPhoto'");
    target.ivHeadPhoto = (ImageView) finder.castView(view, R.id.iv_head_photo, "field 'ivHeadPhoto'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    view = (View) finder.findRequiredView(source, R.id.ll_evaluation, "field 'llEvaluation'");
    target.llEvaluation = (LinearLayout) finder.castView(view, R.id.ll_evaluation, "field 'llEvaluation'");
    view = (View) finder.findRequiredView(source, R.id.rl_userCard, "field 'rlUserCard' and method 'onClick'");
    target.rlUserCard = (RelativeLayout) finder.castView(view, R.id.rl_userCard, "field 'rlUserCard'");
    // The debouncing listener ignores clicks until a runnable it posts re-enables them, so a quick
    // double tap on the card reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onClick'");
    target.tvReply = (TextView) finder.castView(view, R.id.tv_reply, "field 'tvReply'");
    // Reply and send share onClick with the user card; the activity tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.lv_replys, "field 'lvReplys'");
    target.lvReplys = (InnerListView) finder.castView(view, R.id.lv_replys, "field 'lvReplys'");
    view = (View) finder.findRequiredView(source, R.id.ll_evaluation_item, "field 'llEvaluationItem'");
    target.llEvaluationItem = (LinearLayout) finder.castView(view, R.id.ll_evaluation_item, "field 'llEvaluationItem'");
    view = (View) finder.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onClick'");
    target.ivSend = (ImageView) finder.castView(view, R.id.iv_send, "field 'ivSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that start hidden, such as the send bar and its input, are still in the hierarchy, so
    // they resolve here like the rest.
    view = (View) finder.findRequiredView(source, R.id.et_talk, "field 'etTalk'");
    target.etTalk = (EditText) finder.castView(view, R.id.et_talk, "field 'etTalk'");
    view = (View) finder.findRequiredView(source, R.id.rly_sendMessage, "field 'rlySendMessage'");
    target.rlySendMessage = (RelativeLayout) finder.castView(view, R.id.rly_sendMessage, "field 'rlySendMessage'");
    view = (View) finder.findRequiredView(source, R.id.rl_mParent, "field 'rlMParent'");
    target.rlMParent = (RelativeLayout) finder.castView(view, R.id.rl_mParent, "field 'rlMParent'");
    view = (View) finder.findRequiredView(source, R.id.hv_title, "field 'hvTitle'");
    target.hvTitle = (HeaderView) finder.castView(view, R.id.hv_title, "field 'hvTitle'");
    view = (View) finder.findRequiredView(source, R.id.sv_evaluation, "field 'svEvaluation'");
    target.svEvaluation = (ScrollView) finder.castView(view, R.id.sv_evaluation, "field 'svEvaluation'");
  }

  /**
   * Nulls exactly the sixteen fields that bind set, so the target stops referencing the view tree;
   * the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvSource = null;
    target.ivHeadPhoto = null;
    target.tvTime = null;
    target.tvUserName = null;
    target.llEvaluation = null;
    target.rlUserCard = null;
    target.tvContent = null;
    target.tvReply = null;
    target.lvReplys = null;
    target.llEvaluationItem = null;
    target.ivSend = null;
    target.etTalk = null;
    target.rlySendMessage = null;
    target.rlMParent = null;
    target.hvTitle = null;
    target.svEvaluation = null;
  }
}
