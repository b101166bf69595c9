/*
 * Checks the crash report screen. It is built with the error text and a "by" extra, shows that
 * text, and its clear button wipes the stored message and starts a login screen. The helper stores
 * the account type in USER_INFO and the message in APP_INFO before building the screen, then
 * returns the started Intent. The test compares that Intent's target class for account types 11
 * and 12.
 */
package com.lanlanix.dhome;

import android.content.Intent;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.util.SharePerferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The error report the login screens open with the last crash's message: clearing it forgets the
 * message and goes back to the login of the account type the user chose (kept in USER_INFO).
 */
@RunWith(RobolectricTestRunner.class)
public class ActErrorReportTest {

    /**
     * The account type is stored first because the clear button's choice of login screen follows
     * it; the returned Intent is for that screen.
     */
    private static Intent clearedAfterLoginAs(int accountType) {
        SharePerferenceUtil.getInstance(RuntimeEnvironment.getApplication(), Constant.USER_INFO).setIntValue("accountType", accountType);
        SharePerferenceUtil app = SharePerferenceUtil.getInstance(RuntimeEnvironment.getApplication(), Constant.APP_INFO);
        app.setStringValue(Constant.ERRORMSG, "java.lang.NullPointerException");
        ActErrorReport report = Robolectric.buildActivity(ActErrorReport.class, new Intent()
                .putExtra("error", "java.lang.NullPointerException").putExtra("by", "uehandler")).setup().get();
        assertEquals("java.lang.NullPointerException", ((TextView) report.findViewById(R.id.tv_errormsg)).getText().toString());

        report.findViewById(R.id.btn_clear).performClick();

        // After the click, the APP_INFO message reads as empty.
        assertEquals("", app.getStringValue(Constant.ERRORMSG));
        return shadowOf(report).getNextStartedActivity();
    }

    @Test
    public void clearingGoesBackToTheLoginOfTheChosenSide() {
        // Type 11 leads to NewLoginActivity and type 12 to NewUserLoginActivity. Each call builds
        // a fresh report.
        assertEquals(NewLoginActivity.class.getName(), clearedAfterLoginAs(11).getComponent().getClassName());
        assertEquals(NewUserLoginActivity.class.getName(), clearedAfterLoginAs(12).getComponent().getClassName());
    }
}
