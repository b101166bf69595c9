/*
 * Replaces TimePickerDialog's data.Type (com.jzxiang.pickerview, not served by Maven Central).
 * Working replacement, written from the app's calls: which fields the picker offers.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    /** Year, month and day. */
    YEAR_MONTH_DAY,
    /** Hour and minute. */
    HOURS_MINS
}
