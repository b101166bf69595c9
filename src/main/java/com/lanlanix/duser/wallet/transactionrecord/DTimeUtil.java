/*
 * Splits a "yyyy-MM-dd HH:mm:ss" string at its space and dashes into pieces for the transaction
 * list display.
 */
package com.lanlanix.duser.wallet.transactionrecord;

public class DTimeUtil {
    /**
     * For "2017-09-06 08:16:32" this returns {"2017年09月", "09-06", "08:16"}. The first element is
     * the month title used for grouping.
     */
    public static String[] getTime(String string) {
        /*2017-09-06 08:16:32*/
        String create[] = string.split(" ");
        // Input without a space has no create[1] here and throws.
        String date = create[1];
        String year = create[0].substring(0, create[0].indexOf("-"));
        String month = create[0].substring(create[0].indexOf("-") + 1, create[0].lastIndexOf("-"));
        String day = create[0].substring(create[0].lastIndexOf("-") + 1);
        String times[] = {year + "年" + month + "月", month + "-" + day, date.substring(0, 5)};
        return times;
    }

    /**
     * For "2017-09-06 08:16:32" this returns "2017年09月06日". The time part is split off but not
     * used.
     */
    public static String dateToStr(String string) {
        String create[] = string.split(" ");
        String date = create[1];
        String year = create[0].substring(0, create[0].indexOf("-"));
        String month = create[0].substring(create[0].indexOf("-") + 1, create[0].lastIndexOf("-"));
        String day = create[0].substring(create[0].lastIndexOf("-") + 1);
        return year + "年" + month + "月" + day + "日";


    }
}
