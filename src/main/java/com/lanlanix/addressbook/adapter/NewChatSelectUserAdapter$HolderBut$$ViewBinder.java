/*
 * Fills the six view fields of NewChatSelectUserAdapter.HolderBut from an inflated row and clears
 * them again. Each field is found by its id in the source view and cast to the field's type. The
 * quoted string names the field in the error ButterKnife raises when the view is missing.
 */
package com.lanlanix.addressbook.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class NewChatSelectUserAdapter$HolderBut$$ViewBinder<T extends NewChatSelectUserAdapter.HolderBut> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not return null, so the item_buyers row inflated for this holder must
    // contain all six ids.
    view = finder.findRequiredView(source, R.id.catalog, "field 'catalog'");
    target.catalog = finder.castView(view, R.id.catalog, "field 'catalog'");
    view = finder.findRequiredView(source, R.id.rl_zm, "field 'rlZm'");
    target.rlZm = finder.castView(view, R.id.rl_zm, "field 'rlZm'");
    view = finder.findRequiredView(source, R.id.iv_face, "field 'ivFace'");
    target.ivFace = finder.castView(view, R.id.iv_face, "field 'ivFace'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.iv_check, "field 'ivCheck'");
    view = finder.findRequiredView(source, R.id.iv_yellow_icon, "field 'ivYellow'");
    target.ivYellow = finder.castView(view, R.id.iv_yellow_icon, "field 'ivYellow'");
  }

  /**
   * Nulls each field so the holder keeps no reference to the row's views.
   */
  @Override public void unbind(T target) {
    target.catalog = null;
    target.rlZm = null;
    target.ivFace = null;
    target.tvName = null;
    target.ivCheck = null;
    target.ivYellow = null;
  }
}
