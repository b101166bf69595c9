/*
 * Fills the six view fields of the address-book row holder from a row view and clears them again.
 * bind looks up each view by its resource ID with findRequiredView, so an absent ID fails with the
 * field name in the message. castView then checks that the view has the declared type. unbind sets
 * every field back to null so the holder stops referencing the row's views.
 */
package com.lanlanix.duser.addressbook.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class UserAddressBookAdapter$ViewHolder$$ViewBinder<T extends com.lanlanix.duser.addressbook.adapter.UserAddressBookAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {


  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.catalog, "field 'catalog'");
    target.catalog = finder.<TextView>castView(view, R.id.catalog, "field 'catalog'");
    view = finder.findRequiredView(source, R.id.rl_zm, "field 'rlZm'");
    target.rlZm = finder.<RelativeLayout>castView(view, R.id.rl_zm, "field 'rlZm'");
    view = finder.findRequiredView(source, R.id.iv_face, "field 'ivFace'");
    target.ivFace = finder.<ImageView>castView(view, R.id.iv_face, "field 'ivFace'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.<TextView>castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
    target.ivCheck = finder.<ImageView>castView(view, R.id.iv_check, "field 'ivCheck'");
    view = finder.findRequiredView(source, R.id.iv_yellow_icon, "field 'ivYellowIcon'");
    target.ivYellowIcon = finder.<ImageView>castView(view, R.id.iv_yellow_icon, "field 'ivYellowIcon'");
  }

  /**
   * After this runs, all six holder fields stay null until bind is called again with a row view.
   */
  @Override
  public void unbind(T target) {
    target.catalog = null;
    target.rlZm = null;
    target.ivFace = null;
    target.tvName = null;
    target.ivCheck = null;
    target.ivYellowIcon = null;
  }
}
