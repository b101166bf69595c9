/*
 * Attaches the views of the studio editing screen to an EditStudioActivity. bind looks up every id
 * in the inflated source, casts each view to the type of the target's field and stores it there.
 * For thirteen of the rows it also installs a click listener that forwards to the target's
 * onClick. unbind clears the same 43 fields again, so the two methods must stay in step whenever a
 * field is added or removed. The quoted text in each call only names the field in the error raised
 * when a view is absent.
 */
package com.lanlanix.studio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

/**
 * The fields are written directly rather than through setters, which works because they are
 * package-visible and this class sits in the same package as the activity.
 */
public class EditStudioActivity$$ViewBinder<T extends EditStudioActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step reuses the local view variable: the lookup result is cast into a field and, where a
   * click is bound, the listener is set on that same View before the next lookup overwrites the
   * variable. finder and source abstract over where the views come from, so the same code serves
   * an activity or a view tree.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming 'hvEditStudio' if the id is missing, so a layout
    // without this header stops binding here instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.hv_edit_studio, "field 'hvEditStudio'");
    target.hvEditStudio = finder.castView(view, R.id.hv_edit_studio, "field 'hvEditStudio'");
    // The description names both the field and onClick because this one view serves both bindings;
    // the error for a missing view lists everything that depended on it.
    view = finder.findRequiredView(source, R.id.iv_studioHead, "field 'ivStudioHead' and method 'onClick'");
    target.ivStudioHead = finder.castView(view, R.id.iv_studioHead, "field 'ivStudioHead'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one. Its guard is shared by all such listeners, so a fast double
    // tap, or taps on two bound rows in the same frame, run onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          // Every listener passes the clicked View on unchanged, so the activity's onClick has to
          // tell the rows apart by view id.
          target.onClick(clickedView);
        }
      });
    // Plain field bindings like this one get no listener; the activity reads or writes these views
    // directly.
    view = finder.findRequiredView(source, R.id.tv_perdata_StudioStatus, "field 'tvPerdataStudioStatus'");
    target.tvPerdataStudioStatus = finder.castView(view, R.id.tv_perdata_StudioStatus, "field 'tvPerdataStudioStatus'");
    // rlStudioStatus is bound but gets no click handler, so the status row does nothing when
    // tapped.
    view = finder.findRequiredView(source, R.id.rl_StudioStatus, "field 'rlStudioStatus'");
    target.rlStudioStatus = finder.castView(view, R.id.rl_StudioStatus, "field 'rlStudioStatus'");
    view = finder.findRequiredView(source, R.id.tv_perdata_StudioName, "field 'tvPerdataStudioName'");
    target.tvPerdataStudioName = finder.castView(view, R.id.tv_perdata_StudioName, "field 'tvPerdataStudioName'");
    // Row for the studio name; its click handler in the activity moves focus and the keyboard into
    // the name field bound just above.
    view = finder.findRequiredView(source, R.id.rl_StudioName, "field 'rlStudioName' and method 'onClick'");
    target.rlStudioName = finder.castView(view, R.id.rl_StudioName, "field 'rlStudioName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    // tvStudioSize is the row caption, while tvPerdataStudioSize, bound next, holds the value that
    // the activity rewrites when a size is picked.
    view = finder.findRequiredView(source, R.id.tv_StudioSize, "field 'tvStudioSize'");
    target.tvStudioSize = finder.castView(view, R.id.tv_StudioSize, "field 'tvStudioSize'");
    view = finder.findRequiredView(source, R.id.tv_perdata_StudioSize, "field 'tvPerdataStudioSize'");
    target.tvPerdataStudioSize = finder.castView(view, R.id.tv_perdata_StudioSize, "field 'tvPerdataStudioSize'");
    view = finder.findRequiredView(source, R.id.rl_StudioSize, "field 'rlStudioSize' and method 'onClick'");
    target.rlStudioSize = finder.castView(view, R.id.rl_StudioSize, "field 'rlStudioSize'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_StudioType, "field 'tvStudioType'");
    target.tvStudioType = finder.castView(view, R.id.tv_StudioType, "field 'tvStudioType'");
    view = finder.findRequiredView(source, R.id.tv_perdata_StudioType, "field 'tvPerdataStudioType'");
    target.tvPerdataStudioType = finder.castView(view, R.id.tv_perdata_StudioType, "field 'tvPerdataStudioType'");
    view = finder.findRequiredView(source, R.id.rl_StudioType, "field 'rlStudioType' and method 'onClick'");
    target.rlStudioType = finder.castView(view, R.id.rl_StudioType, "field 'rlStudioType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    // castView returns the view typed to the field it is assigned to, so a layout that declares a
    // different class for this grid fails here with the field's name in the message.
    view = finder.findRequiredView(source, R.id.gv_treatment, "field 'gvTreatment'");
    target.gvTreatment = finder.castView(view, R.id.gv_treatment, "field 'gvTreatment'");
    view = finder.findRequiredView(source, R.id.iv_arrow_studioIntroduce, "field 'ivArrowStudioIntroduce'");
    target.ivArrowStudioIntroduce = finder.castView(view, R.id.iv_arrow_studioIntroduce, "field 'ivArrowStudioIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_studioIntroduce, "field 'tvStudioIntroduce'");
    target.tvStudioIntroduce = finder.castView(view, R.id.tv_studioIntroduce, "field 'tvStudioIntroduce'");
    view = finder.findRequiredView(source, R.id.rl_studioIntroduce, "field 'rlStudioIntroduce' and method 'onClick'");
    target.rlStudioIntroduce = finder.castView(view, R.id.rl_studioIntroduce, "field 'rlStudioIntroduce'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_arrow_studioGoodAt, "field 'ivArrowStudioGoodAt'");
    target.ivArrowStudioGoodAt = finder.castView(view, R.id.iv_arrow_studioGoodAt, "field 'ivArrowStudioGoodAt'");
    view = finder.findRequiredView(source, R.id.tv_studioGoodAt, "field 'tvStudioGoodAt'");
    target.tvStudioGoodAt = finder.castView(view, R.id.tv_studioGoodAt, "field 'tvStudioGoodAt'");
    view = finder.findRequiredView(source, R.id.rl_studioGoodAt, "field 'rlStudioGoodAt' and method 'onClick'");
    target.rlStudioGoodAt = finder.castView(view, R.id.rl_studioGoodAt, "field 'rlStudioGoodAt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_arrow_studioAddress, "field 'ivArrowStudioAddress'");
    target.ivArrowStudioAddress = finder.castView(view, R.id.iv_arrow_studioAddress, "field 'ivArrowStudioAddress'");
    view = finder.findRequiredView(source, R.id.tv_studioAddress, "field 'tvStudioAddress'");
    target.tvStudioAddress = finder.castView(view, R.id.tv_studioAddress, "field 'tvStudioAddress'");
    view = finder.findRequiredView(source, R.id.rl_studioAddress, "field 'rlStudioAddress' and method 'onClick'");
    target.rlStudioAddress = finder.castView(view, R.id.rl_studioAddress, "field 'rlStudioAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_studioPhone, "field 'tvStudioPhone'");
    target.tvStudioPhone = finder.castView(view, R.id.tv_studioPhone, "field 'tvStudioPhone'");
    view = finder.findRequiredView(source, R.id.rl_studioPhone, "field 'rlStudioPhone' and method 'onClick'");
    target.rlStudioPhone = finder.castView(view, R.id.rl_studioPhone, "field 'rlStudioPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_arrow_studioTime, "field 'ivArrowStudioTime'");
    target.ivArrowStudioTime = finder.castView(view, R.id.iv_arrow_studioTime, "field 'ivArrowStudioTime'");
    view = finder.findRequiredView(source, R.id.tv_studioTime, "field 'tvStudioTime'");
    target.tvStudioTime = finder.castView(view, R.id.tv_studioTime, "field 'tvStudioTime'");
    view = finder.findRequiredView(source, R.id.rl_studioTime, "field 'rlStudioTime' and method 'onClick'");
    target.rlStudioTime = finder.castView(view, R.id.rl_studioTime, "field 'rlStudioTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    // The scroll view is bound so the activity can reset the scroll position after filling the
    // form.
    view = finder.findRequiredView(source, R.id.sv_editstudio, "field 'sv_editstudio'");
    target.sv_editstudio = finder.castView(view, R.id.sv_editstudio, "field 'sv_editstudio'");
    view = finder.findRequiredView(source, R.id.iv_arrow_studioProOutcall, "field 'ivArrowStudioProOutcall'");
    target.ivArrowStudioProOutcall = finder.castView(view, R.id.iv_arrow_studioProOutcall, "field 'ivArrowStudioProOutcall'");
    view = finder.findRequiredView(source, R.id.tv_studioProOutcall, "field 'tvStudioProOutcall'");
    target.tvStudioProOutcall = finder.castView(view, R.id.tv_studioProOutcall, "field 'tvStudioProOutcall'");
    view = finder.findRequiredView(source, R.id.rl_studioProOutcall, "field 'rlStudioProOutcall' and method 'onClick'");
    target.rlStudioProOutcall = finder.castView(view, R.id.rl_studioProOutcall, "field 'rlStudioProOutcall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.lly_editStudio, "field 'llyEditStudio'");
    target.llyEditStudio = finder.castView(view, R.id.lly_editStudio, "field 'llyEditStudio'");
    view = finder.findRequiredView(source, R.id.tv_picNum, "field 'tvPicNum'");
    target.tvPicNum = finder.castView(view, R.id.tv_picNum, "field 'tvPicNum'");
    view = finder.findRequiredView(source, R.id.tv_location_address, "field 'tvLocationAddress'");
    target.tvLocationAddress = finder.castView(view, R.id.tv_location_address, "field 'tvLocationAddress'");
    // The two toggles and the fee fields get no click bindings here; the activity attaches its own
    // check-change and click listeners to them in code.
    view = finder.findRequiredView(source, R.id.btn_openoutcall, "field 'btnOpenoutcall'");
    target.btnOpenoutcall = finder.castView(view, R.id.btn_openoutcall, "field 'btnOpenoutcall'");
    view = finder.findRequiredView(source, R.id.et_outcall_fee, "field 'etOutcallFee'");
    target.etOutcallFee = finder.castView(view, R.id.et_outcall_fee, "field 'etOutcallFee'");
    // Clicks on the outcall fee row go to onClick, separately from the listener the activity sets
    // on the fee EditText inside the row.
    view = finder.findRequiredView(source, R.id.rl_outcall_fee, "field 'rlOutcallFee' and method 'onClick'");
    target.rlOutcallFee = finder.castView(view, R.id.rl_outcall_fee, "field 'rlOutcallFee'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    // rlBooking wraps the booking toggle and, unlike rlBookingFee, is bound without a click
    // listener.
    view = finder.findRequiredView(source, R.id.btn_openbooking, "field 'btnOpenbooking'");
    target.btnOpenbooking = finder.castView(view, R.id.btn_openbooking, "field 'btnOpenbooking'");
    view = finder.findRequiredView(source, R.id.rl_booking, "field 'rlBooking'");
    target.rlBooking = finder.castView(view, R.id.rl_booking, "field 'rlBooking'");
    view = finder.findRequiredView(source, R.id.et_booking_fee, "field 'etBookingFee'");
    target.etBookingFee = finder.castView(view, R.id.et_booking_fee, "field 'etBookingFee'");
    view = finder.findRequiredView(source, R.id.rl_booking_fee, "field 'rlBookingFee' and method 'onClick'");
    target.rlBookingFee = finder.castView(view, R.id.rl_booking_fee, "field 'rlBookingFee'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bookingplan, "field 'tvBookingplan'");
    target.tvBookingplan = finder.castView(view, R.id.tv_bookingplan, "field 'tvBookingplan'");
    // This is the last click binding; the thirteen click-bound ids in this method correspond one
    // to one with the ids listed in the activity's @OnClick annotation.
    view = finder.findRequiredView(source, R.id.rl_bookingplan, "field 'rlBookingplan' and method 'onClick'");
    target.rlBookingplan = finder.castView(view, R.id.rl_bookingplan, "field 'rlBookingplan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Clears each of the 43 fields set by bind, so the activity no longer holds the views. The click
   * listeners set in bind stay attached to the views and keep their reference to the target.
   */
  @Override public void unbind(T target) {
    target.hvEditStudio = null;
    target.ivStudioHead = null;
    target.tvPerdataStudioStatus = null;
    target.rlStudioStatus = null;
    target.tvPerdataStudioName = null;
    target.rlStudioName = null;
    target.tvStudioSize = null;
    target.tvPerdataStudioSize = null;
    target.rlStudioSize = null;
    target.tvStudioType = null;
    target.tvPerdataStudioType = null;
    target.rlStudioType = null;
    target.gvTreatment = null;
    target.ivArrowStudioIntroduce = null;
    target.tvStudioIntroduce = null;
    target.rlStudioIntroduce = null;
    target.ivArrowStudioGoodAt = null;
    target.tvStudioGoodAt = null;
    target.rlStudioGoodAt = null;
    target.ivArrowStudioAddress = null;
    target.tvStudioAddress = null;
    target.rlStudioAddress = null;
    target.tvStudioPhone = null;
    target.rlStudioPhone = null;
    target.ivArrowStudioTime = null;
    target.tvStudioTime = null;
    target.rlStudioTime = null;
    target.sv_editstudio = null;
    target.ivArrowStudioProOutcall = null;
    target.tvStudioProOutcall = null;
    target.rlStudioProOutcall = null;
    target.llyEditStudio = null;
    target.tvPicNum = null;
    target.tvLocationAddress = null;
    target.btnOpenoutcall = null;
    target.etOutcallFee = null;
    target.rlOutcallFee = null;
    target.btnOpenbooking = null;
    target.rlBooking = null;
    target.etBookingFee = null;
    target.rlBookingFee = null;
    target.tvBookingplan = null;
    target.rlBookingplan = null;
  }
}
