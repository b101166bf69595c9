/*
 * Robolectric tests of the payment password screens, run against a local backend answering from
 * the resource folder passed to serve. Each screen takes six digits through Keyboard and updates
 * its tv_text prompt between entries. It sends its request when btn_ensure is clicked. Tests
 * assert on the prompt, the request params recorded by Sent, toasts and the activity result.
 * Recovery chains two screens: the login password check starts AlterpwdActivity, which sets the
 * new password and then opens AccountSafetyActivity.
 */
package com.lanlanix.dhome.wallet.pwd;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.Opened;
import com.lanlanix.dhome.wallet.Sent;
import com.lanlanix.self.more.AccountSafetyActivity;
import com.lanlanix.util.Des3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's payment password, as the account and safety screen opens its screens (backend
 * stand-in answering from src/test/resources/wallet/pwd or wallet/pwdwrong): set it, change it,
 * recover it with the login password.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentPasswordTest {
    /**
     * Assigned by serve and stopped by tearDown; every test calls serve first.
     */
    private CoreBackend backend;

    private void serve(String folder) throws Exception {
        backend = CoreBackend.serve(folder);
        backend.use();
        CoreBackend.signIn(true);
    }

    @After
    public void tearDown() {
        Opened.closeAll();
        backend.stop();
    }

    /**
     * The prompt each screen shows above the digits, which is how the tests tell which entry step
     * a screen is on.
     */
    private static String text(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_text)).getText().toString();
    }

    private static void type(Activity activity, String digits) throws Exception {
        Keyboard.type((GridView) activity.findViewById(R.id.gv_number), digits);
    }

    @Test
    public void theSamePasswordTwiceIsSetAndTheScreenClosesWithSuccess() throws Exception {
        serve("/wallet/pwd");
        SetpwdActivity activity = Opened.open(SetpwdActivity.class, null);

        type(activity, "135790");
        // After the first six digits the screen asks for them again instead of sending anything.
        assertEquals("请再次输入", text(activity));
        type(activity, "135790");
        activity.findViewById(R.id.btn_ensure).performClick();

        assertTrue(CoreBackend.idleUntil(15, activity::isFinishing));
        assertTrue(Sent.params(backend, "dealUserPayPwd").contains("\"payPwd\""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Besides the result code, the caller gets a success flag, and the signed-in user's
        // isExist becomes "true".
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("success", false));
        assertEquals("true", Constant.userInfo.getIsExist());
    }

    @Test
    public void aDifferentSecondPasswordStartsOverWithoutSending() throws Exception {
        serve("/wallet/pwd");
        SetpwdActivity activity = Opened.open(SetpwdActivity.class, null);

        type(activity, "135790");
        type(activity, "246801");
        activity.findViewById(R.id.btn_ensure).performClick();

        // The assertions follow the click without idling: a mismatch restarts at the first prompt
        // at once, and no request is recorded.
        assertFalse(activity.isFinishing());
        assertEquals("请设置支付密码", text(activity));
        assertNull(Sent.params(backend, "dealUserPayPwd"));
    }

    /**
     * Submits 135790 as the old password and returns as soon as the check request is recorded,
     * before its answer is applied; callers wait for the outcome they expect.
     */
    private ModifyPaymentPasswordActivity oldPasswordChecked() throws Exception {
        ModifyPaymentPasswordActivity activity = Opened.open(ModifyPaymentPasswordActivity.class, null);
        type(activity, "135790");
        activity.findViewById(R.id.btn_ensure).performClick();
        assertTrue(Sent.params(backend, "checkUserPayPwd").contains("\"userId\":\"2000001\""));
        return activity;
    }

    @Test
    public void theOldPasswordCheckedANewOneIsSent() throws Exception {
        serve("/wallet/pwd");
        final ModifyPaymentPasswordActivity activity = oldPasswordChecked();
        // The new-password prompt appears only once the check's answer has arrived.
        assertTrue(CoreBackend.idleUntil(10, () -> "请输入新的支付密码".equals(text(activity))));
        type(activity, "246801");
        assertEquals("再次输入", text(activity));
        type(activity, "246801");
        activity.findViewById(R.id.btn_ensure).performClick();

        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        String sent = Sent.params(backend, "updateUserPayPwd");
        // The change request carries both passwords: the old one checked first and the new one
        // entered twice.
        assertTrue(sent, sent.contains("\"oldPayPwd\"") && sent.contains("\"newPayPwd\""));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOldPasswordCorrectedBeforeConfirmIsTheOneChecked() throws Exception {
        serve("/wallet/pwd");
        ModifyPaymentPasswordActivity activity = Opened.open(ModifyPaymentPasswordActivity.class, null);
        // Worked example: typing 135799, then X (backspace) and 0, leaves 135790. The check must
        // therefore carry 135790 encoded by Des3.encodePay, not the first six digits typed.
        type(activity, "135799");
        type(activity, "X0");
        activity.findViewById(R.id.btn_ensure).performClick();

        assertTrue(Sent.params(backend, "checkUserPayPwd").contains(Des3.encodePay("135790")));
    }

    @Test
    public void aWrongOldPasswordTellsHowManyTriesAreLeft() throws Exception {
        serve("/wallet/pwdwrong");
        final ModifyPaymentPasswordActivity activity = oldPasswordChecked();

        // The pwdwrong folder fails the check: a toast reports three tries left and the screen
        // returns to the old-password prompt.
        assertTrue(CoreBackend.idleUntil(10, () -> "今日剩余3次".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("请输入旧的支付密码", text(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theLoginPasswordLeadsToANewPaymentPassword() throws Exception {
        serve("/wallet/pwd");
        RecoverPaymentPasswordActivity recover = Opened.open(RecoverPaymentPasswordActivity.class, null);
        ((EditText) recover.findViewById(R.id.et_pwd)).setText("login123");
        recover.findViewById(R.id.btn_ensure).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        assertTrue(CoreBackend.idleUntil(10, () -> shadowOf(recover).peekNextStartedActivity() != null));
        // The login password check identifies the user by userSeqId.
        assertTrue(Sent.params(backend, "checkPassword").contains("\"userSeqId\":\"2000001\""));
        Intent intent = shadowOf(recover).getNextStartedActivity();
        assertEquals(AlterpwdActivity.class.getName(), intent.getComponent().getClassName());

        AlterpwdActivity activity = Opened.open(AlterpwdActivity.class, intent);
        type(activity, "135790");
        type(activity, "135790");
        activity.findViewById(R.id.btn_ensure).performClick();

        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        assertTrue(Sent.params(backend, "dealUserPayPwd").contains("\"payPwd\""));
        // Once the password is set, the screen finishes and opens the account and safety screen.
        assertEquals(AccountSafetyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
