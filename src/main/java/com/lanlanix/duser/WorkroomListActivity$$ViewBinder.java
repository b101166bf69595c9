/*
 * Connects the activity's view fields to the views in its layout. bind looks up each view by id in
 * the given source, casts it to the field's type and stores it on the target, and unbind clears
 * the same seven fields. bind must run before the activity touches any of these fields. After
 * unbind they are null again, and the activity's network callbacks check for that.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.widget.HeaderView;

public class WorkroomListActivity$$ViewBinder<T extends WorkroomListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every field uses findRequiredView, so a missing id is reported as an error naming the field
    // (the quoted string) rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = (LinearLayout) finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.hv_header, "field 'hvHeader'");
    target.hvHeader = (HeaderView) finder.castView(view, R.id.hv_header, "field 'hvHeader'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = (ImageView) finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'llDelete'");
    target.llDelete = (LinearLayout) finder.castView(view, R.id.ll_delete, "field 'llDelete'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = (LinearLayout) finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.ptrlv_refresh, "field 'ptrlvRefresh'");
    target.ptrlvRefresh = (PullToRefreshListView) finder.castView(view, R.id.ptrlv_refresh, "field 'ptrlvRefresh'");
  }

  /**
   * Drops the target's references to its views. The activity calls this through ButterKnife.unbind
   * in onDestroy, after which ptrlvRefresh being null tells its callbacks to stop.
   */
  @Override public void unbind(T target) {
    target.llRoot = null;
    target.hvHeader = null;
    target.ivSearch = null;
    target.etSearch = null;
    target.llDelete = null;
    target.llSearch = null;
    target.ptrlvRefresh = null;
  }
}
