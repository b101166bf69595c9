/*
 * Connects EditAddressMapActivity's annotated view fields to the views of its inflated layout when
 * the activity calls ButterKnife.bind. bind looks up each id through findRequiredView, casts the
 * view into the matching field and attaches a click listener to iv_gps that calls target.onClick.
 * unbind sets those six fields back to null.
 */
package com.lanlanix.studio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class EditAddressMapActivity$$ViewBinder<T extends EditAddressMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_title, "field 'hvTitle'");
    target.hvTitle = finder.castView(view, R.id.hv_title, "field 'hvTitle'");
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = finder.castView(view, R.id.map, "field 'map'");
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'");
    target.ivLocation = finder.castView(view, R.id.iv_location, "field 'ivLocation'");
    // iv_gps is looked up once and used both for the field and for the listener; the description
    // names both uses, so an error for a missing id mentions each.
    view = finder.findRequiredView(source, R.id.iv_gps, "field 'ivGps' and method 'onClick'");
    target.ivGps = finder.castView(view, R.id.iv_gps, "field 'ivGps'");
    // DebouncingOnClickListener guards against repeated taps in quick succession, so a burst of
    // taps does not run onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address_name, "field 'tvAddressName'");
    target.tvAddressName = finder.castView(view, R.id.tv_address_name, "field 'tvAddressName'");
    view = finder.findRequiredView(source, R.id.tv_address_detail, "field 'tvAddressDetail'");
    target.tvAddressDetail = finder.castView(view, R.id.tv_address_detail, "field 'tvAddressDetail'");
  }

  @Override
  public void unbind(T target) {
    target.hvTitle = null;
    target.map = null;
    target.ivLocation = null;
    target.ivGps = null;
    target.tvAddressName = null;
    target.tvAddressDetail = null;
  }
}
