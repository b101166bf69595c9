/*
 * Fills the three view fields of a RoomUserAdapter.ViewHolder from a row layout, and clears them
 * again on unbind; bind must run before the holder's fields are read.
 */
package com.lanlanix.studio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class RoomUserAdapter$ViewHolder$$ViewBinder<T extends RoomUserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id goes through findRequiredView, which fails instead of returning null when the layout
   * lacks it. castView then converts the view to the field's type, and the quoted text names the
   * field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'tvLetter'");
    target.tvLetter = finder.castView(view, R.id.tv_letter, "field 'tvLetter'");
    view = finder.findRequiredView(source, R.id.iv_face, "field 'ivFace'");
    target.ivFace = finder.castView(view, R.id.iv_face, "field 'ivFace'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.tvLetter = null;
    target.ivFace = null;
    target.tvName = null;
  }
}
