/*
 * Binds the nine views of the service item description screen to the activity's fields by resource
 * id. Five of them get a click listener that forwards to the activity's single onClick: the image,
 * the upload prompt text, the text field, the delete text and the type switch. unbind nulls every
 * field, but the listeners stay attached to the views.
 */
package com.lanlanix.studio;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class AddServiceItemIntroActivity$$ViewBinder<T extends AddServiceItemIntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws if its id is absent from source, so all nine views must exist
    // in the layout for bind to finish.
    view = finder.findRequiredView(source, R.id.hv_addServiceItemIntro, "field 'hvAddServiceItemIntro'");
    target.hvAddServiceItemIntro = finder.castView(view, R.id.hv_addServiceItemIntro, "field 'hvAddServiceItemIntro'");
    // The description names both the field and the method, so an error for this id reports both
    // bindings.
    view = finder.findRequiredView(source, R.id.iv_serviceItemIntro, "field 'ivServiceItemIntro' and method 'onClick'");
    target.ivServiceItemIntro = finder.castView(view, R.id.iv_serviceItemIntro, "field 'ivServiceItemIntro'");
    // DebouncingOnClickListener drops further clicks until the main thread runs its posted
    // re-enable, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          // All five listeners call the same target.onClick. The activity tells them apart by view
          // id.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_serviceItemIntroForIV, "field 'tvServiceItemIntroForIV' and method 'onClick'");
    target.tvServiceItemIntroForIV = finder.castView(view, R.id.tv_serviceItemIntroForIV, "field 'tvServiceItemIntroForIV'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_serviceItemIntro, "field 'tvServiceItemIntro'");
    target.tvServiceItemIntro = finder.castView(view, R.id.tv_serviceItemIntro, "field 'tvServiceItemIntro'");
    view = finder.findRequiredView(source, R.id.et_serviceItemIntro, "field 'etServiceItemIntro' and method 'onClick'");
    target.etServiceItemIntro = finder.castView(view, R.id.et_serviceItemIntro, "field 'etServiceItemIntro'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // llyImageServiceItem and svAddServiceItemIntro are bound as fields only, with no listener.
    view = finder.findRequiredView(source, R.id.lly_imageServiceItem, "field 'llyImageServiceItem'");
    target.llyImageServiceItem = finder.castView(view, R.id.lly_imageServiceItem, "field 'llyImageServiceItem'");
    view = finder.findRequiredView(source, R.id.sv_addServiceItemIntro, "field 'svAddServiceItemIntro'");
    target.svAddServiceItemIntro = finder.castView(view, R.id.sv_addServiceItemIntro, "field 'svAddServiceItemIntro'");
    view = finder.findRequiredView(source, R.id.tv_deleteIntro, "field 'tvDeleteIntro' and method 'onClick'");
    target.tvDeleteIntro = finder.castView(view, R.id.tv_deleteIntro, "field 'tvDeleteIntro'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ChangeType, "field 'tvChangeType' and method 'onClick'");
    target.tvChangeType = finder.castView(view, R.id.tv_ChangeType, "field 'tvChangeType'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Nulling the fields drops the activity's references to the views. The click listeners set in
   * bind are not removed.
   */
  @Override public void unbind(T target) {
    target.hvAddServiceItemIntro = null;
    target.ivServiceItemIntro = null;
    target.tvServiceItemIntroForIV = null;
    target.tvServiceItemIntro = null;
    target.etServiceItemIntro = null;
    target.llyImageServiceItem = null;
    target.svAddServiceItemIntro = null;
    target.tvDeleteIntro = null;
    target.tvChangeType = null;
  }
}
