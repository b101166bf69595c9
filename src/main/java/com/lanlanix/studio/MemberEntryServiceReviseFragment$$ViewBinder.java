/*
 * Connects each view field of MemberEntryServiceReviseFragment to its view in the inflated layout,
 * and later clears those fields. ButterKnife.bind(this, view) in the fragment's onCreateView
 * reaches bind, which pairs findRequiredView with castView for 26 ids. ButterKnife.unbind in
 * onDestroyView reaches unbind, which nulls the same 26 fields. Both methods assign the fragment's
 * fields directly, so those fields cannot be private. A view added to or removed from the fragment
 * must be added to or removed from both lists here.
 */
package com.lanlanix.studio;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.CustomHorizontalListView;
import com.lanlanix.widget.InnerListView;

/**
 * Typed on T so the binder also serves subclasses of the fragment; ButterKnife locates it from the
 * target's class when the fragment calls ButterKnife.bind.
 */
public class MemberEntryServiceReviseFragment$$ViewBinder<T extends MemberEntryServiceReviseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view inflated in onCreateView, and the single local view is reused for
   * every lookup. Each findRequiredView throws when its id is absent from that layout and names
   * the quoted field in the message. A layout missing any of these ids therefore fails here at
   * once, instead of leaving a null field for later code.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_serviceTitle, "field 'ivServiceTitle'");
    // castView converts to the type of the field being assigned, so the view class in the layout
    // must match the field's declared type or binding fails with the same field description.
    target.ivServiceTitle = finder.castView(view, R.id.iv_serviceTitle, "field 'ivServiceTitle'");
    view = finder.findRequiredView(source, R.id.tv_serviceName, "field 'tvServiceName'");
    target.tvServiceName = finder.castView(view, R.id.tv_serviceName, "field 'tvServiceName'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    // tvType is declared as an ImageView in the fragment, so the tv_type view must be an
    // ImageView; the fragment sets a drawable on it, not text.
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.lly_images, "field 'llyImages'");
    // The fragment appends extra service images into this container at run time, so only the
    // container itself comes from the layout.
    target.llyImages = finder.castView(view, R.id.lly_images, "field 'llyImages'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tv_commentNum, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_commentNum, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.rly_comment, "field 'rlyComment'");
    target.rlyComment = finder.castView(view, R.id.rly_comment, "field 'rlyComment'");
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lvComment'");
    // lv_comment and lv_service must be InnerListView and lv_member must be
    // CustomHorizontalListView in the layout for these casts to succeed.
    target.lvComment = finder.castView(view, R.id.lv_comment, "field 'lvComment'");
    view = finder.findRequiredView(source, R.id.rly_studioGroup, "field 'rlyStudioGroup'");
    target.rlyStudioGroup = finder.castView(view, R.id.rly_studioGroup, "field 'rlyStudioGroup'");
    view = finder.findRequiredView(source, R.id.lv_member, "field 'lvMember'");
    target.lvMember = finder.castView(view, R.id.lv_member, "field 'lvMember'");
    view = finder.findRequiredView(source, R.id.rly_service, "field 'rlyService'");
    target.rlyService = finder.castView(view, R.id.rly_service, "field 'rlyService'");
    view = finder.findRequiredView(source, R.id.lv_service, "field 'lvService'");
    target.lvService = finder.castView(view, R.id.lv_service, "field 'lvService'");
    view = finder.findRequiredView(source, R.id.tv_studioName, "field 'tvStudioName'");
    target.tvStudioName = finder.castView(view, R.id.tv_studioName, "field 'tvStudioName'");
    view = finder.findRequiredView(source, R.id.rly_studio, "field 'rlyStudio'");
    target.rlyStudio = finder.castView(view, R.id.rly_studio, "field 'rlyStudio'");
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.iv_portrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.iv_authentication, "field 'ivAuthentication'");
    target.ivAuthentication = finder.castView(view, R.id.iv_authentication, "field 'ivAuthentication'");
    view = finder.findRequiredView(source, R.id.rl_studioFace, "field 'rlStudioFace'");
    target.rlStudioFace = finder.castView(view, R.id.rl_studioFace, "field 'rlStudioFace'");
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans'");
    target.tvFans = finder.castView(view, R.id.tv_fans, "field 'tvFans'");
    view = finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum'");
    target.tvFansNum = finder.castView(view, R.id.tv_fans_num, "field 'tvFansNum'");
    view = finder.findRequiredView(source, R.id.tv_studioIntro, "field 'tvStudioIntro'");
    target.tvStudioIntro = finder.castView(view, R.id.tv_studioIntro, "field 'tvStudioIntro'");
    view = finder.findRequiredView(source, R.id.rly_studioIntro, "field 'rlyStudioIntro'");
    target.rlyStudioIntro = finder.castView(view, R.id.rly_studioIntro, "field 'rlyStudioIntro'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_servicenum, "field 'tvServicenum'");
    target.tvServicenum = finder.castView(view, R.id.tv_servicenum, "field 'tvServicenum'");
    view = finder.findRequiredView(source, R.id.tv_quality, "field 'tvQuality'");
    target.tvQuality = finder.castView(view, R.id.tv_quality, "field 'tvQuality'");
  }

  /**
   * Reached from the fragment's onDestroyView. Clearing all 26 references leaves the fragment
   * holding no views once its view is gone. The fragment's message handler tests tvCommentNum for
   * null to tell that the view is destroyed, so that field must keep being cleared here.
   */
  @Override public void unbind(T target) {
    target.ivServiceTitle = null;
    target.tvServiceName = null;
    target.tvType = null;
    target.tvPrice = null;
    target.tvDesc = null;
    target.llyImages = null;
    target.tvComment = null;
    target.tvCommentNum = null;
    target.rlyComment = null;
    target.lvComment = null;
    target.rlyStudioGroup = null;
    target.lvMember = null;
    target.rlyService = null;
    target.lvService = null;
    target.tvStudioName = null;
    target.rlyStudio = null;
    target.ivPortrait = null;
    target.ivAuthentication = null;
    target.rlStudioFace = null;
    target.tvFans = null;
    target.tvFansNum = null;
    target.tvStudioIntro = null;
    target.rlyStudioIntro = null;
    target.tvLocation = null;
    target.tvServicenum = null;
    target.tvQuality = null;
  }
}
