/*
 * Binds the header, service list and root layout of the more-services screen by required id, and
 * nulls all three on unbind.
 */
package com.lanlanix.duser.studio;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class UserMoreServiceActivity$$ViewBinder<T extends com.lanlanix.duser.studio.UserMoreServiceActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hv_moreservice, "field 'hvMoreservice'");
        target.hvMoreservice = (HeaderView) finder.castView(view, R.id.hv_moreservice, "field 'hvMoreservice'");
        view = finder.findRequiredView(source, R.id.lv_moreservice, "field 'lvMoreservice'");
        target.lvMoreservice = (ListView) finder.castView(view, R.id.lv_moreservice, "field 'lvMoreservice'");
        // The root LinearLayout is bound too, though this screen uses it only as a field.
        view = finder.findRequiredView(source, R.id.activity_user_more_service, "field 'activityUserMoreService'");
        target.activityUserMoreService = (LinearLayout) finder.castView(view, R.id.activity_user_more_service, "field 'activityUserMoreService'");
    }

    @Override
    public void unbind(T target) {
        target.hvMoreservice = null;
        target.lvMoreservice = null;
        target.activityUserMoreService = null;
    }
}
