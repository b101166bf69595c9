/*
 * Replaces TimePickerDialog's data.WheelCalendar (com.jzxiang.pickerview, not served by Maven
 * Central). Working replacement, written from its uses in the app's ControllerImpl: one moment
 * split into the picker's fields (month 1-12), in the device's time zone. Made from 0 millis it
 * stands for "no limit" (isNoRange).
 */
package com.jzxiang.pickerview.data;

import java.util.Calendar;

public class WheelCalendar {

    public int year, month, day, hour, minute;

    private final boolean noRange;

    public WheelCalendar(long millseconds) {
        noRange = millseconds == 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millseconds);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    public boolean isNoRange() {
        return noRange;
    }
}
