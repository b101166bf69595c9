/*
 * Serializes a request map to JSON and sends it to Constant.RQEUEST_URL through xUtils HttpUtils,
 * with the caller's callback receiving the result. httpPost adds a deviceType entry and an MD5
 * digest header, then hands the configured client to SendThread so the send call runs off the
 * caller's thread. httpGet sends the same kind of body itself, without the digest or retry
 * setting.
 */
package com.lanlanix.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lanlanix.config.Constant;
import com.lanlanix.util.MessageDigestUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class FDHttpService {

    /**
     * Precondition: requestJson must map "BusiParams" to a Map, or the cast or put throws before
     * anything is sent. deviceType is added before serialization, so it appears in both the digest
     * and the body.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void httpPost(HashMap<String, Object> requestJson, AbstractFragmentRequestCallBack callBack) {

        ((Map) requestJson.get("BusiParams")).put("deviceType", "1");
        RequestParams params = new RequestParams();
        // Serialized once so the digest header and the body come from the same string.
        String data = JSON.toJSONString(requestJson);
        try {
            Log.e("Http", MessageDigestUtil.MD5Encode(data));
            // If hashing fails, the error is logged and the request is still sent without this
            // header.
            params.setHeader("messageDigest", MessageDigestUtil.MD5Encode(data));
        } catch (Exception e) {
            Log.e("error", "", e);
        }
        Log.e("HttpPost", "\u63d0\u4ea4\u62a5\u6587---->" + data);
        try {
            StringEntity stringEntity = new StringEntity(data, "utf8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HttpUtils http = new HttpUtils();
        // Cache expiry is 10000 ms and timeout is 30000 ms.
        http.configCurrentHttpCacheExpiry(10000L);
        http.configTimeout(30000);
        http.configRequestRetryCount(3);

        // the request is sent from a separate thread
        SendThread sendThread = new SendThread(http, params, callBack);
        sendThread.start();

    }

    /**
     * Holds the configured client, params and callback, and makes the send call from its own
     * thread.
     */
    static class SendThread extends Thread {
        private HttpUtils http;
        private RequestParams params;
        private AbstractFragmentRequestCallBack callBack;

        SendThread(HttpUtils http, RequestParams params, AbstractFragmentRequestCallBack callBack) {
            this.http = http;
            this.params = params;
            this.callBack = callBack;
        }

        @Override
        public void run() {

            Log.e("httpthread", "" + Thread.currentThread().getId());
            http.send(HttpRequest.HttpMethod.POST, Constant.RQEUEST_URL, params, callBack);
        }
    }

    /**
     * Unlike httpPost, this adds no deviceType and no digest header, and sends from the calling
     * thread.
     */
    public static void httpGet(HashMap<String, Object> requestJson, AbstractFragmentRequestCallBack callBack) {
        RequestParams params = new RequestParams();
        String data = JSON.toJSONString(requestJson);
        Log.e("HttpPost", "\u63d0\u4ea4\u62a5\u6587---->" + data);
        try {
            StringEntity stringEntity = new StringEntity(data, "utf-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10000L);
        http.configTimeout(30000);
        http.send(HttpRequest.HttpMethod.GET, Constant.RQEUEST_URL, params, callBack);

    }
}
