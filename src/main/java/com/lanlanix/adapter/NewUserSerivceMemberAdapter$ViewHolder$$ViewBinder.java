/*
 * Links the four views of a NewUserSerivceMemberAdapter.ViewHolder to their fields.
 * ButterKnife.bind finds this class by its name and calls bind to look up each view by id and cast
 * it to the field's type; unbind clears the same fields.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class NewUserSerivceMemberAdapter$ViewHolder$$ViewBinder<T extends NewUserSerivceMemberAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the row layout, and the field description
    // string goes into that error message.
    view = finder.findRequiredView(source, R.id.iv_member_face, "field 'ivMemberFace'");
    target.ivMemberFace = finder.castView(view, R.id.iv_member_face, "field 'ivMemberFace'");
    view = finder.findRequiredView(source, R.id.tv_member_name, "field 'tvMemberName'");
    target.tvMemberName = finder.castView(view, R.id.tv_member_name, "field 'tvMemberName'");
    view = finder.findRequiredView(source, R.id.tv_member_Title, "field 'tvMemberTitle'");
    target.tvMemberTitle = finder.castView(view, R.id.tv_member_Title, "field 'tvMemberTitle'");
    view = finder.findRequiredView(source, R.id.tv_member_dept, "field 'tvMemberDept'");
    target.tvMemberDept = finder.castView(view, R.id.tv_member_dept, "field 'tvMemberDept'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.ivMemberFace = null;
    target.tvMemberName = null;
    target.tvMemberTitle = null;
    target.tvMemberDept = null;
  }
}
