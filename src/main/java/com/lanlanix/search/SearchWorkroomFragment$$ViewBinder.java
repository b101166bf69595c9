/*
 * Binds the fragment's pull-to-refresh list and its empty-result text view from the inflated
 * layout, and sets both to null on unbind.
 */
package com.lanlanix.search;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class SearchWorkroomFragment$$ViewBinder<T extends SearchWorkroomFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrlv_workroom, "field 'ptrlvWorkroom'");
    target.ptrlvWorkroom = finder.castView(view, R.id.ptrlv_workroom, "field 'ptrlvWorkroom'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  /**
   * Once these are nulled, the fragment's network callbacks see a null ptrlvWorkroom and return
   * early.
   */
  @Override public void unbind(T target) {
    target.ptrlvWorkroom = null;
    target.tvEmpty = null;
  }
}
