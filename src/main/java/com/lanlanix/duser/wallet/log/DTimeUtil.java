/*
 * Cuts a timestamp of the form year-month-day, one space, clock time into display strings, finding
 * the month and day by the first and last hyphen of the date part.
 */
package com.lanlanix.duser.wallet.log;

public class DTimeUtil {
    /**
     * Returns year年month月, then month-day, then the first five characters of the time part, which
     * is hours:minutes when the time is hh:mm:ss.
     */
    public static String[] getTime(String strTime) {

        String[] str = strTime.split(" ");
        String minutes = str[1];
        String year = str[0].substring(0, str[0].indexOf("-"));
        String mon = str[0].substring(str[0].indexOf("-") + 1, str[0].lastIndexOf("-"));
        String day = str[0].substring(str[0].lastIndexOf("-") + 1);
        String[] mTime = new String[3];
        mTime[0] = year + "年" + mon + "月";
        mTime[1] = mon + "-" + day;
        mTime[2] = minutes.substring(0, 5);
        return mTime;
    }

    /**
     * Same split as getTime, joined as year年month月day日.
     */
    public static String dateToStr(String strTime){
        String[] str = strTime.split(" ");
        String s = str[1];
        String year = str[0].substring(0, str[0].indexOf("-"));
        String mon = str[0].substring(str[0].indexOf("-") + 1, str[0].lastIndexOf("-"));
        String day = str[0].substring(str[0].lastIndexOf("-") + 1);
        return year + "年"
                + mon + "月"
                + day + "日";
    }
}
