/*
 * Loads album thumbnails through one memory cache shared by all instances. displayBmp picks the
 * thumbnail path, or the source path when there is none, and on a hit answers synchronously from
 * the static LruCache. On a miss it decodes on a two-thread pool, caches the result and posts the
 * callback to the main looper. The cache key is the path actually decoded, so an image reached
 * once by thumbnail and once by source is cached twice.
 */
package com.lanlanix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnails for the album grid, decoded off the main thread and kept in memory. The callback
 * gets the view, the bitmap and the image path (params[0]) on the main thread.
 */
public class BitmapCache {

    /**
     * Requested width and height passed to DrawableUtils.sampleSize when choosing the decode
     * scale.
     */
    private static final int THUMB_SIDE = 256;
    /**
     * The budget is one eighth of the heap limit in bytes, clamped to int range for the cast; for
     * example, a maxMemory of 256 MB gives 32 MB.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Counting bytes makes the budget above a byte limit, not an entry count.
            return value.getByteCount();
        }
    };
    /**
     * Static, so at most two decodes run at once across all instances.
     */
    private static final ExecutorService decoder = Executors.newFixedThreadPool(2);

    /**
     * Posts decode results to the main thread, where the ImageView may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Shows the thumbnail when there is one, else the image, both read at grid size. */
    public void displayBmp(Context context, final ImageView imageView, final String thumbPath, final String sourcePath,
                           final ImageCallback callback) {
        // An empty thumbnail path counts as no thumbnail.
        final String path = thumbPath != null && thumbPath.length() > 0 ? thumbPath : sourcePath;
        if (path == null || path.length() == 0) {
            return;
        }
        Bitmap cached = cache.get(path);
        if (cached != null) {
            if (callback != null) {
                // On a hit the callback runs on the calling thread before displayBmp returns, with
                // sourcePath as params[0] even when the thumbnail was read.
                callback.imageLoad(imageView, cached, sourcePath);
            }
            return;
        }
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the dimensions, so the sample size is chosen without
                // allocating the full image.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inSampleSize = DrawableUtils.sampleSize(options.outWidth, options.outHeight, THUMB_SIDE, THUMB_SIDE);
                options.inJustDecodeBounds = false;
                final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                // An unreadable file is neither cached nor reported; the callback is never called.
                if (bitmap == null) {
                    return;
                }
                // Cached before posting, so a later request for the same path is served from
                // memory even before this callback has run.
                cache.put(path, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.imageLoad(imageView, bitmap, sourcePath);
                        }
                    }
                });
            }
        });
    }

    public interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }
}
