/*
 * Binds the five view fields of UserNearByMap to views looked up by layout id, and nulls them all
 * again on unbind so the activity no longer holds those views.
 */
package com.lanlanix.duser;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class UserNearByMap$$ViewBinder<T extends UserNearByMap> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout; the quoted field name is only
    // used in that failure's message.
    view = finder.findRequiredView(source, R.id.hv_title, "field 'hvTitle'");
    target.hvTitle = finder.castView(view, R.id.hv_title, "field 'hvTitle'");
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = finder.castView(view, R.id.map, "field 'map'");
    view = finder.findRequiredView(source, R.id.vp_user_list, "field 'vpUserList'");
    target.vpUserList = finder.castView(view, R.id.vp_user_list, "field 'vpUserList'");
    view = finder.findRequiredView(source, R.id.rl_user_list, "field 'rlUserList'");
    target.rlUserList = finder.castView(view, R.id.rl_user_list, "field 'rlUserList'");
    view = finder.findRequiredView(source, R.id.rl_map, "field 'rlMap'");
    target.rlMap = finder.castView(view, R.id.rl_map, "field 'rlMap'");
  }

  /**
   * Clears the same five fields that bind sets, in the same order.
   */
  @Override public void unbind(T target) {
    target.hvTitle = null;
    target.map = null;
    target.vpUserList = null;
    target.rlUserList = null;
    target.rlMap = null;
  }
}
