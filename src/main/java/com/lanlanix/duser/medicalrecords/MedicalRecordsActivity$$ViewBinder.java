/*
 * Links MedicalRecordsActivity's header view and record list to views found by id in the source,
 * and clears both fields on unbind. bind must run before the activity uses either field. After
 * unbind both fields are null.
 */
package com.lanlanix.duser.medicalrecords;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class MedicalRecordsActivity$$ViewBinder<T extends MedicalRecordsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, using the quoted field description, when the layout lacks the
        // id. The field is never silently left null.
        view = finder.findRequiredView(source, R.id.hv_user_mere, "field 'hvUserMere'");
        target.hvUserMere = finder.castView(view, R.id.hv_user_mere, "field 'hvUserMere'");
        view = finder.findRequiredView(source, R.id.lv_mere, "field 'lvMere'");
        target.lvMere = finder.castView(view, R.id.lv_mere, "field 'lvMere'");
    }

    @Override
    public void unbind(T target) {
        target.hvUserMere = null;
        target.lvMere = null;
    }
}
