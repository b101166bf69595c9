package com.lanlanix.util;

import android.view.View;

import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.entity.IImgUrlCallback;

/**
 * Picks one photo (camera or album, from the list dialog of UtilsUploadImage), compresses it,
 * uploads it as a face picture and gives the callback the local path (operImgPic), then the
 * picture's url or "onFailure" (operImgUrl).
 */
public class UploadPhotoUtils extends UtilsUploadImage {

    public UploadPhotoUtils(BaseActivity context, boolean needCrop) {
        super(context, needCrop);
    }

    /** Opens the camera / album choice for the photo shown in view. */
    public void popubphoto(View view, IImgUrlCallback callback) {
        getImageInfoShowPop(callback);
    }

    /**
     * As popubphoto, for a photo cropped to width x height (whether or not this helper was made
     * with needCrop).
     */
    public void popCustomCrop(View view, int width, int height, IImgUrlCallback callback) {
        cropWidth = width;
        cropHeight = height;
        getImageInfoShowPop(callback);
    }
}
