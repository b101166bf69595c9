/*
 * ButterKnife binder for PatientRecommendActivity: bind finds the header and the list in source by
 * id and casts them into the activity's fields, and unbind sets both fields back to null.
 */
package com.lanlanix.explore;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.widget.HeaderView;

public class PatientRecommendActivity$$ViewBinder<T extends com.lanlanix.explore.PatientRecommendActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field if the id is absent, so a missing
        // view shows up at bind time rather than later as a null field.
        view = finder.findRequiredView(source, R.id.hv_title, "field 'hvTitle'");
        target.hvTitle = (HeaderView) finder.castView(view, R.id.hv_title, "field 'hvTitle'");
        view = finder.findRequiredView(source, R.id.lv_recommend_patient, "field 'lvRecommendPatient'");
        target.lvRecommendPatient = (PullToRefreshListView) finder.castView(view, R.id.lv_recommend_patient, "field 'lvRecommendPatient'");
    }

    @Override
    public void unbind(T target) {
        target.hvTitle = null;
        target.lvRecommendPatient = null;
    }
}
