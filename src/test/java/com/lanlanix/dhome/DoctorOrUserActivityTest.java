/*
 * Builds DoctorOrUserActivity with the preferences reset to no role, taps one side, and checks the
 * started login, the stored accountType and that the chooser finishes.
 */
package com.lanlanix.dhome;

import android.view.View;

import com.lanlanix.config.Constant;
import com.lanlanix.util.SharePerferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing a role: the chooser opens the doctor's or the patient's login and remembers the side.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorOrUserActivityTest {
    private SharePerferenceUtil prefs;

    /**
     * The activity reads this same preference file, so these resets give every test a no-role
     * start; the values stay for the rest of a test, which the second build in the patient test
     * relies on.
     */
    @Before
    public void noRoleYet() {
        prefs = SharePerferenceUtil.getInstance(RuntimeEnvironment.getApplication(), Constant.USER_INFO);
        prefs.setBooleanValue("dbVersion08", false);
        prefs.setIntValue("accountType", 0);
    }

    @Test
    public void choosingThePatientSideOpensItsLoginAndIsRemembered() {
        DoctorOrUserActivity activity = Robolectric.buildActivity(DoctorOrUserActivity.class).setup().get();
        // The back control is visible on this first visit; once a role is saved, a new chooser
        // hides it, which the end of this test checks.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_back).getVisibility());

        activity.findViewById(R.id.ll_user).performClick();

        assertEquals(NewUserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The patient side stores 12 and the doctor side 11.
        assertEquals(12, prefs.getIntValue("accountType"));
        assertTrue(activity.isFinishing());
        DoctorOrUserActivity later = Robolectric.buildActivity(DoctorOrUserActivity.class).setup().get();
        assertEquals(View.GONE, later.findViewById(R.id.ll_back).getVisibility());
    }

    @Test
    public void choosingTheDoctorSideOpensTheDoctorLogin() {
        DoctorOrUserActivity activity = Robolectric.buildActivity(DoctorOrUserActivity.class).setup().get();

        activity.findViewById(R.id.ll_doctor).performClick();

        assertEquals(NewLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(11, prefs.getIntValue("accountType"));
    }
}
