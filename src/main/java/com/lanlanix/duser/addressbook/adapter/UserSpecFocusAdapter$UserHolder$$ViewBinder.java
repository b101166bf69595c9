package com.lanlanix.duser.addressbook.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

/**
 * Copies the six views of a followed-user row into the holder's fields by resource ID, and
 * releases them again. findRequiredView makes a missing ID fail with the field name in its
 * message. castView checks that each view is of the field's declared type before assignment.
 * unbind nulls every field so the holder no longer references the row's views.
 */
public class UserSpecFocusAdapter$UserHolder$$ViewBinder<T extends UserSpecFocusAdapter.UserHolder> implements ButterKnife.ViewBinder<T> {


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
    view = finder.findRequiredView(source, R.id.iv_yellow_icon, "field 'ivYellowIcon'");
    target.ivYellowIcon = finder.<ImageView>castView(view, R.id.iv_yellow_icon, "field 'ivYellowIcon'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
    target.ivCheck = finder.<ImageView>castView(view, R.id.iv_check, "field 'ivCheck'");
  }

  /**
   * Once this runs, the holder's six fields stay null until bind fills them again from a row view.
   */
  @Override
  public void unbind(T target) {
    target.catalog = null;
    target.rlZm = null;
    target.ivFace = null;
    target.tvName = null;
    target.ivYellowIcon = null;
    target.ivCheck = null;
  }
}
