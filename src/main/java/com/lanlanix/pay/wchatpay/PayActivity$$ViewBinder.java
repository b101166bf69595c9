/*
 * Connects PayActivity's content TextView and two buttons to views in the current layout and
 * forwards their clicks to pay and test. bind looks up each id, casts the view into the matching
 * public field and attaches a DebouncingOnClickListener. unbind clears the three fields.
 */
package com.lanlanix.pay.wchatpay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

public class PayActivity$$ViewBinder<T extends com.lanlanix.pay.wchatpay.PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'pay'");
    target.payBtn = finder.castView(view, R.id.pay_btn, "field 'payBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.pay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.test, "field 'test' and method 'test'");
    target.test = finder.castView(view, R.id.test, "field 'test'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.test(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.payBtn = null;
    target.test = null;
  }
}
