package com.lanlanix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.lanlanix.dhome.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 图片加载类；
 *
 */
public class UtilsImageLoader {
    //全局的cache目录
    private static File cacheDir;
    /**
     * Used only to log the size of compressed images.
     */
    private final String logTag = "util :-->imageloader:";
    private Context context;
    /**
     * This reference is taken from the singleton when the object is created, before any
     * configuration is applied. It is the same object that init configures later.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * This stays null if building the configuration throws. Universal Image Loader rejects
     * init(null), so the display methods then drop into their catch blocks: nothing loads and no
     * callback fires.
     */
    private ImageLoaderConfiguration loaderConfig;
    private String imageUrl;
    /**
     * Shown when imageUrl is null or empty.
     */
    private int emptyUriRes;
    /**
     * Used both while loading and on failure, so the view shows the failure picture during the
     * download too.
     */
    private int failRes;
    private ImageView extraImageView;
    private IReturnBitmap bitmapCallback;
    private IReturnBitmapByteArray byteArrayCallback;
    private ImageView imageView;

    /**
     * Both placeholders default to the pic_downloadfailed_230 drawable. No callback is set, so
     * loading only fills imageView.
     */
    public UtilsImageLoader(Context context, String imageUrl, ImageView imageView) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
        this.emptyUriRes = R.drawable.pic_downloadfailed_230;
        this.failRes = R.drawable.pic_downloadfailed_230;
        try {
            // cacheDir is static, so every constructor call overwrites the folder used by the
            // configuration built next.
            cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/cache", true);
            initConfig();
        } catch (Exception e) {

        }
    }

    public UtilsImageLoader(Context context, String imageUrl, ImageView imageView, int emptyUriRes, int failRes) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
        this.emptyUriRes = emptyUriRes;
        this.failRes = failRes;
        try {
            cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/cache", true);
            initConfig();
        } catch (Exception e) {

        }
    }

    /**
     * Same as the constructor above, but also keeps a second ImageView.
     */
    public UtilsImageLoader(Context context, String imageUrl, ImageView imageView, int emptyUriRes, int failRes, ImageView extraImageView) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
        this.emptyUriRes = emptyUriRes;
        this.failRes = failRes;
        this.extraImageView = extraImageView;
        try {
            cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/cache", true);
            initConfig();
        } catch (Exception e) {

        }
    }

    /**
     * 下载图片或者加载本地的图片，返回bitmap
     */
    public UtilsImageLoader(Context context, String imageUrl, IReturnBitmap returnBitmapCallback) {
        this.context = context;
        this.imageUrl = imageUrl;
        // Universal Image Loader needs a view to display into. This view is never attached, so
        // here it only serves the callback path.
        imageView = new ImageView(context);
        this.bitmapCallback = returnBitmapCallback;
        try {
            cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/cache", true);
            initConfig();
        } catch (Exception e) {

        }
    }

    /**
     * 加载本地的图片，返回压缩后的byte数组
     */
    public UtilsImageLoader(Context context, String imageUrl, IReturnBitmapByteArray byteArrayCallback) {
        this.context = context;
        this.imageUrl = imageUrl;
        // Meant for getBitmapCompressByte. displayNetWorkImage and displaySDCardImage check only
        // bitmapCallback, which this constructor leaves null.
        imageView = new ImageView(context);
        this.byteArrayCallback = byteArrayCallback;
        try {
            cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/cache", true);
            initConfig();
        } catch (Exception e) {
        }
    }

    /**
     * Two loader threads run at priority NORM_PRIORITY - 2, which is 3. The memory cache holds 2 *
     * 1024 * 1024 = 2,097,152 bytes and evicts the least used images. LIFO order starts the newest
     * request first. The downloader waits 5,000 ms to connect and 15,000 ms to read.
     */
    private void initConfig() {
        try {
            loaderConfig = new ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(2)//线程池内加载的数量
                    .threadPriority(Thread.NORM_PRIORITY - 2)//降低加载线程的优先级
                    .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                    .discCacheSize(50 * 1024 * 1024)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .discCacheFileCount(100) //缓存的文件数量
                    .discCache(new UnlimitedDiskCache(cacheDir)).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                    .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 15 * 1000))
                    .build();
        } catch (Exception e) {
        }
    }

    public void displayNetWorkImage() {
        try {
            // In Universal Image Loader, init on a loader that is already set up keeps the first
            // configuration. So only the first instance to get here decides the global settings.
            ImageLoader.getInstance().init(loaderConfig);
            // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap
            // memory at the cost of transparency. resetViewBeforeLoading clears the view before
            // the new image arrives.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(failRes)
                    .showImageForEmptyUri(emptyUriRes)
                    .showImageOnFail(failRes).resetViewBeforeLoading(true).cacheInMemory(true)
                    .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            imageLoader.displayImage(imageUrl, imageView, defaultOptions,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            //载入失败
                            if (bitmapCallback != null) {
                                // A failure and a cancellation both report null, so the callback
                                // has to handle a null bitmap.
                                bitmapCallback.returnBitmap(null);
                            }
                        }

                        @SuppressLint("NewApi")
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (bitmapCallback != null) {
                                // The loaded bitmap is passed on unchanged. The view receives the
                                // same image.
                                bitmapCallback.returnBitmap(loadedImage);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            //载入取消
                            if (bitmapCallback != null) {
                                bitmapCallback.returnBitmap(null);
                            }
                        }
                    });

        } catch (Throwable e) {
        }

    }

    /**
     * 加载SDCard的图片
     */
    public void displaySDCardImage() {
        try {
            ImageLoader.getInstance().init(loaderConfig);
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(failRes)
                    .showImageForEmptyUri(emptyUriRes)
                    .showImageOnFail(failRes).resetViewBeforeLoading(true).cacheInMemory(true)
                    .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            imageLoader.displayImage("file://" + imageUrl, imageView, defaultOptions,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            Log.i("error", "onLoadingFailed");
                            if (bitmapCallback != null) {
                                bitmapCallback.returnBitmap(null);
                            }
                        }

                        @SuppressLint("NewApi")
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            Log.i("error", "本地onLoadingComplete");
                            if (bitmapCallback != null) {
                                //如果什么都对的话，开始压缩，
                                ByteArrayOutputStream shortbaos = BitMapUtil.comp(loadedImage);
                                byte[] shortbytes = shortbaos.toByteArray();
                                int shortlength = shortbytes.length;
                                // The size is logged in whole kilobytes by integer division. For
                                // example, 150,000 bytes is logged as 146 kb.
                                Log.e(logTag, "onLoadingComplete: 图片大小：" + shortlength / 1024 + " kb");
                                Bitmap shortBitMap = BitmapFactory.decodeByteArray(shortbytes, 0, shortlength);
                                bitmapCallback.returnBitmap(shortBitMap);
                            }

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            //载入取消
                            if (bitmapCallback != null) {
                                bitmapCallback.returnBitmap(null);
                            }
                        }
                    });
        } catch (Throwable e) {
        }

    }

    /**
     * 加载SDCard的图片，返回压缩后的byte数组
     */
    public void getBitmapCompressByte() {
        try {
            ImageLoader.getInstance().init(loaderConfig);
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(failRes)
                    .showImageForEmptyUri(emptyUriRes)
                    .showImageOnFail(failRes).resetViewBeforeLoading(true).cacheInMemory(true)
                    .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            imageLoader.displayImage("file://" + imageUrl, imageView, defaultOptions,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            //载入失败
                            Log.i("error", "onLoadingFailed arrCallBack");
                            if (byteArrayCallback != null) {
                                // A failure reports null, so the caller must handle a missing
                                // array.
                                byteArrayCallback.returnByteArray(null);
                            }
                        }

                        @SuppressLint("NewApi")
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            Log.i("error", "onLoadingComplete");
                            if (byteArrayCallback != null) {
                                //如果什么都对的话，开始压缩，
                                ByteArrayOutputStream shortbaos = BitMapUtil.comp(loadedImage);
                                byte[] shortbytes = shortbaos.toByteArray();
                                int shortlength = shortbytes.length;
                                Log.e(logTag, "onLoadingComplete: 图片大小：" + shortlength / 1024 + " kb");
                                // The compressed bytes are passed directly, without decoding them
                                // into a Bitmap.
                                byteArrayCallback.returnByteArray(shortbytes);
                            }
                        }

                        // No callback is sent on cancellation, so a caller waiting for
                        // returnByteArray gets nothing in that case.
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });

        } catch (Throwable e) {
        }
    }

    /**
     * Receives the loaded bitmap, or null on failure or cancellation.
     */
    public interface IReturnBitmap {
        void returnBitmap(Bitmap bitmap);
    }

    /**
     * Receives the compressed image bytes, or null if loading failed.
     */
    public interface IReturnBitmapByteArray {
        void returnByteArray(byte[] byteArray);
    }
}
