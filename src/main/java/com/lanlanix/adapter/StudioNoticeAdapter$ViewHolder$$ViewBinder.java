/*
 * Wires the studio notice list's row holder to its views, and later releases them.
 * ButterKnife.bind in the holder's constructor passes the inflated row to bind. bind looks up each
 * of the seven ids and casts the view to the field's declared type. unbind nulls the same seven
 * fields.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class StudioNoticeAdapter$ViewHolder$$ViewBinder<T extends StudioNoticeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from the row. A
   * layout without one of these views therefore breaks binding instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_photo, "field 'ivHeadPhoto'");
    target.ivHeadPhoto = finder.castView(view, R.id.iv_head_photo, "field 'ivHeadPhoto'");
    view = finder.findRequiredView(source, R.id.tv_isAgree, "field 'tvIsAgree'");
    target.tvIsAgree = finder.castView(view, R.id.tv_isAgree, "field 'tvIsAgree'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_jobTitle, "field 'tvJobTitle'");
    target.tvJobTitle = finder.castView(view, R.id.tv_jobTitle, "field 'tvJobTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rl_user_card, "field 'rlUserCard'");
    target.rlUserCard = finder.castView(view, R.id.rl_user_card, "field 'rlUserCard'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  /**
   * Clears each field that bind filled, so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.ivHeadPhoto = null;
    target.tvIsAgree = null;
    target.tvName = null;
    target.tvJobTitle = null;
    target.tvTime = null;
    target.rlUserCard = null;
    target.tvContent = null;
  }
}
