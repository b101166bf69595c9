/*
 * Checks how DisplayTimeUtil turns server timestamps in "yyyy-MM-dd HH:mm:ss" form into list
 * texts, date styles, schedule weeks and day comparisons. It also checks DDateUtils'
 * pattern-to-pattern conversions. Relative texts are built from the current clock through the
 * server and ago helpers, so they hold whenever the test runs, while fixed dates cover the
 * date-only outputs. One test changes the shared Constant.timecorrect offset and restores it in a
 * finally block, because other tests read "today" through it.
 */
package com.lanlanix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanlanix.config.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The time texts of the lists, the schedule's week dates and the date conversions. */
@RunWith(RobolectricTestRunner.class)
public class DisplayTimeUtilTest {

    /**
     * Formats a date the way the server sends times, which is the input form most DisplayTimeUtil
     * methods parse.
     */
    private static String server(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * Gives the server text for the moment millis before now; for example, ago(20 * 1000L) is
     * twenty seconds in the past.
     */
    private static String ago(long millis) {
        return server(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void listTimesReadAsMinutesAgoThenDaysThenDates() {
        assertEquals("刚刚", DisplayTimeUtil.displayTimeString(ago(20 * 1000L)));
        // At five minutes and ten seconds ago, the ten extra seconds do not change the count,
        // which still reads 5.
        assertEquals("5分钟前", DisplayTimeUtil.displayTimeString(ago(5 * 60 * 1000L + 10 * 1000L)));

        // Yesterday at 09:05 local time; the seconds stay as now, and the expected text leaves
        // them out.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 9);
        yesterday.set(Calendar.MINUTE, 5);
        assertEquals("昨天 09:05", DisplayTimeUtil.displayTimeString(server(yesterday.getTime())));

        // A date long past shows as its bare date, with no time.
        assertEquals("2015-03-08", DisplayTimeUtil.displayTimeString("2015-03-08 10:20:30"));
    }

    @Test
    public void serverTimesAreReformattedPerStyle() {
        String t = "2016-07-05 08:30:00";
        assertEquals("2016-07-05", DisplayTimeUtil.displayDateString(t));
        assertEquals("2016-07-05 08:30", DisplayTimeUtil.displayConsultDateString(t));
        // Style 1 takes a date-only string; here the second argument is null.
        assertEquals("07-05", DisplayTimeUtil.changeTimeFormatToStyle1("2016-07-05", null));
        assertEquals("07月05日", DisplayTimeUtil.changeTimeFormatToStyle2("2016-07-05"));
        // Unparseable input gives null for style 2, whereas displayTimeString throws on the same
        // kind of input.
        assertNull(DisplayTimeUtil.changeTimeFormatToStyle2("soon"));
        // Style 3 keeps only the hour, without its leading zero: "08:30:00" gives "8".
        assertEquals("8", DisplayTimeUtil.changeTimeFormatToStyle3("08:30:00"));
        assertEquals("2016年07月05日", DisplayTimeUtil.changeTimeFormatToStyle5(t));
        assertEquals("08:30", DisplayTimeUtil.changeTimeFormatToStyle8("08:30:00"));
        // Style 6 is the epoch milliseconds of the parsed time, written as a decimal string.
        assertEquals(String.valueOf(DisplayTimeUtil.parse(t).getTime()), DisplayTimeUtil.changeTimeFormatToStyle6(t));
    }

    /**
     * An unreadable time comes out of displayTimeString as an IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException.class)
    public void anUnreadableTimeThrowsForTheListToCatch() {
        DisplayTimeUtil.displayTimeString("yesterday");
    }

    @Test
    public void weekRunsMondayToSundayAndPagesByDay() throws ParseException {
        // 2016-07-06 is a Wednesday, so the week returned starts on Monday 07-04 and ends on
        // Sunday 07-10.
        Date wednesday = new SimpleDateFormat("yyyy-MM-dd").parse("2016-07-06");
        String[] week = DisplayTimeUtil.convertWeekByDate(wednesday);
        assertArrayEquals(new String[]{"2016-07-04", "2016-07-05", "2016-07-06", "2016-07-07",
                "2016-07-08", "2016-07-09", "2016-07-10"}, week);
        Date sunday = new SimpleDateFormat("yyyy-MM-dd").parse("2016-07-10");
        // A Sunday belongs to the week it closes, so its first day is still 07-04 and not 07-11.
        assertEquals("2016-07-04", DisplayTimeUtil.convertWeekByDate(sunday)[0]);
        // Paging back: the day before Monday 07-04 is Sunday 07-03, which is the last entry of the
        // previous week.
        assertEquals("2016-07-03", DisplayTimeUtil.convertWeekByDate(DisplayTimeUtil.getLastDay(week[0]))[6]);
        // Paging forward: the day after Sunday 07-10 falls in the week that starts on Monday
        // 07-11.
        assertEquals("2016-07-11", DisplayTimeUtil.convertWeekByDate(DisplayTimeUtil.getNextDay(week[6]))[0]);
    }

    @Test
    public void dayComparisonsForScheduleLocksAndListHeaders() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // With one argument, isSameDay returns 1 for a past day, 2 for today and 3 for a future
        // day.
        assertEquals(1, DisplayTimeUtil.isSameDay("2000-01-01"));
        assertEquals(2, DisplayTimeUtil.isSameDay(today));
        assertEquals(3, DisplayTimeUtil.isSameDay("2999-01-01"));
        // "Today" follows the server's clock: a device a day ahead still sees today's column as later.
        Constant.timecorrect = 24 * 60 * 60 * 1000L;
        // The offset is reset even when the assertion fails, so later tests see the unshifted
        // clock.
        try {
            assertEquals(3, DisplayTimeUtil.isSameDay(today));
        } finally {
            Constant.timecorrect = 0;
        }

        assertTrue(DisplayTimeUtil.isToday(ago(1000L)));
        assertFalse(DisplayTimeUtil.isToday("2000-01-01 10:00:00"));
        // The two-argument isSameDay compares calendar days: times 23h40m apart on one day match,
        // while times 20 minutes apart across midnight do not.
        assertTrue(DisplayTimeUtil.isSameDay("2016-07-05 00:10:00", "2016-07-05 23:50:00"));
        assertFalse(DisplayTimeUtil.isSameDay("2016-07-05 23:50:00", "2016-07-06 00:10:00"));
        // Times 15 seconds apart count as within one minute; times 75 seconds apart do not.
        assertTrue(DisplayTimeUtil.isInOneMin("2016-07-05 10:00:05", "2016-07-05 10:00:20"));
        assertFalse(DisplayTimeUtil.isInOneMin("2016-07-05 10:00:05", "2016-07-05 10:01:20"));
    }

    @Test
    public void dateConversionsOfTheForms() throws ParseException {
        // dformatOldstrToNewstr parses the text with the first pattern and formats the result with
        // the second.
        assertEquals("2016年07月05日 08:30",
                DDateUtils.dformatOldstrToNewstr("2016-07-05 08:30:00", "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm"));
        assertEquals(1986, DDateUtils.dformatStrToCalendar("1986-02-03", "yyyy-MM-dd").get(Calendar.YEAR));
        // Both texts are parsed with the one pattern, and the earlier first time gives a negative
        // result.
        assertTrue(DDateUtils.compareToDate("2016年07月05日 08:30", "2016年07月05日 09:00", "yyyy年MM月dd日 HH:mm") < 0);
        try {
            // Text that does not match the source pattern throws a checked ParseException.
            DDateUtils.dformatOldstrToNewstr("05/07/2016", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            throw new AssertionError("expected ParseException");
        } catch (ParseException expected) {
            // the screens catch it and keep the old text
        }
    }
}
