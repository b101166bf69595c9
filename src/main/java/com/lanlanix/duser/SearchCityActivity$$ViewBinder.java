/*
 * Binds SearchCityActivity's four annotated view fields to views found by id in a layout source,
 * and sends clicks on the cancel view to the activity's onClick. The unbind method nulls the same
 * four fields, so the activity stops holding those views.
 */
package com.lanlanix.duser;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.ClearableEditText;

public class SearchCityActivity$$ViewBinder<T extends SearchCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, naming the quoted field in its message, so a
    // layout missing any of these ids fails here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // The debouncing listener drops repeat clicks until the main thread posts again, so a quick
    // double tap on cancel calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.rv_search_result_list, "field 'rvSearchResultList'");
    target.rvSearchResultList = finder.castView(view, R.id.rv_search_result_list, "field 'rvSearchResultList'");
  }

  @Override public void unbind(T target) {
    target.tvCancel = null;
    target.etSearch = null;
    target.tvTips = null;
    target.rvSearchResultList = null;
  }
}
