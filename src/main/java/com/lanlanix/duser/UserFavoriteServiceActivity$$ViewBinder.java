/*
 * Wires the seven view fields of UserFavoriteServiceActivity to their layout views and clears them
 * again. bind looks up each id in the source through the ButterKnife finder and casts the view to
 * the field's declared type; unbind sets the same fields back to null, so the activity must not
 * use them after unbinding.
 */
package com.lanlanix.duser;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.widget.HeaderView;

/**
 * Generic over subclasses of the activity, so one binder serves any subtype that inherits these
 * package-visible fields.
 */
public class UserFavoriteServiceActivity$$ViewBinder<T extends UserFavoriteServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds a required view and then
    // casts it, and the quoted text names the field in the error raised when the id is missing or
    // the cast fails.
    View view;
    view = finder.findRequiredView(source, R.id.hv_UserFavorite, "field 'hvUserFavorite'");
    target.hvUserFavorite = finder.castView(view, R.id.hv_UserFavorite, "field 'hvUserFavorite'");
    view = finder.findRequiredView(source, R.id.Relv_favorite, "field 'RelvFavorite'");
    target.RelvFavorite = finder.castView(view, R.id.Relv_favorite, "field 'RelvFavorite'");
    view = finder.findRequiredView(source, R.id.lv_delete, "field 'lvDelete'");
    target.lvDelete = finder.castView(view, R.id.lv_delete, "field 'lvDelete'");
    view = finder.findRequiredView(source, R.id.tv_favorite_delete, "field 'tvFavoriteDelete'");
    target.tvFavoriteDelete = finder.castView(view, R.id.tv_favorite_delete, "field 'tvFavoriteDelete'");
    view = finder.findRequiredView(source, R.id.lly_favorite_delete, "field 'llyFavoriteDelete'");
    target.llyFavoriteDelete = finder.castView(view, R.id.lly_favorite_delete, "field 'llyFavoriteDelete'");
    view = finder.findRequiredView(source, R.id.iv_favorite_seleteAll, "field 'ivFavoriteSeleteAll'");
    target.ivFavoriteSeleteAll = finder.castView(view, R.id.iv_favorite_seleteAll, "field 'ivFavoriteSeleteAll'");
    view = finder.findRequiredView(source, R.id.rly_favorite_seleteAll, "field 'rlyFavoriteSeleteAll'");
    target.rlyFavoriteSeleteAll = finder.castView(view, R.id.rly_favorite_seleteAll, "field 'rlyFavoriteSeleteAll'");
  }

  @Override
  public void unbind(T target) {
    // Drops every view reference, so bind must run again before the fields are used.
    target.hvUserFavorite = null;
    target.RelvFavorite = null;
    target.lvDelete = null;
    target.tvFavoriteDelete = null;
    target.llyFavoriteDelete = null;
    target.ivFavoriteSeleteAll = null;
    target.rlyFavoriteSeleteAll = null;
  }
}
