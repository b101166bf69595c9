/*
 * Fills the four view fields of an AddressBookAdapter.ViewHolder from a row view, and clears them
 * again. bind looks up each id through the ButterKnife finder, which requires the view to exist
 * and casts it to the field's type, and passes the field name into its error text.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class AddressBookAdapter$ViewHolder$$ViewBinder<T extends AddressBookAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.catalog = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.catalog, "field 'catalog'"), R.id.catalog, "field 'catalog'");
    target.rlZm = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_zm, "field 'rlZm'"), R.id.rl_zm, "field 'rlZm'");
    target.ivFace = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_face, "field 'ivFace'"), R.id.iv_face, "field 'ivFace'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
  }

  /**
   * Sets every bound field back to null so the holder no longer holds the row's views.
   */
  @Override public void unbind(T target) {
    target.catalog = null;
    target.rlZm = null;
    target.ivFace = null;
    target.tvName = null;
  }
}
