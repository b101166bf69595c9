/*
 * Binds the twelve views of ClinicReservationActivity to its fields. For each id, bind finds the
 * view in source through the Finder, casts it and stores it on the target. Four of them (the
 * reservation time row, the attendance sheet row, the message field and the pay button) also get a
 * debouncing click listener. Each of those listeners forwards to the target's single onClick.
 * unbind sets the same twelve fields back to null.
 */
package com.lanlanix.studio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class ClinicReservationActivity$$ViewBinder<T extends ClinicReservationActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field in the error ButterKnife raises when a required
        // view is absent from the layout, so renaming an id in the layout breaks binding at
        // runtime rather than at compile time.
        view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
        target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
        view = finder.findRequiredView(source, R.id.hv_clinic_reservation, "field 'hvClinicReservation'");
        target.hvClinicReservation = finder.castView(view, R.id.hv_clinic_reservation, "field 'hvClinicReservation'");
        view = finder.findRequiredView(source, R.id.sv_scroll, "field 'svScroll'");
        target.svScroll = finder.castView(view, R.id.sv_scroll, "field 'svScroll'");
        view = finder.findRequiredView(source, R.id.tv_reservation_type, "field 'tvReservationType'");
        target.tvReservationType = finder.castView(view, R.id.tv_reservation_type, "field 'tvReservationType'");
        view = finder.findRequiredView(source, R.id.rv_reservation, "field 'rvReservation'");
        target.rvReservation = finder.castView(view, R.id.rv_reservation, "field 'rvReservation'");
        view = finder.findRequiredView(source, R.id.tv_reservation_fee, "field 'tvReservationFee'");
        target.tvReservationFee = finder.castView(view, R.id.tv_reservation_fee, "field 'tvReservationFee'");
        // The description mentions both the field and the method because this view is stored and
        // also wired for clicks.
        view = finder.findRequiredView(source, R.id.rl_reservation_time, "field 'rlReservationTime' and method 'onClick'");
        target.rlReservationTime = finder.castView(view, R.id.rl_reservation_time, "field 'rlReservationTime'");
        // The listener is attached to the looked-up view, which is the same object just stored in
        // the field. DebouncingOnClickListener swallows taps that arrive before the previous click
        // has been handled, so a quick double tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All four listeners call the same onClick, which tells them apart by view id. A
                // new clickable view therefore also needs a case there.
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_reservation_time, "field 'tvReservationTime'");
        target.tvReservationTime = finder.castView(view, R.id.tv_reservation_time, "field 'tvReservationTime'");
        view = finder.findRequiredView(source, R.id.tv_attendance_sheet, "field 'tvAttendanceSheet'");
        target.tvAttendanceSheet = finder.castView(view, R.id.tv_attendance_sheet, "field 'tvAttendanceSheet'");
        view = finder.findRequiredView(source, R.id.rl_attendance_sheet, "field 'rlAttendanceSheet' and method 'onClick'");
        target.rlAttendanceSheet = finder.castView(view, R.id.rl_attendance_sheet, "field 'rlAttendanceSheet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.et_reservation_message, "field 'etReservationMessage' and method 'onClick'");
        target.etReservationMessage = finder.castView(view, R.id.et_reservation_message, "field 'etReservationMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_pay_at_once, "field 'tvPayAtOnce' and method 'onClick'");
        target.tvPayAtOnce = finder.castView(view, R.id.tv_pay_at_once, "field 'tvPayAtOnce'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Only the fields are cleared; after this, the activity must not touch any of these views.
     */
    @Override public void unbind(T target) {
        target.rlRoot = null;
        target.hvClinicReservation = null;
        target.svScroll = null;
        target.tvReservationType = null;
        target.rvReservation = null;
        target.tvReservationFee = null;
        target.rlReservationTime = null;
        target.tvReservationTime = null;
        target.tvAttendanceSheet = null;
        target.rlAttendanceSheet = null;
        target.etReservationMessage = null;
        target.tvPayAtOnce = null;
    }
}
