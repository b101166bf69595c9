/*
 * Binds TransactionLogActivity's header and list fields to the views with ids hv_log and lv_log,
 * failing with the field description if either is missing. unbind nulls both fields, so the
 * activity keeps no view references.
 */
package com.lanlanix.duser.wallet.log;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class TransactionLogActivity$$ViewBinder<T extends TransactionLogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_log, "field 'hvLog'");
    target.hvLog = finder.castView(view, R.id.hv_log, "field 'hvLog'");
    view = finder.findRequiredView(source, R.id.lv_log, "field 'lvLog'");
    target.lvLog = finder.castView(view, R.id.lv_log, "field 'lvLog'");
  }

  @Override public void unbind(T target) {
    target.hvLog = null;
    target.lvLog = null;
  }
}
