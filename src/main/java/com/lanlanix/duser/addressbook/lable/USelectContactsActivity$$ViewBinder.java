/*
 * Attaches five views of a USelectContactsActivity to its fields by resource id, and detaches them
 * again. bind looks up each required view in source and casts it into the matching target field.
 * unbind clears the same five fields to null.
 */
package com.lanlanix.duser.addressbook.lable;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class USelectContactsActivity$$ViewBinder<T extends com.lanlanix.duser.addressbook.lable.USelectContactsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast, and the field name string is the label used in the
   * lookup and cast calls.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_select, "field 'hvSelect'");
    target.hvSelect = finder.castView(view, R.id.hv_select, "field 'hvSelect'");
    view = finder.findRequiredView(source, R.id.ivs, "field 'ivs'");
    target.ivs = finder.castView(view, R.id.ivs, "field 'ivs'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.edDesName, "field 'edDesName'");
    target.edDesName = finder.castView(view, R.id.edDesName, "field 'edDesName'");
    view = finder.findRequiredView(source, R.id.lv_user, "field 'lvUser'");
    target.lvUser = finder.castView(view, R.id.lv_user, "field 'lvUser'");
  }

  /**
   * Clears the same fields that bind sets, so the target keeps no reference to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.hvSelect = null;
    target.ivs = null;
    target.etSearch = null;
    target.edDesName = null;
    target.lvUser = null;
  }
}
