/*
 * Fills a RatingAdapter.ViewHolder's ivRating with the iv_rating view from the cell layout and
 * clears it on unbind. findRequiredView requires that view to exist in the layout.
 */
package com.lanlanix.duser.medicalrecords.adapter;

import android.view.View;

import com.lanlanix.dhome.R;

public class RatingAdapter$ViewHolder$$ViewBinder<T extends RatingAdapter.ViewHolder>
  implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_rating, "field 'ivRating'");
    target.ivRating = finder.castView(view, R.id.iv_rating, "field 'ivRating'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference lets the holder stop pointing at a detached view.
    target.ivRating = null;
  }
}
