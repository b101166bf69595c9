package com.lanlanix.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Shows the unread count on the app's launcher icon. The count goes to the launcher as the
 * badge broadcast that launchers listen for (see DefaultBadger); 0 removes the badge.
 */
public final class ShortcutBadger {

    private static final String LOG_TAG = "ShortcutBadger";

    private static Badger badger = new DefaultBadger();

    private ShortcutBadger() {
    }

    /** Sets the badge to badgeCount; false (and a log line) when it cannot be set. */
    public static boolean applyCount(Context context, int badgeCount) {
        try {
            applyCountOrThrow(context, badgeCount);
            return true;
        } catch (ShortcutBadgeException e) {
            Log.e(LOG_TAG, "Unable to execute badge", e);
            return false;
        }
    }

    public static void applyCountOrThrow(Context context, int badgeCount) throws ShortcutBadgeException {
        if (badgeCount < 0) {
            throw new ShortcutBadgeException("Badge count must not be negative: " + badgeCount);
        }
        badger.executeBadge(context, launcherComponent(context), badgeCount);
    }

    public static boolean removeCount(Context context) {
        return applyCount(context, 0);
    }

    public static void removeCountOrThrow(Context context) throws ShortcutBadgeException {
        applyCountOrThrow(context, 0);
    }

    private static ComponentName launcherComponent(Context context) throws ShortcutBadgeException {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null || launchIntent.getComponent() == null) {
            throw new ShortcutBadgeException("Unable to find launch intent for package " + context.getPackageName());
        }
        return launchIntent.getComponent();
    }
}
