/*
 * Binds the views and click handlers that EditStudioServiceActivity declares with @Bind and
 * @OnClick, in the generated ViewBinder form ButterKnife uses. bind() looks up each view by id in
 * the source, stores it in the matching field of the target, and wires five of them to the
 * target's onClick1. unbind() nulls the same twenty fields so the activity stops holding its
 * views.
 */
package com.lanlanix.studio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

/**
 * Has the same generic bound as every ButterKnife binder, so one binder serves
 * EditStudioServiceActivity and any subclass of it.
 */
public class EditStudioServiceActivity$$ViewBinder<T extends EditStudioServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs through the fields in declaration order, first a findRequiredView and then a castView for
   * each. The string passed with each id is only used in the exception message when the view is
   * missing or has the wrong type, so the first absent id in the layout stops binding there.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_edit_studioService, "field 'hvEditStudioService'");
    target.hvEditStudioService = finder.castView(view, R.id.hv_edit_studioService, "field 'hvEditStudioService'");
    view = finder.findRequiredView(source, R.id.tv_ServiceStatus, "field 'tvServiceStatus'");
    target.tvServiceStatus = finder.castView(view, R.id.tv_ServiceStatus, "field 'tvServiceStatus'");
    // The description names both the field and onClick1 because this one view backs a field and
    // also carries a click handler.
    view = finder.findRequiredView(source, R.id.rl_ServiceStatus, "field 'rlServiceStatus' and method 'onClick1'");
    target.rlServiceStatus = finder.castView(view, R.id.rl_ServiceStatus, "field 'rlServiceStatus'");
    // DebouncingOnClickListener forwards a click to doClick only when no other debounced click is
    // still pending. This keeps a fast double tap on these rows from starting the same screen or
    // request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick1(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ServiceSoldoutNum, "field 'tvServiceSoldoutNum'");
    target.tvServiceSoldoutNum = finder.castView(view, R.id.tv_ServiceSoldoutNum, "field 'tvServiceSoldoutNum'");
    view = finder.findRequiredView(source, R.id.rl_ServiceSoldoutNum, "field 'rlServiceSoldoutNum'");
    target.rlServiceSoldoutNum = finder.castView(view, R.id.rl_ServiceSoldoutNum, "field 'rlServiceSoldoutNum'");
    view = finder.findRequiredView(source, R.id.tv_ServiceName, "field 'tvServiceName'");
    target.tvServiceName = finder.castView(view, R.id.tv_ServiceName, "field 'tvServiceName'");
    view = finder.findRequiredView(source, R.id.et_ServiceName, "field 'etServiceName'");
    target.etServiceName = finder.castView(view, R.id.et_ServiceName, "field 'etServiceName'");
    // rlServiceName, rlServiceGoodAt, tvAddService, rlServiceStatus and btnServicepreview all send
    // clicks to the single onClick1, which tells them apart by view id. rlAddService is bound here
    // only as a field; the activity sets its own click listener on it.
    view = finder.findRequiredView(source, R.id.rl_ServiceName, "field 'rlServiceName' and method 'onClick1'");
    target.rlServiceName = finder.castView(view, R.id.rl_ServiceName, "field 'rlServiceName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick1(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_picNum, "field 'tvPicNum'");
    target.tvPicNum = finder.castView(view, R.id.tv_picNum, "field 'tvPicNum'");
    view = finder.findRequiredView(source, R.id.gv_ServicePic, "field 'gvServicePic'");
    target.gvServicePic = finder.castView(view, R.id.gv_ServicePic, "field 'gvServicePic'");
    view = finder.findRequiredView(source, R.id.tv_ServiceGoodAt, "field 'tvServiceGoodAt'");
    target.tvServiceGoodAt = finder.castView(view, R.id.tv_ServiceGoodAt, "field 'tvServiceGoodAt'");
    view = finder.findRequiredView(source, R.id.rl_ServiceGoodAt, "field 'rlServiceGoodAt' and method 'onClick1'");
    target.rlServiceGoodAt = finder.castView(view, R.id.rl_ServiceGoodAt, "field 'rlServiceGoodAt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick1(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_serviceItem, "field 'tvServiceItem'");
    target.tvServiceItem = finder.castView(view, R.id.tv_serviceItem, "field 'tvServiceItem'");
    view = finder.findRequiredView(source, R.id.tv_ServiceItemNum, "field 'tvServiceItemNum'");
    target.tvServiceItemNum = finder.castView(view, R.id.tv_ServiceItemNum, "field 'tvServiceItemNum'");
    view = finder.findRequiredView(source, R.id.tv_AddService, "field 'tvAddService' and method 'onClick1'");
    target.tvAddService = finder.castView(view, R.id.tv_AddService, "field 'tvAddService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick1(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_AddService, "field 'rlAddService'");
    target.rlAddService = finder.castView(view, R.id.rl_AddService, "field 'rlAddService'");
    view = finder.findRequiredView(source, R.id.lv_service, "field 'lvService'");
    target.lvService = finder.castView(view, R.id.lv_service, "field 'lvService'");
    view = finder.findRequiredView(source, R.id.sv_edit_studioService, "field 'svEditStudioService'");
    target.svEditStudioService = finder.castView(view, R.id.sv_edit_studioService, "field 'svEditStudioService'");
    view = finder.findRequiredView(source, R.id.btn_servicepreview, "field 'btnServicepreview' and method 'onClick1'");
    target.btnServicepreview = finder.castView(view, R.id.btn_servicepreview, "field 'btnServicepreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick1(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_editService, "field 'llyEditService'");
    target.llyEditService = finder.castView(view, R.id.lly_editService, "field 'llyEditService'");
  }

  /**
   * Nulls exactly the fields that bind() set and removes no listeners. Those listeners still hold
   * the target, so they go only when the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.hvEditStudioService = null;
    target.tvServiceStatus = null;
    target.rlServiceStatus = null;
    target.tvServiceSoldoutNum = null;
    target.rlServiceSoldoutNum = null;
    target.tvServiceName = null;
    target.etServiceName = null;
    target.rlServiceName = null;
    target.tvPicNum = null;
    target.gvServicePic = null;
    target.tvServiceGoodAt = null;
    target.rlServiceGoodAt = null;
    target.tvServiceItem = null;
    target.tvServiceItemNum = null;
    target.tvAddService = null;
    target.rlAddService = null;
    target.lvService = null;
    target.svEditStudioService = null;
    target.btnServicepreview = null;
    target.llyEditService = null;
  }
}
