/*
 * Fills the ten view fields of NewChatSelectUserAdapter.HolderDoc from an inflated row and clears
 * them again. Each field is found by id in the source view, then cast to the field's declared
 * type. The quoted string names the field in any error. HolderDoc's constructor reaches this
 * binder through ButterKnife.bind on the view_newaddressbookuser row.
 */
package com.lanlanix.addressbook.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class NewChatSelectUserAdapter$HolderDoc$$ViewBinder<T extends NewChatSelectUserAdapter.HolderDoc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id here is required; a view_newaddressbookuser layout lacking any of them fails at
    // bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.iv_smallphoto, "field 'ivSmallphoto'");
    target.ivSmallphoto = finder.castView(view, R.id.iv_smallphoto, "field 'ivSmallphoto'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_jobtitle, "field 'tvJobtitle'");
    target.tvJobtitle = finder.castView(view, R.id.tv_jobtitle, "field 'tvJobtitle'");
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tvHospital'");
    target.tvHospital = finder.castView(view, R.id.tv_hospital, "field 'tvHospital'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tvDepartment'");
    target.tvDepartment = finder.castView(view, R.id.tv_department, "field 'tvDepartment'");
    view = finder.findRequiredView(source, R.id.ll_userCard, "field 'llUserCard'");
    target.llUserCard = finder.castView(view, R.id.ll_userCard, "field 'llUserCard'");
    // iv_yellow_icon and iv_check share their ids with HolderBut's fields. Each holder looks them
    // up only within its own row, so the shared ids do not clash.
    view = finder.findRequiredView(source, R.id.iv_yellow_icon, "field 'ivYellowIcon'");
    target.ivYellowIcon = finder.castView(view, R.id.iv_yellow_icon, "field 'ivYellowIcon'");
    view = finder.findRequiredView(source, R.id.iv_essence, "field 'ivEssence'");
    target.ivEssence = finder.castView(view, R.id.iv_essence, "field 'ivEssence'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.iv_check, "field 'ivCheck'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvCategory = null;
    target.ivSmallphoto = null;
    target.tvName = null;
    target.tvJobtitle = null;
    target.tvHospital = null;
    target.tvDepartment = null;
    target.llUserCard = null;
    target.ivYellowIcon = null;
    target.ivEssence = null;
    target.ivCheck = null;
  }
}
