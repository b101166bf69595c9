/*
 * Connects TransactionDetailActivity's annotated view fields to its inflated layout. bind looks up
 * each id through the ButterKnife Finder, casts the view to the field's type and assigns it, and
 * unbind sets the same eleven fields back to null. findRequiredView makes every lookup mandatory,
 * so a layout missing any of these ids fails during binding instead of leaving a null field. bind
 * must therefore run after the layout is set, which the activity does by calling ButterKnife.bind
 * right after setContentView.
 */
package com.lanlanix.duser.wallet.log;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class TransactionDetailActivity$$ViewBinder<T extends TransactionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    // Field 'hvDetail'
    view = (View)finder.findRequiredView(source, R.id.hv_detail, "field 'hvDetail'");
    // castView checks the found view against the field's type, and the description string names
    // the field in the error if the cast fails.
    target.hvDetail = (HeaderView)finder.castView(view, R.id.hv_detail, "field 'hvDetail'");
    // Field 'ivType'
    view = (View)finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = (ImageView)finder.castView(view, R.id.iv_type, "field 'ivType'");
    // Field 'tvType'
    view = (View)finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView)finder.castView(view, R.id.tv_type, "field 'tvType'");
    // Field 'tvFee'
    view = (View)finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'");
    target.tvFee = (TextView)finder.castView(view, R.id.tv_fee, "field 'tvFee'");
    // Field 'tvStatus'
    view = (View)finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView)finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    // Field 'tvTime'
    view = (View)finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView)finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // Field 'tvChannel'
    view = (View)finder.findRequiredView(source, R.id.tv_channel, "field 'tvChannel'");
    target.tvChannel = (TextView)finder.castView(view, R.id.tv_channel, "field 'tvChannel'");
    // Field 'tvSequenceid'
    view = (View)finder.findRequiredView(source, R.id.tv_sequenceid, "field 'tvSequenceid'");
    target.tvSequenceid = (TextView)finder.castView(view, R.id.tv_sequenceid, "field 'tvSequenceid'");
    // Field 'tvDesc'
    view = (View)finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = (TextView)finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    // Field 'rlRelation' and method 'onClick'
    view = (View)finder.findRequiredView(source, R.id.rl_relation, "field 'rlRelation' and method 'onClick'");
    target.rlRelation = (RelativeLayout)finder.castView(view, R.id.rl_relation, "field 'rlRelation'");
    // DebouncingOnClickListener suppresses rapid repeat clicks. It calls the activity's
    // no-argument onClick and ignores the clicked view passed to doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    // Field 'rootView'
    view = (View)finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (LinearLayout)finder.castView(view, R.id.root_view, "field 'rootView'");
  }

  /**
   * Only the field references are cleared; the click listener set on the relation row stays
   * attached to that view.
   */
  @Override public void unbind(final T target) {
    target.hvDetail = null;
    target.ivType = null;
    target.tvType = null;
    target.tvFee = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvChannel = null;
    target.tvSequenceid = null;
    target.tvDesc = null;
    target.rlRelation = null;
    target.rootView = null;
  }
}
