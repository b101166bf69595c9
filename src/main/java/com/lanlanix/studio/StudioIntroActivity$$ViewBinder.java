/*
 * Binds the intro screen's header view and text field into an activity's fields by resource id,
 * and clears both references on unbind.
 */
package com.lanlanix.studio;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class StudioIntroActivity$$ViewBinder<T extends StudioIntroActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails, quoting the field description, if the id is absent from the
   * source, so both views must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_studio_intro, "field 'hvStudioIntro'");
    target.hvStudioIntro = finder.castView(view, R.id.hv_studio_intro, "field 'hvStudioIntro'");
    view = finder.findRequiredView(source, R.id.et_studio_intro, "field 'etStudioIntro'");
    target.etStudioIntro = finder.castView(view, R.id.et_studio_intro, "field 'etStudioIntro'");
  }

  @Override public void unbind(T target) {
    target.hvStudioIntro = null;
    target.etStudioIntro = null;
  }
}
