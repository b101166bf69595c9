/*
 * Connects the activity's annotated view fields and its click handler to the inflated layout. bind
 * looks up each id in source through the finder, casts the view into the matching field on target,
 * and gives four of those views a listener that forwards to target.onClick. unbind clears the same
 * eight fields. bind needs the layout to be in place already, because findRequiredView fails on
 * any id it cannot find.
 */
package com.lanlanix.studio;

import android.view.View;

import com.lanlanix.dhome.R;

public class MemberEntryServiceActivity$$ViewBinder<T extends com.lanlanix.studio.MemberEntryServiceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The third string passed to each finder call only names the field or method in the error raised
   * when that id is absent from source.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.lly_hv, "field 'llyHv' and method 'onClick'");
    target.llyHv = finder.castView(view, R.id.lly_hv, "field 'llyHv'");
    // All four clickable views forward to the single target.onClick, which decides what to do from
    // the clicked view's id. The debouncing listener drops rapid repeat clicks before doClick
    // runs.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_Image, "field 'btnImage'");
    target.btnImage = finder.castView(view, R.id.btn_Image, "field 'btnImage'");
    view = finder.findRequiredView(source, R.id.lly_Image, "field 'llyImage'");
    target.llyImage = finder.castView(view, R.id.lly_Image, "field 'llyImage'");
    view = finder.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic' and method 'onClick'");
    target.tvDynamic = finder.castView(view, R.id.tv_dynamic, "field 'tvDynamic'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onClick'");
    target.tvService = finder.castView(view, R.id.tv_service, "field 'tvService'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.llyHv = null;
    target.btnImage = null;
    target.llyImage = null;
    target.tvDynamic = null;
    target.tvService = null;
    target.tvComment = null;
    target.flContent = null;
  }
}
