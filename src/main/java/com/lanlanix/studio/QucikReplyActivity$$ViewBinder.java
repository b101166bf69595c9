/*
 * Puts the quick-reply screen's three views into the activity's fields. bind looks up each
 * required view by its resource id in the source and casts it to the field's type. unbind clears
 * the same fields so the views are not kept after the screen is gone.
 */
package com.lanlanix.studio;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

// Generated code from Butter Knife. Do not modify!
public class QucikReplyActivity$$ViewBinder<T extends com.lanlanix.studio.QucikReplyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, with the quoted field description, when the id is not in the inflated
   * layout, so a layout mismatch shows up at bind time instead of as a later null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_quickreply, "field 'hvQuickreply'");
    target.hvQuickreply = (HeaderView) finder.castView(view, R.id.hv_quickreply, "field 'hvQuickreply'");
    view = finder.findRequiredView(source, R.id.lly_addQucikReply, "field 'llyAddQucikReply'");
    target.llyAddQucikReply = (LinearLayout) finder.castView(view, R.id.lly_addQucikReply, "field 'llyAddQucikReply'");
    view = finder.findRequiredView(source, R.id.lv_quickreply, "field 'lvQuickreply'");
    target.lvQuickreply = (ListView) finder.castView(view, R.id.lv_quickreply, "field 'lvQuickreply'");
  }

  @Override public void unbind(T target) {
    target.hvQuickreply = null;
    target.llyAddQucikReply = null;
    target.lvQuickreply = null;
  }
}
