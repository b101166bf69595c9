/*
 * Looks up the header, zoomable photo view and layout that the authentication image screen uses,
 * by id, and casts each into the activity's field; the description string names the field in any
 * lookup error.
 */
package com.lanlanix.dhome.authentication;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.zoom.PhotoView;

public class ShowAuthenImageActivity$$ViewBinder<T extends ShowAuthenImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_showCerimg, "field 'hvShowCerimg'");
    target.hvShowCerimg = (HeaderView) finder.castView(view, R.id.hv_showCerimg, "field 'hvShowCerimg'");
    view = finder.findRequiredView(source, R.id.ivBigImage, "field 'ivBigImage'");
    target.ivBigImage = (PhotoView) finder.castView(view, R.id.ivBigImage, "field 'ivBigImage'");
    view = finder.findRequiredView(source, R.id.ll_ac, "field 'llAc'");
    target.llAc = (LinearLayout) finder.castView(view, R.id.ll_ac, "field 'llAc'");
  }

  /**
   * Clears the three fields so the activity no longer refers to the bound views; this must run
   * only after bind has filled them.
   */
  @Override public void unbind(T target) {
    target.hvShowCerimg = null;
    target.ivBigImage = null;
    target.llAc = null;
  }
}
