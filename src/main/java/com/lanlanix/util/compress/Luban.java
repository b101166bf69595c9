/*
 * load and putGear set the input and gear on one builder. asObservable defers compress until
 * subscription, so the work runs on whichever thread subscribes. compress decodes in two passes,
 * bounds then a power-of-two subsample, scales down to the side limit and writes a new JPEG.
 */
package com.lanlanix.util.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Compresses a photo before upload: Luban.get(context).load(file).putGear(gear).asObservable()
 * gives the compressed JPEG file (in the app's cache folder). Gear 1 keeps the longest side up to
 * 1920 pixels at quality 85; gear 3 (the default) up to 1280 at quality 60.
 */
public class Luban {

    public static final int FIRST_GEAR = 1;
    public static final int THIRD_GEAR = 3;

    private final File cacheDir;
    private File file;
    private int gear = THIRD_GEAR;

    private Luban(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static Luban get(Context context) {
        return new Luban(new File(context.getCacheDir(), "luban_disk_cache"));
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Observable<File> asObservable() {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return compress();
            }
        });
    }

    File compress() throws Exception {
        // Any gear other than 1, including unknown values, gets the 1280 and 60 settings.
        int maxSide = gear == FIRST_GEAR ? 1920 : 1280;
        int quality = gear == FIRST_GEAR ? 85 : 60;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // The bounds-only pass reads the size without allocating pixels; a zero size means the
        // file is not a decodable image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("Not a picture: " + file);
        }
        int sample = 1;
        // Subsampling stops before the image drops below maxSide. For example, 4000x3000 with
        // maxSide 1280 gives sample 2, decoding at 2000x1500.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IllegalArgumentException("Not a picture: " + file);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Only images longer than the limit are scaled; smaller ones keep their size. Continuing
        // the example, scale 0.64 turns 2000x1500 into 1280x960.
        if (longest > maxSide) {
            float scale = (float) maxSide / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can return the same bitmap, which must not be recycled while
            // still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        if (!cacheDir.isDirectory()) {
            cacheDir.mkdirs();
        }
        // The timestamp plus the name with its last extension removed, so "picked_42.jpg" becomes
        // "<millis>_picked_42.jpg".
        File out = new File(cacheDir, System.currentTimeMillis() + "_" + file.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } finally {
            fos.close();
            // The bitmap is freed after writing, even when compression fails.
            bitmap.recycle();
        }
        return out;
    }
}
