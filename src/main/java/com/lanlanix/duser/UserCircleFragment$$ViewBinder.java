/*
 * Binds UserCircleFragment's seven view fields to views found by resource id in a source view, and
 * clears them again. bind looks up each id as a required view, casts it to the field's type and
 * stores it on the target. The create-circle row and the more button also get click listeners that
 * forward to target.onClick. unbind nulls the same seven fields, so bind must run before the
 * fragment touches its views, and unbind runs once the view is torn down.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.widget.InnerListView;

public class UserCircleFragment$$ViewBinder<T extends com.lanlanix.duser.UserCircleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife puts in its error when a required id is absent
    // from the source view; it names the field and, where present, the click method.
    view = finder.findRequiredView(source, R.id.lv_circle, "field 'lvCircle'");
    target.lvCircle = finder.castView(view, R.id.lv_circle, "field 'lvCircle'");
    view = finder.findRequiredView(source, R.id.rl_create_circle, "field 'rlCreateCircle' and method 'onClick'");
    target.rlCreateCircle = finder.castView(view, R.id.rl_create_circle, "field 'rlCreateCircle'");
    // A DebouncingOnClickListener suppresses rapid repeated clicks. The fragment's initListeners
    // runs after bind and installs its own listener on rlCreateCircle, replacing this one for that
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_more, "field 'ibMore' and method 'onClick'");
    target.ibMore = finder.castView(view, R.id.ib_more, "field 'ibMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_circle, "field 'svCircle'");
    target.svCircle = finder.castView(view, R.id.sv_circle, "field 'svCircle'");
    view = finder.findRequiredView(source, R.id.lly_more, "field 'llyMore'");
    target.llyMore = finder.castView(view, R.id.lly_more, "field 'llyMore'");
    view = finder.findRequiredView(source, R.id.lv_hot_circle, "field 'lvHotCircle'");
    target.lvHotCircle = finder.castView(view, R.id.lv_hot_circle, "field 'lvHotCircle'");
    view = finder.findRequiredView(source, R.id.lv_my_circle, "field 'lvMyCircle'");
    target.lvMyCircle = finder.castView(view, R.id.lv_my_circle, "field 'lvMyCircle'");
  }

  @Override
  public void unbind(T target) {
    // The order matches bind. Every field set there is cleared here so the fragment keeps no
    // references to a destroyed view tree.
    target.lvCircle = null;
    target.rlCreateCircle = null;
    target.ibMore = null;
    target.svCircle = null;
    target.llyMore = null;
    target.lvHotCircle = null;
    target.lvMyCircle = null;
  }
}
