/*
 * Connects the face image, name, service count and description views of a studio row to
 * IndexStudioAdapter.ViewHolder. bind takes each view from source by id, requires it to exist and
 * casts it to the field's type. unbind sets all four fields back to null, so the holder stops
 * holding the row.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class IndexStudioAdapter$ViewHolder$$ViewBinder<T extends IndexStudioAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_studio_face, "field 'ivStudioFace'");
        target.ivStudioFace = finder.castView(view, R.id.iv_studio_face, "field 'ivStudioFace'");
        view = finder.findRequiredView(source, R.id.tv_studio_name, "field 'tvStudioName'");
        target.tvStudioName = finder.castView(view, R.id.tv_studio_name, "field 'tvStudioName'");
        // This id has mixed case, tv_studio_ServiceNum, and must match the layout exactly.
        view = finder.findRequiredView(source, R.id.tv_studio_ServiceNum, "field 'tvStudioServiceNum'");
        target.tvStudioServiceNum = finder.castView(view, R.id.tv_studio_ServiceNum, "field 'tvStudioServiceNum'");
        view = finder.findRequiredView(source, R.id.tv_studio_desc, "field 'tvStudioDesc'");
        target.tvStudioDesc = finder.castView(view, R.id.tv_studio_desc, "field 'tvStudioDesc'");
    }

    @Override
    public void unbind(T target) {
        target.ivStudioFace = null;
        target.tvStudioName = null;
        target.tvStudioServiceNum = null;
        target.tvStudioDesc = null;
    }
}
