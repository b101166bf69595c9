/*
 * Looks up each view the activity declares by resource id, casts it to the field's type and stores
 * it in the matching field of the target activity. For seven of those views it also installs a
 * click listener that forwards to the activity's single onClick(View) method, which then
 * dispatches on the view id. bind must run after the layout is inflated and before the activity
 * reads any of these fields. unbind sets the same nineteen fields back to null.
 */
package com.lanlanix.duser.studio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

// Generated code from Butter Knife. Do not modify!
public class UserServiceActivity$$ViewBinder<T extends com.lanlanix.duser.studio.UserServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view is reused for every lookup. Each description string only names the field,
   * and the method when one is attached, for the error raised when a required view is absent from
   * source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the id is not in the inflated
    // layout, so a layout change that drops any of these ids breaks binding.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The description names both a field and a method because this view also gets the click
    // listener installed just below.
    view = finder.findRequiredView(source, R.id.lly_hv, "field 'llyHv' and method 'onClick'");
    target.llyHv = finder.castView(view, R.id.lly_hv, "field 'llyHv'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores a tap that arrives too soon after one it has already
        // accepted, so rapid double taps reach the activity only once.
        @Override public void doClick(
          View v
        ) {
          // target is the final bind parameter captured here. All seven listeners call the same
          // onClick, so adding a clickable view also needs a new case in the activity's switch.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_Image, "field 'btnImage'");
    target.btnImage = finder.castView(view, R.id.btn_Image, "field 'btnImage'");
    // llyImage gets no listener here. The activity attaches its share listener itself in
    // bindClickListeners, once the service data is available.
    view = finder.findRequiredView(source, R.id.lly_Image, "field 'llyImage'");
    target.llyImage = finder.castView(view, R.id.lly_Image, "field 'llyImage'");
    view = finder.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic' and method 'onClick'");
    target.tvDynamic = finder.castView(view, R.id.tv_dynamic, "field 'tvDynamic'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onClick'");
    target.tvService = finder.castView(view, R.id.tv_service, "field 'tvService'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // flContent is the container that the activity's three tab methods add their fragments into.
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.iv_chat, "field 'ivChat'");
    target.ivChat = finder.castView(view, R.id.iv_chat, "field 'ivChat'");
    view = finder.findRequiredView(source, R.id.tv_chat, "field 'tvChat'");
    target.tvChat = finder.castView(view, R.id.tv_chat, "field 'tvChat'");
    view = finder.findRequiredView(source, R.id.lly_chat, "field 'llyChat' and method 'onClick'");
    target.llyChat = finder.castView(view, R.id.lly_chat, "field 'llyChat'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect'");
    target.tvCollect = finder.castView(view, R.id.tv_collect, "field 'tvCollect'");
    view = finder.findRequiredView(source, R.id.lly_collect, "field 'llyCollect' and method 'onClick'");
    target.llyCollect = finder.castView(view, R.id.lly_collect, "field 'llyCollect'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_homepage, "field 'ivHomepage'");
    target.ivHomepage = finder.castView(view, R.id.iv_homepage, "field 'ivHomepage'");
    view = finder.findRequiredView(source, R.id.tv_homepage, "field 'tvHomepage'");
    target.tvHomepage = finder.castView(view, R.id.tv_homepage, "field 'tvHomepage'");
    view = finder.findRequiredView(source, R.id.lly_homepage, "field 'llyHomepage' and method 'onClick'");
    target.llyHomepage = finder.castView(view, R.id.lly_homepage, "field 'llyHomepage'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // btnBuynow is bound without a listener, because the activity attaches its purchase listener
    // later in bindClickListeners.
    view = finder.findRequiredView(source, R.id.btn_buynow, "field 'btnBuynow'");
    target.btnBuynow = finder.castView(view, R.id.btn_buynow, "field 'btnBuynow'");
    view = finder.findRequiredView(source, R.id.ll_bottom_view, "field 'llBottomView'");
    target.llBottomView = finder.castView(view, R.id.ll_bottom_view, "field 'llBottomView'");
  }

  /**
   * Clears the same nineteen fields that bind filled, so activity code that runs after unbinding
   * sees null instead of stale views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.llyHv = null;
    target.btnImage = null;
    target.llyImage = null;
    target.tvDynamic = null;
    target.tvService = null;
    target.tvComment = null;
    target.flContent = null;
    target.ivChat = null;
    target.tvChat = null;
    target.llyChat = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.llyCollect = null;
    target.ivHomepage = null;
    target.tvHomepage = null;
    target.llyHomepage = null;
    target.btnBuynow = null;
    target.llBottomView = null;
  }
}
