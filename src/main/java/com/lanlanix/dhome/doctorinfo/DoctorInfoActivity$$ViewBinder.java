/*
 * Binds each view the activity needs from the source by resource id into the target's
 * package-visible fields, and routes clicks on the three tab text views to the target's onClick;
 * unbind later nulls the twelve fields that bind sets.
 */
package com.lanlanix.dhome.doctorinfo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

public class DoctorInfoActivity$$ViewBinder<T extends DoctorInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description that ButterKnife puts in its error when the id is absent,
    // so a layout missing any of these views fails at bind time instead of leaving a null field to
    // break later.
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.lly_hv, "field 'llyHv'");
    target.llyHv = finder.castView(view, R.id.lly_hv, "field 'llyHv'");
    view = finder.findRequiredView(source, R.id.lly_Image, "field 'llyImage'");
    target.llyImage = finder.castView(view, R.id.lly_Image, "field 'llyImage'");
    view = finder.findRequiredView(source, R.id.btn_tv_back, "field 'btnTvBack'");
    target.btnTvBack = finder.castView(view, R.id.btn_tv_back, "field 'btnTvBack'");
    // This view carries both a field binding and a click binding, so its description names the
    // field and the onClick method.
    view = finder.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic' and method 'onClick'");
    target.tvDynamic = finder.castView(view, R.id.tv_dynamic, "field 'tvDynamic'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a fast double tap on a tab runs only one fragment switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_homepage, "field 'tvHomepage' and method 'onClick'");
    target.tvHomepage = finder.castView(view, R.id.tv_homepage, "field 'tvHomepage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Image, "field 'btnImage'");
    target.btnImage = finder.castView(view, R.id.btn_Image, "field 'btnImage'");
    view = finder.findRequiredView(source, R.id.headerview_text, "field 'headerviewText'");
    target.headerviewText = finder.castView(view, R.id.headerview_text, "field 'headerviewText'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.ll_header_view, "field 'llHeaderView'");
    target.llHeaderView = finder.castView(view, R.id.ll_header_view, "field 'llHeaderView'");
  }

  /**
   * Nulls every field that bind assigned, so the target stops holding views from its old layout;
   * any read of these fields after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.flContent = null;
    target.btnBack = null;
    target.llyHv = null;
    target.llyImage = null;
    target.btnTvBack = null;
    target.tvDynamic = null;
    target.tvHomepage = null;
    target.tvComment = null;
    target.btnImage = null;
    target.headerviewText = null;
    target.llRoot = null;
    target.llHeaderView = null;
  }
}
