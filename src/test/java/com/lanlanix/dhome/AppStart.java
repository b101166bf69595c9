/*
 * Launches the app's screens under Robolectric outside a normal test run. start picks the launcher
 * Intent or the class named by start.activity and adds string extras from start.extras. For up to
 * three screens it then builds the activity, lets runUntilIdle run the main looper until the
 * screen starts another activity or 50 rounds pass, and calls show. show prints the class, the
 * title and every shown non-empty text found by printTexts, then draws the decor view into
 * target/screen-N.png. The Intent returned by runUntilIdle becomes the next screen.
 */
package com.lanlanix.dhome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's driver, not a test: Robolectric is this app's host here. It launches the
 * launcher activity, or the one named by -Dstart.activity with -Dstart.extras=key=value,...,
 * runs it until idle, prints the screen's title and visible texts and writes target/screen-N.png;
 * where the screen starts another, that one follows. Run by build/start.sh; surefire's normal
 * run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent intent;
        // The empty default means the launcher activity is used.
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // getLaunchIntentForPackage returns null when no launcher activity is declared, so
            // this fails with that reason instead of a later NullPointerException.
            if (intent == null) throw new IllegalStateException("the manifest declares no launcher activity");
        } else {
            // A leading dot is read relative to the app package, so ".NewLoginActivity" becomes
            // "com.lanlanix.dhome.NewLoginActivity".
            if (name.startsWith(".")) name = "com.lanlanix.dhome" + name;
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        // Each value is added as a String extra, split at the first '=', so "a=b=c" gives key "a"
        // and value "b=c". A pair with no '=' or with '=' first is skipped. The empty default
        // splits into one empty string, so it adds nothing.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        // The loop stops after the third screen, or sooner once a screen starts nothing.
        for (int screen = 1; intent != null && screen <= 3; screen++) {
            // The class comes from the Intent's component name, and asSubclass throws
            // ClassCastException if it is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            // This runs before show, so the printed texts and the picture reflect the settled
            // screen.
            Intent next = runUntilIdle(activity);
            show(activity, screen);
            intent = next;
        }
    }

    /** Runs the main looper, and the time its delayed tasks wait for, until the screen settles. */
    private static Intent runUntilIdle(Activity activity) throws InterruptedException {
        // The loop runs up to 50 rounds, each with 200 ms of looper time and 200 ms of real sleep,
        // which gives work on other threads real time to post back.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents without a component have already been popped by getNextStartedActivity and
            // are dropped while the wait goes on.
            if (next != null && next.getComponent() != null) {
                // One more idle lets tasks queued while starting the next screen run before this
                // screen is shown.
                shadowOf(Looper.getMainLooper()).idle();
                return next;
            }
            Thread.sleep(200);
        }
        // A null return ends start's screen loop.
        return null;
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + screen + ": " + activity.getClass().getName());
        System.out.println("title: " + activity.getTitle());
        printTexts(root);
        // Before layout the decor view can measure 0, and createBitmap rejects a zero size, so
        // 480×800 is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen-" + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so each hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Null and empty texts are left out.
            if (text != null && text.length() > 0) System.out.println("text: " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
