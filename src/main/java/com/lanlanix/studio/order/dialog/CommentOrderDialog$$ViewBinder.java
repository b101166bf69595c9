/*
 * Fills the seven view fields of CommentOrderDialog from its layout and clears them again. bind
 * looks up each id in the given source, casts the view to the field's declared type and assigns
 * it. unbind sets the same seven fields back to null.
 */
package com.lanlanix.studio.order.dialog;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class CommentOrderDialog$$ViewBinder<T extends CommentOrderDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so an id missing from the source makes binding fail, and the quoted
   * field name is used in that failure message. The dialog's content view must already be set when
   * this runs, because the ids are searched in it.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ratingATTITUDE = finder.castView(finder.findRequiredView(source, R.id.rating_ATTITUDE, "field 'ratingATTITUDE'"), R.id.rating_ATTITUDE, "field 'ratingATTITUDE'");
    target.ratingQUALITY = finder.castView(finder.findRequiredView(source, R.id.rating_QUALITY, "field 'ratingQUALITY'"), R.id.rating_QUALITY, "field 'ratingQUALITY'");
    target.ratingSPEED = finder.castView(finder.findRequiredView(source, R.id.rating_SPEED, "field 'ratingSPEED'"), R.id.rating_SPEED, "field 'ratingSPEED'");
    target.etCommentText = finder.castView(finder.findRequiredView(source, R.id.et_comment_text, "field 'etCommentText'"), R.id.et_comment_text, "field 'etCommentText'");
    target.tvSendRecommend = finder.castView(finder.findRequiredView(source, R.id.tv_send_recommend, "field 'tvSendRecommend'"), R.id.tv_send_recommend, "field 'tvSendRecommend'");
    target.llRecommendDialog = finder.castView(finder.findRequiredView(source, R.id.ll_recommend_dialog, "field 'llRecommendDialog'"), R.id.ll_recommend_dialog, "field 'llRecommendDialog'");
    target.tvCount = finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
  }

  /**
   * Only the view references are cleared. The dialog's scores, callback and any listeners already
   * set are left as they are.
   */
  @Override public void unbind(T target) {
    target.ratingATTITUDE = null;
    target.ratingQUALITY = null;
    target.ratingSPEED = null;
    target.etCommentText = null;
    target.tvSendRecommend = null;
    target.llRecommendDialog = null;
    target.tvCount = null;
  }
}
