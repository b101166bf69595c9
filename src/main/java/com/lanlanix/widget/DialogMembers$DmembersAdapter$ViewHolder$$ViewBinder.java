/*
 * ButterKnife binder that fills the adapter ViewHolder's userCard and tvNum fields from a row view
 * by id. findRequiredView fails the bind if either id is absent, and unbind nulls both fields.
 */
package com.lanlanix.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class DialogMembers$DmembersAdapter$ViewHolder$$ViewBinder<T extends DialogMembers.DmembersAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.userCard = (UserCardLayout) finder.castView((View) finder.findRequiredView(source, R.id.user_card, "field 'userCard'"), R.id.user_card, "field 'userCard'");
    target.tvNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'"), R.id.tv_num, "field 'tvNum'");
  }

  @Override public void unbind(T target) {
    target.userCard = null;
    target.tvNum = null;
  }
}
