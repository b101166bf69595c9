/*
 * Copies the fragment's view references out of its inflated layout and clears them again.
 * ButterKnife.bind and ButterKnife.unbind in UserIndexReviseFragment reach bind and unbind here.
 * bind looks up each id through the Finder as a required view and casts it to the field's declared
 * type, so a layout missing one of these ids, or holding a different widget under it, fails during
 * binding instead of leaving a null field. unbind sets the same thirteen fields back to null.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.CustomHorizontalListView;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.SlideShowView;

/**
 * The type bound lets bind write straight into the fragment's package-private fields.
 */
public class UserIndexReviseFragment$$ViewBinder<T extends com.lanlanix.duser.UserIndexReviseFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted field name is passed to both the lookup and the cast so that either failure
        // can name the field in its exception message.
        target.rlyAppealForm = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rly_AppealForm, "field 'rlyAppealForm'"), R.id.rly_AppealForm, "field 'rlyAppealForm'");
        target.rlyProfressnalService = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rly_Profressnal_service, "field 'rlyProfressnalService'"), R.id.rly_Profressnal_service, "field 'rlyProfressnalService'");
        target.rlyNursingCare = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rly_Nursing_care, "field 'rlyNursingCare'"), R.id.rly_Nursing_care, "field 'rlyNursingCare'");
        target.rlyPsychology = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rly_Psychology, "field 'rlyPsychology'"), R.id.rly_Psychology, "field 'rlyPsychology'");
        target.ssvUseroutcall = (SlideShowView) finder.castView((View) finder.findRequiredView(source, R.id.ssv_useroutcall, "field 'ssvUseroutcall'"), R.id.ssv_useroutcall, "field 'ssvUseroutcall'");
        target.rlyStudio = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rly_studio, "field 'rlyStudio'"), R.id.rly_studio, "field 'rlyStudio'");
        target.lvStudio = (CustomHorizontalListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_studio, "field 'lvStudio'"), R.id.lv_studio, "field 'lvStudio'");
        target.rlyNews = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rly_news, "field 'rlyNews'"), R.id.rly_news, "field 'rlyNews'");
        target.lvNews = (InnerListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_news, "field 'lvNews'"), R.id.lv_news, "field 'lvNews'");
        target.rlyService = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rly_service, "field 'rlyService'"), R.id.rly_service, "field 'rlyService'");
        target.lvService = (InnerListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_service, "field 'lvService'"), R.id.lv_service, "field 'lvService'");
        target.llyUserIndexReviseFragment = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lly_userIndexReviseFragment, "field 'llyUserIndexReviseFragment'"), R.id.lly_userIndexReviseFragment, "field 'llyUserIndexReviseFragment'");
        // The scroll view is bound last; the fragment's scroll-to-top message null-checks it
        // because the message can arrive after unbind.
        target.svIndexfragment = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sv_indexfragment, "field 'svIndexfragment'"), R.id.sv_indexfragment, "field 'svIndexfragment'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field is what lets the fragment's handlers detect a torn-down view:
        // adHandler returns early on a null ssvUseroutcall, and mainHandler's scroll case checks
        // svIndexfragment.
        target.rlyAppealForm = null;
        target.rlyProfressnalService = null;
        target.rlyNursingCare = null;
        target.rlyPsychology = null;
        target.ssvUseroutcall = null;
        target.rlyStudio = null;
        target.lvStudio = null;
        target.rlyNews = null;
        target.lvNews = null;
        target.rlyService = null;
        target.lvService = null;
        target.llyUserIndexReviseFragment = null;
        target.svIndexfragment = null;
    }
}
