package com.lanlanix.dhome.wallet;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens a test opens, closed again after it: the paying screens stay registered with EventBus
 * until they are destroyed, and would answer the next test's events.
 */
public final class Opened {
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    private Opened() {
    }

    /** Starts the screen with intent (null: an empty one) as the app does, up to resumed. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : screens) {
            controller.pause().stop().destroy();
        }
        screens.clear();
    }
}
