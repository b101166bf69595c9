/*
 * Connects the six view fields of SearchOrderActivity to the views with matching ids under the
 * given source, and nulls them again on unbind. Each lookup uses the finder's required-view call,
 * so a missing id fails during bind with the quoted field name in its message instead of leaving a
 * field null.
 */
package com.lanlanix.studio.order;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

// Generated code from Butter Knife. Do not modify!
public class SearchOrderActivity$$ViewBinder<T extends com.lanlanix.studio.order.SearchOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and then cast to the declared field type; the quoted text only serves
   * error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.et_member_search, "field 'etMemberSearch'");
    target.etMemberSearch = finder.castView(view, R.id.et_member_search, "field 'etMemberSearch'");
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'llDelete'");
    target.llDelete = finder.castView(view, R.id.ll_delete, "field 'llDelete'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.ll_cancel, "field 'llCancel'");
    target.llCancel = finder.castView(view, R.id.ll_cancel, "field 'llCancel'");
    view = finder.findRequiredView(source, R.id.rv_order, "field 'rvOrder'");
    target.rvOrder = finder.castView(view, R.id.rv_order, "field 'rvOrder'");
  }

  @Override public void unbind(T target) {
    target.ivSearch = null;
    target.etMemberSearch = null;
    target.llDelete = null;
    target.llSearch = null;
    target.llCancel = null;
    target.rvOrder = null;
  }
}
