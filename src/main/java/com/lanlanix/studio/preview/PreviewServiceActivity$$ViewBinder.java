/*
 * Fills the twenty-four view fields of PreviewServiceActivity from its inflated layout and clears
 * them again. bind takes each id in turn, finds the view in the given source, casts it to the type
 * of the matching field and assigns it. unbind nulls the same fields in the same order. A field
 * added to or removed from the activity needs a matching line in both methods, or it will be left
 * unbound or left holding a view.
 */
package com.lanlanix.studio.preview;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;

public class PreviewServiceActivity$$ViewBinder<T extends PreviewServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so an id missing from the layout stops binding. The quoted field name
   * is what appears in that failure message. The activity's content view must be set before this
   * runs, because the ids are searched in that view tree.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // castView returns whatever type the assignment expects. A view in the layout whose class does
    // not match the field's declared type therefore fails at this cast rather than later.
    target.hvPreviewservice = finder.castView(finder.findRequiredView(source, R.id.hv_previewservice, "field 'hvPreviewservice'"), R.id.hv_previewservice, "field 'hvPreviewservice'");
    target.ssvOutcall = finder.castView(finder.findRequiredView(source, R.id.ssv_outcall, "field 'ssvOutcall'"), R.id.ssv_outcall, "field 'ssvOutcall'");
    target.tvType = finder.castView(finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
    target.tvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
    // The two fee views are bound separately, with no link between them in this binder.
    target.tvFeestart = finder.castView(finder.findRequiredView(source, R.id.tv_feestart, "field 'tvFeestart'"), R.id.tv_feestart, "field 'tvFeestart'");
    target.tvFeeend = finder.castView(finder.findRequiredView(source, R.id.tv_feeend, "field 'tvFeeend'"), R.id.tv_feeend, "field 'tvFeeend'");
    target.ivLocation = finder.castView(finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'"), R.id.iv_location, "field 'ivLocation'");
    target.tvLocation = finder.castView(finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'"), R.id.tv_location, "field 'tvLocation'");
    target.ivPhone = finder.castView(finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone'"), R.id.iv_phone, "field 'ivPhone'");
    target.ivChat = finder.castView(finder.findRequiredView(source, R.id.iv_chat, "field 'ivChat'"), R.id.iv_chat, "field 'ivChat'");
    target.tvCommentnum = finder.castView(finder.findRequiredView(source, R.id.tv_commentnum, "field 'tvCommentnum'"), R.id.tv_commentnum, "field 'tvCommentnum'");
    target.ivFace = finder.castView(finder.findRequiredView(source, R.id.iv_face, "field 'ivFace'"), R.id.iv_face, "field 'ivFace'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.btnAllcomment = finder.castView(finder.findRequiredView(source, R.id.btn_allcomment, "field 'btnAllcomment'"), R.id.btn_allcomment, "field 'btnAllcomment'");
    target.ivPortrait = finder.castView(finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait'"), R.id.iv_portrait, "field 'ivPortrait'");
    target.ivAuthentication = finder.castView(finder.findRequiredView(source, R.id.iv_authentication, "field 'ivAuthentication'"), R.id.iv_authentication, "field 'ivAuthentication'");
    // The container views bound here and on the rating line are plain layouts. Like the text and
    // image views, they are assigned directly.
    target.rlStudioFace = finder.castView(finder.findRequiredView(source, R.id.rl_studioFace, "field 'rlStudioFace'"), R.id.rl_studioFace, "field 'rlStudioFace'");
    target.tvStudioname = finder.castView(finder.findRequiredView(source, R.id.tv_studioname, "field 'tvStudioname'"), R.id.tv_studioname, "field 'tvStudioname'");
    target.llRating = finder.castView(finder.findRequiredView(source, R.id.ll_rating, "field 'llRating'"), R.id.ll_rating, "field 'llRating'");
    target.tvServicenum = finder.castView(finder.findRequiredView(source, R.id.tv_servicenum, "field 'tvServicenum'"), R.id.tv_servicenum, "field 'tvServicenum'");
    target.tvDynamicnum = finder.castView(finder.findRequiredView(source, R.id.tv_dynamicnum, "field 'tvDynamicnum'"), R.id.tv_dynamicnum, "field 'tvDynamicnum'");
    target.tvAttitude = finder.castView(finder.findRequiredView(source, R.id.tv_attitude, "field 'tvAttitude'"), R.id.tv_attitude, "field 'tvAttitude'");
    target.tvQuality = finder.castView(finder.findRequiredView(source, R.id.tv_quality, "field 'tvQuality'"), R.id.tv_quality, "field 'tvQuality'");
    target.tvSpeed = finder.castView(finder.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed'"), R.id.tv_speed, "field 'tvSpeed'");
  }

  /**
   * Only the field references are cleared. The views themselves, and any listeners or images
   * already set on them, are not touched.
   */
  @Override public void unbind(T target) {
    target.hvPreviewservice = null;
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
  }
}
