/*
 * Connects TransactionRecordActivity's list and header views to its fields through required
 * lookups by id. unbind clears both fields.
 */
package com.lanlanix.duser.wallet.transactionrecord;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class TransactionRecordActivity$$ViewBinder<T extends TransactionRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.super_recycle_view, "field 'superRecycleView'");
    target.superRecycleView = finder.castView(view, R.id.super_recycle_view, "field 'superRecycleView'");
    view = finder.findRequiredView(source, R.id.hv_log, "field 'hvLog'");
    target.hvLog = finder.castView(view, R.id.hv_log, "field 'hvLog'");
  }

  @Override public void unbind(T target) {
    target.superRecycleView = null;
    target.hvLog = null;
  }
}
