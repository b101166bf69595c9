package com.lanlanix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date text conversions between the patterns the callers name.
 */
public class DDateUtils {

    /** Rewrites oldstr, read with oldFormat, in newFormat. */
    public static String dformatOldstrToNewstr(String oldstr, String oldFormat, String newFormat) throws ParseException {
        return dformatDateToStr(dformatStrToDate(oldstr, oldFormat), newFormat);
    }

    public static Date dformatStrToDate(String str, String format) throws ParseException {
        if (str == null) {
            throw new ParseException("null date", 0);
        }
        return new SimpleDateFormat(format).parse(str);
    }

    public static Calendar dformatStrToCalendar(String str, String format) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dformatStrToDate(str, format));
        return calendar;
    }

    public static String dformatDateToStr(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /** Negative when first is before second, 0 when equal, positive when after (both read with format). */
    public static int compareToDate(String first, String second, String format) throws ParseException {
        return dformatStrToDate(first, format).compareTo(dformatStrToDate(second, format));
    }
}
