/*
 * Copies view references from the inflated layout into the fields of an AddCardActivity and clears
 * them again. bind looks up each of the eight ids with findRequiredView, then castView converts
 * the view to the field's declared type. The quoted field name is only used in the error
 * ButterKnife raises when a view is missing or has the wrong type. unbind sets the same eight
 * fields back to null.
 */
package com.lanlanix.dhome.wallet.card;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class AddCardActivity$$ViewBinder<T extends AddCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so a layout lacking any of these ids fails here rather than leaving a
   * null field for the activity to trip over later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_banksetting, "field 'hvBanksetting'");
    target.hvBanksetting = finder.castView(view, R.id.hv_banksetting, "field 'hvBanksetting'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tvBank'");
    target.tvBank = finder.castView(view, R.id.tv_bank, "field 'tvBank'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.cb_check, "field 'cbCheck'");
    target.cbCheck = finder.castView(view, R.id.cb_check, "field 'cbCheck'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_cardID, "field 'etCardID'");
    target.etCardID = finder.castView(view, R.id.et_cardID, "field 'etCardID'");
    view = finder.findRequiredView(source, R.id.tv_pop, "field 'tvPop'");
    target.tvPop = finder.castView(view, R.id.tv_pop, "field 'tvPop'");
  }

  @Override public void unbind(T target) {
    target.hvBanksetting = null;
    target.tvName = null;
    target.tvBank = null;
    target.tvAccount = null;
    target.cbCheck = null;
    target.etName = null;
    target.etCardID = null;
    target.tvPop = null;
  }
}
