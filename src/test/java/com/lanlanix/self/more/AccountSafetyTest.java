/*
 * Robolectric tests that follow the account safety screen through its phone and email binding
 * flows against a fixture backend. The server is shared by the class and started and stopped once.
 * Before each test, use() selects it and forget() clears it, the doctor signs in, and the old
 * phone is set to a known value. The flows click through the screens, using next() to build each
 * started screen from its captured intent. They then wait on recorded requests or on the screen
 * finishing, and check the request bodies, Constant.userInfo and the stored preferences.
 */
package com.lanlanix.self.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.util.SharePerferenceUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account safety: the bound phone changed with a texted code (sendVerificationCode, checkCode,
 * changePhone) and an email bound with a mailed code (sendEmailCaptcha, checkEmailCaptcha,
 * changeEmail), each reached from the account safety screen as the user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyTest {
    private static CoreBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.serve("/self/account");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signedIn() throws Exception {
        backend.use();
        // Clears what the backend recorded, so that sent() checks only this test's requests. The
        // malformed-phone test relies on this to assert that nothing was sent.
        backend.forget();
        CoreBackend.signIn(true);
        // Fixes the old number that the bind screen shows and that changePhone must send as
        // oldPhoneNum.
        Constant.userInfo.setPhone("13800000000");
    }

    /**
     * The click's activity start only happens once the main looper is idled. The captured intent's
     * component is then asserted to be the expected screen before that screen is built with the
     * same intent and extras.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theBoundPhoneIsChangedWithATextedCode() throws Exception {
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        safety.findViewById(R.id.rl_phone_number).performClick();
        BindPhoneEmailActivity bound = next(safety, BindPhoneEmailActivity.class);
        assertEquals("13800000000", PersonalDataTest.text(bound, R.id.tv_phone_email));
        bound.findViewById(R.id.btn_change).performClick();
        final BindChangePhoneActivity change = next(bound, BindChangePhoneActivity.class);

        type(change, R.id.et_new_phone, "13900000000");
        change.findViewById(R.id.btn_get_code).performClick();
        // The code is typed only after sendVerificationCode was recorded, matching the order a
        // user follows.
        CoreBackend.idleUntil(10, () -> backend.sent("sendVerificationCode") != null);
        type(change, R.id.et_vcode, "123456");
        change.findViewById(R.id.btn_confirm_bind_change).performClick();
        CoreBackend.idleUntil(10, change::isFinishing);

        String sent = backend.sent("changePhone");
        assertTrue(sent, sent.contains("\"newPhoneNum\":\"13900000000\"") && sent.contains("\"oldPhoneNum\":\"13800000000\""));
        assertEquals("13900000000", Constant.userInfo.getPhone());
        // After the change, the new phone is also stored as the USER_NAME preference, besides
        // being set on userInfo.
        assertEquals("13900000000", SharePerferenceUtil.getInstance(change, Constant.USER_INFO).getStringValue(Constant.USER_NAME, ""));
    }

    @Test
    public void anEmailIsBoundWithAMailedCode() throws Exception {
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        // The email row reads "未绑定" at the start, so the flow below binds a new address rather
        // than changing one.
        assertEquals("未绑定", PersonalDataTest.text(safety, R.id.tv_email));
        safety.findViewById(R.id.rl_email).performClick();
        final BindChangeEmailAddressActivity change = next(safety, BindChangeEmailAddressActivity.class);

        type(change, R.id.et_new_email, "doctor@mail.example");
        change.findViewById(R.id.btn_get_code).performClick();
        CoreBackend.idleUntil(10, () -> backend.sent("sendEmailCaptcha") != null);
        type(change, R.id.et_vcode, "123456");
        change.findViewById(R.id.btn_confirm_bind_change).performClick();
        CoreBackend.idleUntil(10, change::isFinishing);

        // checkEmailCaptcha must carry the typed code before changeEmail updates userInfo.
        assertTrue(backend.sent("checkEmailCaptcha").contains("\"captcha\":\"123456\""));
        assertEquals("doctor@mail.example", Constant.userInfo.getEmailAddress());
    }

    @Test
    public void aMalformedPhoneIsRefusedBeforeAnyRequest() throws Exception {
        // Built directly with isBind true instead of through next(), since only the local phone
        // check is under test.
        BindChangePhoneActivity change = Robolectric.buildActivity(BindChangePhoneActivity.class,
                new Intent().putExtra("isBind", true)).setup().get();
        // Seven digits, too short for a phone number, so the field's own validation must stop the
        // code request.
        type(change, R.id.et_new_phone, "1380000");
        change.findViewById(R.id.btn_get_code).performClick();
        // An always-false condition that only idles, giving any request that might be sent time to
        // reach the backend before the null check.
        CoreBackend.idleUntil(1, () -> false);

        assertTrue(((EditText) change.findViewById(R.id.et_new_phone)).getError() != null);
        assertNull(backend.sent("sendVerificationCode"));
    }
}
