/*
 * Binds the selection screen's eleven view fields to the views in its layout and later releases
 * them. bind looks up each id with finder.findRequiredView, casts the result with finder.castView
 * to the field's type and assigns it to the target activity. unbind sets the same eleven fields
 * back to null. ButterKnife reaches this class when the activity calls ButterKnife.bind(this)
 * after setContentView, so the layout must already contain every id used here.
 */
package com.lanlanix.addressbook.discussion;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.BootstrapEditText;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;

public class DisSelectContactsActivity$$ViewBinder<T extends com.lanlanix.addressbook.discussion.DisSelectContactsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup pairs an id with a field description, and ButterKnife uses that description in the
   * error it raises when a required view is absent from the layout. A field added to the activity
   * needs a matching pair here and a matching null in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_select, "field 'hvSelect'");
    target.hvSelect = (HeaderView) finder.castView(view, R.id.hv_select, "field 'hvSelect'");
    view = finder.findRequiredView(source, R.id.tv_spe, "field 'tvSpe'");
    target.tvSpe = (TextView) finder.castView(view, R.id.tv_spe, "field 'tvSpe'");
    view = finder.findRequiredView(source, R.id.rl_spe, "field 'rlSpe'");
    target.rlSpe = (RelativeLayout) finder.castView(view, R.id.rl_spe, "field 'rlSpe'");
    view = finder.findRequiredView(source, R.id.lv_spe, "field 'lvSpe'");
    target.lvSpe = (InnerListView) finder.castView(view, R.id.lv_spe, "field 'lvSpe'");
    view = finder.findRequiredView(source, R.id.tv_pat, "field 'tvPat'");
    target.tvPat = (TextView) finder.castView(view, R.id.tv_pat, "field 'tvPat'");
    view = finder.findRequiredView(source, R.id.rl_pat, "field 'rlPat'");
    target.rlPat = (RelativeLayout) finder.castView(view, R.id.rl_pat, "field 'rlPat'");
    view = finder.findRequiredView(source, R.id.lv_pat, "field 'lvPat'");
    target.lvPat = (InnerListView) finder.castView(view, R.id.lv_pat, "field 'lvPat'");
    view = finder.findRequiredView(source, R.id.tv_friend, "field 'tvFriend'");
    target.tvFriend = (TextView) finder.castView(view, R.id.tv_friend, "field 'tvFriend'");
    view = finder.findRequiredView(source, R.id.rl_friend, "field 'rlFriend'");
    target.rlFriend = (RelativeLayout) finder.castView(view, R.id.rl_friend, "field 'rlFriend'");
    view = finder.findRequiredView(source, R.id.lv_friend, "field 'lvFriend'");
    target.lvFriend = (InnerListView) finder.castView(view, R.id.lv_friend, "field 'lvFriend'");
    view = finder.findRequiredView(source, R.id.edDesName, "field 'edDesName'");
    target.edDesName = (BootstrapEditText) finder.castView(view, R.id.edDesName, "field 'edDesName'");
  }

  /**
   * Clears exactly the fields that bind filled, so the activity stops referencing its views; the
   * two lists must stay in step.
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
