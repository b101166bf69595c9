/*
 * Fills the activity's two view fields from the inflated layout and clears them again on unbind.
 * findRequiredView fails with an exception if either id is missing from the layout.
 */
package com.lanlanix.explore;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.widget.HeaderView;

public class BillNoticActivity$$ViewBinder<T extends BillNoticActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.hv_title, "field 'hvTitle'");
    target.hvTitle = (HeaderView) finder.castView(view, R.id.hv_title, "field 'hvTitle'");
    view = (View) finder.findRequiredView(source, R.id.lv_bill_notice, "field 'lvBillNotice'");
    target.lvBillNotice = (PullToRefreshListView) finder.castView(view, R.id.lv_bill_notice, "field 'lvBillNotice'");
  }

  /**
   * Both references are set to null so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.hvTitle = null;
    target.lvBillNotice = null;
  }
}
