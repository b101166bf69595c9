/*
 * Connects the views of the OtherAuthentication layout to that activity's fields and sends clicks
 * to its handlers. bind() runs once per inflated layout. For each id it finds the view in source,
 * casts it to the field's type and stores it on target. For the seven clickable views it also
 * attaches a listener that calls the matching target method. unbind() clears the same twenty-one
 * fields, so no handler or field read on the activity works before bind has run.
 */
package com.lanlanix.dhome.authentication;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * T is bounded by OtherAuthentication so the field assignments and handler calls below compile
 * against that class's package-visible members.
 */
public class OtherAuthentication$$ViewBinder<T extends OtherAuthentication> implements ButterKnife.ViewBinder<T> {
  /**
   * finder abstracts how views are searched for in source, and target receives the results. Every
   * lookup uses findRequiredView, so a layout that lacks any of these ids fails the whole bind
   * with the quoted description instead of leaving a null field behind.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.hvPost = (HeaderView) finder.castView((View) finder.findRequiredView(source, R.id.hv_post, "field 'hvPost'"), R.id.hv_post, "field 'hvPost'");
    target.rlTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'"), R.id.rl_title, "field 'rlTitle'");
    target.tvCerText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cer_text, "field 'tvCerText'"), R.id.tv_cer_text, "field 'tvCerText'");
    target.tvCer = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cer, "field 'tvCer'"), R.id.tv_cer, "field 'tvCer'");
    // The view is looked up once and kept in view so the same instance is both cast into the field
    // and given the click listener. The description names both uses so a missing id reports them
    // together.
    view = (View) finder.findRequiredView(source, R.id.iv_cer, "field 'ivCer' and method 'onClickivcer'");
    target.ivCer = (ImageView) finder.castView(view, R.id.iv_cer, "field 'ivCer'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on the image
    // calls onClickivcer once instead of starting its screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickivcer(v);
      }
    });
    // The row and the image inside it are wired to different handlers: the row goes to oncer and
    // the image goes to onClickivcer. The ID and work slots below follow the same split.
    view = (View) finder.findRequiredView(source, R.id.rl_cer, "field 'rlCer' and method 'oncer'");
    target.rlCer = (RelativeLayout) finder.castView(view, R.id.rl_cer, "field 'rlCer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.oncer(v);
      }
    });
    target.tvIdenText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_iden_text, "field 'tvIdenText'"), R.id.tv_iden_text, "field 'tvIdenText'");
    target.tvIden = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_iden, "field 'tvIden'"), R.id.tv_iden, "field 'tvIden'");
    view = (View) finder.findRequiredView(source, R.id.iv_iden, "field 'ivIden' and method 'onClickIviden'");
    target.ivIden = (ImageView) finder.castView(view, R.id.iv_iden, "field 'ivIden'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickIviden(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_iden, "field 'rlIden' and method 'oniden'");
    target.rlIden = (RelativeLayout) finder.castView(view, R.id.rl_iden, "field 'rlIden'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.oniden(v);
      }
    });
    target.tvWorkText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_work_text, "field 'tvWorkText'"), R.id.tv_work_text, "field 'tvWorkText'");
    target.tvWork = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_work, "field 'tvWork'"), R.id.tv_work, "field 'tvWork'");
    view = (View) finder.findRequiredView(source, R.id.iv_work, "field 'ivWork' and method 'onClickIvwork'");
    target.ivWork = (ImageView) finder.castView(view, R.id.iv_work, "field 'ivWork'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickIvwork(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_work, "field 'rlWork' and method 'onwork'");
    target.rlWork = (RelativeLayout) finder.castView(view, R.id.rl_work, "field 'rlWork'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onwork(v);
      }
    });
    // The job-title switch text is clickable too; it is cast to TextView and calls
    // onClicktvSwitch.
    view = (View) finder.findRequiredView(source, R.id.tvSwitchJobTitle, "field 'tvSwitchJobTitle' and method 'onClicktvSwitch'");
    target.tvSwitchJobTitle = (TextView) finder.castView(view, R.id.tvSwitchJobTitle, "field 'tvSwitchJobTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClicktvSwitch(v);
      }
    });
    // The cast type must match the widget the layout declares for tv_title; castView reports a
    // wrong type using the given description.
    target.tvTitle = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
    target.etCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
    target.tvMustiden = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_mustiden, "field 'tvMustiden'"), R.id.tv_mustiden, "field 'tvMustiden'");
    target.tvMustwork = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_mustwork, "field 'tvMustwork'"), R.id.tv_mustwork, "field 'tvMustwork'");
    target.llCode = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_code, "field 'llCode'"), R.id.ll_code, "field 'llCode'");
  }

  /**
   * Clears every field set by bind so the activity no longer references the views. The click
   * listeners are not removed from the views themselves.
   */
  @Override public void unbind(T target) {
    target.hvPost = null;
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
    target.tvTitle = null;
    target.tvDesc = null;
    target.etCode = null;
    target.tvMustiden = null;
    target.tvMustwork = null;
    target.llCode = null;
  }
}
