/*
 * Wires the follow/fans screen's views to the fields of a FollowFansActivity and sends clicks on
 * its back bar and two tab labels to that activity's single onClick method. bind must run before
 * those fields are read, and unbind clears them again.
 */
package com.lanlanix.addressbook;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

public class FollowFansActivity$$ViewBinder<T extends com.lanlanix.addressbook.FollowFansActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the inflated
    // layout, so a layout missing any of these five views stops the binding.
    view = finder.findRequiredView(source, R.id.lly_back, "field 'llyBack' and method 'onClick'");
    target.llyBack = finder.castView(view, R.id.lly_back, "field 'llyBack'");
    // Each of the three listeners is a DebouncingOnClickListener, so a quick second click is
    // ignored; all pass the clicked view on unchanged and onClick tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onClick'");
    target.tvFans = finder.castView(view, R.id.tv_fans, "field 'tvFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_follows, "field 'tvFollows' and method 'onClick'");
    target.tvFollows = finder.castView(view, R.id.tv_follows, "field 'tvFollows'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    // The list and the relationship container get no listener and are only stored.
    view = finder.findRequiredView(source, R.id.lv_fans_follows, "field 'lvFansFollows'");
    target.lvFansFollows = finder.castView(view, R.id.lv_fans_follows, "field 'lvFansFollows'");
    view = finder.findRequiredView(source, R.id.lly_relationship, "field 'llyRelationship'");
    target.llyRelationship = finder.castView(view, R.id.lly_relationship, "field 'llyRelationship'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.llyBack = null;
    target.tvFans = null;
    target.tvFollows = null;
    target.lvFansFollows = null;
    target.llyRelationship = null;
  }
}
