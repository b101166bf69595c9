/*
 * Binds the header view and the WebView into an OutcallAgreementActivity, failing with an
 * exception if either id is absent from the layout, and nulls both fields on unbind.
 */
package com.lanlanix.self.more;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class OutcallAgreementActivity$$ViewBinder<T extends OutcallAgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv, "field 'hv'");
    target.hv = finder.castView(view, R.id.hv, "field 'hv'");
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
  }

  @Override public void unbind(T target) {
    target.hv = null;
    target.web = null;
  }
}
