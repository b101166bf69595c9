/*
 * Connects each view field of the adapter's row holder to its view in a row layout, and clears
 * those fields again. bind looks up each id under source through the ButterKnife finder and casts
 * the found view to the field's declared type. unbind nulls the same eleven fields, so the holder
 * stops referencing the row's views.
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

public class StudioEvaluateAdapterForActivity$ViewHolder$$ViewBinder<T extends StudioEvaluateAdapterForActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent under source. The quoted field description
    // goes into that error, so a layout missing one of these ids fails here rather than later in
    // getView.
    view = finder.findRequiredView(source, R.id.tv_textview, "field 'tvTextview'");
    // castView converts to the type of the field being assigned. A view of another type with the
    // same id makes this throw instead of the assignment.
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
    view = finder.findRequiredView(source, R.id.ll_evaluation_item, "field 'll_evaluation_item'");
    target.ll_evaluation_item = finder.castView(view, R.id.ll_evaluation_item, "field 'll_evaluation_item'");
  }

  @Override
  public void unbind(T target) {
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
