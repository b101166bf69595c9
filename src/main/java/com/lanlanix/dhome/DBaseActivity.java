/*
 * Base for activities without fragments: it keeps a self reference for the network helpers,
 * reports page visibility to Umeng in onResume and onPause, and wraps DHttpService.httpPost with a
 * connectivity check.
 */
package com.lanlanix.dhome;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.NetworkUtils;
import com.lanlanix.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 不带Fragment的activity的父类
 */
public class DBaseActivity extends Activity {
    protected DBaseActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because httpPost and the toasts use instance as their Context, so they rely on
        // onCreate having run first.
        instance = this;
    }

    /**
     * http post请求
     * @param parms
     * @param callBack
     */
    public void httpPost(HashMap<String, Object> parms, AbstractDhomeRequestCallBack callBack) {
        if (NetworkUtils.isNetworkConnected(instance))
            DHttpService.httpPost(parms, callBack);
        else {
            ToastUtils.getInstance().showMessage(instance, "网络不通,请确认!!");
            JSONObject json = new JSONObject();
            json.put("ReturnCode", "0006");
            json.put("ErrorMessage", "网络不通,请确认!");
            json.put("ErrorInfo", "网络不通,请确认!");
            // Offline, the request is never sent, and failure runs at once on the caller's thread
            // with an empty HttpException and the JSON built above.
            callBack.failure(new HttpException(), json);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟曝光
        MobclickAgent.onResume(DBaseActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(DBaseActivity.this);
    }
}
