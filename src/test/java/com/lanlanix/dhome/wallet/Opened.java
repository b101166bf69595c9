package com.lanlanix.dhome.wallet;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Screens a test opens, closed again after it: the paying screens stay registered with EventBus
 * until they are destroyed, and would answer the next test's events. ButterKnife takes one click
 * per main-loop pass and turns clicks back on from that pass; a test that ends right after a click
 * leaves them off for every test after it, so opening a screen turns them on.
 */
public final class Opened {
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    private Opened() {
    }

    /** Starts the screen with intent (null: an empty one) as the app does, up to resumed. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
