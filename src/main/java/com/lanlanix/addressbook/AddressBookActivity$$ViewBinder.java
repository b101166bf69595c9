/*
 * Binds AddressBookActivity's annotated view fields with ButterKnife: bind looks up each id in the
 * source view tree, casts the view to the field's type and assigns it on the target, and unbind
 * sets the same ten fields back to null. The activity calls ButterKnife.bind in onCreate right
 * after setContentView, so every id must already be present in the inflated layout.
 */
package com.lanlanix.addressbook;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.sortlistview.ClearEditText;
import com.lanlanix.sortlistview.SideBar;
import com.lanlanix.widget.ClearableEditText;
import com.lanlanix.widget.HeaderView;

public class AddressBookActivity$$ViewBinder<T extends AddressBookActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a missing id makes the bind fail, and the quoted field name is what
   * the resulting error reports.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.addressbookH = (HeaderView) finder.castView((View) finder.findRequiredView(source, R.id.hv_addressbook, "field 'addressbookH'"), R.id.hv_addressbook, "field 'addressbookH'");
    target.filterEdit = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.filter_edit, "field 'filterEdit'"), R.id.filter_edit, "field 'filterEdit'");
    target.sv = (SearchView) finder.castView((View) finder.findRequiredView(source, R.id.sv, "field 'sv'"), R.id.sv, "field 'sv'");
    target.ivs = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivs, "field 'ivs'"), R.id.ivs, "field 'ivs'");
    target.etLableName = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_lable_name, "field 'etLableName'"), R.id.et_lable_name, "field 'etLableName'");
    target.countryLvcountry = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.country_lvcountry, "field 'countryLvcountry'"), R.id.country_lvcountry, "field 'countryLvcountry'");
    target.dialog = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dialog, "field 'dialog'"), R.id.dialog, "field 'dialog'");
    target.sidrbar = (SideBar) finder.castView((View) finder.findRequiredView(source, R.id.sidrbar, "field 'sidrbar'"), R.id.sidrbar, "field 'sidrbar'");
    target.flContent = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_content, "field 'flContent'"), R.id.fl_content, "field 'flContent'");
    target.llAddressbook = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_addressbook, "field 'llAddressbook'"), R.id.ll_addressbook, "field 'llAddressbook'");
  }

  /**
   * Clearing the references lets the views be released with the activity; the fields must not be
   * read again until bind runs once more.
   */
  @Override public void unbind(T target) {
    target.addressbookH = null;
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
