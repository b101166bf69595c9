/*
 * Connects HomepageFragment's view fields to the views of its inflated layout, wires its click
 * handlers, and clears the fields again afterwards. bind looks up each id in source through the
 * Finder, casts the view to the field's declared type and stores it on target. Six of the views
 * also get click listeners: four call onClick(View), rl_fans calls the no-argument onClick, and
 * rl_my_order calls onClick2. unbind nulls every field that bind assigned. HomepageFragment calls
 * bind from onCreateView and unbind through ButterKnife.unbind in onDestroyView, so the fields are
 * non-null only while the fragment's view exists.
 */
package com.lanlanix.dhome.doctorinfo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

// Generated code from Butter Knife. Do not modify!
public class HomepageFragment$$ViewBinder<T extends com.lanlanix.dhome.doctorinfo.fragment.HomepageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from source. A layout that lacks any of these ids
   * therefore stops binding at that view, and every later field stays null. The description string
   * passed with each lookup goes into that error message, so it names the field and, for clickable
   * views, the handler method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_hportrait, "field 'ivHportrait'");
    target.ivHportrait = finder.castView(view, R.id.iv_hportrait, "field 'ivHportrait'");
    view = finder.findRequiredView(source, R.id.iv_attention, "field 'ivAttention'");
    target.ivAttention = finder.castView(view, R.id.iv_attention, "field 'ivAttention'");
    view = finder.findRequiredView(source, R.id.ll_attention, "field 'llAttention'");
    target.llAttention = finder.castView(view, R.id.ll_attention, "field 'llAttention'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_professionaltitle, "field 'tvProfessionaltitle'");
    target.tvProfessionaltitle = finder.castView(view, R.id.tv_professionaltitle, "field 'tvProfessionaltitle'");
    view = finder.findRequiredView(source, R.id.iv_special_attention, "field 'ivSpecialAttention'");
    target.ivSpecialAttention = finder.castView(view, R.id.iv_special_attention, "field 'ivSpecialAttention'");
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tvHospital'");
    target.tvHospital = finder.castView(view, R.id.tv_hospital, "field 'tvHospital'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tvDepartment'");
    target.tvDepartment = finder.castView(view, R.id.tv_department, "field 'tvDepartment'");
    view = finder.findRequiredView(source, R.id.rl_personal, "field 'rlPersonal'");
    target.rlPersonal = finder.castView(view, R.id.rl_personal, "field 'rlPersonal'");
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
    target.ivVip = finder.castView(view, R.id.iv_vip, "field 'ivVip'");
    view = finder.findRequiredView(source, R.id.rl_home, "field 'rlHome'");
    target.rlHome = finder.castView(view, R.id.rl_home, "field 'rlHome'");
    view = finder.findRequiredView(source, R.id.tv_introduction, "field 'tvIntroduction'");
    target.tvIntroduction = finder.castView(view, R.id.tv_introduction, "field 'tvIntroduction'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    // The description names both the field and the onClick handler, so a missing rl_comments view
    // is reported against both. The local view still refers to rl_comments when the listener is
    // set on the next lines.
    view = finder.findRequiredView(source, R.id.rl_comments, "field 'rlComments' and method 'onClick'");
    target.rlComments = finder.castView(view, R.id.rl_comments, "field 'rlComments'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has processed the
    // previous click, so a fast double tap runs the handler once. Each clickable view gets its own
    // anonymous listener that forwards the clicked view to the target.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans'");
    target.tvFans = finder.castView(view, R.id.tv_fans, "field 'tvFans'");
    view = finder.findRequiredView(source, R.id.rl_fans, "field 'rlFans' and method 'onClick'");
    target.rlFans = finder.castView(view, R.id.rl_fans, "field 'rlFans'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          // Unlike the neighbouring listeners, this one calls the no-argument onClick, which opens
          // the fans list, and not onClick(View). The clicked view is ignored.
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.rl_chat, "field 'rlChat' and method 'onClick'");
    target.rlChat = finder.castView(view, R.id.rl_chat, "field 'rlChat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_desc, "field 'rlDesc'");
    target.rlDesc = finder.castView(view, R.id.rl_desc, "field 'rlDesc'");
    // viewLine is declared as a plain View, so the view found is stored without a castView call.
    // The same holds for viewDivider below.
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
    target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
    view = finder.findRequiredView(source, R.id.rl_my_order, "field 'rlMyOrder' and method 'onClick2'");
    target.rlMyOrder = finder.castView(view, R.id.rl_my_order, "field 'rlMyOrder'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          // rl_my_order goes to onClick2, which takes no argument and opens the order screen for
          // the shown user.
          target.onClick2();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'");
    target.tvRoom = finder.castView(view, R.id.tv_room, "field 'tvRoom'");
    view = finder.findRequiredView(source, R.id.tv_deletemember, "field 'tvDeletemember' and method 'onClick'");
    target.tvDeletemember = finder.castView(view, R.id.tv_deletemember, "field 'tvDeletemember'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_studio_back, "field 'ivStudioBack'");
    target.ivStudioBack = finder.castView(view, R.id.iv_studio_back, "field 'ivStudioBack'");
    // tvLeft and tvRight are the studio pager arrows. Whatever their prefix suggests, castView
    // casts them to the ImageView type their fields declare. Both are routed to onClick(View),
    // which branches on the clicked id.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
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
    view = finder.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.viewDivider = view;
    view = finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder'");
    target.lvOrder = finder.castView(view, R.id.lv_order, "field 'lvOrder'");
    view = finder.findRequiredView(source, R.id.ll_studio_content, "field 'llStudioContent'");
    target.llStudioContent = finder.castView(view, R.id.ll_studio_content, "field 'llStudioContent'");
    view = finder.findRequiredView(source, R.id.rl_studio, "field 'rlStudio'");
    target.rlStudio = finder.castView(view, R.id.rl_studio, "field 'rlStudio'");
  }

  /**
   * Nulling the fields drops the fragment's references to the destroyed view hierarchy. The click
   * listeners stay attached to the old views, and any fragment code that touches these fields
   * after this call sees null.
   */
  @Override public void unbind(T target) {
    target.ivHportrait = null;
    target.ivAttention = null;
    target.llAttention = null;
    target.tvName = null;
    target.tvProfessionaltitle = null;
    target.ivSpecialAttention = null;
    target.tvHospital = null;
    target.tvDepartment = null;
    target.rlPersonal = null;
    target.ivVip = null;
    target.rlHome = null;
    target.tvIntroduction = null;
    target.tvComment = null;
    target.rlComments = null;
    target.tvFans = null;
    target.rlFans = null;
    target.tvAddress = null;
    target.rlChat = null;
    target.rlDesc = null;
    target.viewLine = null;
    target.tvOrder = null;
    target.rlMyOrder = null;
    target.tvRoom = null;
    target.tvDeletemember = null;
    target.ivStudioBack = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.ivPortrait = null;
    target.ivAuthentication = null;
    target.rlStudioFace = null;
    target.tvStudioname = null;
    target.llRating = null;
    target.viewDivider = null;
    target.lvOrder = null;
    target.llStudioContent = null;
    target.rlStudio = null;
  }
}
