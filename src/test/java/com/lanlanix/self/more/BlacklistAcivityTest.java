/*
 * Robolectric test that opens the blacklist screen against a fixture backend and checks the one
 * blocked user it lists. Unlike the other test classes, it starts a fresh server in @Before after
 * signing in and stops it in @After, so each test has its own server.
 */
package com.lanlanix.self.more;

import android.widget.ListView;

import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The privacy settings' blacklist lists the users the server says were blocked (queryDefriends). */
@RunWith(RobolectricTestRunner.class)
public class BlacklistAcivityTest {
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        CoreBackend.signIn(true);
        backend = CoreBackend.serve("/self/blacklist");
        backend.use();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void listsTheBlockedUsers() throws Exception {
        BlacklistAcivity activity = Robolectric.buildActivity(BlacklistAcivity.class).setup().get();
        final ListView blocked = (ListView) activity.findViewById(R.id.lv_blacklist);
        // The screen loads asynchronously, so the wait is for an adapter to be set. The item is
        // then cast to UserCard to read its name.
        CoreBackend.idleUntil(10, () -> blocked.getAdapter() != null);

        assertEquals(1, blocked.getAdapter().getCount());
        assertEquals("5床赵", ((UserCard) blocked.getAdapter().getItem(0)).getUserName());
    }
}
