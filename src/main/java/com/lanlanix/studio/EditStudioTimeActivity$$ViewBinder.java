/*
 * Wires the activity's views to its fields: bind looks up each id in the source view, requiring it
 * to exist, and casts it to the field's type. For the two row layouts it also installs a click
 * listener that forwards to the activity's onClick. unbind clears the same five fields so the
 * activity no longer holds the views.
 */
package com.lanlanix.studio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

public class EditStudioTimeActivity$$ViewBinder<T extends com.lanlanix.studio.EditStudioTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_edit_time, "field 'hvEditTime'");
    target.hvEditTime = finder.castView(view, R.id.hv_edit_time, "field 'hvEditTime'");
    target.tvBeginTime = finder.castView(finder.findRequiredView(source, R.id.tv_beginTime, "field 'tvBeginTime'"), R.id.tv_beginTime, "field 'tvBeginTime'");
    target.tvEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_endTime, "field 'tvEndTime'"), R.id.tv_endTime, "field 'tvEndTime'");
    // The description string is what a missing-view error names; here it mentions both the field
    // and the onClick handler, since this view carries both.
    view = finder.findRequiredView(source, R.id.lly_endTime, "field 'llyEndTime' and method 'onClick'");
    target.llyEndTime = finder.castView(view, R.id.lly_endTime, "field 'llyEndTime'");
    // Both row layouts share target.onClick, which tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_beginTime, "field 'llyBeginTime' and method 'onClick'");
    target.llyBeginTime = finder.castView(view, R.id.lly_beginTime, "field 'llyBeginTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.hvEditTime = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.llyEndTime = null;
    target.llyBeginTime = null;
  }
}
