/*
 * Binds each view of a studio list row to the matching field of SearchStudioAdapter.ViewHolder,
 * and clears those fields again. bind looks up each resource id in source through the finder and
 * casts it to the field's declared type. A layout that lacks any of these ids fails at bind time,
 * and the quoted field name identifies which view was not found. unbind sets the same fifteen
 * fields back to null, so a holder no longer refers to its row's views.
 */
package com.lanlanix.search;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class SearchStudioAdapter$ViewHolder$$ViewBinder<T extends SearchStudioAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup. Each pair of lines finds one required view
   * and then assigns it, already cast, to its field; the pairs are independent of each other's
   * order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.iv_portrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.iv_authentication, "field 'ivAuthentication'");
    target.ivAuthentication = finder.castView(view, R.id.iv_authentication, "field 'ivAuthentication'");
    view = finder.findRequiredView(source, R.id.tv_studioname, "field 'tvStudioname'");
    target.tvStudioname = finder.castView(view, R.id.tv_studioname, "field 'tvStudioname'");
    view = finder.findRequiredView(source, R.id.iv_heart1, "field 'ivHeart1'");
    target.ivHeart1 = finder.castView(view, R.id.iv_heart1, "field 'ivHeart1'");
    view = finder.findRequiredView(source, R.id.iv_heart2, "field 'ivHeart2'");
    target.ivHeart2 = finder.castView(view, R.id.iv_heart2, "field 'ivHeart2'");
    view = finder.findRequiredView(source, R.id.iv_heart3, "field 'ivHeart3'");
    target.ivHeart3 = finder.castView(view, R.id.iv_heart3, "field 'ivHeart3'");
    view = finder.findRequiredView(source, R.id.iv_heart4, "field 'ivHeart4'");
    target.ivHeart4 = finder.castView(view, R.id.iv_heart4, "field 'ivHeart4'");
    view = finder.findRequiredView(source, R.id.iv_heart5, "field 'ivHeart5'");
    target.ivHeart5 = finder.castView(view, R.id.iv_heart5, "field 'ivHeart5'");
    view = finder.findRequiredView(source, R.id.tv_studioContent, "field 'tvStudioContent'");
    target.tvStudioContent = finder.castView(view, R.id.tv_studioContent, "field 'tvStudioContent'");
    view = finder.findRequiredView(source, R.id.tv_serviceNum, "field 'tvServiceNum'");
    target.tvServiceNum = finder.castView(view, R.id.tv_serviceNum, "field 'tvServiceNum'");
    view = finder.findRequiredView(source, R.id.lly_serviceNum, "field 'llyServiceNum'");
    target.llyServiceNum = finder.castView(view, R.id.lly_serviceNum, "field 'llyServiceNum'");
    view = finder.findRequiredView(source, R.id.tv_expertNum, "field 'tvExpertNum'");
    target.tvExpertNum = finder.castView(view, R.id.tv_expertNum, "field 'tvExpertNum'");
    view = finder.findRequiredView(source, R.id.lly_expertNum, "field 'llyExpertNum'");
    target.llyExpertNum = finder.castView(view, R.id.lly_expertNum, "field 'llyExpertNum'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    // v_showpopup is declared as a plain View, so the found view is stored directly with no cast
    // step.
    view = finder.findRequiredView(source, R.id.v_showpopup, "field 'v_showpopup'");
    target.v_showpopup = view;
  }

  /**
   * Clears exactly the fields that bind sets, in the same order. After this the holder's view
   * fields read as null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ivPortrait = null;
    target.ivAuthentication = null;
    target.tvStudioname = null;
    target.ivHeart1 = null;
    target.ivHeart2 = null;
    target.ivHeart3 = null;
    target.ivHeart4 = null;
    target.ivHeart5 = null;
    target.tvStudioContent = null;
    target.tvServiceNum = null;
    target.llyServiceNum = null;
    target.tvExpertNum = null;
    target.llyExpertNum = null;
    target.ivMore = null;
    target.v_showpopup = null;
  }
}
