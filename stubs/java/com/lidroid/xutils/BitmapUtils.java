/*
 * Replaces xUtils 2's BitmapUtils (com.lidroid.xutils, not served by any registry).
 * Working replacement, written from the app's calls: display() shows the loading image in the
 * view at once, then has Glide 3.7.0 load the picture (a file path or a URL, read as a stream of
 * image data) off the main thread, sized to the view when it has a size, in the configured bitmap
 * format; the callback (by default DefaultBitmapLoadCallBack, which shows it) gets the bitmap, or
 * the load-failed image on failure.
 * A new display() into the same view cancels the one before.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.stream.StreamStringLoader;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {

    /** The load running for each view, so that a new one replaces it. */
    private static final Map<View, Target<Bitmap>> RUNNING = new WeakHashMap<View, Target<Bitmap>>();

    private final Context context;
    private final BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        defaultDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(resId));
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        defaultDisplayConfig.setLoadFailedDrawable(context.getResources().getDrawable(resId));
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        defaultDisplayConfig.setBitmapConfig(config);
        return this;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    public <T extends View> void display(final T container, final String uri, BitmapLoadCallBack<T> callBack) {
        final BitmapLoadCallBack<T> cb = callBack != null ? callBack : new DefaultBitmapLoadCallBack<T>();
        final BitmapDisplayConfig config = defaultDisplayConfig;
        Target<Bitmap> previous = RUNNING.remove(container);
        if (previous != null) {
            Glide.clear(previous);
        }
        show(container, config.getLoadingDrawable());
        if (uri == null || uri.length() == 0) {
            cb.onLoadFailed(container, uri, config.getLoadFailedDrawable());
            return;
        }
        final boolean[] fromMemory = new boolean[1];
        int width = container.getWidth() > 0 ? container.getWidth() : Target.SIZE_ORIGINAL;
        int height = container.getHeight() > 0 ? container.getHeight() : Target.SIZE_ORIGINAL;
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                RUNNING.remove(container);
                cb.onLoadCompleted(container, uri, bitmap, config,
                        fromMemory[0] ? BitmapLoadFrom.MEMORY_CACHE : BitmapLoadFrom.URI);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                RUNNING.remove(container);
                cb.onLoadFailed(container, uri, config.getLoadFailedDrawable());
            }
        };
        RUNNING.put(container, target);
        Glide.with(context)
                .using(new StreamStringLoader(context))
                .load(uri)
                .asBitmap()
                .format(config.getBitmapConfig() == Bitmap.Config.RGB_565
                        ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> t, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> t,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        fromMemory[0] = isFromMemoryCache;
                        return false;
                    }
                })
                .into(target);
    }

    private static void show(View container, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(drawable);
        } else {
            container.setBackground(drawable);
        }
    }
}
