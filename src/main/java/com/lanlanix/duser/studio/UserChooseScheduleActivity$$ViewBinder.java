/*
 * Binds the header and schedule picker of the schedule screen by required id, and nulls both
 * fields on unbind.
 */
package com.lanlanix.duser.studio;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.UserChooseScheduleView;

public class UserChooseScheduleActivity$$ViewBinder<T extends com.lanlanix.duser.studio.UserChooseScheduleActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hv_title, "field 'hvTitle'");
        target.hvTitle = (HeaderView) finder.castView(view, R.id.hv_title, "field 'hvTitle'");
        view = finder.findRequiredView(source, R.id.ucsv_choose_schedule, "field 'ucsvChooseSchedule'");
        target.ucsvChooseSchedule = (UserChooseScheduleView) finder.castView(view, R.id.ucsv_choose_schedule, "field 'ucsvChooseSchedule'");
    }

    @Override
    public void unbind(T target) {
        target.hvTitle = null;
        target.ucsvChooseSchedule = null;
    }
}
