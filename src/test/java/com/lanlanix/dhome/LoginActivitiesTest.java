/*
 * Runs both login screens against one backend, started for the class from the start folder and
 * made current again before each test. Preferences and the static Constant.userInfo are cleared
 * before each test, so a remembered account or an earlier sign-in cannot skip the form. Each login
 * is a click followed by polling until the activity records a started intent, after which the next
 * screen, the stored account, the remember flags and the signed-in user are checked. The
 * validation cases wait only two seconds and expect nothing to start, and the release-build cases
 * check that the logo and the server address open no popup.
 */
package com.lanlanix.dhome;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's and the patient's login with account and password (userAcctLogin), and the
 * validation that rejects an empty or malformed account before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivitiesTest {
    private static CoreBackend backend;
    private SharePerferenceUtil prefs;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class and stopped after its last test.
        backend = CoreBackend.start("start");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signedOut() {
        backend.use();
        prefs = SharePerferenceUtil.getInstance(RuntimeEnvironment.getApplication(), Constant.USER_INFO);
        prefs.setBooleanValue(Constant.DOCTOR_REMEMBER, false);
        prefs.setBooleanValue(Constant.USER_REMEMBER, false);
        prefs.setBooleanValue("LoginState", false);
        Constant.userInfo = null;
    }

    private static void fill(Activity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.et_name)).setText(account);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
    }

    /**
     * Ten seconds covers a full request round trip; the validation cases pass a shorter limit
     * because nothing is expected to start.
     */
    private static Intent loginAndWait(final Activity activity) throws Exception {
        return loginAndWait(activity, 10);
    }

    private static Intent loginAndWait(final Activity activity, int seconds) throws Exception {
        activity.findViewById(R.id.btn_login).performClick();
        // peekNextStartedActivity looks without consuming, so the intent is still there for
        // getNextStartedActivity to take; when nothing started in time, the method returns null.
        CoreBackend.idleUntil(seconds, () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void doctorSignsInAndReachesTheDoctorsMainScreen() throws Exception {
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        fill(activity, "13800000000", "secret1");
        ((CheckBox) activity.findViewById(R.id.cb_save)).setChecked(true);

        // With cb_save checked, the account name and the DOCTOR_REMEMBER flag are expected in
        // preferences after the login.
        Intent next = loginAndWait(activity);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2000001", Constant.userInfo.getUserSeqId());
        assertEquals("13800000000", prefs.getStringValue(Constant.DOCTOR_NAME, ""));
        assertTrue(prefs.getBooleanValue(Constant.DOCTOR_REMEMBER, false));
        assertTrue(prefs.getBooleanValue("LoginState", false));
        // The remembered password stays out of the device's backups.
        assertEquals(0, activity.getApplicationInfo().flags & ApplicationInfo.FLAG_ALLOW_BACKUP);
    }

    @Test
    public void patientSignsInWithAnEmailAndReachesThePatientsMainScreen() throws Exception {
        NewUserLoginActivity activity = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
        fill(activity, "patient@mail.example", "secret1");

        Intent next = loginAndWait(activity);

        assertEquals(UserMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("patient@mail.example", prefs.getStringValue(Constant.USER_NAME, ""));
        // A patient login also stores accountType 12, the same value the role choosers write for
        // the patient side.
        assertEquals(12, prefs.getIntValue("accountType"));
    }

    @Test
    public void anEmptyOrMalformedAccountIsRejectedBeforeAnyRequest() throws Exception {
        NewLoginActivity doctor = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        fill(doctor, "", "secret1");
        // The rejected forms reuse one activity; because nothing starts, the started-intent queue
        // stays empty between attempts.
        assertNull(loginAndWait(doctor, 2));
        assertNull(Constant.userInfo);

        // A seven-digit number fails the doctor's account check, and the field shows an error
        // instead of a request being sent.
        fill(doctor, "1380000", "secret1");
        assertNull(loginAndWait(doctor, 2));
        assertNotNull(((EditText) doctor.findViewById(R.id.et_name)).getError());

        NewUserLoginActivity patient = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
        // Without an @ sign, the patient account counts as malformed.
        fill(patient, "patient-at-mail", "secret1");
        assertNull(loginAndWait(patient, 2));
        assertNotNull(((EditText) patient.findViewById(R.id.et_name)).getError());
        assertNull(Constant.userInfo);
    }

    @Test
    public void aLongPressOnTheLogoFillsNoAccountInThisReleaseBuild() {
        // The test only means something on a non-debug build, so it fails outright if
        // BuildConfig.DEBUG is true.
        assertFalse(BuildConfig.DEBUG);
        NewLoginActivity doctor = Robolectric.buildActivity(NewLoginActivity.class).setup().get();

        doctor.findViewById(R.id.iv_log).performLongClick();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals("", ((EditText) doctor.findViewById(R.id.et_pwd)).getText().toString());
    }

    @Test
    public void tappingTheServerAddressKeepsTheServerInThisReleaseBuild() throws Exception {
        NewLoginActivity doctor = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        NewUserLoginActivity patient = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();

        doctor.findViewById(R.id.tv_url).performClick();
        patient.findViewById(R.id.tv_url).performClick();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // The address label still shows Constant.RQEUEST_URL, and a following login still reaches
        // the main screen through the backend in use.
        assertEquals(Constant.RQEUEST_URL, ((TextView) doctor.findViewById(R.id.tv_url)).getText().toString());
        fill(doctor, "13800000000", "secret1");
        assertEquals(MainActivity.class.getName(), loginAndWait(doctor).getComponent().getClassName());
    }

    @Test
    public void tappingTheServerAddressOnTheOlderPatientLoginKeepsTheServerInThisReleaseBuild() throws Exception {
        // UserLoginActivity is opened with the patient role already stored in accountType.
        prefs.setIntValue("accountType", 12);
        UserLoginActivity patient = Robolectric.buildActivity(UserLoginActivity.class).setup().get();

        patient.findViewById(R.id.tv_url).performClick();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        fill(patient, "patient@mail.example", "secret1");
        assertEquals(UserMainActivity.class.getName(), loginAndWait(patient).getComponent().getClassName());
    }
}
