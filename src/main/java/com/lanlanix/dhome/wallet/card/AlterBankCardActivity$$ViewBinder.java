/*
 * Copies the activity's eleven bound views out of a layout source into its fields, and clears them
 * again. bind looks up each view by id through the finder, which throws if a required id is
 * absent. It then casts the view to the field's declared type. unbind nulls the same fields, so
 * the activity stops holding the views. Both methods touch the same eleven fields, so a field
 * added to one must be added to the other.
 */
package com.lanlanix.dhome.wallet.card;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class AlterBankCardActivity$$ViewBinder<T extends AlterBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup. The quoted field name only labels the error
    // raised when an id is missing or a cast fails.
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
    view = finder.findRequiredView(source, R.id.tvA1, "field 'tvA1'");
    target.tvA1 = finder.castView(view, R.id.tvA1, "field 'tvA1'");
    view = finder.findRequiredView(source, R.id.tvA2, "field 'tvA2'");
    target.tvA2 = finder.castView(view, R.id.tvA2, "field 'tvA2'");
    view = finder.findRequiredView(source, R.id.tvA3, "field 'tvA3'");
    target.tvA3 = finder.castView(view, R.id.tvA3, "field 'tvA3'");
  }

  @Override
  public void unbind(T target) {
    // Once unbind runs, every field is null until bind runs again.
    target.hvBanksetting = null;
    target.tvName = null;
    target.tvBank = null;
    target.tvAccount = null;
    target.cbCheck = null;
    target.etName = null;
    target.etCardID = null;
    target.tvPop = null;
    target.tvA1 = null;
    target.tvA2 = null;
    target.tvA3 = null;
  }
}
