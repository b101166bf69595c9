/*
 * Loads remote images into ImageViews through an xUtils BitmapUtils set up with one placeholder
 * drawable for both loading and failure, and with RGB_565 bitmaps. display hands each request to
 * BitmapUtils with a new CustomBitmapLoadCallBack. When loading completes, that callback either
 * fades the bitmap into the view or passes it to the IcompressImageCallBack given at construction.
 * Which path runs depends on the constructor used, since only the two-argument one sets
 * imageCallBack.
 */
package com.lanlanix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.Log;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lanlanix.dhome.R;

public class XUtilsImageLoader {

    public Context mContext;
    private final String TAG = "XUtilsImageLoader -->";
    public BitmapUtils bitmapUtils;

    private IcompressImageCallBack imageCallBack;//加载完成回掉

    /**
     * First layer of every fade transition; each constructor builds it once, and all fades from
     * this loader share it.
     */
    private ColorDrawable TRANSPARENT_DRAWABLE = null;

    //创建带有回掉的构造方法
    public XUtilsImageLoader(Context context, IcompressImageCallBack imageCallBack) {
        mContext = context;
        bitmapUtils = new BitmapUtils(mContext);
        // 加载中显示的图片
        bitmapUtils.configDefaultLoadingImage(R.drawable.pic_downloadfailed_black);
        // 加载失败显示的图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.pic_downloadfailed_black);
        // RGB_565 uses two bytes per pixel and drops alpha, so loaded bitmaps carry no
        // transparency.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        this.imageCallBack = imageCallBack;
        TRANSPARENT_DRAWABLE = new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent));

    }
    //创建不带回掉的构造方法
    public XUtilsImageLoader(Context context) {
        mContext = context;
        bitmapUtils = new BitmapUtils(mContext);
        // 加载中显示的图片
        bitmapUtils.configDefaultLoadingImage(R.drawable.pic_downloadfailed_black);
        // 加载失败显示的图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.pic_downloadfailed_black);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        TRANSPARENT_DRAWABLE = new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent));


    }

    /**
     * Fades the bitmap in from transparent over 500 ms.
     */
    private void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
        final TransitionDrawable transitionDrawable =
                new TransitionDrawable(new Drawable[]{
                        TRANSPARENT_DRAWABLE,
                        new BitmapDrawable(imageView.getResources(), bitmap)
                });
        imageView.setImageDrawable(transitionDrawable);
        // Cross-fades from the transparent layer to the bitmap over 500 ms, starting once the
        // drawable is on the view.
        transitionDrawable.startTransition(500);
    }

    public void display(ImageView imageView, String url) {
        bitmapUtils.display(imageView, url, new CustomBitmapLoadCallBack());
    }

    public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {

        @Override
        public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current) {
            Log.i(TAG, "onLoading: ");
        }

        @Override
        public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
            // With no callback, the bitmap is faded into the view; with one, the bitmap goes only
            // to the callback and this method does not set it on the container.
            if (imageCallBack == null) {
                fadeInDisplay(container, bitmap);
            } else {
                imageCallBack.completeLoaderBitmap(bitmap);
            }
            Log.i(TAG, "onLoadCompleted: ");
        }

        @Override
        public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
            // Only logs; the drawable argument is not placed on the container here.
            Log.i(TAG, "onLoadFailed: ");
        }

    }

    public interface IcompressImageCallBack {
        //加载完成
        void completeLoaderBitmap(Bitmap bitmap);

    }

}
