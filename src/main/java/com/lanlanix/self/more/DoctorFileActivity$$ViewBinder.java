/*
 * Binds the five views of the doctor profile screen to its activity's fields and clears them
 * again. bind looks each view up by id in the given source, casts it to the field's type and
 * assigns it, and unbind sets the same five fields back to null.
 */
package com.lanlanix.self.more;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class DoctorFileActivity$$ViewBinder<T extends DoctorFileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails here and the
   * error names the quoted field, instead of leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_doctor_file, "field 'hvDoctorFile'");
    target.hvDoctorFile = finder.castView(view, R.id.hv_doctor_file, "field 'hvDoctorFile'");
    view = finder.findRequiredView(source, R.id.et_doctorfile_Brife, "field 'etDoctorfileBrife'");
    target.etDoctorfileBrife = finder.castView(view, R.id.et_doctorfile_Brife, "field 'etDoctorfileBrife'");
    view = finder.findRequiredView(source, R.id.ll_delete_Brife, "field 'llDeleteBrife'");
    target.llDeleteBrife = finder.castView(view, R.id.ll_delete_Brife, "field 'llDeleteBrife'");
    view = finder.findRequiredView(source, R.id.et_doctorfile_honor, "field 'etDoctorfileHonor'");
    target.etDoctorfileHonor = finder.castView(view, R.id.et_doctorfile_honor, "field 'etDoctorfileHonor'");
    view = finder.findRequiredView(source, R.id.ll_delete_honor, "field 'llDeleteHonor'");
    target.llDeleteHonor = finder.castView(view, R.id.ll_delete_honor, "field 'llDeleteHonor'");
  }

  /**
   * After this the five fields hold no views and must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.hvDoctorFile = null;
    target.etDoctorfileBrife = null;
    target.llDeleteBrife = null;
    target.etDoctorfileHonor = null;
    target.llDeleteHonor = null;
  }
}
