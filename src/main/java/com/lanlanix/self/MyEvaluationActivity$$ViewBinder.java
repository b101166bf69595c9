/*
 * Wires MyEvaluationActivity's views for ButterKnife. bind looks up each required view by id in
 * source and casts it into the matching field of the target. For the title bar, the search row and
 * the filter button, it also installs a click listener that forwards to target.onClick. unbind
 * nulls the same nine fields, so bind must run before any field is used, and unbind drops the view
 * references afterwards.
 */
package com.lanlanix.self;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

public class MyEvaluationActivity$$ViewBinder<T extends com.lanlanix.self.MyEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from source, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.hv_title, "field 'hvTitle' and method 'onClick'");
    target.hvTitle = finder.castView(view, R.id.hv_title, "field 'hvTitle'");
    // All three clickable views share the target's single onClick, which tells them apart by view
    // id; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClick'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onClick'");
    target.btnFilter = finder.castView(view, R.id.btn_filter, "field 'btnFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The remaining six views are only stored in fields; no listeners are attached to them.
    target.llHeader = finder.castView(finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'"), R.id.ll_header, "field 'llHeader'");
    target.lvEvaluationList = finder.castView(finder.findRequiredView(source, R.id.lv_evaluation_list, "field 'lvEvaluationList'"), R.id.lv_evaluation_list, "field 'lvEvaluationList'");
    target.ivSend = finder.castView(finder.findRequiredView(source, R.id.iv_send, "field 'ivSend'"), R.id.iv_send, "field 'ivSend'");
    target.etTalk = finder.castView(finder.findRequiredView(source, R.id.et_talk, "field 'etTalk'"), R.id.et_talk, "field 'etTalk'");
    target.rlySendMessage = finder.castView(finder.findRequiredView(source, R.id.rly_sendMessage, "field 'rlySendMessage'"), R.id.rly_sendMessage, "field 'rlySendMessage'");
    target.rlMParent = finder.castView(finder.findRequiredView(source, R.id.rl_mParent, "field 'rlMParent'"), R.id.rl_mParent, "field 'rlMParent'");
  }

  @Override
  public void unbind(T target) {
    target.hvTitle = null;
    target.rlSearch = null;
    target.btnFilter = null;
    target.llHeader = null;
    target.lvEvaluationList = null;
    target.ivSend = null;
    target.etTalk = null;
    target.rlySendMessage = null;
    target.rlMParent = null;
  }
}
