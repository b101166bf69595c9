/*
 * Checks MoneyInputWatcher on real EditText views. getPricetoCommit turns the typed amount into
 * text in hundredths, and the watcher installed by setPricePoint rewrites the field each time its
 * text is set.
 */
package com.lanlanix.util;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The price rule of the studio's service screens: two decimals at most, sent in hundredths. */
@RunWith(RobolectricTestRunner.class)
public class MoneyInputWatcherTest {

    /**
     * The Robolectric application context is enough for a detached EditText.
     */
    private EditText field(String text) {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setText(text);
        return editText;
    }

    @Test
    public void priceIsCommittedInHundredths() {
        assertEquals("1230", MoneyInputWatcher.getPricetoCommit(field("12.3")));
        assertEquals("1234", MoneyInputWatcher.getPricetoCommit(field("12.34")));
        // The committed text keeps a leading zero: 0.05 becomes "05", not "5".
        assertEquals("05", MoneyInputWatcher.getPricetoCommit(field("0.05")));
    }

    @Test
    public void typingKeepsTwoDecimalsAndNoLeadingZero() {
        EditText editText = field("");
        MoneyInputWatcher.setPricePoint(editText);
        // Setting the text triggers the installed watcher, so the field is read back after the
        // rewrite; here the third decimal is cut off.
        editText.setText("12.345");
        assertEquals("12.34", editText.getText().toString());
        editText.setText(".5");
        assertEquals("0.5", editText.getText().toString());
        editText.setText("05");
        assertEquals("5", editText.getText().toString());
    }

    @Test
    public void leadingZeroKeepsTheOtherDigits() {
        EditText editText = field("");
        MoneyInputWatcher.setPricePoint(editText);
        editText.setText("0150");
        assertEquals("150", editText.getText().toString());
    }
}
