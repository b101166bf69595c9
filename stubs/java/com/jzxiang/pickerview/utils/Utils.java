/*
 * Replaces TimePickerDialog's utils.Utils (com.jzxiang.pickerview, not served by Maven Central).
 * Working replacement, written from its uses in the app's ControllerImpl.
 */
package com.jzxiang.pickerview.utils;

import com.jzxiang.pickerview.data.WheelCalendar;

public class Utils {

    /**
     * Whether the calendar's leading fields equal the values given, in the order year, month,
     * day, hour, minute (as many as given): isTimeEquals(c, 2017, 9) asks for September 2017.
     */
    public static boolean isTimeEquals(WheelCalendar calendar, int... params) {
        int[] fields = {calendar.year, calendar.month, calendar.day, calendar.hour, calendar.minute};
        for (int i = 0; i < params.length && i < fields.length; i++) {
            if (fields[i] != params[i]) {
                return false;
            }
        }
        return true;
    }
}
