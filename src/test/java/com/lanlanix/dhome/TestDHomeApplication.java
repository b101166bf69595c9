package com.lanlanix.dhome;

import com.lanlanix.config.Constant;
import com.lanlanix.widget.OnClickFastListener;
import com.lidroid.xutils.HttpUtils;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app under Robolectric (robolectric.properties names it): DHomeApplication, started anew for
 * each test. Robolectric keeps the app's classes, and so their statics, from one test to the next
 * and drops the main looper's pending tasks between them; the click guards that wait on such a task
 * or a clock (ButterKnife's debounce, OnClickFastListener's 500 ms) are set back here, so that one
 * test's last click does not swallow the next test's first. The event buses start empty, so that
 * the screens an earlier test left open take no events of the next, and the server's clock offset
 * of an earlier login is dropped. At the end of a test the requests still on their way are waited
 * for, so that their answers are dropped with the main looper's tasks and do not reach that test's
 * screens during the next one.
 */
public class TestDHomeApplication extends DHomeApplication {

    @Override
    public void onCreate() {
        reset(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        reset(OnClickFastListener.class, "lastClickTime", 0L);
        reset(de.greenrobot.event.EventBus.class, "defaultInstance", null);
        reset(io.rong.eventbus.EventBus.class, "defaultInstance", null);
        Constant.timecorrect = 0;
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        try {
            Field field = HttpUtils.class.getDeclaredField("EXECUTOR");
            field.setAccessible(true);
            ThreadPoolExecutor requests = (ThreadPoolExecutor) field.get(null);
            long end = System.currentTimeMillis() + 10000;
            while (requests.getTaskCount() != requests.getCompletedTaskCount() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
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
