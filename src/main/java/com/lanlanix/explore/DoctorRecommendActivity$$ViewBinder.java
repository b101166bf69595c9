/*
 * Binds the activity's header and pull-to-refresh list fields to their layout views through
 * ButterKnife's Finder, which fails naming the quoted field if a view is missing or has the wrong
 * type.
 */
package com.lanlanix.explore;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.widget.HeaderView;

public class DoctorRecommendActivity$$ViewBinder<T extends com.lanlanix.explore.DoctorRecommendActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_title, "field 'hvTitle'");
    target.hvTitle = (HeaderView) finder.castView(view, R.id.hv_title, "field 'hvTitle'");
    view = finder.findRequiredView(source, R.id.lv_recommend_doctor, "field 'lvRecommendDoctor'");
    target.lvRecommendDoctor = (PullToRefreshListView) finder.castView(view, R.id.lv_recommend_doctor, "field 'lvRecommendDoctor'");
  }

  /**
   * Drops both view references so the activity stops holding its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.hvTitle = null;
    target.lvRecommendDoctor = null;
  }
}
