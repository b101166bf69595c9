/*
 * Connects the four bound fields of the contact-selection activity to their views. bind looks up
 * each view by its resource id in the source and casts it to the field's type. unbind sets the
 * same four fields back to null.
 */
package com.lanlanix.addressbook.discussion;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.ClearableEditText;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;

public class NewDiscusSelectContactsActivity$$ViewBinder<T extends NewDiscusSelectContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, and the quoted field name is
    // used in that error.
    view = finder.findRequiredView(source, R.id.hv_select, "field 'hvSelect'");
    target.hvSelect = (HeaderView) finder.castView(view, R.id.hv_select, "field 'hvSelect'");
    view = finder.findRequiredView(source, R.id.edDesName, "field 'edDesName'");
    target.edDesName = (EditText) finder.castView(view, R.id.edDesName, "field 'edDesName'");
    view = finder.findRequiredView(source, R.id.lv_user, "field 'lvUser'");
    target.lvUser = (InnerListView) finder.castView(view, R.id.lv_user, "field 'lvUser'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (ClearableEditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
  }

  /**
   * Clearing the fields stops the activity from holding on to views after they are released.
   */
  @Override public void unbind(T target) {
    target.hvSelect = null;
    target.edDesName = null;
    target.lvUser = null;
    target.etSearch = null;
  }
}
