/*
 * Wires the six views of the payment-request screen to the matching fields of the activity. bind
 * looks up each view by its resource id in the given source and casts it to the field's type.
 * unbind sets the same six fields back to null, so bind must run before the fields are used, and
 * the fields are released only after unbind.
 */
package com.lanlanix.pay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class OrderPayInChatActivity$$ViewBinder<T extends OrderPayInChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field text
    // names the field in that failure message. castView uses the same text if the view cannot be
    // cast to the field's type.
    view = finder.findRequiredView(source, R.id.hv_perdata_other, "field 'hvPerdataOther'");
    target.hvPerdataOther = finder.castView(view, R.id.hv_perdata_other, "field 'hvPerdataOther'");
    view = finder.findRequiredView(source, R.id.iv_avatar_orderpay, "field 'ivAvatarOrderpay'");
    target.ivAvatarOrderpay = finder.castView(view, R.id.iv_avatar_orderpay, "field 'ivAvatarOrderpay'");
    view = finder.findRequiredView(source, R.id.et_price_orderpay, "field 'etPriceOrderpay'");
    target.etPriceOrderpay = finder.castView(view, R.id.et_price_orderpay, "field 'etPriceOrderpay'");
    view = finder.findRequiredView(source, R.id.et_reason_orderpay, "field 'etReasonOrderpay'");
    target.etReasonOrderpay = finder.castView(view, R.id.et_reason_orderpay, "field 'etReasonOrderpay'");
    view = finder.findRequiredView(source, R.id.btn_Confirm_receipt, "field 'btnConfirmReceipt'");
    target.btnConfirmReceipt = finder.castView(view, R.id.btn_Confirm_receipt, "field 'btnConfirmReceipt'");
    view = finder.findRequiredView(source, R.id.tv_name_orderpay, "field 'tvNameOrderpay'");
    target.tvNameOrderpay = finder.castView(view, R.id.tv_name_orderpay, "field 'tvNameOrderpay'");
  }

  @Override public void unbind(T target) {
    // Clears each reference so the activity no longer holds views after unbinding; it must match
    // the six fields set in bind.
    target.hvPerdataOther = null;
    target.ivAvatarOrderpay = null;
    target.etPriceOrderpay = null;
    target.etReasonOrderpay = null;
    target.btnConfirmReceipt = null;
    target.tvNameOrderpay = null;
  }
}
