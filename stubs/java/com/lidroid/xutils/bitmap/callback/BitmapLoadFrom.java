/*
 * Replaces xUtils 2's BitmapLoadFrom (com.lidroid.xutils, not served by any registry).
 * Working replacement: where BitmapUtils got a bitmap (Glide's memory cache, or the path/URL).
 */
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    MEMORY_CACHE, URI
}
