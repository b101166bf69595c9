/*
 * Checks two ViewPager pages of WorkroomActivity, orders at index 3 and users at index 6, against
 * one backend served for the whole class from the /studio/workroompages fixture. Each test signs
 * in, points requests at that backend and stores studio O1 locally. It then opens the activity
 * with that id and waits in list for the page's list to reach an exact adapter count.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The order and user pages of the doctor's studio (src/test/resources/studio/workroompages: two
 * orders, two users).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkroomFragmentsTest {
    private static CoreBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.serve("/studio/workroompages");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() throws Exception {
        CoreBackend.signIn(true);
        // Re-pointing requests before every test keeps each test on this fixture, even though the
        // server starts only once.
        backend.use();
        StudioScreens.stored("[{\"office_id\":\"O1\",\"office_name\":\"康复工作室\",\"office_status\":\"3\",\"office_create_user_id\":\"2000001\",\"office_type\":\"3\"}]");
    }

    private static ListView list(WorkroomActivity workroom, Class<? extends Fragment> page, int id, int rows) throws Exception {
        // A one-element array, because the lambda can only capture an effectively final local but
        // must hand the found list out.
        ListView[] list = new ListView[1];
        CoreBackend.idleUntil(20, () -> {
            // The fragment list is scanned on every poll, since the page's fragment and its view
            // may appear only after switching. The last matching fragment with a view wins.
            for (Fragment f : workroom.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) {
                    list[0] = (ListView) f.getView().findViewById(id);
                }
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == rows;
        });
        return list[0];
    }

    private static WorkroomActivity openStudio() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkroomActivity.class).putExtra(Constant.WORKROOM_ID, "O1");
        return Robolectric.buildActivity(WorkroomActivity.class, intent).setup().get();
    }

    @Test
    public void theOrderPageListsTheStudiosOrders() throws Exception {
        WorkroomActivity workroom = openStudio();
        ((ViewPager) workroom.findViewById(R.id.vp_workroom)).setCurrentItem(3);
        // The adapter count includes headers, so 3 is one header row plus the fixture's two
        // orders, as the next line confirms.
        ListView orders = list(workroom, WorkroomOrderFragment.class, R.id.lv_myorder, 3);
        assertEquals(1, orders.getHeaderViewsCount());
    }

    @Test
    public void theUserPageListsAndFiltersTheStudiosUsers() throws Exception {
        WorkroomActivity workroom = openStudio();
        ((ViewPager) workroom.findViewById(R.id.vp_workroom)).setCurrentItem(6);
        ListView users = list(workroom, WorkroomUserFragment.class, R.id.lv_user, 2);
        ((EditText) ((Fragment) workroom.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WorkroomUserFragment).findFirst().get()).getView().findViewById(R.id.et_search)).setText("李");
        assertEquals(1, users.getAdapter().getCount());
    }
}
