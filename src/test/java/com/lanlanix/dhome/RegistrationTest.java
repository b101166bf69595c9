/*
 * Runs the whole registration against a CoreBackend started once for the class under "register",
 * then checks the signed-in user, the stored preferences and the request bodies that backend
 * recorded. register() builds each step from the intent the previous one started, so the steps
 * must run in this order and each needs the one before it. freshInstall makes the backend current,
 * clears what it recorded, and resets the login flag and Constant.userInfo, so each test starts
 * signed out.
 */
package com.lanlanix.dhome;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lanlanix.config.Constant;
import com.lanlanix.util.Des3;
import com.lanlanix.util.SharePerferenceUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration: the phone step signs the new account in with its verified code (userAcctLogin), the
 * about-you step saves what it collects (dealCmUserBaseInfo), the password step sets the login
 * password (dealUserPwd), and the portrait step opens the side's main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * Shared by every test in the class; it is started before the first test and stopped after the
     * last.
     */
    private static CoreBackend backend;
    private SharePerferenceUtil prefs;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.start("register");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void freshInstall() {
        backend.use();
        // Clearing the recorded requests keeps sent() from returning a body left over from an
        // earlier test.
        backend.forget();
        prefs = SharePerferenceUtil.getInstance(RuntimeEnvironment.getApplication(), Constant.USER_INFO);
        prefs.setBooleanValue("LoginState", false);
        // Constant.userInfo is a static that Robolectric keeps from one test to the next, so it is
        // nulled here.
        Constant.userInfo = null;
    }

    private static Intent next(final Activity activity) throws Exception {
        // Requests are answered off the main thread, so the looper is idled until a started
        // activity appears. peek leaves the intent in the queue for getNextStartedActivity to
        // take.
        CoreBackend.idleUntil(10, () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Steps two to five, from the intent that opens the phone step; returns the main screen's intent. */
    private Intent register(Intent phoneStep) throws Exception {
        Register2Activity phone = Robolectric.buildActivity(Register2Activity.class, phoneStep).setup().get();
        type(phone, R.id.et_phone, "13812345678");
        phone.findViewById(R.id.btn_get_code).performClick();
        // The code is typed only after the toast that follows the code request, so the request has
        // completed first.
        CoreBackend.idleUntil(5, () -> ShadowToast.getLatestToast() != null);
        type(phone, R.id.et_vcode, "246810");
        phone.findViewById(R.id.btn_next).performClick();

        AboutYou3Activity about = Robolectric.buildActivity(AboutYou3Activity.class, next(phone)).setup().get();
        type(about, R.id.et_name, "李明");
        type(about, R.id.et_sex, "女");
        // assertSignedInAndSent expects these values to be sent as sex "2" and birthday
        // "1985-03-07".
        type(about, R.id.et_birth, "1985年3月7日");
        about.findViewById(R.id.btn_continue).performClick();

        ProtectAccountActivity protect = Robolectric.buildActivity(ProtectAccountActivity.class, next(about)).setup().get();
        type(protect, R.id.et_pwd, "secret88");
        type(protect, R.id.et_pwd_again, "secret88");
        protect.findViewById(R.id.btn_continue).performClick();

        AboutYouActivity portrait = Robolectric.buildActivity(AboutYouActivity.class, next(protect)).setup().get();
        // The header text button moves past the portrait step without a picture being chosen.
        portrait.findViewById(R.id.tv_header_text_btn).performClick();
        return next(portrait);
    }

    private void assertSignedInAndSent(int accountType, String userType) {
        // "2000009" comes from the backend's answer, while the user name is the one typed in the
        // about-you step.
        assertEquals("2000009", Constant.userInfo.getUserSeqId());
        assertEquals("李明", Constant.userInfo.getUserName());
        assertTrue(prefs.getBooleanValue("LoginState", false));
        assertEquals(accountType, prefs.getIntValue("accountType", 0));
        String login = backend.sent("userAcctLogin");
        assertTrue(login, login.contains("\"authAccount\":\"13812345678\"") && login.contains("\"captcha\":\"246810\"")
                && login.contains("\"accountType\":" + accountType));
        String info = backend.sent("dealCmUserBaseInfo");
        assertTrue(info, info.contains("\"userSeqId\":\"2000009\"") && info.contains("\"userName\":\"李明\"")
                && info.contains("\"sex\":\"2\"") && info.contains("\"birthday\":\"1985-03-07\"")
                && info.contains("\"userType\":\"" + userType + "\""));
        String pwd = backend.sent("dealUserPwd");
        // The request carries Des3.encode of the typed password, not "secret88" itself.
        assertTrue(pwd, pwd.contains("\"password\":\"" + Des3.encode("secret88") + "\""));
    }

    @Test
    public void aDoctorRegistersFromStepOneAndEndsSignedInOnTheDoctorsMainScreen() throws Exception {
        // The stored accountType is set before step one; this path expects 11 in the login request
        // and user type "2" in the saved info.
        prefs.setIntValue("accountType", 11);
        Register1Activity kind = Robolectric.buildActivity(Register1Activity.class).setup().get();
        kind.findViewById(R.id.btn_doctor).performClick();

        Intent main = register(shadowOf(kind).getNextStartedActivity());

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertSignedInAndSent(11, "2");
    }

    @Test
    public void aPatientRegistersFromTheLoginAndEndsSignedInOnThePatientsMainScreen() throws Exception {
        // The patient path enters through the login screen's register link, with a stored type of
        // 12, and expects user type "10".
        prefs.setIntValue("accountType", 12);
        NewUserLoginActivity login = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();

        Intent main = register(shadowOf(login).getNextStartedActivity());

        assertEquals(UserMainActivity.class.getName(), main.getComponent().getClassName());
        assertSignedInAndSent(12, "10");
    }

    @Test
    public void anEmptyOrMismatchedPasswordIsRefusedBeforeAnyRequest() throws Exception {
        CoreBackend.signIn(true);
        ProtectAccountActivity protect = Robolectric.buildActivity(ProtectAccountActivity.class).setup().get();
        // With both fields empty, the refusal appears as an error on the password field, not as a
        // toast.
        protect.findViewById(R.id.btn_continue).performClick();
        assertEquals("请输入密码", ((EditText) protect.findViewById(R.id.et_pwd)).getError().toString());

        type(protect, R.id.et_pwd, "secret88");
        type(protect, R.id.et_pwd_again, "secret89");
        protect.findViewById(R.id.btn_continue).performClick();
        // The condition never holds, so the looper idles for the whole limit of 1, giving any
        // request the chance to go out before the test asserts that none did.
        CoreBackend.idleUntil(1, () -> false);

        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(protect).getNextStartedActivity());
        assertNull(backend.sent("dealUserPwd"));
    }
}
