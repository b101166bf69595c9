/*
 * Opens NewsChannelActivity with channel ids and titles as a caller would pass them, presses back
 * and checks the result handed back. The backend serving /explore/newschannel answers the save.
 * The test waits with idleUntil for the activity to finish, then reads the result code and both
 * lists. The ids and titles must stay in matching order.
 */
package com.lanlanix.explore;

import android.content.Intent;

import com.lanlanix.dhome.CoreBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news fragment's channel editor gets the shown channels; leaving it saves them
 * (updateUserInfCol) with "新闻" (XW) first and "热点" (RD) out, and hands them back to the fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsChannelActivityTest {
    /**
     * Started before each test and stopped after it.
     */
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        CoreBackend.signIn(false);
        backend = CoreBackend.serve("/explore/newschannel");
        backend.use();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void leavingSavesTheChannelsAndHandsThemBack() throws Exception {
        // as UserNewsFragment opens the editor
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsChannelActivity.class)
                .putExtra("titles_id", new ArrayList<>(Arrays.asList("RD", "YX", "NK")))
                .putExtra("indicatorTitle", new ArrayList<>(Arrays.asList("热点", "药讯", "内科")));
        NewsChannelActivity activity = Robolectric.buildActivity(NewsChannelActivity.class, intent).setup().get();

        // Back starts the save and sets the result; the activity finishes only afterwards, so the
        // test waits on isFinishing.
        activity.onBackPressed();
        CoreBackend.idleUntil(10, activity::isFinishing);

        // The screen reports 200 as its result code, not RESULT_OK.
        assertEquals(200, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The input [RD, YX, NK] becomes [XW, YX, NK]: RD is dropped, XW is put first, and the
        // rest keep their order.
        assertEquals("[XW, YX, NK]", result.getStringArrayListExtra("titles_id").toString());
        assertEquals("[新闻, 药讯, 内科]", result.getStringArrayListExtra("indicatorTitle").toString());
    }
}
