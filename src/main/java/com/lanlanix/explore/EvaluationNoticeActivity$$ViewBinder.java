/*
 * Copies the header view and the pull-to-refresh list out of the inflated layout into the
 * activity's fields by resource id. A missing view fails with the field's name in the message, and
 * unbind sets both fields back to null so the activity stops holding them.
 */
package com.lanlanix.explore;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.widget.HeaderView;

public class EvaluationNoticeActivity$$ViewBinder<T extends com.lanlanix.explore.EvaluationNoticeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.hvTitle = (HeaderView) finder.castView((View) finder.findRequiredView(source, R.id.hv_title, "field 'hvTitle'"), R.id.hv_title, "field 'hvTitle'");
        target.lvEvaluationNotice = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_evaluation_notice, "field 'lvEvaluationNotice'"), R.id.lv_evaluation_notice, "field 'lvEvaluationNotice'");
    }

    @Override
    public void unbind(T target) {
        target.hvTitle = null;
        target.lvEvaluationNotice = null;
    }
}
