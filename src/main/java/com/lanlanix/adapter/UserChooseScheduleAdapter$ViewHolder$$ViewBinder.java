/*
 * Connects a schedule row's holder to its views: bind looks up each of six ids in the source and
 * stores the view, cast to the field's declared type, on the target; unbind sets the same six
 * fields back to null.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class UserChooseScheduleAdapter$ViewHolder$$ViewBinder<T extends UserChooseScheduleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when an id is absent, so every id
        // bound here must exist in the row layout.
        view = finder.findRequiredView(source, R.id.tv_item1, "field 'tvItem1'");
        target.tvItem1 = finder.castView(view, R.id.tv_item1, "field 'tvItem1'");
        view = finder.findRequiredView(source, R.id.tv_item2, "field 'tvItem2'");
        target.tvItem2 = finder.castView(view, R.id.tv_item2, "field 'tvItem2'");
        view = finder.findRequiredView(source, R.id.rl_unchoose, "field 'rlUnchoose'");
        target.rlUnchoose = finder.castView(view, R.id.rl_unchoose, "field 'rlUnchoose'");
        view = finder.findRequiredView(source, R.id.tv_icon, "field 'tvIcon'");
        target.tvIcon = finder.castView(view, R.id.tv_icon, "field 'tvIcon'");
        view = finder.findRequiredView(source, R.id.tv_item3, "field 'tvItem3'");
        target.tvItem3 = finder.castView(view, R.id.tv_item3, "field 'tvItem3'");
        view = finder.findRequiredView(source, R.id.rl_choose, "field 'rlChoose'");
        target.rlChoose = finder.castView(view, R.id.rl_choose, "field 'rlChoose'");
    }

    /**
     * Clears exactly the fields bind set, so the holder stops referring to the row's views.
     */
    @Override public void unbind(T target) {
        target.tvItem1 = null;
        target.tvItem2 = null;
        target.rlUnchoose = null;
        target.tvIcon = null;
        target.tvItem3 = null;
        target.rlChoose = null;
    }
}
