/*
 * Binds the activity's header view and order process list from the source by resource id, and
 * unbind clears both fields. findRequiredView fails when a view is missing, so both ids must exist
 * in the layout.
 */
package com.lanlanix.studio;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class OrderProcessDetailsActivity$$ViewBinder<T extends OrderProcessDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_order_process_details, "field 'hvOrderProcessDetails'");
    target.hvOrderProcessDetails = finder.castView(view, R.id.hv_order_process_details, "field 'hvOrderProcessDetails'");
    view = finder.findRequiredView(source, R.id.lv_order_process_details, "field 'lvOrderProcessDetails'");
    target.lvOrderProcessDetails = finder.castView(view, R.id.lv_order_process_details, "field 'lvOrderProcessDetails'");
  }

  /**
   * Nulling the fields drops the activity's references to the views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.hvOrderProcessDetails = null;
    target.lvOrderProcessDetails = null;
  }
}
