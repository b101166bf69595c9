/*
 * Starts at SplashActivity with first-run preferences and follows each started intent into a newly
 * built activity. For each side it walks the guide, the login form and the main tabs by
 * dispatching real touch events. Before every touch the whole view tree is scanned, so a clickable
 * view or text field that is cut off, zero-sized or off the window fails the walk. A touch counts
 * only if its target ends up pressed or focused. Both walks reuse the one guide intent taken from
 * the splash screen.
 */
package com.lanlanix.dhome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;

import com.lanlanix.config.Constant;
import com.lanlanix.util.SharePerferenceUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch alone: the guide, each side's
 * login and each tab of its main screen. Every control on the way shows whole on the screen, and
 * a touch at its centre reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {
    private static CoreBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.start("start");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void eachSideSignsInAndOpensEachTabByTouch() throws Exception {
        backend.use();
        SharePerferenceUtil prefs = SharePerferenceUtil.getInstance(RuntimeEnvironment.getApplication(), Constant.USER_INFO);
        prefs.setBooleanValue("dbVersion08", false);
        prefs.setIntValue("accountType", 0);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guide = next(splash, GuideActivity.class);

        walk(guide, R.id.tv_doctor, NewLoginActivity.class, "13800000000", MainActivity.class,
                R.id.fl_outcall, R.id.fl_message, R.id.fl_library, R.id.fl_studio);
        walk(guide, R.id.tv_user_start, NewUserLoginActivity.class, "patient@mail.example", UserMainActivity.class,
                R.id.fl_doctor, R.id.fl_message, R.id.fl_self, R.id.fl_index);
    }

    private static void walk(Intent guide, int side, Class<? extends Activity> login, String account,
                             Class<? extends Activity> main, int... tabs) throws Exception {
        Activity activity = open(guide);
        touch(activity, side);
        activity = open(next(activity, login));
        touch(activity, R.id.et_name);
        ((EditText) activity.findViewById(R.id.et_name)).setText(account);
        touch(activity, R.id.et_pwd);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("secret1");
        touch(activity, R.id.btn_login);
        activity = open(next(activity, main));
        // Each list of tabs ends with the tab its main screen opens on, so every other tab is
        // touched first and a tab already selected cannot pass without a touch reaching it.
        for (int tab : tabs) {
            touch(activity, tab);
            assertTrue(name(activity.findViewById(tab)) + " is not selected", activity.findViewById(tab).isSelected());
        }
    }

    private static Activity open(Intent intent) throws Exception {
        // The activity class is resolved from the intent's component name, so the walk follows
        // whatever screen the app actually started.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        CoreBackend.idleUntil(1, () -> false);
        return activity;
    }

    private static Intent next(Activity activity, Class<? extends Activity> expected) throws Exception {
        // Waits for a started intent and compares class names, using a null name when nothing
        // started so the assertion still reports what happened.
        CoreBackend.idleUntil(15, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Checks every control on the screen, then touches the centre of the one with this id. */
    private static void touch(Activity activity, int id) throws Exception {
        assertControlsShow(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        View view = activity.findViewById(id);
        assertTrue(name(view) + " is not shown", view.isShown());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Coordinates are window-relative, the same frame the activity's dispatchTouchEvent uses;
        // for a 100 by 40 px view at (20, 300), the touch lands at (70, 320).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the press for 200 ms lets a delayed pressed state be set, and the state is read
        // before the up event because releasing clears pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        boolean reached = view.isPressed() || view.isFocused();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue("a touch at the centre of " + name(view) + " does not reach it", reached);
        CoreBackend.idleUntil(1, () -> false);
    }

    /** Each control outside a list or a scrolling view shows whole within the window: not 0 px, not cut, not off it. */
    private static void assertControlsShow(View view, String screen) {
        // Lists, scroll views, pagers and recycler views are skipped along with their whole
        // subtree, since their children can scroll partly out of view.
        if (!view.isShown() || view instanceof AdapterView || view instanceof ScrollView
                || view.getClass().getName().contains("ViewPager") || view.getClass().getName().contains("RecyclerView")) {
            return;
        }
        if (view.isClickable() || view instanceof EditText) {
            Rect shown = new Rect();
            boolean any = view.getGlobalVisibleRect(shown);
            // A view counts as whole only when its visible rectangle matches its full size; a 200
            // px wide button with only 150 px on screen fails, with both numbers in the message.
            assertTrue(screen + ": " + name(view) + " is " + view.getWidth() + "x" + view.getHeight() + " px, " + shown.toShortString() + " of it shows",
                    any && view.getWidth() > 0 && view.getHeight() > 0 && shown.width() == view.getWidth() && shown.height() == view.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertControlsShow(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }

    private static String name(View view) {
        // Resource entry names make failures readable, and views without an id fall back to their
        // class name.
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
    }
}
