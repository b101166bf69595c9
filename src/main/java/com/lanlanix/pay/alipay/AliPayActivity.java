/*
 * Requests Alipay order data from the backend as soon as the screen opens and hands a successful
 * response to PayUtils.startAliPay. PayUtils later posts the payment outcome on the EventBus, and
 * this screen shows it. The screen registers with the EventBus in onCreate and unregisters in
 * onDestroy, so PayResult events only reach it while it exists.
 */
package com.lanlanix.pay.alipay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pay.tools.PayUtils;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ToastUtils;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class AliPayActivity extends FragmentActivity {
    public static final String TAG = "AliPayActivity -ldr->:";
    private AliPayActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_main);
        // Kept so the anonymous HTTP callback can pass the activity as the Context and Activity it
        // needs.
        activity = this;
        getSDKVersion();
        getPayInfo();
        // Registering is what lets onEventMainThread receive the PayResult that startAliPay posts
        // from its worker thread.
        EventBus.getDefault().register(this);
    }

    public void getSDKVersion() {
        // This PayTask only reads the SDK version for the log and is never used to pay.
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Log.i(TAG, "onCreate: " + version);
    }

    public void getPayInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "createAlipayInfo");
        Map<String, Object> busiParams = new HashMap<>();
        // The order id is the current time in milliseconds as a decimal string, so two requests
        // made in the same millisecond would share it.
        busiParams.put("orderId", "" + System.currentTimeMillis());
        map.put("BusiParams", busiParams);
        DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void failure(HttpException error, JSONObject json) {
                Log.i(TAG, "failure: " + json.toJSONString());
                // Shows "payment has a problem" on a request failure; no payment is started.
                ToastUtils.getInstance().showMessage(activity, "支付有异常", Toast.LENGTH_LONG);
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void start() {

            }

            @Override
            public void success(JSONObject json) {
                String error = json.getString("ErrorInfo");
                ErrorInfo errorInfo = JSON.parseObject(error, ErrorInfo.class);
                String code = errorInfo.getReturnCode();
                // Only return code "0000" starts payment; any other code ends here without a
                // message.
                if ("0000".equals(code)) {
                    JSONObject lists = json.getJSONObject("ReturnInfo");
                    Log.i(TAG, "success: " + lists);
                    JSONObject listout = lists.getJSONObject("ListOut");
                    Log.i(TAG, "listout: " + listout);
                    String successInfo = listout.getString("payInfo");
                    Log.i(TAG, "successInfo: " + successInfo);
                    // Passes the whole response because startAliPay re-reads ReturnInfo.ListOut
                    // itself; the payInfo logged above is not what it uses.
                    PayUtils.startAliPay(activity, json);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the EventBus would keep the destroyed activity and still deliver results to
        // it.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread for each DhomeEvent.PayResult, so the toast can be shown even though
     * the event was posted from a worker thread.
     */
    public void onEventMainThread(DhomeEvent.PayResult pay) {
        String result = pay.getResult();
        Log.e(TAG, "onEventMainThread: 获得状态" + result);
        ToastUtils.getInstance().showMessage(this, pay.getResult());
    }

    /**
     * Turns a message into a toast. For what 1, msg.obj is a raw Alipay result: status 9000 shows
     * success, 8000 shows still being confirmed, and anything else shows failure. For what 2,
     * msg.obj is shown as a check result.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    Log.e(TAG, "handleMessage: " + payResult.getResult());
                    // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(AliPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(AliPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(AliPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    Toast.makeText(AliPayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
