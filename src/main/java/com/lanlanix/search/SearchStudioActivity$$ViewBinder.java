/*
 * Binds the seven views of the studio search screen by id into the activity's fields and clears
 * them on unbind. Each findRequiredView fails, naming the field in its message, when the id is
 * missing, and castView casts to the field's declared type.
 */
package com.lanlanix.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;

public class SearchStudioActivity$$ViewBinder<T extends SearchStudioActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All fields are assigned here, before SearchStudioActivity's onCreate goes on to initView,
    // which reads RelvStudio at once.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.et_member_search, "field 'etMemberSearch'");
    target.etMemberSearch = finder.castView(view, R.id.et_member_search, "field 'etMemberSearch'");
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'llDelete'");
    target.llDelete = finder.castView(view, R.id.ll_delete, "field 'llDelete'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.ll_cancel, "field 'llCancel'");
    target.llCancel = finder.castView(view, R.id.ll_cancel, "field 'llCancel'");
    view = finder.findRequiredView(source, R.id.lly_tips, "field 'llyTips'");
    target.llyTips = finder.castView(view, R.id.lly_tips, "field 'llyTips'");
    view = finder.findRequiredView(source, R.id.Relv_studio, "field 'RelvStudio'");
    target.RelvStudio = finder.castView(view, R.id.Relv_studio, "field 'RelvStudio'");
  }

  /**
   * Nulls all seven fields so the target no longer references the views.
   */
  @Override public void unbind(T target) {
    target.ivSearch = null;
    target.etMemberSearch = null;
    target.llDelete = null;
    target.llSearch = null;
    target.llCancel = null;
    target.llyTips = null;
    target.RelvStudio = null;
  }
}
