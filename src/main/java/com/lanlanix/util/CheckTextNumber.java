/*
 * Caps an EditText with a length filter and mirrors its length into an optional counter, either as
 * typed/max or as characters left; both public methods go through one watcher setup that shows the
 * count at once and after every edit.
 */
package com.lanlanix.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Caps an input at max characters and keeps a counter beside it up to date.
 */
public class CheckTextNumber {

    /** The counter shows "typed/max", e.g. "12/140". */
    public static void setEditTextChangeListener(EditText editText, final TextView countView, final int max) {
        watch(editText, countView, max, false);
    }

    /** The counter shows how many characters are left, e.g. "128". */
    public static void setlastEditTextChangeListener(EditText editText, final TextView countView, final int max) {
        watch(editText, countView, max, true);
    }

    private static void watch(EditText editText, final TextView countView, final int max, final boolean remaining) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        // Shows the count for text already present, since the watcher fires only on later edits;
        // for example, 5 of 140 shows 5/140 or 135.
        showCount(countView, editText.getText().length(), max, remaining);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount(countView, s.length(), max, remaining);
            }
        });
    }

    private static void showCount(TextView countView, int length, int max, boolean remaining) {
        // A null counter only skips the display; the length cap still applies.
        if (countView != null) {
            countView.setText(remaining ? String.valueOf(max - length) : length + "/" + max);
        }
    }
}
