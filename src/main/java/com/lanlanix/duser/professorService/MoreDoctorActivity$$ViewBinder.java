/*
 * Connects the activity's annotated view fields to views in the inflated layout. For each id it
 * looks the view up in the source, casts it to the field's type and stores it on the target. The
 * search frame also gets a debounced click listener that calls the target's onClick. bind has to
 * run before the activity touches any of these fields, and unbind clears every one of them so the
 * target stops holding the views.
 */
package com.lanlanix.duser.professorService;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.widget.ClearableEditText;
import com.lanlanix.widget.HeaderView;

public class MoreDoctorActivity$$ViewBinder<T extends MoreDoctorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each findRequiredView is paired with castView on
        // the same id, and the quoted text names the field in the error ButterKnife raises when a
        // view is missing or has the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.hv_title, "field 'hvTitle'");
        target.hvTitle = (HeaderView) finder.castView(view, R.id.hv_title, "field 'hvTitle'");
        view = finder.findRequiredView(source, R.id.et_search_doctor, "field 'etSearchDoctor'");
        target.etSearchDoctor = (ClearableEditText) finder.castView(view, R.id.et_search_doctor, "field 'etSearchDoctor'");
        view = finder.findRequiredView(source, R.id.ll_search_bar, "field 'llSearchBar'");
        target.llSearchBar = (LinearLayout) finder.castView(view, R.id.ll_search_bar, "field 'llSearchBar'");
        view = finder.findRequiredView(source, R.id.activity_more_doctor, "field 'activityMoreDoctor'");
        target.activityMoreDoctor = (LinearLayout) finder.castView(view, R.id.activity_more_doctor, "field 'activityMoreDoctor'");
        view = finder.findRequiredView(source, R.id.tv_search_text, "field 'tvSearchText'");
        target.tvSearchText = (TextView) finder.castView(view, R.id.tv_search_text, "field 'tvSearchText'");
        view = finder.findRequiredView(source, R.id.fl_search, "field 'flSearch' and method 'onClick'");
        target.flSearch = (FrameLayout) finder.castView(view, R.id.fl_search, "field 'flSearch'");
        // DebouncingOnClickListener drops clicks that arrive before the previous click has been
        // handled, so rapid taps on the search frame call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.rv_more_doctor, "field 'rvMoreDoctor'");
        target.rvMoreDoctor = (RecyclerView) finder.castView(view, R.id.rv_more_doctor, "field 'rvMoreDoctor'");
        view = finder.findRequiredView(source, R.id.rv_search_result, "field 'rvSearchResult'");
        target.rvSearchResult = (PullToRefreshListView) finder.castView(view, R.id.rv_search_result, "field 'rvSearchResult'");
    }

    @Override
    public void unbind(T target) {
        // Sets all eight bound fields back to null, matching the assignments made in bind.
        target.hvTitle = null;
        target.etSearchDoctor = null;
        target.llSearchBar = null;
        target.activityMoreDoctor = null;
        target.tvSearchText = null;
        target.flSearch = null;
        target.rvMoreDoctor = null;
        target.rvSearchResult = null;
    }
}
