/*
 * Robolectric tests cover changing and recovering the patient's payment password, each run against
 * a CoreBackend serving /wallet/pwd with a patient signed in. Screens are reached as the settings
 * rows reach them: fromSettings clicks a row and returns the Intent it started, which the test
 * opens itself through Opened.open. Digits go in through the on-screen number grid with
 * Keyboard.type, and requests are checked with Sent.params, which is null when a method was never
 * sent.
 */
package com.lanlanix.duser.wallet.pwd;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.Opened;
import com.lanlanix.dhome.wallet.Sent;
import com.lanlanix.dhome.wallet.pwd.Keyboard;
import com.lanlanix.duser.wallet.WalletSettingActivity;
import com.lanlanix.util.Des3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient's payment password from the wallet settings (backend stand-in answering from
 * src/test/resources/wallet/pwd): change it, recover it with the login password.
 */
@RunWith(RobolectricTestRunner.class)
public class UPaymentPasswordTest {
    private CoreBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = CoreBackend.serve("/wallet/pwd");
        backend.use();
        CoreBackend.signIn(false);
    }

    @After
    public void tearDown() {
        Opened.closeAll();
        backend.stop();
    }

    private static void type(Activity activity, String digits) throws Exception {
        // Password digits are entered on the gv_number grid, not in an EditText.
        Keyboard.type((GridView) activity.findViewById(R.id.gv_number), digits);
    }

    /**
     * Opens a fresh settings screen on each call; it stays open until closeAll in tearDown.
     */
    private static Intent fromSettings(int row) {
        WalletSettingActivity settings = Opened.open(WalletSettingActivity.class, null);
        settings.findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void theOldPasswordCheckedANewOneIsSent() throws Exception {
        final UModifyPaymentPasswordActivity activity = Opened.open(UModifyPaymentPasswordActivity.class, fromSettings(R.id.rl_alter));
        final TextView prompt = (TextView) activity.findViewById(R.id.tv_text);
        // The old password is typed and confirmed; the prompt switching to the new-password text
        // shows the check was answered.
        type(activity, "135790");
        activity.findViewById(R.id.btn_ensure).performClick();
        assertTrue(CoreBackend.idleUntil(10, () -> "请输入新的支付密码".equals(prompt.getText().toString())));
        // Only the key is checked, since the value is sent encoded.
        assertTrue(Sent.params(backend, "checkUserPayPwd").contains("\"payPwd\""));
        // The new password is typed twice, entry and repeat, before a single confirm.
        type(activity, "246801");
        type(activity, "246801");
        activity.findViewById(R.id.btn_ensure).performClick();

        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        String sent = Sent.params(backend, "updateUserPayPwd");
        // Both the old and the new password go with the update.
        assertTrue(sent, sent.contains("\"oldPayPwd\"") && sent.contains("\"newPayPwd\""));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOldPasswordCorrectedBeforeConfirmIsTheOneChecked() throws Exception {
        UModifyPaymentPasswordActivity activity = Opened.open(UModifyPaymentPasswordActivity.class, fromSettings(R.id.rl_alter));
        // Following the assertion below, the X removes the last 9 and the 0 replaces it, so 135799
        // becomes 135790 before confirm.
        type(activity, "135799");
        type(activity, "X0");
        activity.findViewById(R.id.btn_ensure).performClick();

        // The expected value goes through Des3.encodePay, so the encoded form of the corrected
        // password is what must have been sent.
        assertTrue(Sent.params(backend, "checkUserPayPwd").contains(Des3.encodePay("135790")));
    }

    @Test
    public void theLoginPasswordLeadsToANewPaymentPasswordAndBothScreensClose() throws Exception {
        final URecoverPaymentPasswordActivity recover = Opened.open(URecoverPaymentPasswordActivity.class, fromSettings(R.id.rl_reco));
        ((EditText) recover.findViewById(R.id.et_pwd)).setText("login123");
        // Confirming sends checkPassword; the next screen is started only once it is answered.
        recover.findViewById(R.id.btn_ensure).performClick();
        assertTrue(CoreBackend.idleUntil(10, () -> shadowOf(recover).peekNextStartedActivity() != null));
        // accountType is sent as a number, not a string.
        assertTrue(Sent.params(backend, "checkPassword").contains("\"accountType\":12"));
        Intent intent = shadowOf(recover).getNextStartedActivity();
        assertEquals(URecoverAlterpwdActivity.class.getName(), intent.getComponent().getClassName());

        URecoverAlterpwdActivity activity = Opened.open(URecoverAlterpwdActivity.class, intent);
        // The new password is typed twice.
        type(activity, "135790");
        type(activity, "135790");
        activity.findViewById(R.id.btn_ensure).performClick();

        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        assertTrue(Sent.params(backend, "dealUserPayPwd").contains("\"payPwd\""));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Finishing the new-password screen also finishes the recover screen that opened it.
        assertTrue(recover.isFinishing());
    }

    @Test
    public void anEmptyLoginPasswordIsRefusedBeforeAnyRequest() throws Exception {
        URecoverPaymentPasswordActivity recover = Opened.open(URecoverPaymentPasswordActivity.class, fromSettings(R.id.rl_reco));
        // With et_pwd left empty, the refusal toast comes during the click and no checkPassword is
        // sent.
        recover.findViewById(R.id.btn_ensure).performClick();

        assertEquals("登录密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(Sent.params(backend, "checkPassword"));
    }
}
