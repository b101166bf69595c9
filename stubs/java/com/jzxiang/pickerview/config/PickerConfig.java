/*
 * Replaces TimePickerDialog's config.PickerConfig (com.jzxiang.pickerview, not served by Maven
 * Central). Working replacement, written from the app's calls: what TimePickerDialog.Builder
 * sets. Without a minimum or maximum (0 millis) that side has no limit; without a current time
 * the picker starts at now.
 */
package com.jzxiang.pickerview.config;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.data.WheelCalendar;
import com.jzxiang.pickerview.listener.OnDateSetListener;

public class PickerConfig {
    public Type mType = Type.YEAR_MONTH_DAY;
    public String mTitleString = "";
    public WheelCalendar mMinCalendar = new WheelCalendar(0);
    public WheelCalendar mMaxCalendar = new WheelCalendar(0);
    public WheelCalendar mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
    public OnDateSetListener mCallBack;
}
