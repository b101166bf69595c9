/*
 * Connects the views of the fragment's inflated layout to its fields, and clears them again later.
 * bind looks up each resource id under the given source through the Finder, casts the view it
 * finds to the field's declared type, and assigns it. unbind sets the same fields back to null.
 * The two methods must list the same fields: a field assigned in bind but not cleared in unbind
 * keeps its view referenced after the layout is gone.
 */
package com.lanlanix.duser.studio;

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
 * The bound on T lets one binder serve the fragment and any subclass, since every assignment goes
 * only through fields the fragment declares.
 */
public class UserServiceReviseFragment$$ViewBinder<T extends com.lanlanix.duser.studio.UserServiceReviseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivServiceTitle = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_serviceTitle, "field 'ivServiceTitle'"), R.id.iv_serviceTitle, "field 'ivServiceTitle'");
    target.tvServiceName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_serviceName, "field 'tvServiceName'"), R.id.tv_serviceName, "field 'tvServiceName'");
    // The field named tvType is an ImageView, matching its declaration in the fragment, which sets
    // a service-type drawable on it rather than text.
    target.tvType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
    target.tvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    target.tvDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
    target.llyImages = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lly_images, "field 'llyImages'"), R.id.lly_images, "field 'llyImages'");
    target.tvComment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'"), R.id.tv_comment, "field 'tvComment'");
    target.tvCommentNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_commentNum, "field 'tvCommentNum'"), R.id.tv_commentNum, "field 'tvCommentNum'");
    target.rlyComment = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rly_comment, "field 'rlyComment'"), R.id.rly_comment, "field 'rlyComment'");
    target.rlyStudioGroup = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rly_studioGroup, "field 'rlyStudioGroup'"), R.id.rly_studioGroup, "field 'rlyStudioGroup'");
    target.rlyService = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rly_service, "field 'rlyService'"), R.id.rly_service, "field 'rlyService'");
    target.tvStudioName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_studioName, "field 'tvStudioName'"), R.id.tv_studioName, "field 'tvStudioName'");
    target.rlyStudio = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rly_studio, "field 'rlyStudio'"), R.id.rly_studio, "field 'rlyStudio'");
    target.ivPortrait = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait'"), R.id.iv_portrait, "field 'ivPortrait'");
    target.ivAuthentication = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_authentication, "field 'ivAuthentication'"), R.id.iv_authentication, "field 'ivAuthentication'");
    target.rlStudioFace = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_studioFace, "field 'rlStudioFace'"), R.id.rl_studioFace, "field 'rlStudioFace'");
    target.tvLocation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'"), R.id.tv_location, "field 'tvLocation'");
    target.tvServicenum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_servicenum, "field 'tvServicenum'"), R.id.tv_servicenum, "field 'tvServicenum'");
    target.tvStudioIntro = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_studioIntro, "field 'tvStudioIntro'"), R.id.tv_studioIntro, "field 'tvStudioIntro'");
    target.tvQuality = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_quality, "field 'tvQuality'"), R.id.tv_quality, "field 'tvQuality'");
    // These casts must match the widget classes actually used in the layout (InnerListView twice,
    // then CustomHorizontalListView), or castView fails for the field named in its message.
    target.lvComment = (InnerListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_comment, "field 'lvComment'"), R.id.lv_comment, "field 'lvComment'");
    target.lvService = (InnerListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_service, "field 'lvService'"), R.id.lv_service, "field 'lvService'");
    target.lvMember = (CustomHorizontalListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_member, "field 'lvMember'"), R.id.lv_member, "field 'lvMember'");
    target.rlyStudioIntro = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rly_studioIntro, "field 'rlyStudioIntro'"), R.id.rly_studioIntro, "field 'rlyStudioIntro'");
  }

  @Override
  public void unbind(T target) {
    target.ivServiceTitle = null;
    target.tvServiceName = null;
    target.tvType = null;
    target.tvPrice = null;
    target.tvDesc = null;
    target.llyImages = null;
    target.tvComment = null;
    target.tvCommentNum = null;
    target.rlyComment = null;
    target.rlyStudioGroup = null;
    target.rlyService = null;
    target.tvStudioName = null;
    target.rlyStudio = null;
    target.ivPortrait = null;
    target.ivAuthentication = null;
    target.rlStudioFace = null;
    target.tvLocation = null;
    target.tvServicenum = null;
    target.tvStudioIntro = null;
    target.tvQuality = null;
    target.lvComment = null;
    target.lvService = null;
    target.lvMember = null;
    target.rlyStudioIntro = null;
  }
}
