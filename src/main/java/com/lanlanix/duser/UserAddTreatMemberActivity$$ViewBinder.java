/*
 * Connects each annotated view field of UserAddTreatMemberActivity to its view in the layout, and
 * routes taps on the five row containers to the activity's onClick. bind looks up every view
 * through the Finder, casts it to the field's type and stores it on the target. unbind nulls the
 * same fourteen fields again. bind must run after the layout has been set, because
 * findRequiredView fails for any required id it cannot find. The description strings name the
 * field, and the method where there is one, so a failed lookup reports which binding broke.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;

/**
 * The type parameter is bounded by the activity, so the same binder works for the activity and any
 * subclass of it.
 */
public class UserAddTreatMemberActivity$$ViewBinder<T extends com.lanlanix.duser.UserAddTreatMemberActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * source is the object whose view hierarchy the Finder searches; target receives the views and
	 * the click callbacks.
	 */
	@Override 
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		// Each plain field follows one pattern: look the view up as required, then castView it to
		// the field's type. A type mismatch is reported with both the id and the field name.
		target.hvUserAddTreatMember = (HeaderView) finder.castView((View) finder.findRequiredView(source, R.id.hv_UserAddTreatMember, "field 'hvUserAddTreatMember'"), R.id.hv_UserAddTreatMember, "field 'hvUserAddTreatMember'");
		target.tvAddmemberName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_addmember_name, "field 'tvAddmemberName'"), R.id.tv_addmember_name, "field 'tvAddmemberName'");
		View view;
		// Clickable rows are kept in a local so that the same view gets both the field assignment
		// and the listener. The description lists the field and the method together because both
		// depend on this view.
		view = (View) finder.findRequiredView(source, R.id.rl_addmember_name, "field 'rlAddmemberName' and method 'onClick'");
		target.rlAddmemberName = (RelativeLayout) finder.castView(view, R.id.rl_addmember_name, "field 'rlAddmemberName'");
		// DebouncingOnClickListener drops repeated taps that arrive before the next frame, so a
		// quick double tap reaches target.onClick only once.
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override public void doClick(android.view.View clicked) {
				target.onClick(clicked);
			}
		});
		target.tvAddmemberBrithday = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_addmember_brithday, "field 'tvAddmemberBrithday'"), R.id.tv_addmember_brithday, "field 'tvAddmemberBrithday'");
		View view1;
		view1 = (View) finder.findRequiredView(source, R.id.rl_addmember_brithday, "field 'rlAddmemberBrithday' and method 'onClick'");
		target.rlAddmemberBrithday = (RelativeLayout) finder.castView(view1, R.id.rl_addmember_brithday, "field 'rlAddmemberBrithday'");
		view1.setOnClickListener( new DebouncingOnClickListener() {
			@Override public void doClick(android.view.View clicked) {
				target.onClick(clicked);
			}
		});
		target.tvAddmemberSex = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_addmember_sex, "field 'tvAddmemberSex'"), R.id.tv_addmember_sex, "field 'tvAddmemberSex'");
		View view2;
		view2 = (View) finder.findRequiredView(source, R.id.rl_addmember_sex, "field 'rlAddmemberSex' and method 'onClick'");
		target.rlAddmemberSex = (RelativeLayout) finder.castView(view2, R.id.rl_addmember_sex, "field 'rlAddmemberSex'");
		view2.setOnClickListener( new DebouncingOnClickListener() {
			@Override public void doClick(android.view.View clicked) {
				target.onClick(clicked);
			}
		});
		target.tvAddmemberRelationship = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_addmember_relationship, "field 'tvAddmemberRelationship'"), R.id.tv_addmember_relationship, "field 'tvAddmemberRelationship'");
		View view3;
		view3 = (View) finder.findRequiredView(source, R.id.rl_addmember_relationship, "field 'rlAddmemberRelationship' and method 'onClick'");
		target.rlAddmemberRelationship = (RelativeLayout) finder.castView(view3, R.id.rl_addmember_relationship, "field 'rlAddmemberRelationship'");
		view3.setOnClickListener( new DebouncingOnClickListener() {
			@Override public void doClick(android.view.View clicked) {
				target.onClick(clicked);
			}
		});
		target.tvAddmemberPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_addmember_phone, "field 'tvAddmemberPhone'"), R.id.tv_addmember_phone, "field 'tvAddmemberPhone'");
		View view4;
		view4 = (View) finder.findRequiredView(source, R.id.rl_addmember_phone, "field 'rlAddmemberPhone' and method 'onClick'");
		target.rlAddmemberPhone = (RelativeLayout) finder.castView(view4, R.id.rl_addmember_phone, "field 'rlAddmemberPhone'");
		view4.setOnClickListener( new DebouncingOnClickListener() {
			@Override public void doClick(android.view.View clicked) {
				target.onClick(clicked);
			}
		});
		// The history list, its container and the scroll view are bound without listeners; the
		// activity wires these itself.
		target.lvConsultRecord = (InnerListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_consult_record, "field 'lvConsultRecord'"), R.id.lv_consult_record, "field 'lvConsultRecord'");
		target.llyConsultrecord = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lly_consultrecord, "field 'llyConsultrecord'"), R.id.lly_consultrecord, "field 'llyConsultrecord'");
		target.svEdit = (PullToRefreshScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sv_edit, "field 'svEdit'"), R.id.sv_edit, "field 'svEdit'");

	}


	/**
	 * Clears every field that bind set so the activity no longer holds references to views. Click
	 * listeners set in bind remain attached to their views.
	 */
	@Override public void unbind(T target) {

		 target.hvUserAddTreatMember = null;
		 target.tvAddmemberName = null;
		 target.rlAddmemberName = null;
		 target.tvAddmemberBrithday = null;
		 target.rlAddmemberBrithday = null;
		 target.tvAddmemberSex = null;
		 target.rlAddmemberSex = null;
		 target.tvAddmemberRelationship = null;
		 target.rlAddmemberRelationship = null;
		 target.tvAddmemberPhone = null;
		 target.rlAddmemberPhone = null;
		 target.lvConsultRecord = null;
		 target.llyConsultrecord = null;
		 target.svEdit = null;

	}

}
