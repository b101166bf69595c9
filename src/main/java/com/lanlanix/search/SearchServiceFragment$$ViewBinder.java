/*
 * Copies the fragment's pull-to-refresh list and empty-state text view out of the inflated layout
 * into the target's fields, and clears them again on unbind. findRequiredView fails, naming the
 * field, when an id is absent from the layout.
 */
package com.lanlanix.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;

public class SearchServiceFragment$$ViewBinder<T extends SearchServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrlv_service, "field 'ptrlvService'");
    target.ptrlvService = finder.castView(view, R.id.ptrlv_service, "field 'ptrlvService'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override public void unbind(T target) {
    target.ptrlvService = null;
    target.tvEmpty = null;
  }
}
