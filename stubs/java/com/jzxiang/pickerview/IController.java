/*
 * Replaces TimePickerDialog's IController (com.jzxiang.pickerview, not served by Maven Central).
 * Working replacement, written from its implementation in the app (ControllerImpl): the ranges of
 * the picker's wheels. Months run 1-12; a wheel's range may depend on the fields before it.
 */
package com.jzxiang.pickerview;

import com.jzxiang.pickerview.data.WheelCalendar;

public interface IController {
    int getMinYear();

    int getMaxYear();

    int getMinMonth(int year);

    int getMaxMonth(int year);

    int getMinDay(int year, int month);

    int getMaxDay(int year, int month);

    int getMinHour(int year, int month, int day);

    int getMaxHour(int year, int month, int day);

    int getMinMinute(int year, int month, int day, int hour);

    int getMaxMinute(int year, int month, int day, int hour);

    boolean isMinYear(int year);

    boolean isMinMonth(int year, int month);

    boolean isMinDay(int year, int month, int day);

    boolean isNoRange();

    WheelCalendar getDefaultCalendar();
}
