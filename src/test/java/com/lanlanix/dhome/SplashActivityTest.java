/*
 * Starts SplashActivity with preferences chosen per test and one of two CoreBackends, "start" or
 * "noversion", both started once for the class. freshInstall resets the first-start flag, the
 * stored side, the login and remember flags and the two Constant statics, because these persist
 * between tests. startAndWait idles with a limit of 15 until the splash has started a screen, then
 * takes that intent. With dbVersion08 false the guide opens; otherwise accountType and the stored
 * login choose the screen.
 */
package com.lanlanix.dhome;

import android.content.Intent;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the splash screen checks the version with the server (getVersion), then opens the
 * next screen chosen by the stored preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static CoreBackend backend;
    /**
     * Used only by the test that expects the version check to get no answer and
     * Constant.updataInfo to stay null.
     */
    private static CoreBackend noVersion;
    private SharePerferenceUtil prefs;

    @BeforeClass
    public static void startBackends() throws Exception {
        backend = CoreBackend.start("start");
        noVersion = CoreBackend.start("noversion");
    }

    @AfterClass
    public static void stopBackends() {
        backend.stop();
        noVersion.stop();
    }

    @Before
    public void freshInstall() {
        prefs = SharePerferenceUtil.getInstance(RuntimeEnvironment.getApplication(), Constant.USER_INFO);
        // A false dbVersion08 is the state of a first start, which the first test expects to open
        // GuideActivity.
        prefs.setBooleanValue("dbVersion08", false);
        prefs.setIntValue("accountType", 0);
        prefs.setBooleanValue("LoginState", false);
        prefs.setBooleanValue(Constant.DOCTOR_REMEMBER, false);
        prefs.setBooleanValue(Constant.USER_REMEMBER, false);
        // Both statics outlive a test, so they are nulled; otherwise a leftover updataInfo would
        // pass the null check in the no-version test.
        Constant.updataInfo = null;
        Constant.userInfo = null;
    }

    private Intent startAndWait(final SplashActivity activity) throws Exception {
        // The version check and any sign-in both happen before the next screen starts, so the
        // limit is the largest in these tests.
        CoreBackend.idleUntil(15, () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartChecksTheVersionThenOpensTheGuide() throws Exception {
        backend.use();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = startAndWait(activity);

        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The version code is read from the "start" backend's getVersion answer.
        assertEquals(200, Constant.updataInfo.getVersionCode());
        // The splash finishes itself once it has opened the next screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnAnswerToTheVersionCheckTheStartGoesOnToTheChosenSidesLogin() throws Exception {
        noVersion.use();
        prefs.setBooleanValue("dbVersion08", true);
        prefs.setIntValue("accountType", 12);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = startAndWait(activity);

        assertEquals(NewUserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(Constant.updataInfo);
    }

    @Test
    public void aStoredDoctorLoginSignsInAgainAndOpensTheDoctorsMainScreen() throws Exception {
        backend.use();
        prefs.setBooleanValue("dbVersion08", true);
        prefs.setIntValue("accountType", 11);
        // A doctor login is replayed only when the login flag, the doctor remember flag and the
        // stored name and password are all set; the sign-in then yields "2000001".
        prefs.setBooleanValue("LoginState", true);
        prefs.setBooleanValue(Constant.DOCTOR_REMEMBER, true);
        prefs.setStringValue(Constant.DOCTOR_NAME, "13800000000");
        prefs.setStringValue(Constant.DOCTOR_PASSWORD, "secret1");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = startAndWait(activity);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2000001", Constant.userInfo.getUserSeqId());
    }

    @Test
    public void aChosenSideWithoutAStoredLoginOpensThatSidesLoginAndNoRoleOpensTheChooser() throws Exception {
        backend.use();
        prefs.setBooleanValue("dbVersion08", true);
        prefs.setIntValue("accountType", 11);
        prefs.setBooleanValue("LoginState", true);
        // With remembering off, the login flag alone does not sign in again, so the doctor's login
        // screen opens.
        prefs.setBooleanValue(Constant.DOCTOR_REMEMBER, false);
        SplashActivity doctor = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(NewLoginActivity.class.getName(), startAndWait(doctor).getComponent().getClassName());

        // The same preferences object is changed between two splash instances; accountType 0 makes
        // the splash open the chooser.
        prefs.setIntValue("accountType", 0);
        SplashActivity none = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(DoctorOrUserActivity.class.getName(), startAndWait(none).getComponent().getClassName());
    }
}
