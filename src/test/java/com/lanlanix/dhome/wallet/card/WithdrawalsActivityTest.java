/*
 * Robolectric tests of the withdrawal account screens, each run against a local backend that
 * answers from the resource folder passed to serve. Every test calls serve first, which also signs
 * in and shifts the app clock, then opens WithdrawalsActivity. From there the Alipay path changes
 * the account, starts a payment and checks what gets saved. The bank card path verifies the
 * payment password and lands on the change screen or the add screen. The backend field, the static
 * clock offset and the PayTask answer are shared state that tearDown clears after each test.
 */
package com.lanlanix.dhome.wallet.card;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.app.ResultStatus;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.AlipaySettingActivity;
import com.lanlanix.dhome.wallet.Opened;
import com.lanlanix.dhome.wallet.Sent;
import com.lanlanix.dhome.wallet.entity.CardInfo;
import com.lanlanix.dhome.wallet.pwd.Keyboard;
import com.lanlanix.dhome.wallet.pwd.VerifyPasswordActivity;
import com.lanlanix.widget.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Withdrawal accounts (backend stand-in answering from src/test/resources/wallet/cards or
 * wallet/newcard): the Alipay account, paid for with a 0.01 Alipay payment first, and the bank card,
 * reached after the payment password is verified.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalsActivityTest {
    /**
     * Assigned by serve and stopped in tearDown; every test calls serve, directly or through
     * addCard, before tearDown runs.
     */
    private CoreBackend backend;

    /**
     * Starts the backend on the given resource folder, makes it the one the app talks to, signs
     * in, then moves the app's clock.
     */
    private void serve(String folder) throws Exception {
        backend = CoreBackend.serve(folder);
        backend.use();
        CoreBackend.signIn(true);
        // Accounts can't be changed on the 24th to 26th of a month: the app's clock is set to the 10th.
        Calendar tenth = Calendar.getInstance();
        tenth.set(Calendar.DAY_OF_MONTH, 10);
        // Setting only the day keeps the month and the time of day, so the offset is a whole
        // number of days. Worked example: run on the 25th it is 15 days in milliseconds; on the
        // 10th it is 0; on the 3rd it is minus 7 days.
        Constant.timecorrect = System.currentTimeMillis() - tenth.getTimeInMillis();
    }

    /**
     * Opened activities, the backend and the two static settings (clock offset and PayTask answer)
     * outlive a test unless they are cleared here, and would otherwise carry into the next test.
     */
    @After
    public void tearDown() {
        Opened.closeAll();
        backend.stop();
        Constant.timecorrect = 0;
        PayTask.resetStandInAnswer();
    }

    /**
     * Opens the list screen with no intent and checks that the account list query went out for
     * user 2000001.
     */
    private WithdrawalsActivity withdrawals() throws Exception {
        final WithdrawalsActivity activity = Opened.open(WithdrawalsActivity.class, null);
        assertTrue(Sent.params(backend, "queryUserChannelAccountListByUserId").contains("\"userId\":\"2000001\""));
        // The condition is never true, so this idles for the whole limit of 2, giving the list
        // answer time to reach the screen before callers inspect it.
        CoreBackend.idleUntil(2, () -> false);
        return activity;
    }

    /**
     * The Alipay and bank card settings screens both save through the header's text button, and
     * each call waits out the click guard first.
     */
    private static void clickHeaderButton(Activity activity, int header) throws Exception {
        // OnClickFastListener drops a second click within 500 ms of the one before
        Thread.sleep(600);
        ((HeaderView) activity.findViewById(header)).getTextBtn().performClick();
    }

    /** Verifies the payment password from the bank card row and returns the screen it leads to. */
    private Intent bankCardScreen(WithdrawalsActivity withdrawals) throws Exception {
        // The card row does not open a card screen directly; it first starts the password check,
        // which this intent must name.
        withdrawals.findViewById(R.id.rl_card).performClick();
        Intent verify = shadowOf(withdrawals).getNextStartedActivity();
        assertEquals(VerifyPasswordActivity.class.getName(), verify.getComponent().getClassName());
        VerifyPasswordActivity activity = Opened.open(VerifyPasswordActivity.class, verify);
        // Six digits are typed through the keyboard grid; Keyboard then idles so the last digit is
        // registered before confirm is clicked.
        Keyboard.type((GridView) activity.findViewById(R.id.gv_number), "135790");
        activity.findViewById(R.id.btn_ensure).performClick();
        // The verify screen finishing shows that its check has answered; the request must carry
        // payPwd, whose value is not compared here.
        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        assertTrue(Sent.params(backend, "checkUserPayPwd").contains("\"payPwd\""));
        // The first getNextStartedActivity call consumed the verify intent, so this one returns
        // what withdrawals started after verification: the change screen when the folder holds a
        // card, the add screen when it holds none.
        return shadowOf(withdrawals).getNextStartedActivity();
    }

    /**
     * Drives the Alipay path up to the payment request and returns without waiting for the payment
     * outcome, so a test must set the PayTask answer before calling it.
     */
    private AlipaySettingActivity alipaySetting() throws Exception {
        WithdrawalsActivity withdrawals = withdrawals();
        assertEquals(View.VISIBLE, withdrawals.findViewById(R.id.tv_activity).getVisibility());
        withdrawals.findViewById(R.id.rl_alipay).performClick();
        Intent intent = shadowOf(withdrawals).getNextStartedActivity();
        assertEquals(AlipaySettingActivity.class.getName(), intent.getComponent().getClassName());
        AlipaySettingActivity activity = Opened.open(AlipaySettingActivity.class, intent);
        // The field starts with the account from the folder's data; it is replaced so that a save
        // has a changed value to send.
        assertEquals("doc@example.com", ((EditText) activity.findViewById(R.id.et_channelAccountId)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_channelAccountId)).setText("new@example.com");
        clickHeaderButton(activity, R.id.hv_alisetting);
        // Saving does not update the account straight away: it first sends a payment request
        // carrying fee 1.
        assertTrue(Sent.params(backend, "dealExecuteProcessToPay").contains("\"fee\":\"1\""));
        return activity;
    }

    @Test
    public void anUnpaidAlipayCheckLeavesTheAccountAsItWas() throws Exception {
        serve("/wallet/cards");
        AlipaySettingActivity activity = alipaySetting();

        // No PayTask answer is set in this test, and the screen is expected to report the payment
        // failed.
        assertTrue(CoreBackend.idleUntil(10, () -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        // One more idle round gives any late request time to show up before its absence is
        // asserted.
        CoreBackend.idleUntil(1, () -> false);
        assertNull(Sent.params(backend, "updateUserChannelAccount"));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aPaidAlipayCheckSavesTheChangedAccount() throws Exception {
        serve("/wallet/cards");
        // With a succeeded status from PayTask, the screen goes on to send the account update.
        PayTask.setStandInAnswer(ResultStatus.SUCCEEDED, "out_trade_no=200001&success=true");
        AlipaySettingActivity activity = alipaySetting();

        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        String sent = Sent.params(backend, "updateUserChannelAccount");
        // The update must carry the new address together with the existing record's id A1.
        assertTrue(sent, sent.contains("\"channelAccountId\":\"new@example.com\"") && sent.contains("\"id\":\"A1\""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The caller receives the saved account back as a CardInfo extra named entity.
        assertEquals("new@example.com", ((CardInfo) shadowOf(activity).getResultIntent().getSerializableExtra("entity")).getChannelAccountId());
    }

    @Test
    public void aRefusedAlipaySaveKeepsTheStoredAccountToCompareWith() throws Exception {
        // This folder answers the update with a refusal.
        serve("/wallet/alipaynosave");
        PayTask.setStandInAnswer(ResultStatus.SUCCEEDED, "out_trade_no=200001&success=true");
        final AlipaySettingActivity activity = alipaySetting();
        final EditText account = (EditText) activity.findViewById(R.id.et_channelAccountId);
        // A refused save clears the account field, which shows that the answer arrived; the update
        // had still been sent with the new address.
        assertTrue(CoreBackend.idleUntil(10, () -> account.getText().length() == 0));
        assertTrue(Sent.params(backend, "updateUserChannelAccount").contains("\"channelAccountId\":\"new@example.com\""));

        ((EditText) activity.findViewById(R.id.et_name)).setText("张医生");
        account.setText("new@example.com");
        // Retyping the same new address still counts as a change, so the save button stays
        // visible: the refused value did not replace the stored account.
        assertEquals(View.VISIBLE, ((HeaderView) activity.findViewById(R.id.hv_alisetting)).getTextBtn().getVisibility());
    }

    @Test
    public void theVerifiedBankCardIsChanged() throws Exception {
        // This folder holds a bank card, so verification leads to the change screen rather than
        // the add screen.
        serve("/wallet/cards");
        Intent intent = bankCardScreen(withdrawals());
        assertEquals(AlterBankCardActivity.class.getName(), intent.getComponent().getClassName());

        AlterBankCardActivity activity = Opened.open(AlterBankCardActivity.class, intent);
        // The bank name shown is taken from the stored card.
        assertEquals("工商银行", ((TextView) activity.findViewById(R.id.tv_pop)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_cardID)).setText("6222000033334444");
        clickHeaderButton(activity, R.id.hv_banksetting);

        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        String sent = Sent.params(backend, "updateUserChannelAccount");
        // The new number must be sent under the stored card's id B1, and success is reported by
        // toast and result code.
        assertTrue(sent, sent.contains("\"channelAccountId\":\"6222000033334444\"") && sent.contains("\"id\":\"B1\""));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * The newcard folder holds no card, so verification leads to the add screen; this helper calls
     * serve itself.
     */
    private AddCardActivity addCard() throws Exception {
        serve("/wallet/newcard");
        Intent intent = bankCardScreen(withdrawals());
        assertEquals(AddCardActivity.class.getName(), intent.getComponent().getClassName());
        return Opened.open(AddCardActivity.class, intent);
    }

    @Test
    public void aFirstBankCardIsAddedAsTheDefault() throws Exception {
        AddCardActivity activity = addCard();
        ((EditText) activity.findViewById(R.id.et_name)).setText("张医生");
        ((EditText) activity.findViewById(R.id.et_cardID)).setText("6222000055556666");
        activity.findViewById(R.id.tv_pop).performClick();
        LinearLayout banks = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_items);
        // Child 3 of the dialog's item list is the bank asserted on the next line.
        banks.getChildAt(3).performClick();
        assertEquals("建设银行", ((TextView) activity.findViewById(R.id.tv_pop)).getText().toString());
        clickHeaderButton(activity, R.id.hv_banksetting);

        assertTrue(CoreBackend.idleUntil(10, activity::isFinishing));
        String sent = Sent.params(backend, "addUserChannelAccount");
        // As the first card it goes out with isDefault 1, channelType 3 and the chosen bank.
        assertTrue(sent, sent.contains("\"bankType\":\"建设银行\"") && sent.contains("\"isDefault\":\"1\"")
                && sent.contains("\"channelType\":\"3\""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aCardWithNoBankChosenIsRefusedBeforeAnyRequest() throws Exception {
        AddCardActivity activity = addCard();
        ((EditText) activity.findViewById(R.id.et_name)).setText("张医生");
        ((EditText) activity.findViewById(R.id.et_cardID)).setText("6222000055556666");
        clickHeaderButton(activity, R.id.hv_banksetting);

        // Without a bank picked, the save stops at a toast asking for the card type.
        assertEquals("请选择银行卡类型", ShadowToast.getTextOfLatestToast());
        // Idling one round before the check gives a request that was sent anyway the chance to be
        // recorded.
        CoreBackend.idleUntil(1, () -> false);
        assertNull(Sent.params(backend, "addUserChannelAccount"));
    }
}
