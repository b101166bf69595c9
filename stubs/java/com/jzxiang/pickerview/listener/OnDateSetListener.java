/*
 * Replaces TimePickerDialog's listener.OnDateSetListener (com.jzxiang.pickerview, not served by
 * Maven Central). Working replacement, written from the app's calls: told the picked moment when
 * the person confirms the picker.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
