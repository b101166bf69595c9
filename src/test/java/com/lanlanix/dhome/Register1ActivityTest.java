/*
 * Builds step one and presets the application's shared registration info to user type "10". It
 * then taps the nurse button and checks the started intent (Register2Activity, accountType 11) and
 * that the same info object now holds "8".
 */
package com.lanlanix.dhome;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register step one: the user's kind of work is chosen and the registration goes on to step two.
 */
@RunWith(RobolectricTestRunner.class)
public class Register1ActivityTest {

    @Test
    public void choosingNurseRecordsTheTypeAndOpensStepTwo() {
        Register1Activity activity = Robolectric.buildActivity(Register1Activity.class).setup().get();
        DHomeApplication application = (DHomeApplication) activity.getApplication();
        // A different value is set first, so the last assertion shows that the tap overwrote it.
        application.getRegisterInfo().setUserType("10");

        activity.findViewById(R.id.btn_nurse).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Register2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getIntExtra("accountType", 0));
        assertEquals("8", application.getRegisterInfo().getUserType());
    }
}
