package com.lanlanix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Shows one image url in an ImageView with Universal Image Loader: emptyUriRes for an empty url,
 * failRes while loading and when loading fails. showImage is the plain path of UtilsImageLoader.
 */
public class ImageLoaderUtil {

    private final Context context;
    private final String imageUrl;
    private final ImageView imageView;
    private final int emptyUriRes;
    private final int failRes;

    public ImageLoaderUtil(Context context, String imageUrl, ImageView imageView, int emptyUriRes, int failRes) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
        this.emptyUriRes = emptyUriRes;
        this.failRes = failRes;
    }

    public void showImage() {
        new UtilsImageLoader(context, imageUrl, imageView, emptyUriRes, failRes).displayNetWorkImage();
    }

    /** The image decoded at full size (no down-sampling), for large pictures. */
    public void showBigImage() {
        display(options().imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.ARGB_8888));
    }

    /** The image cut to a circle, for portraits. */
    public void showCircleImage() {
        display(options().displayer(new CircleBitmapDisplayer()));
    }

    private DisplayImageOptions.Builder options() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(failRes)
                .showImageForEmptyUri(emptyUriRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }

    private void display(DisplayImageOptions.Builder builder) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        loader.displayImage(imageUrl, imageView, builder.build());
    }
}
