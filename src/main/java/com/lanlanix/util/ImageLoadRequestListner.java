package com.lanlanix.util;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Both callbacks return false, so Glide still runs its own handling: the error drawable on failure
 * and setting the resource on success.
 */
public class ImageLoadRequestListner<A,B> implements RequestListener<A,B>{

    private static int placeholderId;

    private static final RequestListener sharedListener = new ImageLoadRequestListner();

    @SuppressWarnings("unchecked")
    public static <A,B> RequestListener<A,B> get() {
        return sharedListener;
    }

    /**
     * The view is not kept. The id goes into a static field shared by all callers, and each call
     * overwrites the previous one. It returns the same listener as get().
     */
    @SuppressWarnings("unchecked")
    public static <A,B> RequestListener<A,B> get( ImageView imageView, int placeholderId) {
        ImageLoadRequestListner.placeholderId =placeholderId;
        return sharedListener;
    }

    @Override
    public boolean onException(Exception e, A model, Target<B> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(B resource, A model, Target<B> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
