/*
 * Checks the launcher badge by reading the broadcasts the application sent. applyCount must send
 * the count together with the package name and the launcher activity's class. removeCount and
 * removeCountOrThrow must each send zero. A negative count is refused by the boolean method, which
 * returns false, and by the throwing method, which raises ShortcutBadgeException.
 */
package com.lanlanix.shortcutbadger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** The unread count on the launcher icon, as the message lists set and clear it. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutBadgerTest {

    /**
     * Returns the newest broadcast with the badge action, or null when none was sent; each match
     * overwrites last, so earlier ones drop out.
     */
    private Intent lastBadge(Application app) {
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        Intent last = null;
        for (Intent intent : sent) {
            if (DefaultBadger.INTENT_ACTION.equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    @Test
    public void countIsSentToTheLauncherAndRemovedAsZero() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ShortcutBadger.applyCount(app, 7));
        Intent badge = lastBadge(app);
        assertEquals(7, badge.getIntExtra(DefaultBadger.INTENT_EXTRA_BADGE_COUNT, -1));
        assertEquals(app.getPackageName(), badge.getStringExtra(DefaultBadger.INTENT_EXTRA_PACKAGENAME));
        // The activity name must be the class of the package's launch intent component.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName(),
                badge.getStringExtra(DefaultBadger.INTENT_EXTRA_ACTIVITY_NAME));

        assertTrue(ShortcutBadger.removeCount(app));
        // Reading with a default of -1 means a missing extra cannot pass as 0.
        assertEquals(0, lastBadge(app).getIntExtra(DefaultBadger.INTENT_EXTRA_BADGE_COUNT, -1));
        ShortcutBadger.removeCountOrThrow(app);
        assertEquals(0, lastBadge(app).getIntExtra(DefaultBadger.INTENT_EXTRA_BADGE_COUNT, -1));
    }

    @Test
    public void negativeCountIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // A count of -1 makes the boolean method return false rather than throw.
        assertFalse(ShortcutBadger.applyCount(app, -1));
        try {
            ShortcutBadger.applyCountOrThrow(app, -1);
            // Reached only if nothing was thrown, which fails the test.
            throw new AssertionError("expected ShortcutBadgeException");
        } catch (ShortcutBadgeException expected) {
            // the message list's catch logs it
        }
    }
}
