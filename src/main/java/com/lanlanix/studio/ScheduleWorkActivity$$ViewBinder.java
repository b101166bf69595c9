/*
 * Finds four required views in the source by id, casts each into the matching field of the target
 * screen, and attaches click listeners to the preview and reuse views that forward to the target's
 * single onClick. unbind clears the same four fields, but the listeners set during bind stay on
 * the views.
 */
package com.lanlanix.studio;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.EditScheduleWorkView;
import com.lanlanix.widget.HeaderView;

public class ScheduleWorkActivity$$ViewBinder<T extends com.lanlanix.studio.ScheduleWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the quoted text names the field or method for
    // that error message.
    view = finder.findRequiredView(source, R.id.hv_title, "field 'hvTitle'");
    target.hvTitle = finder.castView(view, R.id.hv_title, "field 'hvTitle'");
    view = finder.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'onClick'");
    target.tvPreview = finder.castView(view, R.id.tv_preview, "field 'tvPreview'");
    // The debouncing listener suppresses rapid repeated clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reuse, "field 'tvReuse' and method 'onClick'");
    target.tvReuse = finder.castView(view, R.id.tv_reuse, "field 'tvReuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.swv_professor, "field 'swvProfessor'");
    target.swvProfessor = finder.castView(view, R.id.swv_professor, "field 'swvProfessor'");
  }

  @Override public void unbind(T target) {
    target.hvTitle = null;
    target.tvPreview = null;
    target.tvReuse = null;
    target.swvProfessor = null;
  }
}
