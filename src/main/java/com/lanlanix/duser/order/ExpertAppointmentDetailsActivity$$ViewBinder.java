/*
 * Connects the views of one layout to the activity's fields and click handlers. bind looks up each
 * id in source through the ButterKnife finder, which fails with the quoted description if the view
 * is absent. It then casts the view to the field's type and stores it on target. Three of the
 * views also get a debouncing listener that forwards taps to the activity. unbind clears those
 * same fields so the activity no longer holds the views. The activity calls ButterKnife.bind(this)
 * in onCreate before it touches any field, so every field here is set before first use.
 */
package com.lanlanix.duser.order;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

/**
 * Generic over T so the same binder serves the activity and any subclass of it; it reaches only
 * package-visible fields and methods of T, which is why it lives in the same package.
 */
public class ExpertAppointmentDetailsActivity$$ViewBinder<T extends com.lanlanix.duser.order.ExpertAppointmentDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single reusable local view holds each freshly found view just long enough to cast it and,
   * for clickable rows, attach a listener; a listener must be set before view is reassigned by the
   * next lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_result, "field 'hvResult'");
    // castView checks the element against the field's declared widget type, so a layout element of
    // another class fails here at bind time with the field description, not later inside the
    // activity.
    target.hvResult = finder.castView(view, R.id.hv_result, "field 'hvResult'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_remark1, "field 'tvRemark1'");
    target.tvRemark1 = finder.castView(view, R.id.tv_remark1, "field 'tvRemark1'");
    view = finder.findRequiredView(source, R.id.iv_view, "field 'ivView'");
    target.ivView = finder.castView(view, R.id.iv_view, "field 'ivView'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    // The description names both the field and the click method because this one view carries both
    // bindings; the text appears only in the error raised when rl_remark is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.rl_remark, "field 'rlRemark' and method 'onClick'");
    target.rlRemark = finder.castView(view, R.id.rl_remark, "field 'rlRemark'");
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap reaches the
    // handler once; the tapped view is passed through to the onClick(View) overload.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    // rl_relation is bound as a field only; the activity sets its click listener itself in
    // bindConsult, and only when a real consult id is linked.
    view = finder.findRequiredView(source, R.id.rl_relation, "field 'rlRelation'");
    target.rlRelation = finder.castView(view, R.id.rl_relation, "field 'rlRelation'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy'");
    target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.rl_source, "field 'rlSource' and method 'onClick'");
    target.rlSource = finder.castView(view, R.id.rl_source, "field 'rlSource'");
    // Same debounced pattern, but it calls the no-argument onClick() overload, a different method
    // from the one rl_remark uses, and the tapped view is dropped.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_studio_photo, "field 'ivStudioPhoto'");
    target.ivStudioPhoto = finder.castView(view, R.id.iv_studio_photo, "field 'ivStudioPhoto'");
    view = finder.findRequiredView(source, R.id.fl_backgroud, "field 'flBackgroud'");
    target.flBackgroud = finder.castView(view, R.id.fl_backgroud, "field 'flBackgroud'");
    view = finder.findRequiredView(source, R.id.tv_service, "field 'tvService'");
    target.tvService = finder.castView(view, R.id.tv_service, "field 'tvService'");
    view = finder.findRequiredView(source, R.id.tv_times, "field 'tvTimes'");
    target.tvTimes = finder.castView(view, R.id.tv_times, "field 'tvTimes'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.tv_remark11, "field 'tvRemark11'");
    target.tvRemark11 = finder.castView(view, R.id.tv_remark11, "field 'tvRemark11'");
    view = finder.findRequiredView(source, R.id.iv_view11, "field 'ivView11'");
    target.ivView11 = finder.castView(view, R.id.iv_view11, "field 'ivView11'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.rl_appAddress, "field 'rlAppAddress'");
    target.rlAppAddress = finder.castView(view, R.id.rl_appAddress, "field 'rlAppAddress'");
    view = finder.findRequiredView(source, R.id.tv_leaving, "field 'tvLeaving'");
    target.tvLeaving = finder.castView(view, R.id.tv_leaving, "field 'tvLeaving'");
    view = finder.findRequiredView(source, R.id.ll_ly, "field 'llLy'");
    target.llLy = finder.castView(view, R.id.ll_ly, "field 'llLy'");
    view = finder.findRequiredView(source, R.id.rl_revoke_chat, "field 'rlRevokeChat'");
    target.rlRevokeChat = finder.castView(view, R.id.rl_revoke_chat, "field 'rlRevokeChat'");
    view = finder.findRequiredView(source, R.id.rl_revoke, "field 'rlRevoke'");
    target.rlRevoke = finder.castView(view, R.id.rl_revoke, "field 'rlRevoke'");
    view = finder.findRequiredView(source, R.id.ll_revoke, "field 'llRevoke'");
    target.llRevoke = finder.castView(view, R.id.ll_revoke, "field 'llRevoke'");
    view = finder.findRequiredView(source, R.id.ll_chat1, "field 'llChat1'");
    target.llChat1 = finder.castView(view, R.id.ll_chat1, "field 'llChat1'");
    view = finder.findRequiredView(source, R.id.rl_cancle, "field 'rlCancle'");
    target.rlCancle = finder.castView(view, R.id.rl_cancle, "field 'rlCancle'");
    view = finder.findRequiredView(source, R.id.rl_complete, "field 'rlComplete'");
    target.rlComplete = finder.castView(view, R.id.rl_complete, "field 'rlComplete'");
    view = finder.findRequiredView(source, R.id.ll_complete, "field 'llComplete'");
    target.llComplete = finder.castView(view, R.id.ll_complete, "field 'llComplete'");
    view = finder.findRequiredView(source, R.id.ll_chat, "field 'llChat'");
    target.llChat = finder.castView(view, R.id.ll_chat, "field 'llChat'");
    view = finder.findRequiredView(source, R.id.ll_handlers, "field 'llHandlers'");
    target.llHandlers = finder.castView(view, R.id.ll_handlers, "field 'llHandlers'");
    view = finder.findRequiredView(source, R.id.exp_root, "field 'expRoot'");
    target.expRoot = finder.castView(view, R.id.exp_root, "field 'expRoot'");
    // The service row forwards taps to onClickService, which takes no arguments, so v is ignored
    // here as well.
    view = finder.findRequiredView(source, R.id.rl_service, "field 'rlService' and method 'onClickService'");
    target.rlService = finder.castView(view, R.id.rl_service, "field 'rlService'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickService();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_relation, "field 'tvRelation'");
    target.tvRelation = finder.castView(view, R.id.tv_relation, "field 'tvRelation'");
    view = finder.findRequiredView(source, R.id.iv_rela, "field 'ivRela'");
    target.ivRela = finder.castView(view, R.id.iv_rela, "field 'ivRela'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
  }

  /**
   * Clears all 38 fields assigned in bind, in the same order, so after unbind any access to them
   * from the activity yields null.
   */
  @Override public void unbind(T target) {
    target.hvResult = null;
    target.tvStatus = null;
    target.tvRemark1 = null;
    target.ivView = null;
    target.tvRemark = null;
    target.rlRemark = null;
    target.rlRelation = null;
    target.tvMoney = null;
    target.tvBuy = null;
    target.tvFrom = null;
    target.rlSource = null;
    target.ivStudioPhoto = null;
    target.flBackgroud = null;
    target.tvService = null;
    target.tvTimes = null;
    target.tvPay = null;
    target.tvCount = null;
    target.rlContent = null;
    target.tvRemark11 = null;
    target.ivView11 = null;
    target.tvAddress = null;
    target.rlAppAddress = null;
    target.tvLeaving = null;
    target.llLy = null;
    target.rlRevokeChat = null;
    target.rlRevoke = null;
    target.llRevoke = null;
    target.llChat1 = null;
    target.rlCancle = null;
    target.rlComplete = null;
    target.llComplete = null;
    target.llChat = null;
    target.llHandlers = null;
    target.expRoot = null;
    target.rlService = null;
    target.tvRelation = null;
    target.ivRela = null;
    target.rootView = null;
  }
}
