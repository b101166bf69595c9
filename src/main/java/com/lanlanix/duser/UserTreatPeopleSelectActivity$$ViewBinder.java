/*
 * Connects UserTreatPeopleSelectActivity's annotated fields to the views found in the given
 * source. bind looks up each view by resource id through the ButterKnife Finder, casts it to the
 * field's type and stores it on the target, and routes clicks on the self row to the activity's
 * onClick. unbind is meant to follow bind and clears the same nine fields, so the target keeps no
 * view references afterwards.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;

public class UserTreatPeopleSelectActivity$$ViewBinder<T extends UserTreatPeopleSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids makes bind
   * fail at once, with the quoted description naming the field. castView reuses that description
   * when the view has an unexpected type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.hvUserTreatPeopleSelect = (HeaderView) finder.castView((View) finder.findRequiredView(source, R.id.hv_UserTreatPeopleSelect, "field 'hvUserTreatPeopleSelect'"), R.id.hv_UserTreatPeopleSelect, "field 'hvUserTreatPeopleSelect'");
    target.ivSelfUserTreatPeopleSelect = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_self_UserTreatPeopleSelect, "field 'ivSelfUserTreatPeopleSelect'"), R.id.iv_self_UserTreatPeopleSelect, "field 'ivSelfUserTreatPeopleSelect'");
    target.tvSelfUserTreatPeopleSelect = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_self_UserTreatPeopleSelect, "field 'tvSelfUserTreatPeopleSelect'"), R.id.tv_self_UserTreatPeopleSelect, "field 'tvSelfUserTreatPeopleSelect'");
    target.tvNumFamilyUserTreatPeopleSelect = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_num_family_UserTreatPeopleSelect, "field 'tvNumFamilyUserTreatPeopleSelect'"), R.id.tv_num_family_UserTreatPeopleSelect, "field 'tvNumFamilyUserTreatPeopleSelect'");
    target.lvFamilyUserTreatPeopleSelect = (InnerListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_family_UserTreatPeopleSelect, "field 'lvFamilyUserTreatPeopleSelect'"), R.id.lv_family_UserTreatPeopleSelect, "field 'lvFamilyUserTreatPeopleSelect'");
    target.tvNumOtherUserTreatPeopleSelect = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_num_other_UserTreatPeopleSelect, "field 'tvNumOtherUserTreatPeopleSelect'"), R.id.tv_num_other_UserTreatPeopleSelect, "field 'tvNumOtherUserTreatPeopleSelect'");
    target.lvOtherUserTreatPeopleSelect = (InnerListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_other_UserTreatPeopleSelect, "field 'lvOtherUserTreatPeopleSelect'"), R.id.lv_other_UserTreatPeopleSelect, "field 'lvOtherUserTreatPeopleSelect'");
    target.svUserTreatPeopleSelect = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sv_UserTreatPeopleSelect, "field 'svUserTreatPeopleSelect'"), R.id.sv_UserTreatPeopleSelect, "field 'svUserTreatPeopleSelect'");
    // The self row is fetched once into view because it serves two roles: it is stored as
    // rlSelfUserTreatPeopleSelect and it also receives the click listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_self_UserTreatPeopleSelect, "field 'rlSelfUserTreatPeopleSelect' and method 'onClick'");
    target.rlSelfUserTreatPeopleSelect = (RelativeLayout) finder.castView(view, R.id.rl_self_UserTreatPeopleSelect, "field 'rlSelfUserTreatPeopleSelect'");
    // DebouncingOnClickListener ignores repeated clicks arriving in quick succession, so a burst
    // of taps on the self row runs onClick once rather than reselecting again and again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned. The click listener stays attached to the view itself
   * and goes away only with that view.
   */
  @Override public void unbind(T target) {
    target.hvUserTreatPeopleSelect = null;
    target.ivSelfUserTreatPeopleSelect = null;
    target.tvSelfUserTreatPeopleSelect = null;
    target.tvNumFamilyUserTreatPeopleSelect = null;
    target.lvFamilyUserTreatPeopleSelect = null;
    target.tvNumOtherUserTreatPeopleSelect = null;
    target.lvOtherUserTreatPeopleSelect = null;
    target.svUserTreatPeopleSelect = null;
    target.rlSelfUserTreatPeopleSelect = null;
  }
}
