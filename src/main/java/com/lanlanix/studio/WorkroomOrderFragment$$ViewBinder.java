/*
 * Binds and releases the three views of WorkroomOrderFragment through ButterKnife. bind looks up
 * each id in source and assigns the cast view to the fragment's field, and unbind clears the same
 * fields.
 */
package com.lanlanix.studio;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.InnerListView;

public class WorkroomOrderFragment$$ViewBinder<T extends WorkroomOrderFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout.
    target.lvMyorder = finder.castView((View) finder.findRequiredView(source, R.id.lv_myorder, "field 'lvMyorder'"), R.id.lv_myorder, "field 'lvMyorder'");

    target.llOrders = finder.castView((View) finder.findRequiredView(source, R.id.ll_orders, "field 'llOrders'"), R.id.ll_orders, "field 'llOrders'");

    target.swipeRefresh = finder.castView((View) finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'"), R.id.swipeRefresh, "field 'swipeRefresh'");
  }

  @Override public void unbind(T target) {

    target.lvMyorder = null;
    target.llOrders = null;
    target.swipeRefresh = null;
  }
}
