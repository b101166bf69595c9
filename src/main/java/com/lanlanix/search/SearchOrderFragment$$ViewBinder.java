/*
 * Looks up the fragment's three required views by id and stores them in its fields: the
 * pull-to-refresh scroll view, the order list and the empty-state text. unbind nulls them again.
 */
package com.lanlanix.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshScrollView;

public class SearchOrderFragment$$ViewBinder<T extends SearchOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ptrsv_search_order, "field 'ptrsvSearchOrder'");
    target.ptrsvSearchOrder = (PullToRefreshScrollView) finder.castView(view, R.id.ptrsv_search_order, "field 'ptrsvSearchOrder'");
    view = (View) finder.findRequiredView(source, R.id.rv_order, "field 'rvOrder'");
    target.rvOrder = (RecyclerView) finder.castView(view, R.id.rv_order, "field 'rvOrder'");
    view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override
  public void unbind(T target) {
    // From here on ptrsvSearchOrder is null, and the fragment's request callbacks check for that
    // before they touch any view.
    target.ptrsvSearchOrder = null;
    target.rvOrder = null;
    target.tvEmpty = null;
  }
}
