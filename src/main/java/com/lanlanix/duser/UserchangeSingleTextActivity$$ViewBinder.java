/*
 * Connects UserchangeSingleTextActivity's five view fields to the layout through the ButterKnife
 * Finder and routes clicks on the clear area to the activity's onClick. unbind nulls the same
 * fields once the views are no longer needed.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class UserchangeSingleTextActivity$$ViewBinder<T extends UserchangeSingleTextActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a missing id or a wrong view type stops bind with an error naming
   * the field from the quoted description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.hvUserChangeSingle = (HeaderView) finder.castView((View) finder.findRequiredView(source, R.id.hv_user_change_single, "field 'hvUserChangeSingle'"), R.id.hv_user_change_single, "field 'hvUserChangeSingle'");
    target.etUserChangeSingle = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_user_change_single, "field 'etUserChangeSingle'"), R.id.et_user_change_single, "field 'etUserChangeSingle'");
    target.ivUserChangeSingle = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_user_change_single, "field 'ivUserChangeSingle'"), R.id.iv_user_change_single, "field 'ivUserChangeSingle'");
    View view;
    // The clear area is fetched once, so the same view both fills llUserChangeSingle and receives
    // the debouncing listener, which ignores rapid repeat taps.
    view = (View) finder.findRequiredView(source, R.id.ll_user_change_single, "field 'llUserChangeSingle' and method 'onClick'");
    target.llUserChangeSingle = (LinearLayout) finder.castView(view, R.id.ll_user_change_single, "field 'llUserChangeSingle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.tvUserChangeSingle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_change_single, "field 'tvUserChangeSingle'"), R.id.tv_user_change_single, "field 'tvUserChangeSingle'");
  }

  /**
   * Drops only the target's field references. The click listener stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.hvUserChangeSingle = null;
    target.etUserChangeSingle = null;
    target.ivUserChangeSingle = null;
    target.llUserChangeSingle = null;
    target.tvUserChangeSingle = null;
  }
}
