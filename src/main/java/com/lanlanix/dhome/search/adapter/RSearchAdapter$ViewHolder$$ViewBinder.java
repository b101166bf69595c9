/*
 * Fills the eleven view fields of an adapter row holder by looking up each id in the inflated row
 * and casting the view to the field's type, and clears every field on unbind.
 * RSearchAdapter.ViewHolder's constructor triggers this bind through ButterKnife. The row layout
 * must therefore contain all eleven ids, or the lookup fails when the row is first created.
 */
package com.lanlanix.dhome.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class RSearchAdapter$ViewHolder$$ViewBinder<T extends RSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string argument names the field only for the error message raised when the id is
        // missing.
        view = finder.findRequiredView(source, R.id.iv_smallphoto, "field 'ivSmallphoto'");
        target.ivSmallphoto = finder.castView(view, R.id.iv_smallphoto, "field 'ivSmallphoto'");
        view = finder.findRequiredView(source, R.id.iv_yellow_icon, "field 'ivYellowIcon'");
        target.ivYellowIcon = finder.castView(view, R.id.iv_yellow_icon, "field 'ivYellowIcon'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_jobtitle, "field 'tvJobtitle'");
        target.tvJobtitle = finder.castView(view, R.id.tv_jobtitle, "field 'tvJobtitle'");
        view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tvHospital'");
        target.tvHospital = finder.castView(view, R.id.tv_hospital, "field 'tvHospital'");
        view = finder.findRequiredView(source, R.id.tv_department, "field 'tvDepartment'");
        target.tvDepartment = finder.castView(view, R.id.tv_department, "field 'tvDepartment'");
        view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
        target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
        view = finder.findRequiredView(source, R.id.tv_recom, "field 'tvRecom'");
        target.tvRecom = finder.castView(view, R.id.tv_recom, "field 'tvRecom'");
        view = finder.findRequiredView(source, R.id.tv_addfou, "field 'tvAddfou'");
        target.tvAddfou = finder.castView(view, R.id.tv_addfou, "field 'tvAddfou'");
        // The adapter later casts this container's children at index 0 and 1 to TextView when a
        // follow request succeeds, so those children are expected to be the follow icon and label
        // in that order.
        view = finder.findRequiredView(source, R.id.rl_addfou, "field 'rlAddfou'");
        target.rlAddfou = finder.castView(view, R.id.rl_addfou, "field 'rlAddfou'");
        view = finder.findRequiredView(source, R.id.rl_item, "field 'rlItem'");
        target.rlItem = finder.castView(view, R.id.rl_item, "field 'rlItem'");
    }

    /**
     * Releases the row's view references; the holder must not be used after this.
     */
    @Override
    public void unbind(T target) {
        target.ivSmallphoto = null;
        target.ivYellowIcon = null;
        target.tvName = null;
        target.tvJobtitle = null;
        target.tvHospital = null;
        target.tvDepartment = null;
        target.rlContent = null;
        target.tvRecom = null;
        target.tvAddfou = null;
        target.rlAddfou = null;
        target.rlItem = null;
    }
}
