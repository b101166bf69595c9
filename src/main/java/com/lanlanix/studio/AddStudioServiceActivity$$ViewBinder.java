/*
 * Wires AddStudioServiceActivity to its layout: bind looks up each view by id in source, casts it
 * to the type of the matching field on target and stores it there. unbind later clears those same
 * sixteen fields. Three views, the name row, the good-at row and the preview button, also get a
 * click listener that forwards to the activity's one onClick method. Because every lookup is
 * required, a layout missing any of these ids makes bind fail at once rather than leaving a null
 * field to surface later.
 */
package com.lanlanix.studio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

public class AddStudioServiceActivity$$ViewBinder<T extends AddStudioServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup so the found view can be both cast into its field and, for the
    // clickable views, given a listener.
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error; castView then checks the view against the field's declared type, so a
    // layout whose view has a different type fails here at bind time.
    view = finder.findRequiredView(source, R.id.hv_edit_studioService, "field 'hvEditStudioService'");
    target.hvEditStudioService = finder.castView(view, R.id.hv_edit_studioService, "field 'hvEditStudioService'");
    view = finder.findRequiredView(source, R.id.tv_ServiceName, "field 'tvServiceName'");
    target.tvServiceName = finder.castView(view, R.id.tv_ServiceName, "field 'tvServiceName'");
    view = finder.findRequiredView(source, R.id.et_ServiceName, "field 'etServiceName'");
    target.etServiceName = finder.castView(view, R.id.et_ServiceName, "field 'etServiceName'");
    // The description names both the field and the method because this same view also receives the
    // click handler set just below.
    view = finder.findRequiredView(source, R.id.rl_ServiceName, "field 'rlServiceName' and method 'onClick'");
    target.rlServiceName = finder.castView(view, R.id.rl_ServiceName, "field 'rlServiceName'");
    // All three listeners call the single target.onClick, which tells the views apart by id; the
    // debouncing base class filters rapid repeat taps so one tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_picNum, "field 'tvPicNum'");
    target.tvPicNum = finder.castView(view, R.id.tv_picNum, "field 'tvPicNum'");
    view = finder.findRequiredView(source, R.id.gv_ServicePic, "field 'gvServicePic'");
    target.gvServicePic = finder.castView(view, R.id.gv_ServicePic, "field 'gvServicePic'");
    view = finder.findRequiredView(source, R.id.iv_arrow_ServiceGoodAt, "field 'ivArrowServiceGoodAt'");
    target.ivArrowServiceGoodAt = finder.castView(view, R.id.iv_arrow_ServiceGoodAt, "field 'ivArrowServiceGoodAt'");
    view = finder.findRequiredView(source, R.id.tv_ServiceGoodAt, "field 'tvServiceGoodAt'");
    target.tvServiceGoodAt = finder.castView(view, R.id.tv_ServiceGoodAt, "field 'tvServiceGoodAt'");
    view = finder.findRequiredView(source, R.id.rl_ServiceGoodAt, "field 'rlServiceGoodAt' and method 'onClick'");
    target.rlServiceGoodAt = finder.castView(view, R.id.rl_ServiceGoodAt, "field 'rlServiceGoodAt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tv_AddService and rl_AddService are bound here without a handler; the activity attaches its
    // own click listener to rlAddService in code.
    view = finder.findRequiredView(source, R.id.tv_AddService, "field 'tvAddService'");
    target.tvAddService = finder.castView(view, R.id.tv_AddService, "field 'tvAddService'");
    view = finder.findRequiredView(source, R.id.rl_AddService, "field 'rlAddService'");
    target.rlAddService = finder.castView(view, R.id.rl_AddService, "field 'rlAddService'");
    view = finder.findRequiredView(source, R.id.tv_ServiceTips, "field 'tvServiceTips'");
    target.tvServiceTips = finder.castView(view, R.id.tv_ServiceTips, "field 'tvServiceTips'");
    view = finder.findRequiredView(source, R.id.lv_service, "field 'lvService'");
    target.lvService = finder.castView(view, R.id.lv_service, "field 'lvService'");
    view = finder.findRequiredView(source, R.id.btn_servicepreview, "field 'btnServicepreview' and method 'onClick'");
    target.btnServicepreview = finder.castView(view, R.id.btn_servicepreview, "field 'btnServicepreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_editService, "field 'llyEditService'");
    target.llyEditService = finder.castView(view, R.id.lly_editService, "field 'llyEditService'");
    view = finder.findRequiredView(source, R.id.tv_ServiceItemNum, "field 'tvServiceItemNum'");
    target.tvServiceItemNum = finder.castView(view, R.id.tv_ServiceItemNum, "field 'tvServiceItemNum'");
  }

  /**
   * Sets every field assigned in bind back to null so the activity stops holding its views; the
   * click listeners set in bind remain on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.hvEditStudioService = null;
    target.tvServiceName = null;
    target.etServiceName = null;
    target.rlServiceName = null;
    target.tvPicNum = null;
    target.gvServicePic = null;
    target.ivArrowServiceGoodAt = null;
    target.tvServiceGoodAt = null;
    target.rlServiceGoodAt = null;
    target.tvAddService = null;
    target.rlAddService = null;
    target.tvServiceTips = null;
    target.lvService = null;
    target.btnServicepreview = null;
    target.llyEditService = null;
    target.tvServiceItemNum = null;
  }
}
