/*
 * Retries the upload of a post image whose first upload failed, then asks the server to crop it.
 * Each intent carries the image bytes, the remote path and the image type; onHandleIntent passes
 * them to ImageAsynTaskUpload.uploadPhoto with a callback. On success, a RetryUploadThread sends
 * the "dealPic" crop request for the uploaded key. If that request fails, the key is handed to
 * PictureCutService, which tries the crop once more.
 */
package com.lanlanix.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.entity.OSSException;
import com.lanlanix.entity.PhotoBucket;
import com.lanlanix.entity.SaveCallback;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.ImageAsynTaskUpload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 第一次上传失败的保存在本地的图片->再次上传阿里云
 */

public class AgainUploadService extends IntentService {


    /**
     * Set to this at the start of each onHandleIntent so the anonymous callbacks can start
     * PictureCutService from the service.
     */
    private AgainUploadService uploadService;
    /**
     * Read from the "imageFromSDcard" extra only to log which local image is being retried.
     */
    private String imagePath;

    public AgainUploadService() {
        super("UploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        uploadService=this;
        imagePath = intent.getStringExtra("imageFromSDcard");
        Log.i("error","正在重新上传失败的图片:"+imagePath);
        // The bytes, "aly_path" and "image_type" extras are forwarded unchanged to uploadPhoto;
        // nothing here checks them for null.
        final byte[] bytes = intent.getByteArrayExtra("aly_image_byte");
        String aly_path = intent.getStringExtra("aly_path");
        String image_type = intent.getStringExtra("image_type");
        ImageAsynTaskUpload imageAsynTaskUpload = new ImageAsynTaskUpload();
        imageAsynTaskUpload.uploadPhoto(uploadService, bytes, aly_path,image_type, new SaveCallback() {
            @Override
            public void onProgress(String localId, int progress, int total) {
            }

            @Override
            public void onFailure(String localId, OSSException errcode) {
                // A second upload failure is only logged, and no crop is requested for that image.
                Log.i("第二次上传发帖图片失败", errcode.toString());
            }

            @Override
            public void onSuccess(String localId) {
                Log.i("error","上传图片成功>--");
                // The localId reported by the upload becomes the object key for the crop request,
                // which is sent from its own thread rather than inside the callback.
                RetryUploadThread retryUploadThread = new RetryUploadThread(localId);
                retryUploadThread.start();
            }
        });

    }


    /**
     * 重新上传成功后调用裁切接口，裁切失败时交给PictureCutService再次裁切
     */
    class RetryUploadThread extends Thread {
        private String key;

        /**
         * Despite the parameter name, this receives the localId from onSuccess, which is used as
         * the crop key.
         */
        RetryUploadThread(String imagePath) {
            key = imagePath;
        }

        @Override
        public void run() {
            requestCrop(key);
        }

        /**
         * 阿里图片裁切
         */
        private void requestCrop(String key) {
            // Request shape: ServiceName "dealPic" and BusiParams.pics holding one PhotoBucket
            // (bucket "dd-feed", the key, four comma-separated sizes); PictureCutService builds
            // the same body, so change both together.
            HashMap<String, Object> params = new HashMap<>();
            params.put("ServiceName", "dealPic");
            Map<String, Object> map = new HashMap<>();
            List<PhotoBucket> list = new ArrayList<>();
            PhotoBucket photoBucket = new PhotoBucket();
            photoBucket.setBucket("dd-feed");
            photoBucket.setKey(key);
            photoBucket.setSize("230x230,350x350,750x1050,360x160");
            list.add(photoBucket);
            map.put("pics", list);
            params.put("BusiParams", map);
            DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
                @Override
                public void start() {
                }

                @Override
                public void loading(long total, long current, boolean isUploading) {
                }

                @Override
                public void failure(HttpException e, JSONObject jsonObject) {
                    Log.i("dealPhoto", jsonObject.toString());
                    // Passes the key under "aly_path", the extra PictureCutService reads, so the
                    // crop is attempted a second time there.
                    Intent intent = new Intent(uploadService, PictureCutService.class);
                    intent.putExtra("aly_path", key);
                    uploadService.startService(intent);
                    Log.e("UploadService", "裁剪缩略图失败，再次调接口");
                }

                @Override
                public void success(JSONObject jsonObject) {
                    Log.i("dealPhoto", "阿里云裁剪图片成功");
                }
            });
        }

    }
}
