/*
 * Runs XUtilsImageLoader against a real HTTP server on a free loopback port that serves a 40×20
 * PNG, then pumps the main looper until the result appears. Without a callback, the loader puts a
 * placeholder into the ImageView at once and later swaps in a TransitionDrawable whose second
 * layer is the picture. With a callback, the bitmap goes to the caller and the view keeps its
 * placeholder. The host is stopped after each test.
 */
package com.lanlanix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Pictures shown through XUtilsImageLoader (xUtils' BitmapUtils, loading with Glide): from a
 * picture URL (served here by a local image host) into an ImageView, or handed to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class XUtilsImageLoaderTest {

    private HttpServer imageHost;
    private String pictureUrl;
    private Activity activity;

    @Before
    public void servePicture() throws Exception {
        // A solid-colour 40×20 bitmap has different width and height, so the checks can tell the
        // two apart.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        // Port 0 lets the system pick a free port; the real port is read back to build the url.
        imageHost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        imageHost.createContext("/p.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // The byte count is known in advance, so the response is sent with a fixed content
            // length.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        imageHost.start();
        pictureUrl = "http://127.0.0.1:" + imageHost.getAddress().getPort() + "/p.png";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopHost() {
        // Stopping with no delay frees the port before the next test binds a new one.
        imageHost.stop(0);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times at 20 ms, about six seconds, idling the main looper each round so
        // posted results can land. On timeout it returns quietly, and the caller's assertions then
        // fail.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void pictureFadesIntoTheViewAfterThePlaceholder() throws Exception {
        ImageView view = new ImageView(activity);
        new XUtilsImageLoader(activity).display(view, pictureUrl);
        assertNotNull("placeholder while loading", view.getDrawable());
        // Right after display, the drawable is the placeholder and not yet the fade.
        assertFalse(view.getDrawable() instanceof TransitionDrawable);

        idleUntil(() -> view.getDrawable() instanceof TransitionDrawable);

        TransitionDrawable shown = (TransitionDrawable) view.getDrawable();
        // Layer 1 of the transition is the loaded picture, 40 pixels wide.
        assertEquals(40, shown.getDrawable(1).getIntrinsicWidth());
    }

    @Test
    public void withACallbackThePictureGoesToTheCallerNotTheView() throws Exception {
        final Bitmap[] received = new Bitmap[1];
        ImageView view = new ImageView(activity);
        new XUtilsImageLoader(activity, bitmap -> received[0] = bitmap).display(view, pictureUrl);
        Drawable placeholder = view.getDrawable();

        idleUntil(() -> received[0] != null);

        assertEquals(20, received[0].getHeight());
        // The same placeholder instance is still there, so the view was left untouched.
        assertSame(placeholder, view.getDrawable());
    }
}
