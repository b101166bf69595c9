/*
 * Connects the studio-specialties screen to its layout: bind finds the header and five text views
 * by resource id in the given source and stores each in the matching field of the target, and
 * unbind clears those six fields again.
 */
package com.lanlanix.studio.room;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class GoodAtActivity$$ViewBinder<T extends com.lanlanix.studio.room.GoodAtActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // If an id is absent from the layout, findRequiredView fails with an exception carrying the
    // quoted field description. castView then converts the found View to the field's declared
    // type.
    target.hvGoodat = finder.castView((View) finder.findRequiredView(source, R.id.hv_goodat, "field 'hvGoodat'"), R.id.hv_goodat, "field 'hvGoodat'");
    target.tvDept = finder.castView((View) finder.findRequiredView(source, R.id.tv_dept, "field 'tvDept'"), R.id.tv_dept, "field 'tvDept'");
    target.tvDisease = finder.castView((View) finder.findRequiredView(source, R.id.tv_disease, "field 'tvDisease'"), R.id.tv_disease, "field 'tvDisease'");
    target.tvNursing = finder.castView((View) finder.findRequiredView(source, R.id.tv_nursing, "field 'tvNursing'"), R.id.tv_nursing, "field 'tvNursing'");
    target.tvHospital = finder.castView((View) finder.findRequiredView(source, R.id.tv_hospital, "field 'tvHospital'"), R.id.tv_hospital, "field 'tvHospital'");
    target.tvWithTheDiagnosis = finder.castView((View) finder.findRequiredView(source, R.id.tv_With_the_diagnosis, "field 'tvWithTheDiagnosis'"), R.id.tv_With_the_diagnosis, "field 'tvWithTheDiagnosis'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here so the activity drops its view references. A field
    // added to bind needs a matching line in this method.
    target.hvGoodat = null;
    target.tvDept = null;
    target.tvDisease = null;
    target.tvNursing = null;
    target.tvHospital = null;
    target.tvWithTheDiagnosis = null;
  }
}
