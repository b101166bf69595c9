/*
 * Connects ChatPayStatusActivity's eight view fields to the views in its layout, following
 * ButterKnife's view binder pattern. bind finds each view by resource id inside source and casts
 * it into the matching field of target. unbind sets those same fields back to null. The two
 * methods must name the same fields, so a new bound view needs a line in each.
 */
package com.lanlanix.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class ChatPayStatusActivity$$ViewBinder<T extends com.lanlanix.pay.ChatPayStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView needs the id to be present in source, and the quoted field description
    // names the field in the error raised when it is absent; castView then converts the view to
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.hv_chatpayStatus, "field 'hvChatpayStatus'");
    target.hvChatpayStatus = finder.castView(view, R.id.hv_chatpayStatus, "field 'hvChatpayStatus'");
    view = finder.findRequiredView(source, R.id.iv_chatpayStatus, "field 'ivChatpayStatus'");
    target.ivChatpayStatus = finder.castView(view, R.id.iv_chatpayStatus, "field 'ivChatpayStatus'");
    view = finder.findRequiredView(source, R.id.tv_chatpayStatus, "field 'tvChatpayStatus'");
    target.tvChatpayStatus = finder.castView(view, R.id.tv_chatpayStatus, "field 'tvChatpayStatus'");
    view = finder.findRequiredView(source, R.id.tv_chatpayPrice, "field 'tvChatpayPrice'");
    target.tvChatpayPrice = finder.castView(view, R.id.tv_chatpayPrice, "field 'tvChatpayPrice'");
    view = finder.findRequiredView(source, R.id.tv_chatpayText, "field 'tvChatpayText'");
    target.tvChatpayText = finder.castView(view, R.id.tv_chatpayText, "field 'tvChatpayText'");
    view = finder.findRequiredView(source, R.id.btn_getpay, "field 'btnGetpay'");
    target.btnGetpay = finder.castView(view, R.id.btn_getpay, "field 'btnGetpay'");
    view = finder.findRequiredView(source, R.id.tv_chatpay_bottom, "field 'tvChatpayBottom'");
    target.tvChatpayBottom = finder.castView(view, R.id.tv_chatpay_bottom, "field 'tvChatpayBottom'");
    view = finder.findRequiredView(source, R.id.tv_chatpay_top, "field 'tvChatpayTop'");
    target.tvChatpayTop = finder.castView(view, R.id.tv_chatpay_top, "field 'tvChatpayTop'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every reference drops the activity's hold on its views; any field read after unbind
    // is null.
    target.hvChatpayStatus = null;
    target.ivChatpayStatus = null;
    target.tvChatpayStatus = null;
    target.tvChatpayPrice = null;
    target.tvChatpayText = null;
    target.btnGetpay = null;
    target.tvChatpayBottom = null;
    target.tvChatpayTop = null;
  }
}
