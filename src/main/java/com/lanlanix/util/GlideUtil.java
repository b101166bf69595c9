/*
 * Loads images into ImageViews through Glide in four styles: plain center-cropped, rounded-corner,
 * circular and grayscale. The plain, rounded and circular styles each have overloads for a URL or
 * path string, a File, a Uri, a resource id and an encoded byte array. Each method starts one
 * Glide request, running from the given Context to the target view. The rounded and circular
 * methods first decode the placeholder resource into a RoundedBitmapDrawable of the same shape, so
 * the placeholder and the loaded image look alike. Callers reach the methods through a lazily
 * created shared instance that keeps no state between calls.
 */
package com.lanlanix.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtil {
    /**
     * The shared instance stays null until the first getInstance call creates it.
     */
    private static GlideUtil instance;

    /**
     * Private, so instances can only come from getInstance.
     */
    private GlideUtil(){}

    public static GlideUtil getInstance(){
        // Creates the instance on the first call. Later calls return the same object, which is all
        // that is needed because it holds no fields and each method depends only on its arguments.
        if (instance==null){
            instance = new GlideUtil();
        }
        return instance;
    }

    /**
     * 显示普通图像，支持URL、FILE、URI、RESOURCEID、BYTE[]
     */
    public void showNormalImage(Context context, ImageView iv, String url, int img) {
        // thumbnail(0.5f) loads a half-resolution copy first, so something shows before the full
        // image is ready. DiskCacheStrategy.ALL stores both the source data and the cropped result
        // on disk. img appears while loading and again on failure. This overload sets no fallback,
        // so Glide falls back to the error image, which is also img, when url is null.
        Glide
                .with(context)
                .load(url)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(img)
                .error(img)
                .centerCrop()
                .into(iv);
    }
    /**
     * Unlike the String overload, this adds a cross-fade from placeholder to image and sets a
     * fallback, which Glide shows when file is null. skipMemoryCache(false) keeps the memory cache
     * in use, as it already is by default.
     */
    public void showNormalImage(Context context, ImageView iv, File file, int img) {
        Glide
                .with(context)
                .load(file)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .placeholder(img)
                .crossFade()
                .centerCrop()
                .error(img)
                .fallback(img)
                .into(iv);
    }
    /**
     * Builds the same request chain as the File overload, with the image read through the Uri.
     */
    public void showNormalImage(Context context, ImageView iv, Uri uri, int img) {
        Glide
                .with(context)
                .load(uri)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .placeholder(img)
                .crossFade()
                .centerCrop()
                .error(img)
                .fallback(img)
                .into(iv);
    }
    /**
     * Glide treats the Integer as an Android resource id. Because the parameter is boxed, a null
     * resourceId is possible and shows the fallback img.
     */
    public void showNormalImage(Context context, ImageView iv, Integer resourceId, int img) {
        Glide
                .with(context)
                .load(resourceId)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .placeholder(img)
                .crossFade()
                .centerCrop()
                .error(img)
                .fallback(img)
                .into(iv);
    }
    /**
     * The bytes must hold an encoded image such as a JPEG or PNG, which Glide decodes itself.
     * Results are still disk-cached under ALL.
     */
    public void showNormalImage(Context context, ImageView iv, byte[] byteArray, int img) {
        Glide
                .with(context)
                .load(byteArray)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .placeholder(img)
                .crossFade()
                .centerCrop()
                .error(img)
                .fallback(img)
                .into(iv);
    }
    /**
     * The Drawable overloads take a ready-made Drawable instead of a resource id. This String
     * version adds a cross-fade but no fallback, so a null url shows the error drawable, which is
     * the same drawable.
     */
    public void showNormalImage(Context context, ImageView iv, String url, Drawable drawable) {
        Glide
                .with(context)
                .load(url)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(drawable)
                .crossFade()
                .centerCrop()
                .error(drawable)
                .into(iv);
    }
    /**
     * Same chain as the Integer overload above, with the Drawable used for the placeholder, error
     * and fallback.
     */
    public void showNormalImage(Context context, ImageView iv, Integer resourceId, Drawable drawable) {
        Glide
                .with(context)
                .load(resourceId)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .placeholder(drawable)
                .crossFade()
                .centerCrop()
                .error(drawable)
                .fallback(drawable)
                .into(iv);
    }
    /**
     * Same chain as the byte[] overload above, with the given Drawable in all three slots.
     */
    public void showNormalImage(Context context, ImageView iv, byte[] byteArray, Drawable drawable) {
        Glide
                .with(context)
                .load(byteArray)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .placeholder(drawable)
                .crossFade()
                .centerCrop()
                .error(drawable)
                .fallback(drawable)
                .into(iv);
    }

    /**
     * 显示圆角图像   支持URL、FILE、URI、RESOURCEID、BYTE[]
     */
    public void showRoundedImage(Context context, ImageView iv, int radius, String url, int img) {
        //转成圆角
        RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(context.getResources(), BitmapFactory.decodeResource(context.getResources(), img));
        // img must be a bitmap resource, because it is decoded by BitmapFactory rather than loaded
        // as a drawable. The corner radius is in pixels and is the same value passed to
        // RoundedCornersTransformation below. For example, radius 20 gives 20-pixel corners on
        // both the placeholder and the loaded image.
        rbd.setCornerRadius(radius);
        // RoundedCornersTransformation with margin 0 and CornerType.ALL rounds all four corners
        // with no inset. The one rounded drawable is reused as the placeholder, error and fallback
        // image.
        Glide
                .with(context)
                .load(url)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .crossFade()
                .centerCrop()
                .bitmapTransform(new RoundedCornersTransformation(context, radius, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(rbd)
                .error(rbd)
                .fallback(rbd)
                .into(iv);
    }
    /**
     * Same steps as the String version, with the image read from a File.
     */
    public void showRoundedImage(Context context, ImageView iv, int radius, File file, int img) {
        //转成圆角
        RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(context.getResources(), BitmapFactory.decodeResource(context.getResources(), img));
        rbd.setCornerRadius(radius);
        Glide
                .with(context)
                .load(file)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .crossFade()
                .centerCrop()
                .bitmapTransform(new RoundedCornersTransformation(context, radius, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(rbd)
                .error(rbd)
                .fallback(rbd)
                .into(iv);
    }
    /**
     * Same steps as the String version, with the image read through a Uri.
     */
    public void showRoundedImage(Context context, ImageView iv, int radius, Uri uri, int img) {
        //转成圆角
        RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(context.getResources(), BitmapFactory.decodeResource(context.getResources(), img));
        rbd.setCornerRadius(radius);
        Glide
                .with(context)
                .load(uri)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .crossFade()
                .centerCrop()
                .bitmapTransform(new RoundedCornersTransformation(context, radius, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(rbd)
                .error(rbd)
                .fallback(rbd)
                .into(iv);
    }
    /**
     * Same steps as the String version, with the image taken from a resource id.
     */
    public void showRoundedImage(Context context, ImageView iv, int radius, Integer resourceId, int img) {
        //转成圆角
        RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(context.getResources(), BitmapFactory.decodeResource(context.getResources(), img));
        rbd.setCornerRadius(radius);
        Glide
                .with(context)
                .load(resourceId)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .crossFade()
                .centerCrop()
                .bitmapTransform(new RoundedCornersTransformation(context, radius, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(rbd)
                .error(rbd)
                .fallback(rbd)
                .into(iv);
    }
    /**
     * This byte[] version sets only a placeholder. If the load fails or byteArray is null, Glide
     * shows the rounded placeholder, because it uses the placeholder when no error or fallback
     * drawable is set.
     */
    public void showRoundedImage(Context context, ImageView iv, int radius, byte[] byteArray, int img) {
        //转成圆角
        RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(context.getResources(), BitmapFactory.decodeResource(context.getResources(), img));
        rbd.setCornerRadius(radius);
        Glide
                .with(context)
                .load(byteArray)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .crossFade()
                .centerCrop()
                .bitmapTransform(new RoundedCornersTransformation(context, radius, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(rbd)
                .into(iv);
    }

    /**
     * 显示圆形图像   支持URL、FILE、URI、RESOURCEID、BYTE[]
     */
    public void showCircleImage(Context context, ImageView iv, String url, int img, boolean isAnim) {
        RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(context.getResources(), BitmapFactory.decodeResource(context.getResources(), img));
        // setCircular(true) turns the placeholder into a circle whose diameter is the bitmap's
        // shorter side. This matches the CropCircleTransformation applied to the loaded image.
        rbd.setCircular(true);
        // isAnim chooses between Glide's default transition and none at all. Only this String
        // overload offers the choice; the File and Uri overloads always cross-fade.
        if (isAnim) {
            // No error or fallback drawable is set, so a failed or null load leaves the circular
            // placeholder in place.
            Glide
                    .with(context)
                    .load(url)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .bitmapTransform(new CropCircleTransformation(context))
                    .placeholder(rbd)
                    .into(iv);
        } else {
            // dontAnimate() makes the loaded image replace the placeholder at once, with no
            // transition.
            Glide
                    .with(context)
                    .load(url)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .bitmapTransform(new CropCircleTransformation(context))
                    .placeholder(rbd)
                    .dontAnimate()
                    .into(iv);
        }
    }
    /**
     * The File overload always cross-fades and has no isAnim flag.
     */
    public void showCircleImage(Context context, ImageView iv, File file, int img) {
        RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(context.getResources(), BitmapFactory.decodeResource(context.getResources(), img));
        rbd.setCircular(true);
        Glide
                .with(context)
                .load(file)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(context))
                .placeholder(rbd)
                .into(iv);
    }
    /**
     * The Uri overload behaves like the File overload.
     */
    public void showCircleImage(Context context, ImageView iv, Uri uri, int img) {
        RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(context.getResources(), BitmapFactory.decodeResource(context.getResources(), img));
        rbd.setCircular(true);
        Glide
                .with(context)
                .load(uri)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(context))
                .placeholder(rbd)
                .into(iv);
    }
    /**
     * The Integer resource-id overload also sets skipMemoryCache(false), which keeps the default
     * memory caching.
     */
    public void showCircleImage(Context context, ImageView iv, Integer resourceId, int img) {
        RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(context.getResources(), BitmapFactory.decodeResource(context.getResources(), img));
        rbd.setCircular(true);
        Glide
                .with(context)
                .load(resourceId)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .crossFade()
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(context))
                .placeholder(rbd)
                .into(iv);
    }
    /**
     * Of the circular overloads, only this byte[] one also sets error and fallback, both to the
     * circular placeholder.
     */
    public void showCircleImage(Context context, ImageView iv, byte[] byteArray, int img) {
        RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(context.getResources(), BitmapFactory.decodeResource(context.getResources(), img));
        rbd.setCircular(true);
        Glide
                .with(context)
                .load(byteArray)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .crossFade()
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(context))
                .placeholder(rbd)
                .error(rbd)
                .fallback(rbd)
                .into(iv);
    }

    /**
     * 显示灰度化图像
     */
    public void showGrayscaleImage(Context context, ImageView iv, String url, int defalutImg) {
        // GrayscaleTransformation applies only to the loaded bitmap, so the defalutImg placeholder
        // still shows in color.
        Glide
                .with(context)
                .load(url)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .crossFade()
                .centerCrop()
                .bitmapTransform(new GrayscaleTransformation(context))
                .placeholder(defalutImg)
                .into(iv);
    }

    /**
     * 显示灰度化圆角图像
     */
    public void showGrayRoundedImage(Context context, ImageView iv, int radius, String url, int defalutImg) {
        //转成圆角
        RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(context.getResources(), BitmapFactory.decodeResource(context.getResources(), defalutImg));
        // The placeholder is rounded with the same radius but is not grayscaled.
        rbd.setCornerRadius(radius);
        // The two transformations run in the order listed: the image is grayscaled first and then
        // its corners are cut. For example, radius 10 gives a gray image with 10-pixel corners.
        Glide
                .with(context)
                .load(url)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .bitmapTransform(new GrayscaleTransformation(context), new RoundedCornersTransformation(context, radius, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(rbd)
                .into(iv);
    }
}
