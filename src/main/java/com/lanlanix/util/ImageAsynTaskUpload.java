package com.lanlanix.util;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.lanlanix.dhome.FragmentBaseActivity;
import com.lanlanix.entity.PhotoType;
import com.lanlanix.entity.SaveCallback;

/**
 * Uploads a picture again under the key (or url) it was given before, for pictures whose first
 * upload failed.
 */
public class ImageAsynTaskUpload {

    /** A new key for a user's picture, in the form ImageUploadUtil uses. */
    public static String createPathName(String userSeqId, PhotoType type) {
        return FragmentBaseActivity.createPathName(String.valueOf(userSeqId).getBytes(), "", type);
    }

    /**
     * imageType "face" goes to the face bucket, any other to the feed bucket; a path that is the
     * picture's url is stored under the key that follows the bucket's address.
     */
    public void uploadPhoto(Context context, byte[] data, String path, String imageType, final SaveCallback callback) {
        boolean face = "face".equals(imageType);
        String prefix = face ? OssUpdateImgUtil.facePicFilterUrl : OssUpdateImgUtil.feedPicFilterUrl;
        String key = path != null && path.startsWith(prefix) ? path.substring(prefix.length()) : path;
        ImageUploadUtil.upload(face ? OssUpdateImgUtil.FACE_BUCKET : OssUpdateImgUtil.FEED_BUCKET, key, data,
                new com.alibaba.sdk.android.oss.callback.SaveCallback() {
                    @Override
                    public void onSuccess(String objectKey) {
                        callback.onSuccess(objectKey);
                    }

                    @Override
                    public void onProgress(String objectKey, int byteCount, int totalSize) {
                        callback.onProgress(objectKey, byteCount, totalSize);
                    }

                    @Override
                    public void onFailure(String objectKey, OSSException ossException) {
                        callback.onFailure(objectKey, new com.lanlanix.entity.OSSException(ossException.toString()));
                    }
                });
    }
}
