/*
 * Copies the views of UserFamilyActivity's layout into its annotated fields and clears them again.
 * bind needs the inflated hierarchy, so it can only run after the activity's content view is set.
 * unbind nulls every field that bind set, so the activity no longer holds the views. Each field
 * name is passed to both the lookup and the cast, so any failure message names the field.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;

/**
 * Generic over T so that a subclass of UserFamilyActivity is bound by the same code.
 * ButterKnife.bind locates this class by the activity's class name plus the $$ViewBinder suffix.
 */
public class UserFamilyActivity$$ViewBinder<T extends UserFamilyActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every one of the 14 lookups is required. findRequiredView fails when the id is absent from
     * source, and castView fails when the view is not of the field's type. A layout edit that
     * drops or retypes one of these views therefore breaks the whole bind instead of leaving one
     * field null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.hvUserFamily = (HeaderView) finder.castView((View) finder.findRequiredView(source, R.id.hv_UserFamily, "field 'hvUserFamily'"), R.id.hv_UserFamily, "field 'hvUserFamily'");
        target.tvSelfUserFamily = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_self_UserFamily, "field 'tvSelfUserFamily'"), R.id.tv_self_UserFamily, "field 'tvSelfUserFamily'");
        target.ivChoose = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_choose, "field 'ivChoose'"), R.id.iv_choose, "field 'ivChoose'");
        target.llyEdit = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lly_edit, "field 'llyEdit'"), R.id.lly_edit, "field 'llyEdit'");
        // The view with id rl_self_UserFamily is cast to LinearLayout, so the layout must declare
        // it as a LinearLayout or a subclass.
        target.rlSelfUserFamily = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_self_UserFamily, "field 'rlSelfUserFamily'"), R.id.rl_self_UserFamily, "field 'rlSelfUserFamily'");
        target.ivFamilyUserFamily = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_family_UserFamily, "field 'ivFamilyUserFamily'"), R.id.iv_family_UserFamily, "field 'ivFamilyUserFamily'");
        target.tvNumFamilyUserFamily = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_num_family_UserFamily, "field 'tvNumFamilyUserFamily'"), R.id.tv_num_family_UserFamily, "field 'tvNumFamilyUserFamily'");
        target.rlFamilyUserFamily = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_family_UserFamily, "field 'rlFamilyUserFamily'"), R.id.rl_family_UserFamily, "field 'rlFamilyUserFamily'");
        // Both list views are cast to the project's InnerListView, so the layout must use that
        // class or a subclass for these casts to pass.
        target.lvFamilyUserFamily = (InnerListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_family_UserFamily, "field 'lvFamilyUserFamily'"), R.id.lv_family_UserFamily, "field 'lvFamilyUserFamily'");
        target.ivOtherUserFamily = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_other_UserFamily, "field 'ivOtherUserFamily'"), R.id.iv_other_UserFamily, "field 'ivOtherUserFamily'");
        target.tvNumOtherUserFamily = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_num_other_UserFamily, "field 'tvNumOtherUserFamily'"), R.id.tv_num_other_UserFamily, "field 'tvNumOtherUserFamily'");
        target.rlOtherUserFamily = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_other_UserFamily, "field 'rlOtherUserFamily'"), R.id.rl_other_UserFamily, "field 'rlOtherUserFamily'");
        target.lvOtherUserFamily = (InnerListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_other_UserFamily, "field 'lvOtherUserFamily'"), R.id.lv_other_UserFamily, "field 'lvOtherUserFamily'");
        target.svUserFamily = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sv_UserFamily, "field 'svUserFamily'"), R.id.sv_UserFamily, "field 'svUserFamily'");
    }

    /**
     * Nulls the same 14 fields in the order bind set them. Any code in the activity that reads one
     * of them afterwards gets null.
     */
    @Override
    public void unbind(T target) {
        target.hvUserFamily = null;
        target.tvSelfUserFamily = null;
        target.ivChoose = null;
        target.llyEdit = null;
        target.rlSelfUserFamily = null;
        target.ivFamilyUserFamily = null;
        target.tvNumFamilyUserFamily = null;
        target.rlFamilyUserFamily = null;
        target.lvFamilyUserFamily = null;
        target.ivOtherUserFamily = null;
        target.tvNumOtherUserFamily = null;
        target.rlOtherUserFamily = null;
        target.lvOtherUserFamily = null;
        target.svUserFamily = null;
    }
}
