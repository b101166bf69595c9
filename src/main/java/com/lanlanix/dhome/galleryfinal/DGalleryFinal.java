/*
 * Wraps GalleryFinal's camera and single-pick gallery entry points. A screen builds one instance
 * with its result callback, then calls one of the four methods. Each method builds a
 * FunctionConfig and passes that same callback to GalleryFinal, which reports the picked or
 * cropped picture back through it.
 */
package com.lanlanix.dhome.galleryfinal;

import android.content.Context;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

/**
 * 选图片: 拍照或从相册选一张, 可裁剪; 结果交给callback
 */
public class DGalleryFinal {
    /**
     * Camera and gallery requests use different codes, so the shared callback can tell which entry
     * point a result came from by its request code.
     */
    private static final int REQUEST_CODE_CAMERA = 1000;
    private static final int REQUEST_CODE_GALLERY = 1001;

    private Context context;
    private GalleryFinal.OnHanlderResultCallback callback;

    public DGalleryFinal(Context context, GalleryFinal.OnHanlderResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 拍照
     * @param needCrop 是否裁剪
     */
    public void camera(boolean needCrop) {
        FunctionConfig config = new FunctionConfig.Builder().setEnableCrop(needCrop).build();
        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, config, callback);
    }

    /**
     * 从相册选一张
     * @param needCrop 是否裁剪
     */
    public void gallerySingle(boolean needCrop) {
        FunctionConfig config = new FunctionConfig.Builder().setEnableCrop(needCrop).build();
        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, config, callback);
    }

    /**
     * 拍照后按宽高裁剪
     */
    public void customCropFromCamera(int width, int height) {
        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, cropConfig(width, height), callback);
    }

    /**
     * 从相册选一张后按宽高裁剪
     */
    public void customCropFromGallery(int width, int height) {
        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, cropConfig(width, height), callback);
    }

    /**
     * Crop is always on here. Width and height go to the builder unchecked, so cropConfig(300,
     * 300) asks for a 300 by 300 crop.
     */
    private FunctionConfig cropConfig(int width, int height) {
        return new FunctionConfig.Builder()
                .setEnableCrop(true)
                .setCropWidth(width)
                .setCropHeight(height)
                .build();
    }
}
