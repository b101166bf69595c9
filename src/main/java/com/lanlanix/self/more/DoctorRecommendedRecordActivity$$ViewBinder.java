/*
 * Attaches six views from the activity's layout to its fields by id and sends clicks on the delete
 * and select-all text views to the activity's onClick. The finder looks the views up in source, so
 * bind works only after the activity's layout has been set. unbind sets the same six fields back
 * to null.
 */
package com.lanlanix.self.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.widget.HeaderView;

public class DoctorRecommendedRecordActivity$$ViewBinder<T extends DoctorRecommendedRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted description names the field in
    // that error; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.hv_RecommendedRecord, "field 'hvRecommendedRecord'");
    target.hvRecommendedRecord = finder.castView(view, R.id.hv_RecommendedRecord, "field 'hvRecommendedRecord'");
    view = finder.findRequiredView(source, R.id.refreshlv_RecommendedRecord, "field 'refreshlvRecommendedRecord'");
    target.refreshlvRecommendedRecord = finder.castView(view, R.id.refreshlv_RecommendedRecord, "field 'refreshlvRecommendedRecord'");
    view = finder.findRequiredView(source, R.id.tv_RecommendedRecord_delete, "field 'tvRecommendedRecordDelete' and method 'onClick'");
    target.tvRecommendedRecordDelete = finder.castView(view, R.id.tv_RecommendedRecord_delete, "field 'tvRecommendedRecordDelete'");
    // Butterknife's debouncing listener drops rapid repeat clicks before calling doClick, which
    // forwards the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_RecommendedRecord_seleteAll, "field 'tvRecommendedRecordSeleteAll' and method 'onClick'");
    target.tvRecommendedRecordSeleteAll = finder.castView(view, R.id.tv_RecommendedRecord_seleteAll, "field 'tvRecommendedRecordSeleteAll'");
    // Same forwarding as the delete view: both clickable views share one onClick handler on the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_RecommendedRecord_delete, "field 'llyRecommendedRecordDelete'");
    target.llyRecommendedRecordDelete = finder.castView(view, R.id.lly_RecommendedRecord_delete, "field 'llyRecommendedRecordDelete'");
    view = finder.findRequiredView(source, R.id.lv_delete, "field 'lvDelete'");
    target.lvDelete = finder.castView(view, R.id.lv_delete, "field 'lvDelete'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.hvRecommendedRecord = null;
    target.refreshlvRecommendedRecord = null;
    target.tvRecommendedRecordDelete = null;
    target.tvRecommendedRecordSeleteAll = null;
    target.llyRecommendedRecordDelete = null;
    target.lvDelete = null;
  }
}
