package com.lanlanix.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Compresses a picture for upload.
 */
public class BitMapUtil {

    private static final int MAX_SIDE = 1280;
    private static final int MAX_BYTES = 200 * 1024;

    /**
     * The picture as JPEG, scaled so its longest side is at most 1280 pixels, with the quality
     * lowered step by step (from 90, not below 30) until it fits in 200 KB.
     */
    public static ByteArrayOutputStream comp(Bitmap image) {
        Bitmap bitmap = image;
        int longest = Math.max(image.getWidth(), image.getHeight());
        if (longest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longest;
            bitmap = Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * scale),
                    Math.round(image.getHeight() * scale), true);
        }
        int quality = 90;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > MAX_BYTES && quality > 30) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos;
    }
}
