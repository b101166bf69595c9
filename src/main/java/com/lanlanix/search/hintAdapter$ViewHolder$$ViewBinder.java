/*
 * Binds the one text view of a hint row to the holder's field, failing with the field name if the
 * row layout lacks that id, and clears the field on unbind.
 */
package com.lanlanix.search;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class hintAdapter$ViewHolder$$ViewBinder<T extends com.lanlanix.search.hintAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_filter_list_child, "field 'tvItemFilterListChild'");
    target.tvItemFilterListChild = finder.castView(view, R.id.tv_item_filter_list_child, "field 'tvItemFilterListChild'");
  }

  @Override public void unbind(T target) {
    target.tvItemFilterListChild = null;
  }
}
