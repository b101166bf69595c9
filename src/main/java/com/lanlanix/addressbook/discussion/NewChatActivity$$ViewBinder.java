/*
 * Binds NewChatActivity's header, hidden name field, member list and search box by resource id
 * into its package-visible fields, and clears those fields again on unbind.
 */
package com.lanlanix.addressbook.discussion;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class NewChatActivity$$ViewBinder<T extends NewChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_select, "field 'hvSelect'");
    target.hvSelect = finder.castView(view, R.id.hv_select, "field 'hvSelect'");
    view = finder.findRequiredView(source, R.id.edDesName, "field 'edDesName'");
    target.edDesName = finder.castView(view, R.id.edDesName, "field 'edDesName'");
    view = finder.findRequiredView(source, R.id.lv_user, "field 'lvUser'");
    target.lvUser = finder.castView(view, R.id.lv_user, "field 'lvUser'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
  }

  @Override
  public void unbind(T target) {
    target.hvSelect = null;
    target.edDesName = null;
    target.lvUser = null;
    target.etSearch = null;
  }
}
