/*
 * Binds the header and pull-to-refresh list of the recommended-attention screen by view id, and
 * clears both fields on unbind. findRequiredView fails for an absent id.
 */
package com.lanlanix.duser.recom;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.widget.HeaderView;

public class URecommendedAttentionActivity$$ViewBinder<T extends com.lanlanix.duser.recom.URecommendedAttentionActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hv_recommended, "field 'hvRecommended'");
        target.hvRecommended = (HeaderView) finder.castView(view, R.id.hv_recommended, "field 'hvRecommended'");
        view = finder.findRequiredView(source, R.id.lv_recommended, "field 'lvRecommended'");
        target.lvRecommended = (PullToRefreshListView) finder.castView(view, R.id.lv_recommended, "field 'lvRecommended'");
    }

    /**
     * Unbinding only nulls the two fields so the activity holds no view references after teardown.
     */
    @Override
    public void unbind(T target) {
        target.hvRecommended = null;
        target.lvRecommended = null;
    }
}
