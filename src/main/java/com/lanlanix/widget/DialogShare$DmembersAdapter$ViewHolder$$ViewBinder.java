/*
 * Fills the four view fields of a DialogShare list row's ViewHolder from its layout, and clears
 * them again. bind looks up each id in source, fails with the quoted field name if a required view
 * is missing, and casts the view to the field's type.
 */
package com.lanlanix.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class DialogShare$DmembersAdapter$ViewHolder$$ViewBinder<T extends DialogShare.DmembersAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_face, "field 'ivFace'");
    target.ivFace = finder.castView(view, R.id.iv_face, "field 'ivFace'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
  }

  /**
   * Drops the row views, so the holder keeps no references to them after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivFace = null;
    target.tvName = null;
    target.tvType = null;
    target.ivSelect = null;
  }
}
