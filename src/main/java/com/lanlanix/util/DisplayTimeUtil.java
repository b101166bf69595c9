package com.lanlanix.util;

import com.lanlanix.config.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Display texts of the server's times ("yyyy-MM-dd HH:mm:ss", also read without seconds or as a
 * bare date) and the week dates ("yyyy-MM-dd", Monday first) of the schedule views.
 * A time that cannot be read throws IllegalArgumentException; the list callers catch it.
 */
public class DisplayTimeUtil {

    private static final String[] SERVER_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
    private static final String DAY = "yyyy-MM-dd";

    static Date parse(String time) {
        if (time != null) {
            String text = time.trim();
            for (String format : SERVER_FORMATS) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(format);
                    sdf.setLenient(false);
                    return sdf.parse(text);
                } catch (ParseException e) {
                    // try the next form
                }
            }
        }
        throw new IllegalArgumentException("Unreadable time: " + time);
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /** Now by the server's clock (Constant.timecorrect, set at sign-in), as the schedule views count "today". */
    private static Date now() {
        return new Date(System.currentTimeMillis() - Constant.timecorrect);
    }

    private static boolean sameDay(Date a, Date b) {
        return format(a, DAY).equals(format(b, DAY));
    }

    /**
     * List times: "刚刚" within a minute (or ahead of now), "N分钟前" within an hour, "N小时前"
     * later the same day, "昨天 HH:mm" the day before, "MM-dd HH:mm" earlier this year, else
     * "yyyy-MM-dd".
     */
    public static String displayTimeString(String time) {
        Date date = parse(time);
        Date now = now();
        long diff = now.getTime() - date.getTime();
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + "分钟前";
        }
        if (sameDay(date, now)) {
            return (diff / (60 * 60 * 1000L)) + "小时前";
        }
        Calendar yesterday = calendar(now);
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (sameDay(date, yesterday.getTime())) {
            return "昨天 " + format(date, "HH:mm");
        }
        if (calendar(date).get(Calendar.YEAR) == calendar(now).get(Calendar.YEAR)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, DAY);
    }

    /** "yyyy-MM-dd". */
    public static String displayDateString(String time) {
        return format(parse(time), DAY);
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String displayConsultDateString(String time) {
        return format(parse(time), "yyyy-MM-dd HH:mm");
    }

    /** "yyyy-MM-dd". */
    public static String displayEvaluateDateString(String time) {
        return format(parse(time), DAY);
    }

    /** Schedule column header: "MM-dd" of day ("yyyy-MM-dd") or, when day is null, of date. */
    public static String changeTimeFormatToStyle1(String day, Date date) {
        return format(day != null ? parse(day) : date, "MM-dd");
    }

    /** Schedule dialog: "MM月dd日" of a week date; null when it cannot be read. */
    public static String changeTimeFormatToStyle2(String day) {
        try {
            return format(parse(day), "MM月dd日");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Opening hour as a whole number ("08:30:00" gives "8"). */
    public static String changeTimeFormatToStyle3(String time) {
        String hour = time.trim().split(":")[0];
        return String.valueOf(Integer.parseInt(hour));
    }

    /** A schedule date as its week date "yyyy-MM-dd". */
    public static String changeTimeFormatToStyle4(String time) {
        return format(parse(time), DAY);
    }

    /** A schedule date as "yyyy年MM月dd日". */
    public static String changeTimeFormatToStyle5(String time) {
        return format(parse(time), "yyyy年MM月dd日");
    }

    /** The time in milliseconds since 1970, as text (a sort key). */
    public static String changeTimeFormatToStyle6(String time) {
        return String.valueOf(parse(time).getTime());
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String changeTimeFormatToStyle7(String time) {
        return format(parse(time), "yyyy-MM-dd HH:mm");
    }

    /** Opening time as "HH:mm" ("08:30:00" gives "08:30"). */
    public static String changeTimeFormatToStyle8(String time) {
        String[] parts = time.trim().split(":");
        if (parts.length < 2) {
            return time;
        }
        return String.format("%02d:%s", Integer.parseInt(parts[0]), parts[1]);
    }

    /** The seven dates "yyyy-MM-dd", Monday to Sunday, of the week holding date. */
    public static String[] convertWeekByDate(Date date) {
        Calendar c = calendar(date);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        int fromMonday = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
        c.add(Calendar.DAY_OF_MONTH, -fromMonday);
        String[] week = new String[7];
        for (int i = 0; i < 7; i++) {
            week[i] = format(c.getTime(), DAY);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return week;
    }

    /** The day before day ("yyyy-MM-dd"), or null when day cannot be read. */
    public static Date getLastDay(String day) {
        return addDays(day, -1);
    }

    /** The day after day ("yyyy-MM-dd"), or null when day cannot be read. */
    public static Date getNextDay(String day) {
        return addDays(day, 1);
    }

    private static Date addDays(String day, int days) {
        try {
            Calendar c = calendar(parse(day));
            c.add(Calendar.DAY_OF_MONTH, days);
            return c.getTime();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** 1 when day is before today, 2 when it is today, 3 when it is later. */
    public static int isSameDay(String day) {
        String given = format(parse(day), DAY);
        String today = format(now(), DAY);
        int cmp = given.compareTo(today);
        return cmp < 0 ? 1 : (cmp == 0 ? 2 : 3);
    }

    /** Whether both times fall on the same calendar day. */
    public static boolean isSameDay(String time1, String time2) {
        return sameDay(parse(time1), parse(time2));
    }

    public static boolean isToday(String time) {
        return sameDay(parse(time), now());
    }

    /** Whether the two times are less than one minute apart. */
    public static boolean isInOneMin(String time1, String time2) {
        return Math.abs(parse(time1).getTime() - parse(time2).getTime()) < 60 * 1000L;
    }

    /** Whether it is still morning now (before 12:00), so today's morning slot can be edited. */
    public static boolean isBeforeMorning() {
        return calendar(now()).get(Calendar.HOUR_OF_DAY) < 12;
    }

    /** Whether it is still before 18:00 now, so today's afternoon slot can be edited. */
    public static boolean isBeforeAfternoon() {
        return calendar(now()).get(Calendar.HOUR_OF_DAY) < 18;
    }
}
