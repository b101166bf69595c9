/*
 * Connects each view field of StudioEvaluateAdapter.ViewHolder to its view in an evaluation row,
 * and empties those fields again. bind looks up each of the eleven ids under source through the
 * ButterKnife Finder and casts the result to the field's type. unbind sets the same eleven fields
 * back to null, so the holder stops referring to the row's views.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.InnerListView;

public class StudioEvaluateAdapter$ViewHolder$$ViewBinder<T extends StudioEvaluateAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored in its field before the
    // next lookup.
    View view;
    // findRequiredView fails instead of returning null when the row layout lacks the id, and the
    // quoted field name goes into that error.
    view = finder.findRequiredView(source, R.id.tv_textview, "field 'tvTextview'");
    // castView turns the plain View into the field's declared type, here a TextView.
    target.tvTextview = finder.castView(view, R.id.tv_textview, "field 'tvTextview'");
    view = finder.findRequiredView(source, R.id.tv_source, "field 'tvSource'");
    target.tvSource = finder.castView(view, R.id.tv_source, "field 'tvSource'");
    view = finder.findRequiredView(source, R.id.iv_head_photo, "field 'ivHeadPhoto'");
    target.ivHeadPhoto = finder.castView(view, R.id.iv_head_photo, "field 'ivHeadPhoto'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.ll_evaluation, "field 'llEvaluation'");
    target.llEvaluation = finder.castView(view, R.id.ll_evaluation, "field 'llEvaluation'");
    view = finder.findRequiredView(source, R.id.rl_userCard, "field 'rlUserCard'");
    target.rlUserCard = finder.castView(view, R.id.rl_userCard, "field 'rlUserCard'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'");
    target.tvReply = finder.castView(view, R.id.tv_reply, "field 'tvReply'");
    view = finder.findRequiredView(source, R.id.lv_replys, "field 'lvReplys'");
    target.lvReplys = finder.castView(view, R.id.lv_replys, "field 'lvReplys'");
    // This field keeps the underscore name it has in the holder, so its description differs in
    // style from the others.
    view = finder.findRequiredView(source, R.id.ll_evaluation_item, "field 'll_evaluation_item'");
    target.ll_evaluation_item = finder.castView(view, R.id.ll_evaluation_item, "field 'll_evaluation_item'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field that bind set lets the row's views be released while the holder object
    // lives on.
    target.tvTextview = null;
    target.tvSource = null;
    target.ivHeadPhoto = null;
    target.tvTime = null;
    target.tvUserName = null;
    target.llEvaluation = null;
    target.rlUserCard = null;
    target.tvContent = null;
    target.tvReply = null;
    target.lvReplys = null;
    target.ll_evaluation_item = null;
  }
}
