/*
 * Both uploadPhoto overloads end in the static upload step. The first wraps the app's SaveCallback
 * in the storage SDK's callback. The second picks the bucket from the type and builds the key from
 * the bytes. upload then starts the put and returns. MultipleUploadPhotoUtils calls upload
 * directly with the feed bucket.
 */
package com.lanlanix.util;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.lanlanix.dhome.FragmentBaseActivity;
import com.lanlanix.entity.PhotoType;
import com.lanlanix.entity.SaveCallback;

/**
 * Uploads a picture's bytes to its type's bucket (OssUpdateImgUtil) under a new key
 * ("face/&lt;hash&gt;.jpg" or "&lt;yyyyMM&gt;/&lt;hash&gt;.jpg", FragmentBaseActivity.createPathName).
 * The callback hears the key, on the upload's thread; the picture's url is the bucket's
 * address followed by the key.
 */
public class ImageUploadUtil {

    public void uploadPhoto(Context context, byte[] data, PhotoType type, final SaveCallback callback) {
        uploadPhoto(context, data, type, new com.alibaba.sdk.android.oss.callback.SaveCallback() {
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
                // Only the text of the SDK exception's toString reaches the app's own
                // OSSException; none of its other fields is passed on.
                callback.onFailure(objectKey, new com.lanlanix.entity.OSSException(ossException.toString()));
            }
        });
    }

    public void uploadPhoto(Context context, byte[] data, PhotoType type, com.alibaba.sdk.android.oss.callback.SaveCallback callback) {
        String key = FragmentBaseActivity.createPathName(data, "", type);
        upload(OssUpdateImgUtil.bucketOf(type), key, data, callback);
    }

    static void upload(String bucketName, String key, byte[] data, com.alibaba.sdk.android.oss.callback.SaveCallback callback) {
        // Returns at once. The callback fires later on the SDK's thread, so code in it must not
        // touch views directly.
        OSSData ossData = new OSSData(new OSSBucket(bucketName), key);
        // The content type is image/jpeg whatever the bytes actually hold.
        ossData.setData(data, "image/jpeg");
        ossData.uploadInBackground(callback);
    }
}
