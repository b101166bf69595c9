/*
 * Binds the invite screen's header, profile views, code container and four share rows into an
 * InviteFriendsActivity, then clears those fields on unbind. The views are looked up inside bind
 * and assigned in layout order. Each of the four share rows is also given a click listener, and
 * every one of those listeners forwards to the activity's single onClick, which tells them apart
 * by view id. A view with any of these ids must exist in the source, or binding fails for the
 * whole screen.
 */
package com.lanlanix.self.more;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

public class InviteFriendsActivity$$ViewBinder<T extends InviteFriendsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call stops binding with an exception naming the field if the id is
   * absent. castView then casts the found view to the field's declared type, so a type mismatch
   * between layout and field also fails here, before the activity uses any view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_invite_friends, "field 'hvInviteFriends'");
    target.hvInviteFriends = finder.castView(view, R.id.hv_invite_friends, "field 'hvInviteFriends'");
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.iv_portrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_professionaltitle, "field 'tvProfessionaltitle'");
    target.tvProfessionaltitle = finder.castView(view, R.id.tv_professionaltitle, "field 'tvProfessionaltitle'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tvDepartment'");
    target.tvDepartment = finder.castView(view, R.id.tv_department, "field 'tvDepartment'");
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
    target.ivVip = finder.castView(view, R.id.iv_vip, "field 'ivVip'");
    view = finder.findRequiredView(source, R.id.ll_invite_code, "field 'llInviteCode'");
    target.llInviteCode = finder.castView(view, R.id.ll_invite_code, "field 'llInviteCode'");
    // The description mentions both the field and the method because this view is used for both.
    // If the view is missing, the error message names both uses.
    view = finder.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'onClick'");
    target.llWechat = finder.castView(view, R.id.ll_wechat, "field 'llWechat'");
    // The debouncing listener drops rapid repeated clicks. All four share rows route to the same
    // target.onClick, so the activity must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wechat_friends, "field 'llWechatFriends' and method 'onClick'");
    target.llWechatFriends = finder.castView(view, R.id.ll_wechat_friends, "field 'llWechatFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qq_friends, "field 'llQqFriends' and method 'onClick'");
    target.llQqFriends = finder.castView(view, R.id.ll_qq_friends, "field 'llQqFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sina_microblog, "field 'llSinaMicroblog' and method 'onClick'");
    target.llSinaMicroblog = finder.castView(view, R.id.ll_sina_microblog, "field 'llSinaMicroblog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind so the target stops referencing its views. The click listeners
   * attached in bind stay on the views and are not removed here.
   */
  @Override public void unbind(T target) {
    target.hvInviteFriends = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.tvProfessionaltitle = null;
    target.tvCompany = null;
    target.tvDepartment = null;
    target.ivVip = null;
    target.llInviteCode = null;
    target.llWechat = null;
    target.llWechatFriends = null;
    target.llQqFriends = null;
    target.llSinaMicroblog = null;
  }
}
