/*
 * Binds each view field of a UserServiceFragment to a view in its layout and clears those fields
 * again. bind looks up every id under the given source through the ButterKnife Finder, casts each
 * view to the field's declared type and stores it on the target. unbind sets the same thirty-five
 * fields back to null. ButterKnife.bind and ButterKnife.unbind in the fragment reach these two
 * methods from onCreateView and onDestroyView. So the fields are non-null only between those
 * calls, which is what the fragment's ssvOutcall null checks rely on.
 */
package com.lanlanix.duser.studio;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

/**
 * The bound on T lets this binder also serve subclasses of UserServiceFragment, because it only
 * writes fields declared in that class.
 */
public class UserServiceFragment$$ViewBinder<T extends com.lanlanix.duser.studio.UserServiceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root the fragment passes in, and the Finder searches it for each id.
   * findRequiredView throws with a message naming the quoted field when an id is absent, and
   * castView does the same when the view is not of the field's type. A layout change that drops or
   * retypes one of these views therefore fails at onCreateView, not later on first use.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of lines below finds a view and then
    // assigns it, so no pair depends on another.
    View view;
    view = finder.findRequiredView(source, R.id.ssv_outcall, "field 'ssvOutcall'");
    target.ssvOutcall = finder.castView(view, R.id.ssv_outcall, "field 'ssvOutcall'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_feestart, "field 'tvFeestart'");
    target.tvFeestart = finder.castView(view, R.id.tv_feestart, "field 'tvFeestart'");
    view = finder.findRequiredView(source, R.id.tv_feeend, "field 'tvFeeend'");
    target.tvFeeend = finder.castView(view, R.id.tv_feeend, "field 'tvFeeend'");
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'");
    target.ivLocation = finder.castView(view, R.id.iv_location, "field 'ivLocation'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone'");
    target.ivPhone = finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
    view = finder.findRequiredView(source, R.id.iv_chat, "field 'ivChat'");
    target.ivChat = finder.castView(view, R.id.iv_chat, "field 'ivChat'");
    view = finder.findRequiredView(source, R.id.tv_commentnum, "field 'tvCommentnum'");
    target.tvCommentnum = finder.castView(view, R.id.tv_commentnum, "field 'tvCommentnum'");
    view = finder.findRequiredView(source, R.id.iv_face, "field 'ivFace'");
    target.ivFace = finder.castView(view, R.id.iv_face, "field 'ivFace'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.btn_allcomment, "field 'btnAllcomment'");
    target.btnAllcomment = finder.castView(view, R.id.btn_allcomment, "field 'btnAllcomment'");
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.iv_portrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.iv_authentication, "field 'ivAuthentication'");
    target.ivAuthentication = finder.castView(view, R.id.iv_authentication, "field 'ivAuthentication'");
    view = finder.findRequiredView(source, R.id.rl_studioFace, "field 'rlStudioFace'");
    target.rlStudioFace = finder.castView(view, R.id.rl_studioFace, "field 'rlStudioFace'");
    view = finder.findRequiredView(source, R.id.tv_studioname, "field 'tvStudioname'");
    target.tvStudioname = finder.castView(view, R.id.tv_studioname, "field 'tvStudioname'");
    view = finder.findRequiredView(source, R.id.ll_rating, "field 'llRating'");
    target.llRating = finder.castView(view, R.id.ll_rating, "field 'llRating'");
    view = finder.findRequiredView(source, R.id.tv_servicenum, "field 'tvServicenum'");
    target.tvServicenum = finder.castView(view, R.id.tv_servicenum, "field 'tvServicenum'");
    view = finder.findRequiredView(source, R.id.tv_dynamicnum, "field 'tvDynamicnum'");
    target.tvDynamicnum = finder.castView(view, R.id.tv_dynamicnum, "field 'tvDynamicnum'");
    view = finder.findRequiredView(source, R.id.tv_attitude, "field 'tvAttitude'");
    target.tvAttitude = finder.castView(view, R.id.tv_attitude, "field 'tvAttitude'");
    view = finder.findRequiredView(source, R.id.tv_quality, "field 'tvQuality'");
    target.tvQuality = finder.castView(view, R.id.tv_quality, "field 'tvQuality'");
    view = finder.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed'");
    target.tvSpeed = finder.castView(view, R.id.tv_speed, "field 'tvSpeed'");
    // The five hearts are bound as separate fields; fillServiceDetails gathers them into an array
    // and shows the first N.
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
    // rlySelectServiceType is the tap target that opens the category popup, and tvSelectService
    // shows the category currently chosen.
    view = finder.findRequiredView(source, R.id.rly_select_serviceType, "field 'rlySelectServiceType'");
    target.rlySelectServiceType = finder.castView(view, R.id.rly_select_serviceType, "field 'rlySelectServiceType'");
    view = finder.findRequiredView(source, R.id.tv_selectService, "field 'tvSelectService'");
    target.tvSelectService = finder.castView(view, R.id.tv_selectService, "field 'tvSelectService'");
    view = finder.findRequiredView(source, R.id.lly_serviceItems, "field 'llyServiceItems'");
    target.llyServiceItems = finder.castView(view, R.id.lly_serviceItems, "field 'llyServiceItems'");
    view = finder.findRequiredView(source, R.id.iv_selectService, "field 'ivSelectService'");
    target.ivSelectService = finder.castView(view, R.id.iv_selectService, "field 'ivSelectService'");
    view = finder.findRequiredView(source, R.id.rly_comment, "field 'rlyComment'");
    target.rlyComment = finder.castView(view, R.id.rly_comment, "field 'rlyComment'");
    view = finder.findRequiredView(source, R.id.ll_evaluation, "field 'llEvaluation'");
    target.llEvaluation = finder.castView(view, R.id.ll_evaluation, "field 'llEvaluation'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
  }

  /**
   * Drops every view reference so the fragment no longer holds the destroyed view tree. It must
   * list the same fields as bind, because a field bound but not cleared here keeps its old view
   * reachable after onDestroyView.
   */
  @Override
  public void unbind(T target) {
    // ssvOutcall is the field the fragment's handler and request callbacks test to tell whether
    // views are still bound, so it has to be cleared here with the others.
    target.ssvOutcall = null;
    target.tvType = null;
    target.tvDesc = null;
    target.tvFeestart = null;
    target.tvFeeend = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.ivPhone = null;
    target.ivChat = null;
    target.tvCommentnum = null;
    target.ivFace = null;
    target.tvName = null;
    target.btnAllcomment = null;
    target.ivPortrait = null;
    target.ivAuthentication = null;
    target.rlStudioFace = null;
    target.tvStudioname = null;
    target.llRating = null;
    target.tvServicenum = null;
    target.tvDynamicnum = null;
    target.tvAttitude = null;
    target.tvQuality = null;
    target.tvSpeed = null;
    target.ivHeart1 = null;
    target.ivHeart2 = null;
    target.ivHeart3 = null;
    target.ivHeart4 = null;
    target.ivHeart5 = null;
    target.rlySelectServiceType = null;
    target.tvSelectService = null;
    target.llyServiceItems = null;
    target.ivSelectService = null;
    target.rlyComment = null;
    target.llEvaluation = null;
    target.tvComment = null;
  }
}
