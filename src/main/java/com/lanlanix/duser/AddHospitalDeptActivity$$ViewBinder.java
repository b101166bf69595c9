/*
 * Copies seven views from the inflated activity layout into the activity's fields. bind looks each
 * one up by resource id and casts it to the field's declared type, and unbind clears the same
 * seven fields. ButterKnife.bind on an AddHospitalDeptActivity reaches this class, so it must run
 * after setContentView, once the ids exist in the view tree.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class AddHospitalDeptActivity$$ViewBinder<T extends AddHospitalDeptActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is absent from
        // the layout, and castView throws likewise when the view is not of the field's type. A
        // layout edit that drops or retypes one of these views therefore breaks binding when the
        // screen opens.
        view = finder.findRequiredView(source, R.id.hv_add_hospital_dept, "field 'hvAddHospitalDept'");
        target.hvAddHospitalDept = (HeaderView) finder.castView(view, R.id.hv_add_hospital_dept, "field 'hvAddHospitalDept'");
        view = finder.findRequiredView(source, R.id.et_add_hospital, "field 'etAddHospital'");
        target.etAddHospital = (AutoCompleteTextView) finder.castView(view, R.id.et_add_hospital, "field 'etAddHospital'");
        view = finder.findRequiredView(source, R.id.iv_delete_add_hospital, "field 'ivDeleteAddHospital'");
        target.ivDeleteAddHospital = (ImageView) finder.castView(view, R.id.iv_delete_add_hospital, "field 'ivDeleteAddHospital'");
        view = finder.findRequiredView(source, R.id.ll_delete_add_hospital, "field 'llDeleteAddHospital'");
        target.llDeleteAddHospital = (LinearLayout) finder.castView(view, R.id.ll_delete_add_hospital, "field 'llDeleteAddHospital'");
        view = finder.findRequiredView(source, R.id.et_add_dept, "field 'etAddDept'");
        target.etAddDept = (AutoCompleteTextView) finder.castView(view, R.id.et_add_dept, "field 'etAddDept'");
        view = finder.findRequiredView(source, R.id.iv_delete_add_dept, "field 'ivDeleteAddDept'");
        target.ivDeleteAddDept = (ImageView) finder.castView(view, R.id.iv_delete_add_dept, "field 'ivDeleteAddDept'");
        view = finder.findRequiredView(source, R.id.ll_delete_add_dept, "field 'llDeleteAddDept'");
        target.llDeleteAddDept = (LinearLayout) finder.castView(view, R.id.ll_delete_add_dept, "field 'llDeleteAddDept'");
    }

    /**
     * Nulls every bound field so the activity stops holding its views; the fields must not be used
     * again until bind runs.
     */
    @Override public void unbind(T target) {
        target.hvAddHospitalDept = null;
        target.etAddHospital = null;
        target.ivDeleteAddHospital = null;
        target.llDeleteAddHospital = null;
        target.etAddDept = null;
        target.ivDeleteAddDept = null;
        target.llDeleteAddDept = null;
    }
}
