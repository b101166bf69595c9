/*
 * Wires the evaluation filter screen's views into the activity's fields and sends clicks on four
 * of them to the activity's single onClick method. bind looks up each required view by id in the
 * given source, casts it to the field's type and stores it on the target. The two date views and
 * the reset and confirm views also get a DebouncingOnClickListener that forwards to
 * target.onClick. unbind nulls each field that bind set, so the activity keeps no view references
 * after unbinding.
 */
package com.lanlanix.studio;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;

public class EvaluateFilterActivity$$ViewBinder<T extends com.lanlanix.studio.EvaluateFilterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is not in the inflated layout, naming the quoted field, so
   * every id listed here must exist in the activity's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_evaluate_filter, "field 'hvEvaluateFilter'");
    target.hvEvaluateFilter = finder.castView(view, R.id.hv_evaluate_filter, "field 'hvEvaluateFilter'");
    view = finder.findRequiredView(source, R.id.tv_evaluate_level, "field 'tvEvaluateLevel'");
    target.tvEvaluateLevel = finder.castView(view, R.id.tv_evaluate_level, "field 'tvEvaluateLevel'");
    view = finder.findRequiredView(source, R.id.gv_evaluate_levels, "field 'gvEvaluateLevels'");
    target.gvEvaluateLevels = finder.castView(view, R.id.gv_evaluate_levels, "field 'gvEvaluateLevels'");
    view = finder.findRequiredView(source, R.id.tv_reply_status, "field 'tvReplyStatus'");
    target.tvReplyStatus = finder.castView(view, R.id.tv_reply_status, "field 'tvReplyStatus'");
    view = finder.findRequiredView(source, R.id.gv_reply_status, "field 'gvReplyStatus'");
    target.gvReplyStatus = finder.castView(view, R.id.gv_reply_status, "field 'gvReplyStatus'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.gv_time, "field 'gvTime'");
    target.gvTime = finder.castView(view, R.id.gv_time, "field 'gvTime'");
    // The description names both the field and onClick because this one view fills a field and
    // also gets the click handler attached just below.
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime' and method 'onClick'");
    target.tvBeginTime = finder.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'");
    // The debouncing listener ignores a repeat click that arrives before the first one has been
    // passed on, so a fast double tap opens one date picker rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the eleven fields are cleared; the click listeners stay on their views and still refer to
   * the target.
   */
  @Override public void unbind(T target) {
    target.hvEvaluateFilter = null;
    target.tvEvaluateLevel = null;
    target.gvEvaluateLevels = null;
    target.tvReplyStatus = null;
    target.gvReplyStatus = null;
    target.tvTime = null;
    target.gvTime = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.tvReset = null;
    target.tvConfirm = null;
  }
}
