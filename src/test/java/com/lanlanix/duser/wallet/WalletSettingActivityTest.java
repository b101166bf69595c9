/*
 * One Robolectric test opens the wallet settings without a backend and checks its header, the
 * hidden set-password row, and that the change and recover rows start the two payment password
 * screens, idling the main looper between clicks.
 */
package com.lanlanix.duser.wallet;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.Opened;
import com.lanlanix.duser.wallet.pwd.UModifyPaymentPasswordActivity;
import com.lanlanix.duser.wallet.pwd.URecoverPaymentPasswordActivity;
import com.lanlanix.widget.HeaderView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The wallet settings lead to changing and to recovering the payment password. */
@RunWith(RobolectricTestRunner.class)
public class WalletSettingActivityTest {

    @After
    public void tearDown() {
        // Closes the screens Opened.open started.
        Opened.closeAll();
    }

    @Test
    public void rowsOpenThePasswordScreens() {
        WalletSettingActivity activity = Opened.open(WalletSettingActivity.class, null);
        assertEquals("钱包设置", ((HeaderView) activity.findViewById(R.id.hv_setting)).getHtext().getText().toString());
        // Setting a first password is not offered here.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_set).getVisibility());

        activity.findViewById(R.id.rl_alter).performClick();
        // The recorded Intent is only checked for its target, not opened.
        Intent alter = shadowOf(activity).getNextStartedActivity();
        assertEquals(UModifyPaymentPasswordActivity.class.getName(), alter.getComponent().getClassName());

        // ButterKnife's click binding takes one click per main-loop pass.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.rl_reco).performClick();
        Intent reco = shadowOf(activity).getNextStartedActivity();
        assertEquals(URecoverPaymentPasswordActivity.class.getName(), reco.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
