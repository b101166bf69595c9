/*
 * Turns horizontal flings into week changes on one of three schedule view types. onFling drops
 * short or mostly vertical swipes and picks the direction from the sign of dx. nextWeek and
 * lastWeek then dispatch by instanceof to the view's own method. For a view of any other type the
 * fling is still reported as handled, but no week changes.
 */
package com.lanlanix.studio;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lanlanix.widget.EditScheduleWorkView;
import com.lanlanix.widget.ScheduleWorkView;
import com.lanlanix.widget.UserChooseScheduleView;

/**
 * Swipe handling of the weekly schedule views: a horizontal fling to the left shows the next
 * week, to the right the previous one. Other gestures are not consumed, so the day lists inside
 * the schedule keep their taps.
 */
public class ScheduleGestureListner extends GestureDetector.SimpleOnGestureListener {

    private final View scheduleView;
    /**
     * Four times the system touch slop in pixels, so the threshold scales with screen density.
     */
    private final int minFlingDistance;

    public ScheduleGestureListner(View scheduleView, Context context) {
        this.scheduleView = scheduleView;
        this.minFlingDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Without both events there is no distance to measure, so the fling is left to other
        // handlers.
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // Rejects short swipes and swipes more vertical than horizontal; with a slop of 8 the
        // minimum is 32 pixels, so dx -50 with dy 20 shows the next week, while dx 30, or dx 50
        // with dy 60, is ignored.
        if (Math.abs(dx) < minFlingDistance || Math.abs(dx) < Math.abs(dy)) {
            return false;
        }
        // A leftward finger movement (negative dx) brings the following week.
        if (dx < 0) {
            nextWeek();
        } else {
            lastWeek();
        }
        return true;
    }

    private void nextWeek() {
        if (scheduleView instanceof ScheduleWorkView) {
            ((ScheduleWorkView) scheduleView).goToNextWeek();
        } else if (scheduleView instanceof EditScheduleWorkView) {
            ((EditScheduleWorkView) scheduleView).goToNextWeek();
        } else if (scheduleView instanceof UserChooseScheduleView) {
            ((UserChooseScheduleView) scheduleView).goToNextWeek();
        }
    }

    private void lastWeek() {
        if (scheduleView instanceof ScheduleWorkView) {
            ((ScheduleWorkView) scheduleView).goToLastWeek();
        } else if (scheduleView instanceof EditScheduleWorkView) {
            ((EditScheduleWorkView) scheduleView).goToLastWeek();
        } else if (scheduleView instanceof UserChooseScheduleView) {
            ((UserChooseScheduleView) scheduleView).goToLastWeek();
        }
    }
}
