/*
 * Looks up each view that CheckOrderDialog marks with @Bind and stores it in the matching
 * package-visible field, then clears those fields again on unbind. ButterKnife.bind(this) in
 * CheckOrderDialog.onCreate reaches bind here after setContentView, so the ids resolve in the
 * dialog's own layout.
 */
package com.lanlanix.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class CheckOrderDialog$$ViewBinder<T extends CheckOrderDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes the same two steps. findRequiredView fails, using the quoted field
   * description, when the id is absent from source. castView then converts the found view to the
   * field's declared type, so a layout that drops or retypes any of these eleven ids breaks
   * binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_studio, "field 'tvStudio'");
    target.tvStudio = finder.castView(view, R.id.tv_studio, "field 'tvStudio'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rating_ATTITUDE, "field 'ratingATTITUDE'");
    target.ratingATTITUDE = finder.castView(view, R.id.rating_ATTITUDE, "field 'ratingATTITUDE'");
    view = finder.findRequiredView(source, R.id.rating_QUALITY, "field 'ratingQUALITY'");
    target.ratingQUALITY = finder.castView(view, R.id.rating_QUALITY, "field 'ratingQUALITY'");
    view = finder.findRequiredView(source, R.id.rating_SPEED, "field 'ratingSPEED'");
    target.ratingSPEED = finder.castView(view, R.id.rating_SPEED, "field 'ratingSPEED'");
    view = finder.findRequiredView(source, R.id.et_comment_text, "field 'etCommentText'");
    target.etCommentText = finder.castView(view, R.id.et_comment_text, "field 'etCommentText'");
    view = finder.findRequiredView(source, R.id.tv_send_recommend, "field 'tvSendRecommend'");
    target.tvSendRecommend = finder.castView(view, R.id.tv_send_recommend, "field 'tvSendRecommend'");
    view = finder.findRequiredView(source, R.id.ll_recommend_dialog, "field 'llRecommendDialog'");
    target.llRecommendDialog = finder.castView(view, R.id.ll_recommend_dialog, "field 'llRecommendDialog'");
  }

  /**
   * Sets to null the same eleven fields that bind fills, so the target stops holding references to
   * its views.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.ivRight = null;
    target.tvDate = null;
    target.tvStudio = null;
    target.tvTitle = null;
    target.ratingATTITUDE = null;
    target.ratingQUALITY = null;
    target.ratingSPEED = null;
    target.etCommentText = null;
    target.tvSendRecommend = null;
    target.llRecommendDialog = null;
  }
}
