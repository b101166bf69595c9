/*
 * Wires the four @Bind fields of ChatUserPayForDoctorMessageProvider.ViewHolder to views in a row
 * and clears them again. bind looks up each id with findRequiredView, which fails with the quoted
 * field description if the id is missing, then casts the view to the field's type. unbind sets all
 * four fields back to null.
 */
package com.lanlanix.RongIM.Provider;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class ChatUserPayForDoctorMessageProvider$ViewHolder$$ViewBinder<T extends ChatUserPayForDoctorMessageProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_chatpay, "field 'ivChatpay'");
    target.ivChatpay = finder.castView(view, R.id.iv_chatpay, "field 'ivChatpay'");
    view = finder.findRequiredView(source, R.id.tv_chatpay, "field 'tvChatpay'");
    target.tvChatpay = finder.castView(view, R.id.tv_chatpay, "field 'tvChatpay'");
    view = finder.findRequiredView(source, R.id.tv_chatpay_price, "field 'tvChatpayPrice'");
    target.tvChatpayPrice = finder.castView(view, R.id.tv_chatpay_price, "field 'tvChatpayPrice'");
    view = finder.findRequiredView(source, R.id.v_chatpay, "field 'vChatpay'");
    target.vChatpay = finder.castView(view, R.id.v_chatpay, "field 'vChatpay'");
  }

  @Override
  public void unbind(T target) {
    target.ivChatpay = null;
    target.tvChatpay = null;
    target.tvChatpayPrice = null;
    target.vChatpay = null;
  }
}
