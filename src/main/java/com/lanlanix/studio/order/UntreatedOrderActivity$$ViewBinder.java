/*
 * Connects seventeen view fields of UntreatedOrderActivity to the views with matching ids under
 * the given source, and nulls every one of them on unbind. The fields run from the header controls
 * through the search bar to the order list and root layout. Each lookup is a required-view call,
 * so an id missing from the inflated layout fails during bind and names the field in its message
 * rather than leaving it null.
 */
package com.lanlanix.studio.order;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

// Generated code from Butter Knife. Do not modify!
public class UntreatedOrderActivity$$ViewBinder<T extends com.lanlanix.studio.order.UntreatedOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in the order the fields are declared; each found view is cast to the field's
   * declared type, so a view whose class does not match that type fails here rather than at first
   * use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.lly_hv, "field 'llyHv'");
    target.llyHv = finder.castView(view, R.id.lly_hv, "field 'llyHv'");
    view = finder.findRequiredView(source, R.id.btn_Image, "field 'btnImage'");
    target.btnImage = finder.castView(view, R.id.btn_Image, "field 'btnImage'");
    view = finder.findRequiredView(source, R.id.lly_Image, "field 'llyImage'");
    target.llyImage = finder.castView(view, R.id.lly_Image, "field 'llyImage'");
    view = finder.findRequiredView(source, R.id.headerview_text, "field 'headerviewText'");
    target.headerviewText = finder.castView(view, R.id.headerview_text, "field 'headerviewText'");
    view = finder.findRequiredView(source, R.id.btn_text, "field 'btnText'");
    target.btnText = finder.castView(view, R.id.btn_text, "field 'btnText'");
    view = finder.findRequiredView(source, R.id.btn_tv_back, "field 'btnTvBack'");
    target.btnTvBack = finder.castView(view, R.id.btn_tv_back, "field 'btnTvBack'");
    view = finder.findRequiredView(source, R.id.ll_search_username, "field 'llSearchUsername'");
    target.llSearchUsername = finder.castView(view, R.id.ll_search_username, "field 'llSearchUsername'");
    // These search ids match those SearchOrderActivity binds, but each binder resolves them only
    // under its own source.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'llDelete'");
    target.llDelete = finder.castView(view, R.id.ll_delete, "field 'llDelete'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.ll_searchview, "field 'llSearchview'");
    target.llSearchview = finder.castView(view, R.id.ll_searchview, "field 'llSearchview'");
    view = finder.findRequiredView(source, R.id.rl_search_username, "field 'rlSearchUsername'");
    target.rlSearchUsername = finder.castView(view, R.id.rl_search_username, "field 'rlSearchUsername'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    // The order list is cast to the project's pull-to-refresh list type, so the layout must use
    // that widget for this id.
    view = finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder'");
    target.lvOrder = finder.castView(view, R.id.lv_order, "field 'lvOrder'");
    view = finder.findRequiredView(source, R.id.ll_rootview, "field 'llRootview'");
    target.llRootview = finder.castView(view, R.id.ll_rootview, "field 'llRootview'");
  }

  /**
   * Clearing the fields drops the activity's references to its views once unbinding happens.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.llyHv = null;
    target.btnImage = null;
    target.llyImage = null;
    target.headerviewText = null;
    target.btnText = null;
    target.btnTvBack = null;
    target.llSearchUsername = null;
    target.ivSearch = null;
    target.etSearch = null;
    target.llDelete = null;
    target.llSearch = null;
    target.llSearchview = null;
    target.rlSearchUsername = null;
    target.rlSearch = null;
    target.lvOrder = null;
    target.llRootview = null;
  }
}
