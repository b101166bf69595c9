/*
 * Supplies the lowest and highest selectable year, month, day, hour and minute for a date-time
 * picker. Each smaller unit takes a bound's value only when Utils.isTimeEquals ties the caller's
 * larger units to that bound; otherwise it spans its full range, such as 1 to 12 or 0 to 23. The
 * min side alone decides isNoRange(), while each max method tests maxCalendar.isNoRange() itself.
 */
package com.jzxiang.pickerview;

import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.data.WheelCalendar;
import com.jzxiang.pickerview.utils.Utils;

import java.util.Calendar;

/**
 * The bounds follow minCalendar and maxCalendar; a side with no range is open.
 */
public class ControllerImpl implements IController {

    public ControllerImpl(PickerConfig config) {
        this.config = config;
        this.minCalendar = config.mMinCalendar;
        this.maxCalendar = config.mMaxCalendar;
    }

    /**
     * Kept for getDefaultCalendar(). The bound calendars below are read from it only in the
     * constructor, so later reassigning the config's fields is not seen here.
     */
    PickerConfig config;
    WheelCalendar minCalendar;
    WheelCalendar maxCalendar;

    @Override
    public int getMinYear() {
        // With no min range the year floor falls back to a fixed 2015.
        return isNoRange() ? 2015 : minCalendar.year;
    }

    @Override
    public int getMaxYear() {
        // Example: with no range on either side this gives 2015 + 50 = 2065.
        return maxCalendar.isNoRange() ? getMinYear() + 50 : maxCalendar.year;
    }

    @Override
    public int getMinMonth(int year) {
        // The floor rises above 1 only when the min side has a range and
        // Utils.isTimeEquals(minCalendar, year) holds.
        return isNoRange() || !Utils.isTimeEquals(minCalendar, year) ? 1 : minCalendar.month;
    }

    @Override
    public int getMaxMonth(int year) {
        return !maxCalendar.isNoRange() && Utils.isTimeEquals(maxCalendar, year) ? maxCalendar.month : 12;
    }

    @Override
    public int getMinDay(int year, int month) {
        return isNoRange() || !Utils.isTimeEquals(minCalendar, year, month) ? 1 : minCalendar.day;
    }

    @Override
    public int getMaxDay(int year, int month) {
        if (!maxCalendar.isNoRange() && Utils.isTimeEquals(maxCalendar, year, month)) {
            return maxCalendar.day;
        }
        // Day of month is pinned to 1 so that a current day such as 31 cannot roll a shorter
        // target month forward.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month - 1);
        // Example: year 2016 and month 2 set Calendar.MONTH to 1, and the result is 29.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getMinHour(int year, int month, int day) {
        return isNoRange() || !Utils.isTimeEquals(minCalendar, year, month, day) ?
                0 : minCalendar.hour;
    }

    @Override
    public int getMaxHour(int year, int month, int day) {
        return !maxCalendar.isNoRange() && Utils.isTimeEquals(maxCalendar, year, month, day) ? maxCalendar.hour : 23;
    }

    @Override
    public int getMinMinute(int year, int month, int day, int hour) {
        return isNoRange() || !Utils.isTimeEquals(minCalendar, year, month, day, hour) ?
                0 : (minCalendar.minute + 1);
    }

    @Override
    public int getMaxMinute(int year, int month, int day, int hour) {
        return !maxCalendar.isNoRange() && Utils.isTimeEquals(maxCalendar, year, month, day, hour) ? maxCalendar.minute : 59;
    }

    /**
     * Unlike the get methods, these checks do not consult isNoRange().
     */
    @Override
    public boolean isMinYear(int year) {
        return Utils.isTimeEquals(minCalendar, year);
    }

    @Override
    public boolean isMinMonth(int year, int month) {
        return Utils.isTimeEquals(minCalendar, year, month);
    }

    @Override
    public boolean isMinDay(int year, int month, int day) {
        return Utils.isTimeEquals(minCalendar, year, month, day);
    }

    @Override
    public boolean isNoRange() {
        // Only the min calendar is consulted, so an open max side alone does not make this true.
        return minCalendar.isNoRange();
    }

    @Override
    public WheelCalendar getDefaultCalendar() {
        return config.mCurrentCalendar;
    }

}
