/*
 * Connects WorkroomEvaluationFragment's fields to the views in its inflated layout and sends taps
 * on three of them to its onClick. ButterKnife.bind calls bind with the root view as source, and
 * ButterKnife.unbind later calls unbind to clear the fields again.
 */
package com.lanlanix.studio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

public class WorkroomEvaluationFragment$$ViewBinder<T extends com.lanlanix.studio.WorkroomEvaluationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up by id, cast to the field's declared type and stored on the
   * target, in layout order. The rl_search, btn_filter and ll_header views also get click
   * listeners that forward to target.onClick.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached right after its own
    // lookup, before view is reassigned.
    View view;
    // findRequiredView throws with this description when the layout lacks the id. A renamed or
    // removed id therefore fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.ll_searchview, "field 'llSearchview'");
    target.llSearchview = finder.castView(view, R.id.ll_searchview, "field 'llSearchview'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClick'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    // DebouncingOnClickListener collapses rapid repeat taps into one doClick call. All three
    // listeners share target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onClick'");
    target.btnFilter = finder.castView(view, R.id.btn_filter, "field 'btnFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_evaluation_list, "field 'lvEvaluationList'");
    target.lvEvaluationList = finder.castView(view, R.id.lv_evaluation_list, "field 'lvEvaluationList'");
    view = finder.findRequiredView(source, R.id.rly_sendMessage, "field 'rlySendMessage'");
    target.rlySendMessage = finder.castView(view, R.id.rly_sendMessage, "field 'rlySendMessage'");
    view = finder.findRequiredView(source, R.id.iv_send, "field 'ivSend'");
    target.ivSend = finder.castView(view, R.id.iv_send, "field 'ivSend'");
    view = finder.findRequiredView(source, R.id.et_talk, "field 'etTalk'");
    target.etTalk = finder.castView(view, R.id.et_talk, "field 'etTalk'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader' and method 'onClick'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mParent, "field 'rlMParent'");
    target.rlMParent = finder.castView(view, R.id.rl_mParent, "field 'rlMParent'");
    view = finder.findRequiredView(source, R.id.ll_search_evaluation, "field 'llSearchEvaluation'");
    target.llSearchEvaluation = finder.castView(view, R.id.ll_search_evaluation, "field 'llSearchEvaluation'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.rl_search_evaluation, "field 'rlSearchEvaluation'");
    target.rlSearchEvaluation = finder.castView(view, R.id.rl_search_evaluation, "field 'rlSearchEvaluation'");
  }

  /**
   * Only the thirteen fields are cleared; the click listeners added in bind stay on the views.
   * Fragment code that can run after this must null-check these fields.
   */
  @Override public void unbind(T target) {
    target.ivSearch = null;
    target.llSearchview = null;
    target.rlSearch = null;
    target.btnFilter = null;
    target.lvEvaluationList = null;
    target.rlySendMessage = null;
    target.ivSend = null;
    target.etTalk = null;
    target.llHeader = null;
    target.rlMParent = null;
    target.llSearchEvaluation = null;
    target.etSearch = null;
    target.rlSearchEvaluation = null;
  }
}
