/*
 * Builds one broadcast intent carrying the badge count and the package and class of the given
 * component, and sends it with the given context. No check is made that any receiver exists.
 */
package com.lanlanix.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the count as the "android.intent.action.BADGE_COUNT_UPDATE" broadcast, naming the
 * package and launcher activity whose icon carries it.
 */
public class DefaultBadger implements Badger {

    static final String INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    static final String INTENT_EXTRA_BADGE_COUNT = "badge_count";
    static final String INTENT_EXTRA_PACKAGENAME = "badge_count_package_name";
    static final String INTENT_EXTRA_ACTIVITY_NAME = "badge_count_class_name";

    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
        Intent intent = new Intent(INTENT_ACTION);
        // The count is passed through as given; ShortcutBadger rejects negative counts before
        // calling here.
        intent.putExtra(INTENT_EXTRA_BADGE_COUNT, badgeCount);
        intent.putExtra(INTENT_EXTRA_PACKAGENAME, componentName.getPackageName());
        intent.putExtra(INTENT_EXTRA_ACTIVITY_NAME, componentName.getClassName());
        context.sendBroadcast(intent);
    }

    /** Used for every launcher. */
    @Override
    public List<String> getSupportLaunchers() {
        // A new empty list on each call.
        return new ArrayList<>();
    }
}
