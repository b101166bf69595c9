/*
 * Connects each view field of the student authentication activity to its view in the given source
 * and sends clicks on eight of those views to the activity's handler methods. unbind sets all
 * twenty fields back to null. bind has to run before any of the activity's handlers read a field,
 * because those handlers use the fields directly without null checks. Each lookup goes through a
 * ButterKnife finder. The quoted description names the field, and the method where one is bound,
 * for the finder's error message.
 */
package com.lanlanix.dhome.authentication;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

public class StudentAuthentication$$ViewBinder<T extends StudentAuthentication> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable serves every lookup. Each castView call reads it before the next
    // findRequiredView replaces it, so the pairs must stay together in this order.
    View view;
    // findRequiredView throws when the id is missing from source. A layout that lacks any of these
    // views therefore fails here at bind time, not later through a null field.
    view = finder.findRequiredView(source, R.id.hv_post, "field 'hvPost'");
    target.hvPost = finder.castView(view, R.id.hv_post, "field 'hvPost'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'onClickswitchTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    // The listener goes on the found view itself. DebouncingOnClickListener drops a repeat click
    // that arrives before the previous one is released, so a quick double tap reaches
    // onClickswitchTitle only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickswitchTitle(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cer_text, "field 'tvCerText'");
    target.tvCerText = finder.castView(view, R.id.tv_cer_text, "field 'tvCerText'");
    view = finder.findRequiredView(source, R.id.tv_cer, "field 'tvCer'");
    target.tvCer = finder.castView(view, R.id.tv_cer, "field 'tvCer'");
    view = finder.findRequiredView(source, R.id.iv_cer, "field 'ivCer' and method 'onClickivcer'");
    target.ivCer = finder.castView(view, R.id.iv_cer, "field 'ivCer'");
    // The image views follow the same pattern. A click on ivCer reaches onClickivcer, which opens
    // a viewer only when that certificate already has a picture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickivcer(clicked);
      }
    });
    // The row layouts are bound separately from their image views. The row click picks a new
    // picture, while the image click views the existing one.
    view = finder.findRequiredView(source, R.id.rl_cer, "field 'rlCer' and method 'oncer'");
    target.rlCer = finder.castView(view, R.id.rl_cer, "field 'rlCer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.oncer(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_iden_text, "field 'tvIdenText'");
    target.tvIdenText = finder.castView(view, R.id.tv_iden_text, "field 'tvIdenText'");
    view = finder.findRequiredView(source, R.id.tv_iden, "field 'tvIden'");
    target.tvIden = finder.castView(view, R.id.tv_iden, "field 'tvIden'");
    view = finder.findRequiredView(source, R.id.iv_iden, "field 'ivIden' and method 'onClickIviden'");
    target.ivIden = finder.castView(view, R.id.iv_iden, "field 'ivIden'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickIviden(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_iden, "field 'rlIden' and method 'oniden'");
    target.rlIden = finder.castView(view, R.id.rl_iden, "field 'rlIden'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.oniden(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_work_text, "field 'tvWorkText'");
    target.tvWorkText = finder.castView(view, R.id.tv_work_text, "field 'tvWorkText'");
    view = finder.findRequiredView(source, R.id.tv_work, "field 'tvWork'");
    target.tvWork = finder.castView(view, R.id.tv_work, "field 'tvWork'");
    view = finder.findRequiredView(source, R.id.iv_work, "field 'ivWork' and method 'onClickIvwork'");
    target.ivWork = finder.castView(view, R.id.iv_work, "field 'ivWork'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickIvwork(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_work, "field 'rlWork' and method 'onwork'");
    target.rlWork = finder.castView(view, R.id.rl_work, "field 'rlWork'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onwork(clicked);
      }
    });
    // tvSwitchJobTitle is both a field and a click source. Its handler chooses between a change
    // request and the registration screen.
    view = finder.findRequiredView(source, R.id.tvSwitchJobTitle, "field 'tvSwitchJobTitle' and method 'onClicktvSwitch'");
    target.tvSwitchJobTitle = finder.castView(view, R.id.tvSwitchJobTitle, "field 'tvSwitchJobTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicktvSwitch(clicked);
      }
    });
    // The invite-code field and the two required markers get fields but no click handler.
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_mustiden, "field 'tvMustiden'");
    target.tvMustiden = finder.castView(view, R.id.tv_mustiden, "field 'tvMustiden'");
    view = finder.findRequiredView(source, R.id.tv_mustwork, "field 'tvMustwork'");
    target.tvMustwork = finder.castView(view, R.id.tv_mustwork, "field 'tvMustwork'");
    view = finder.findRequiredView(source, R.id.ll_code, "field 'llCode'");
    target.llCode = finder.castView(view, R.id.ll_code, "field 'llCode'");
  }

  /**
   * Only the fields are cleared here. The click listeners set in bind stay on the views and go
   * away with the layout.
   */
  @Override
  public void unbind(T target) {
    target.hvPost = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.tvCerText = null;
    target.tvCer = null;
    target.ivCer = null;
    target.rlCer = null;
    target.tvIdenText = null;
    target.tvIden = null;
    target.ivIden = null;
    target.rlIden = null;
    target.tvWorkText = null;
    target.tvWork = null;
    target.ivWork = null;
    target.rlWork = null;
    target.tvSwitchJobTitle = null;
    target.etCode = null;
    target.tvMustiden = null;
    target.tvMustwork = null;
    target.llCode = null;
  }
}
