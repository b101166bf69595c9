/*
 * Binds the city screen's header, search label, current and location labels, and hot-city grid by
 * id, casting each to its field type; unbind clears those five fields. The search label also gets
 * a click listener that forwards to the activity's onClick. Because it is a debouncing listener, a
 * second click arriving before the first has been handled is dropped, so the search screen is not
 * started twice by a double tap.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class ChooseCityActivity$$ViewBinder<T extends ChooseCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_title, "field 'hvTitle'");
    target.hvTitle = (HeaderView) finder.castView(view, R.id.hv_title, "field 'hvTitle'");
    view = finder.findRequiredView(source, R.id.tv_search_city, "field 'tvSearchCity' and method 'onClick'");
    target.tvSearchCity = (TextView) finder.castView(view, R.id.tv_search_city, "field 'tvSearchCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_current_city, "field 'tvCurrentCity'");
    target.tvCurrentCity = (TextView) finder.castView(view, R.id.tv_current_city, "field 'tvCurrentCity'");
    view = finder.findRequiredView(source, R.id.tv_location_city, "field 'tvLocationCity'");
    target.tvLocationCity = (TextView) finder.castView(view, R.id.tv_location_city, "field 'tvLocationCity'");
    view = finder.findRequiredView(source, R.id.gv_hot_city, "field 'gvHotCity'");
    target.gvHotCity = (GridView) finder.castView(view, R.id.gv_hot_city, "field 'gvHotCity'");
  }

  /**
   * Drops the view references only; the click listener stays set on the view itself.
   */
  @Override public void unbind(T target) {
    target.hvTitle = null;
    target.tvSearchCity = null;
    target.tvCurrentCity = null;
    target.tvLocationCity = null;
    target.gvHotCity = null;
  }
}
