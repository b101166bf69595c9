/*
 * Connects UDisSelectContactsActivity's view fields to the views in its layout for ButterKnife.
 * bind looks up each id in source through the Finder and casts the view to the field's type.
 * unbind sets the same eleven fields back to null. The ids and field names here must stay in step
 * with the @Bind annotations on the activity.
 */
package com.lanlanix.duser.addressbook.dis;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.BootstrapEditText;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;

public class UDisSelectContactsActivity$$ViewBinder<T extends UDisSelectContactsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each line resolves one id on its own, so the order does not matter. The quoted field text
   * appears only in the error that the Finder raises when the view is absent or has the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.hvSelect = finder.castView(finder.findRequiredView(source, R.id.hv_select, "field 'hvSelect'"), R.id.hv_select, "field 'hvSelect'");
    target.tvSpe = finder.castView(finder.findRequiredView(source, R.id.tv_spe, "field 'tvSpe'"), R.id.tv_spe, "field 'tvSpe'");
    target.rlSpe = finder.castView(finder.findRequiredView(source, R.id.rl_spe, "field 'rlSpe'"), R.id.rl_spe, "field 'rlSpe'");
    target.lvSpe = finder.castView(finder.findRequiredView(source, R.id.lv_spe, "field 'lvSpe'"), R.id.lv_spe, "field 'lvSpe'");
    target.tvPat = finder.castView(finder.findRequiredView(source, R.id.tv_pat, "field 'tvPat'"), R.id.tv_pat, "field 'tvPat'");
    target.rlPat = finder.castView(finder.findRequiredView(source, R.id.rl_pat, "field 'rlPat'"), R.id.rl_pat, "field 'rlPat'");
    target.lvPat = finder.castView(finder.findRequiredView(source, R.id.lv_pat, "field 'lvPat'"), R.id.lv_pat, "field 'lvPat'");
    target.tvFriend = finder.castView(finder.findRequiredView(source, R.id.tv_friend, "field 'tvFriend'"), R.id.tv_friend, "field 'tvFriend'");
    target.rlFriend = finder.castView(finder.findRequiredView(source, R.id.rl_friend, "field 'rlFriend'"), R.id.rl_friend, "field 'rlFriend'");
    target.lvFriend = finder.castView(finder.findRequiredView(source, R.id.lv_friend, "field 'lvFriend'"), R.id.lv_friend, "field 'lvFriend'");
    target.edDesName = finder.castView(finder.findRequiredView(source, R.id.edDesName, "field 'edDesName'"), R.id.edDesName, "field 'edDesName'");
  }

  /**
   * Clearing every field that bind set means the activity no longer holds references to the views
   * once it is unbound.
   */
  @Override public void unbind(T target) {
    target.hvSelect = null;
    target.tvSpe = null;
    target.rlSpe = null;
    target.lvSpe = null;
    target.tvPat = null;
    target.rlPat = null;
    target.lvPat = null;
    target.tvFriend = null;
    target.rlFriend = null;
    target.lvFriend = null;
    target.edDesName = null;
  }
}
