/*
 * Binds the pull-to-refresh post list from the fragment's inflated root view into lvPostlist, and
 * clears that field again on unbind.
 */
package com.lanlanix.dhome.doctorinfo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;

public class DocDynamicFragment$$ViewBinder<T extends DocDynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_postlist, "field 'lvPostlist'");
    target.lvPostlist = (PullToRefreshListView) finder.castView(view, R.id.lv_postlist, "field 'lvPostlist'");
  }

  @Override public void unbind(T target) {
    target.lvPostlist = null;
  }
}
