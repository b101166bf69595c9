/*
 * Looks up and assigns the views of one studio list row to a UserIndexStudioAdapter.ViewHolder,
 * and clears them again. bind takes each resource id in turn, finds it under the source view with
 * findRequiredView, casts it to the field's type with castView and stores it on the target. unbind
 * nulls the same fifteen fields so that the holder stops referencing the row's views.
 */
package com.lanlanix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.joooonho.SelectableRoundedImageView;
import com.lanlanix.dhome.R;

/**
 * The type bound on T lets this binder also serve any subclass of ViewHolder. Assigning the
 * package-private fields directly only works because this class sits in the same package.
 */
public class UserIndexStudioAdapter$ViewHolder$$ViewBinder<T extends UserIndexStudioAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups has no effect on the result, because each field is set on its own. The
   * quoted string names the field and is only used to describe a failed lookup. With
   * findRequiredView, an id missing from the row layout fails here instead of leaving the field
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.iv_portrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.iv_authentication, "field 'ivAuthentication'");
    target.ivAuthentication = finder.castView(view, R.id.iv_authentication, "field 'ivAuthentication'");
    view = finder.findRequiredView(source, R.id.tv_studioname, "field 'tvStudioname'");
    target.tvStudioname = finder.castView(view, R.id.tv_studioname, "field 'tvStudioname'");
    // This is the only field declared as a plain View, so the found view is stored without a
    // castView step.
    view = finder.findRequiredView(source, R.id.v_showpopup, "field 'vShowpopup'");
    target.vShowpopup = view;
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
  }

  /**
   * Every field that bind sets is reset here, so after unbind the holder keeps no references to
   * the row's views.
   */
  @Override public void unbind(T target) {
    target.ivPortrait = null;
    target.ivAuthentication = null;
    target.tvStudioname = null;
    target.vShowpopup = null;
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
  }
}
