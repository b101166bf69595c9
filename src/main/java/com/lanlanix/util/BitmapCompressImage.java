package com.lanlanix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads a picture file at a reduced size for previews.
 */
public class BitmapCompressImage {

    /** The picture at path, sampled down so that it is about 800 x 480 pixels or larger; null when unreadable. */
    public static Bitmap getimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = DrawableUtils.sampleSize(options.outWidth, options.outHeight, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
