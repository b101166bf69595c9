/*
 * Links the four views of a NewUserServiceCommentAdapter.ViewHolder to their fields.
 * ButterKnife.bind finds this class by its name and calls bind to look up each view by id and cast
 * it to the field's type; unbind sets the same fields back to null.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class NewUserServiceCommentAdapter$ViewHolder$$ViewBinder<T extends NewUserServiceCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is missing from the comment layout, naming the
   * field in its message.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_service_comment_avatar, "field 'ivServiceCommentAvatar'");
    target.ivServiceCommentAvatar = finder.castView(view, R.id.iv_service_comment_avatar, "field 'ivServiceCommentAvatar'");
    view = finder.findRequiredView(source, R.id.tv_service_comment_name, "field 'tvServiceCommentName'");
    target.tvServiceCommentName = finder.castView(view, R.id.tv_service_comment_name, "field 'tvServiceCommentName'");
    view = finder.findRequiredView(source, R.id.tv_service_comment_date, "field 'tvServiceCommentDate'");
    target.tvServiceCommentDate = finder.castView(view, R.id.tv_service_comment_date, "field 'tvServiceCommentDate'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
  }

  /**
   * Clears the holder fields so they no longer refer to the row views.
   */
  @Override public void unbind(T target) {
    target.ivServiceCommentAvatar = null;
    target.tvServiceCommentName = null;
    target.tvServiceCommentDate = null;
    target.tvComment = null;
  }
}
