/*
 * Wires an order row's holder to its layout: bind looks up each of the seven required views by id
 * in the source, casts it to the declared widget type and stores it in the holder's matching
 * field, and unbind sets those same fields back to null. The finder and source come from
 * ButterKnife when the holder calls ButterKnife.bind, so every id must exist in the inflated row
 * layout.
 */
package com.lanlanix.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class SearchOrderAdapter$ViewHolder$$ViewBinder<T extends SearchOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife raises when the id is absent
    // or the cast to the field type fails.
    view = (View) finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait'");
    target.ivPortrait = (ImageView) finder.castView(view, R.id.iv_portrait, "field 'ivPortrait'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = (TextView) finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_apply_cancel, "field 'tvApplyCancel'");
    target.tvApplyCancel = (TextView) finder.castView(view, R.id.tv_apply_cancel, "field 'tvApplyCancel'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_title, "field 'tvOrderTitle'");
    target.tvOrderTitle = (TextView) finder.castView(view, R.id.tv_order_title, "field 'tvOrderTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_from_workroom, "field 'tvFromWorkroom'");
    target.tvFromWorkroom = (TextView) finder.castView(view, R.id.tv_from_workroom, "field 'tvFromWorkroom'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = (TextView) finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
  }

  @Override
  public void unbind(T target) {
    // Only the holder's references are dropped; the views themselves are left unchanged.
    target.ivPortrait = null;
    target.tvName = null;
    target.tvCreateTime = null;
    target.tvApplyCancel = null;
    target.tvOrderTitle = null;
    target.tvFromWorkroom = null;
    target.tvOrderStatus = null;
  }
}
