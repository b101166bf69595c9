/*
 * Formats the current time, shifted back by Constant.timecorrect milliseconds, as a yyyy-MM-dd
 * HH:mm:ss string in the default time zone.
 */
package com.lanlanix.util.time;

import com.lanlanix.config.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemTime {

    public static String getCurrentSystemTime()
    {
        long currentTime=System.currentTimeMillis()-Constant.timecorrect;
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(currentTime));
    }
}
