/*
 * Makes a second attempt to crop an already uploaded image. AgainUploadService starts it with the
 * image key in the "aly_path" extra after its own crop request fails. onHandleIntent checks the
 * key and starts a CropThread, which posts the same "dealPic" request. A failure here is only
 * logged, so this is the last crop attempt in that chain.
 */
package com.lanlanix.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.entity.PhotoBucket;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 再次请求阿里云裁切图片
 */

public class PictureCutService extends IntentService {

    private PictureCutService pictureCutService;

    public PictureCutService() {
        super("PictureCutService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        pictureCutService=this;
        Log.i("error","进入> 图片裁剪");
        String alyPath = intent.getStringExtra("aly_path");
        // Without the "aly_path" extra there is no key to crop, so the intent is logged and
        // dropped without a request.
        if (alyPath == null) {
            Log.e("PictureCutService", "需要裁剪的图片地址是空");
        } else {
            CropThread cropThread = new CropThread(alyPath);
            // onHandleIntent returns right after starting the thread; it does not wait for the
            // request to finish.
            cropThread.start();
            Log.i("PictureCutService", "onHandleIntent: 启动2次裁剪");
        }
    }

    /**
     * 失败第二次再次调用裁切接口
     */
    class CropThread extends Thread {
        private String imagePath;

        CropThread(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public void run() {
            requestCrop(imagePath);
        }

        /**
         * 阿里图片裁切
         */
        private void requestCrop(String imagePath) {
            // Builds the same body as AgainUploadService's RetryUploadThread.requestCrop:
            // ServiceName "dealPic" plus one PhotoBucket in BusiParams.pics with bucket "dd-feed",
            // the key and four sizes; keep the two in sync.
            HashMap<String, Object> params = new HashMap<>();
            params.put("ServiceName", "dealPic");
            Map<String, Object> map = new HashMap<>();
            List<PhotoBucket> list = new ArrayList<>();
            PhotoBucket photoBucket = new PhotoBucket();
            photoBucket.setBucket("dd-feed");
            photoBucket.setKey(imagePath);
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
                    // A failure on this second attempt is only logged; nothing starts another
                    // crop.
                    Log.i("dealPhoto", jsonObject.toString());
                }

                @Override
                public void success(JSONObject jsonObject) {
                    // Success is only logged; the response body is not read.
                    Log.i("dealPhoto", "阿里云裁剪图片成功");
                }
            });
        }

    }
}
