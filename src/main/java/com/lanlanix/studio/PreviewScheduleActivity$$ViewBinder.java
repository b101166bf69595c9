/*
 * Binds PreviewScheduleActivity's views for ButterKnife: bind finds swv_preview and rl_mParent in
 * source, casts them onto the target's fields and sends clicks on the parent to target.onClick();
 * unbind sets both fields back to null.
 */
package com.lanlanix.studio;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.ScheduleWorkView;

public class PreviewScheduleActivity$$ViewBinder<T extends PreviewScheduleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.swv_preview, "field 'swvPreview'");
    target.swvPreview = (ScheduleWorkView) finder.castView(view, R.id.swv_preview, "field 'swvPreview'");
    view = (View) finder.findRequiredView(source, R.id.rl_mParent, "field 'rlMParent' and method 'onClick'");
    target.rlMParent = (RelativeLayout) finder.castView(view, R.id.rl_mParent, "field 'rlMParent'");
    // Clicks pass through ButterKnife's debouncing listener, which filters rapid repeats before
    // doClick calls target.onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.swvPreview = null;
    target.rlMParent = null;
  }
}
