/*
 * Binds nine UserOrderActivity fields to views in the inflated layout. bind looks up each view by
 * its layout id and casts it to the field's type. unbind clears the same fields. bind therefore
 * has to run after the layout is set, and unbind when those views are released.
 */
package com.lanlanix.duser.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;

public class UserOrderActivity$$ViewBinder<T extends UserOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the source instead of returning null, and
   * the quoted field name only labels that failure. castView then converts the view to the field's
   * declared type, so a layout element of a different type fails here rather than at first use.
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
    view = finder.findRequiredView(source, R.id.lv_user_order, "field 'lvUserOrder'");
    target.lvUserOrder = finder.castView(view, R.id.lv_user_order, "field 'lvUserOrder'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
  }

  /**
   * Nulls every field that bind assigns, in the same order, so a field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.llyHv = null;
    target.btnImage = null;
    target.llyImage = null;
    target.headerviewText = null;
    target.btnText = null;
    target.btnTvBack = null;
    target.lvUserOrder = null;
    target.llRoot = null;
  }
}
