/*
 * Sets Constant.userInfo from a JSON user with a given userType, builds the doctor's or the
 * patient's main activity against the shared backend, and checks which fragment shows and which
 * tab control is selected. The backend is started once for the class and made current again before
 * each sign-in.
 */
package com.lanlanix.dhome;

import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.lanlanix.config.Constant;
import com.lanlanix.duser.UserIndexReviseFragment;
import com.lanlanix.entity.UserInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * After login, the doctor's main screen opens on its studio tab and the patient's on its home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    private static CoreBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.start("start");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * The doctor's test passes userType "2" and the patient's "10"; nothing else in the user
     * differs between the two tests.
     */
    private static void signedIn(String userType) {
        backend.use();
        Constant.userInfo = JSON.parseObject("{\"userSeqId\":\"2000001\",\"userName\":\"张医生\",\"userType\":\""
                + userType + "\",\"city\":\"广州市\",\"userFaceUrl\":\"\"}", UserInfo.class);
    }

    /**
     * Returns the first fragment that is added and not hidden, or null when none is, so an
     * instanceof check fails on an empty screen.
     */
    private static Fragment shown(android.support.v4.app.FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void doctorsMainScreenOpensOnTheStudioTab() throws Exception {
        signedIn("2");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CoreBackend.idleUntil(2, () -> false);

        // Checked first, so a screen that closes on start fails here rather than on a missing
        // fragment.
        assertFalse(activity.isFinishing());
        assertTrue(shown(activity) instanceof StudioFragment);
        assertTrue(activity.findViewById(R.id.fl_studio).isSelected());
        assertFalse(activity.findViewById(R.id.fl_outcall).isSelected());
    }

    @Test
    public void patientsMainScreenOpensOnTheHomeTab() throws Exception {
        signedIn("10");
        UserMainActivity activity = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        CoreBackend.idleUntil(2, () -> false);

        assertFalse(activity.isFinishing());
        assertTrue(shown(activity) instanceof UserIndexReviseFragment);
        assertTrue(activity.findViewById(R.id.fl_index).isSelected());
        assertFalse(activity.findViewById(R.id.fl_doctor).isSelected());
    }
}
