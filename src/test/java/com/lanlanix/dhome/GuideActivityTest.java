/*
 * Starts GuideActivity from reset preferences, pages through its ViewPager and taps a side, then
 * checks the started login, the stored accountType and that the first-run flag dbVersion08 is now
 * set.
 */
package com.lanlanix.dhome;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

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
 * The guide: three pages with an indicator, and the choice of the doctor's or the patient's side.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private SharePerferenceUtil prefs;

    /**
     * Clearing dbVersion08 and accountType makes each test a first run, and a choice on the guide
     * is expected to set both.
     */
    @Before
    public void firstRun() {
        prefs = SharePerferenceUtil.getInstance(RuntimeEnvironment.getApplication(), Constant.USER_INFO);
        prefs.setBooleanValue("dbVersion08", false);
        prefs.setIntValue("accountType", 0);
    }

    @Test
    public void pagesMoveTheIndicatorAndTheDoctorChoiceOpensTheDoctorLogin() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_viewpager);
        ImageView indicator = (ImageView) activity.findViewById(R.id.iv_indicator);

        assertEquals(3, pager.getAdapter().getCount());
        // Without smooth scrolling the page change completes at once, so the indicator is already
        // swapped when it is checked.
        pager.setCurrentItem(2, false);
        // The indicator is matched by the resource its drawable was created from, the third-dots
        // image for page index 2.
        assertEquals(R.drawable.ic_ydy_dots_03, shadowOf(indicator.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.tv_doctor).performClick();

        assertEquals(NewLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(11, prefs.getIntValue("accountType"));
        // The choice also sets dbVersion08, which the @Before cleared.
        assertTrue(prefs.getBooleanValue("dbVersion08", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePatientChoiceOpensThePatientLogin() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();

        activity.findViewById(R.id.tv_user_start).performClick();

        assertEquals(NewUserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(12, prefs.getIntValue("accountType"));
        assertTrue(prefs.getBooleanValue("dbVersion08", false));
    }
}
