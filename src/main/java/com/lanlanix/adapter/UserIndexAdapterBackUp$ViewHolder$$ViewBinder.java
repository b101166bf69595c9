/*
 * Binds the nine view fields of UserIndexAdapterBackUp.ViewHolder to a row's child views and
 * clears them again. bind finds each required id in the source, failing with the quoted field
 * description if it is missing. It casts each found view to the field's declared type, such as
 * SelectableRoundedImageView for ivPortrait and LinearLayout for llItem. unbind resets the same
 * nine fields to null.
 */
package com.lanlanix.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class UserIndexAdapterBackUp$ViewHolder$$ViewBinder<T extends UserIndexAdapterBackUp.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind in the holder's constructor on a row inflated from
   * item_userservicelist, so every id here must exist in that layout or row creation fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.iv_portrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.iv_authentication, "field 'ivAuthentication'");
    target.ivAuthentication = finder.castView(view, R.id.iv_authentication, "field 'ivAuthentication'");
    view = finder.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType'");
    target.tvServiceType = finder.castView(view, R.id.tv_service_type, "field 'tvServiceType'");
    view = finder.findRequiredView(source, R.id.tv_service_name, "field 'tvServiceName'");
    target.tvServiceName = finder.castView(view, R.id.tv_service_name, "field 'tvServiceName'");
    view = finder.findRequiredView(source, R.id.tv_buy_number, "field 'tvBuyNumber'");
    target.tvBuyNumber = finder.castView(view, R.id.tv_buy_number, "field 'tvBuyNumber'");
    view = finder.findRequiredView(source, R.id.tv_workroom_name, "field 'tvWorkroomName'");
    target.tvWorkroomName = finder.castView(view, R.id.tv_workroom_name, "field 'tvWorkroomName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'llItem'");
    target.llItem = finder.castView(view, R.id.ll_item, "field 'llItem'");
  }

  /**
   * Mirrors bind field for field; keep the two lists in step whenever the holder's fields change.
   */
  @Override public void unbind(T target) {
    target.ivPortrait = null;
    target.ivAuthentication = null;
    target.tvServiceType = null;
    target.tvServiceName = null;
    target.tvBuyNumber = null;
    target.tvWorkroomName = null;
    target.tvPrice = null;
    target.tvState = null;
    target.llItem = null;
  }
}
