/*
 * Binds ten view fields of UserAddressBookActivity to views found in a source by resource id, and
 * unbind clears the same fields. bind finds each view, casts it to the field's declared type, and
 * assigns it to the target. bind must run before the activity reads any of these fields, and after
 * unbind they are null again.
 */
package com.lanlanix.duser.addressbook;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class UserAddressBookActivity$$ViewBinder<T extends UserAddressBookActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is handled in two steps: findRequiredView looks the view up in source, then castView
   * converts it to the field's type. The quoted string names the field so that a failure message
   * can say which field could not be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so a layout missing any of these ids stops
    // binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.hv_addressbook, "field 'hvAddressbook'");
    target.hvAddressbook = finder.castView(view, R.id.hv_addressbook, "field 'hvAddressbook'");
    view = finder.findRequiredView(source, R.id.filter_edit, "field 'filterEdit'");
    target.filterEdit = finder.castView(view, R.id.filter_edit, "field 'filterEdit'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.ivs, "field 'ivs'");
    target.ivs = finder.castView(view, R.id.ivs, "field 'ivs'");
    view = finder.findRequiredView(source, R.id.et_lable_name, "field 'etLableName'");
    target.etLableName = finder.castView(view, R.id.et_lable_name, "field 'etLableName'");
    view = finder.findRequiredView(source, R.id.country_lvcountry, "field 'countryLvcountry'");
    target.countryLvcountry = finder.castView(view, R.id.country_lvcountry, "field 'countryLvcountry'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sidrbar'");
    target.sidrbar = finder.castView(view, R.id.sidrbar, "field 'sidrbar'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.ll_addressbook, "field 'llAddressbook'");
    target.llAddressbook = finder.castView(view, R.id.ll_addressbook, "field 'llAddressbook'");
  }

  /**
   * Nulls the same ten fields bound above, dropping the target's references to the views. Read the
   * fields only between bind and unbind.
   */
  @Override public void unbind(T target) {
    target.hvAddressbook = null;
    target.filterEdit = null;
    target.sv = null;
    target.ivs = null;
    target.etLableName = null;
    target.countryLvcountry = null;
    target.dialog = null;
    target.sidrbar = null;
    target.flContent = null;
    target.llAddressbook = null;
  }
}
