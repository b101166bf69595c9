/*
 * Binds the required header view of the studio fans screen by id and nulls it on unbind.
 */
package com.lanlanix.duser.studio;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class StudioFansActivity$$ViewBinder<T extends com.lanlanix.duser.studio.StudioFansActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hv_fans, "field 'hvFans'");
        target.hvFans = (HeaderView) finder.castView(view, R.id.hv_fans, "field 'hvFans'");
    }

    @Override
    public void unbind(T target) {
        target.hvFans = null;
    }
}
