/*
 * Signs in through the SMS screen against a CoreBackend started for the class under "start".
 * doctorSide makes it current and stores accountType 11, a false login flag and a null user, so
 * every test starts signed out on the doctor side. Each test types a phone number, requests a code
 * and waits for the toast that follows, then types a code and taps login. It then idles until a
 * screen starts or a toast appears. The last test makes its own "smsrefused" backend current and
 * stops it in finally.
 */
package com.lanlanix.dhome;

import android.content.Intent;
import android.widget.EditText;

import com.lanlanix.config.Constant;
import com.lanlanix.util.SharePerferenceUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login with an SMS code: sendVerificationCode, checkCode, then userAcctLogin; the stored side
 * picks the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SMSVerifyLoginActivityTest {
    /**
     * Shared by all tests and stopped after the last; the refusing test replaces it as the current
     * backend only for its own run.
     */
    private static CoreBackend backend;
    private SharePerferenceUtil prefs;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.start("start");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void doctorSide() {
        backend.use();
        prefs = SharePerferenceUtil.getInstance(RuntimeEnvironment.getApplication(), Constant.USER_INFO);
        prefs.setIntValue("accountType", 11);
        prefs.setBooleanValue("LoginState", false);
        Constant.userInfo = null;
    }

    @Test
    public void codeSentToThePhoneSignsTheDoctorIn() throws Exception {
        final SMSVerifyLoginActivity activity = Robolectric.buildActivity(SMSVerifyLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.btn_get_code).performClick();
        CoreBackend.idleUntil(5, () -> ShadowToast.getLatestToast() != null);
        // The code button stays disabled after a code is sent, so a second request cannot be made
        // at once.
        assertFalse(activity.findViewById(R.id.btn_get_code).isEnabled());

        ((EditText) activity.findViewById(R.id.et_vcode)).setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        // Login makes several requests in turn before the main screen starts, so the limit here is
        // longer than the one for the code request.
        CoreBackend.idleUntil(10, () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The user's sequence id comes from the backend's answer, and the typed phone number is
        // stored under Constant.USER_NAME.
        assertEquals("2000001", Constant.userInfo.getUserSeqId());
        assertTrue(prefs.getBooleanValue("LoginState", false));
        assertEquals("13800000000", prefs.getStringValue(Constant.USER_NAME, ""));
    }

    @Test
    public void aNumberOtherThanTheOneTheCodeWentToIsNotChecked() throws Exception {
        final SMSVerifyLoginActivity activity = Robolectric.buildActivity(SMSVerifyLoginActivity.class).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.et_phone);
        phone.setText("13800000000");
        activity.findViewById(R.id.btn_get_code).performClick();
        CoreBackend.idleUntil(5, () -> ShadowToast.getLatestToast() != null);

        // The number is changed after the code went to the first one; the screen must refuse the
        // login with a toast and clear the code field.
        phone.setText("13900000000");
        ((EditText) activity.findViewById(R.id.et_vcode)).setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        // Nothing is expected to start, so this waits for the limit of 2 and the next assertion
        // checks the queue is still empty.
        CoreBackend.idleUntil(2, () -> shadowOf(activity).peekNextStartedActivity() != null);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请检查您的手机号码是否有误", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_vcode)).getText().toString());
    }

    @Test
    public void aRefusedSignInAfterTheCodeCheckLeavesNoDialogOverTheScreen() throws Exception {
        CoreBackend refusing = CoreBackend.start("smsrefused");
        refusing.use();
        try {
            final SMSVerifyLoginActivity activity = Robolectric.buildActivity(SMSVerifyLoginActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
            activity.findViewById(R.id.btn_get_code).performClick();
            CoreBackend.idleUntil(5, () -> ShadowToast.getLatestToast() != null);

            ((EditText) activity.findViewById(R.id.et_vcode)).setText("123456");
            activity.findViewById(R.id.btn_login).performClick();
            // String.valueOf turns a missing toast into "null", so the condition does not throw
            // before the refusing backend's toast naming userAcctLogin arrives.
            CoreBackend.idleUntil(10, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("userAcctLogin"));

            assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("userAcctLogin"));
            // The latest dialog, shown while signing in, must be dismissed after the refusal, and
            // the screen must stay open.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(activity.isFinishing());
        } finally {
            refusing.stop();
        }
    }
}
