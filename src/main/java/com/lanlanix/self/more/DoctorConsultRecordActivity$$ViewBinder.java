/*
 * Copies views from the layout into four fields of a DoctorConsultRecordActivity and clears them
 * again. bind looks up each view by id, casts it to the field's type and assigns it directly, so
 * the target fields must be visible from this package. unbind sets the same four fields to null.
 */
package com.lanlanix.self.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.widget.HeaderView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class DoctorConsultRecordActivity$$ViewBinder<T extends com.lanlanix.self.more.DoctorConsultRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id or a view of the wrong type fails with the quoted
   * field name in its message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_ConsultRecord, "field 'hvConsultRecord'");
    target.hvConsultRecord = (HeaderView) finder.castView(view, R.id.hv_ConsultRecord, "field 'hvConsultRecord'");
    view = finder.findRequiredView(source, R.id.refreshlv_ConsultRecord, "field 'refreshlvConsultRecord'");
    target.refreshlvConsultRecord = (PullToRefreshListView) finder.castView(view, R.id.refreshlv_ConsultRecord, "field 'refreshlvConsultRecord'");
    view = finder.findRequiredView(source, R.id.lv_consult_now, "field 'lvConsultNow'");
    target.lvConsultNow = (ListView) finder.castView(view, R.id.lv_consult_now, "field 'lvConsultNow'");
    view = finder.findRequiredView(source, R.id.lly_consult_now, "field 'llyConsultNow'");
    target.llyConsultNow = (LinearLayout) finder.castView(view, R.id.lly_consult_now, "field 'llyConsultNow'");
  }

  /**
   * Clears only the activity's references and leaves the views themselves untouched.
   */
  @Override public void unbind(T target) {
    target.hvConsultRecord = null;
    target.refreshlvConsultRecord = null;
    target.lvConsultNow = null;
    target.llyConsultNow = null;
  }
}
