/*
 * Binds the ImageView with id iv_photo into an ImageAdapter row holder's ivPhoto field, and clears
 * that field again on unbind.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class StudioOutcallAdapter$ImageAdapter$ViewHolder$$ViewBinder<T extends StudioOutcallAdapter.ImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
  }

  @Override public void unbind(T target) {
    target.ivPhoto = null;
  }
}
