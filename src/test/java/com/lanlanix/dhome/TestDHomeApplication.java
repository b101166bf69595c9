package com.lanlanix.dhome;

import com.lanlanix.widget.OnClickFastListener;

import java.lang.reflect.Field;

/**
 * The app under Robolectric (robolectric.properties names it): DHomeApplication, started anew for
 * each test. Robolectric keeps the app's classes, and so their statics, from one test to the next
 * and drops the main looper's pending tasks between them; the click guards that wait on such a task
 * or a clock (ButterKnife's debounce, OnClickFastListener's 500 ms) are set back here, so that one
 * test's last click does not swallow the next test's first.
 */
public class TestDHomeApplication extends DHomeApplication {

    @Override
    public void onCreate() {
        reset(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        reset(OnClickFastListener.class, "lastClickTime", 0L);
        super.onCreate();
    }

    private static void reset(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
