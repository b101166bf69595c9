/*
 * Binds the four views of the AddFriendActivity layout to the matching fields on the target by
 * resource id, and nulls those fields again in unbind. bind runs when AddFriendActivity calls
 * ButterKnife.bind(this) in onCreate.
 */
package com.lanlanix.duser.addressbook;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.ClearableEditText;
import com.lanlanix.widget.HeaderView;

public class AddFriendActivity$$ViewBinder<T extends AddFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout; the quoted field name only appears
    // in that error message.
    view = finder.findRequiredView(source, R.id.hv_addfriend, "field 'hvAddfriend'");
    target.hvAddfriend = finder.castView(view, R.id.hv_addfriend, "field 'hvAddfriend'");
    view = finder.findRequiredView(source, R.id.lv_user, "field 'lvUser'");
    target.lvUser = finder.castView(view, R.id.lv_user, "field 'lvUser'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
    // The id et_lable_name feeds the field etInfo, so the message names the field, not the id.
    view = finder.findRequiredView(source, R.id.et_lable_name, "field 'etInfo'");
    target.etInfo = finder.castView(view, R.id.et_lable_name, "field 'etInfo'");
  }

  /**
   * Clearing the fields drops the target's references to the views.
   */
  @Override public void unbind(T target) {
    target.hvAddfriend = null;
    target.lvUser = null;
    target.tvResult = null;
    target.etInfo = null;
  }
}
