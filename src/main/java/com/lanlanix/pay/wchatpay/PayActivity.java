/*
 * Test screen for WeChat Pay that logs each step into the content TextView. The test button
 * registers the app with WeChat and creates the progress dialog. The pay button shows that dialog,
 * asks the backend for WeChat order data under a random order id, and passes a successful response
 * to PayUtils.startWeichatPay. handlerJson and startWxPay can check, print and send the same
 * ListOut fields from inside the activity. Because pay shows the dialog that test creates, test
 * has to run first.
 */
package com.lanlanix.pay.wchatpay;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.pay.tools.PayUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PayActivity extends BaseActivity {

    /**
     * The bound fields are public because PayActivity$$ViewBinder assigns them directly.
     */
    @Bind(R.id.content)
    public TextView content;
    @Bind(R.id.pay_btn)
    public Button payBtn;
    @Bind(R.id.test)
    public Button test;
    private PayActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_pay);
        // Must follow setContentView, since binding looks up the views by id in the layout just
        // set.
        ButterKnife.bind(this);
        activity = this;
        Log.i("", "ldr:");
        init();

    }

    private void init() {

    }

    @OnClick(R.id.test)
    public void test(View view) {
        // The last argument false turns off checking the WeChat app's signature.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        Log.e("ldr:", "test: 注册到微信");
        content.append("注册到微信" + "\n");
        // dialog and createDialog come from BaseActivity; setCancelable(false) keeps the back key
        // from closing the dialog while the order is fetched.
        dialog = createDialog(activity, "获取订单中");
        dialog.setCancelable(false);
    }

    @OnClick(R.id.pay_btn)
    public void pay(View view) {
        Log.i("ldr:", "pay: 提交订单");
        content.append("提交订单中" + "\n");
        dialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "createWxpayInfo");
        Map<String, Object> busiParams = new HashMap<>();
        // getPayInfo supplies an 11-digit random order id, and deviceType is sent as the string
        // "1".
        busiParams.put("orderId", getPayInfo());
        busiParams.put("deviceType", "1");
        map.put("BusiParams", busiParams);
        // Only the failure branch dismisses the dialog; on success PayUtils handles the response
        // and posts a CancleDialog event only when prepayid is missing.
        httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void failure(HttpException error, JSONObject json) {
                Log.e("ldr:", "failure: " + json.toString());
                dialog.dismiss();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void start() {

            }

            @Override
            public void success(JSONObject json) {
                PayUtils.startWeichatPay(activity, json);
            }
        });
    }

    /**
     * The dialog is dismissed first, so it closes on every outcome. Only return code "0000" leads
     * to printing the seven ListOut fields and calling startWxPay. Any other code shows an "error"
     * toast and logs the code.
     */
    public void handlerJson(JSONObject json) {
        dialog.dismiss();
        String error = json.getString("ErrorInfo");
        ErrorInfo errorInfo = JSON.parseObject(error, ErrorInfo.class);
        String code = errorInfo.getReturnCode();
        if ("0000".equals(code)) {
            JSONObject lists = json.getJSONObject("ReturnInfo");

            Log.i("ldr:", "success: " + lists);
            JSONObject listout = lists.getJSONObject("ListOut");
            Log.i("ldr:", "listout: " + listout);
            Log.i("ldr:", "appid: " + listout.getString("appid"));
            content.append(listout.getString("appid") + "\n");

            Log.i("ldr:", "noncestr: " + listout.getString("noncestr"));
            content.append(listout.getString("noncestr") + "\n");

            Log.i("ldr:", "package: " + listout.getString("package"));
            content.append(listout.getString("package") + "\n");

            Log.i("ldr:", "partnerid: " + listout.getString("partnerid"));
            content.append(listout.getString("partnerid") + "\n");

            Log.i("ldr:", "prepayid: " + listout.getString("prepayid"));
            content.append(listout.getString("prepayid") + "\n");

            Log.i("ldr:", "sign: " + listout.getString("sign"));
            content.append(listout.getString("sign") + "\n");

            Log.i("ldr:", "timestamp: " + listout.getString("timestamp"));
            content.append(listout.getString("timestamp") + "\n");
            startWxPay(listout);

        } else {
            showToast(activity, "异常", Toast.LENGTH_LONG);
            Log.e("ldr:", "handlerJson: " + errorInfo.getReturnCode());
        }
    }

    private void startWxPay(JSONObject listout) {

        content.append("调起支付中。。。" + "\n");

        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        // appId and packageValue are fixed values, while the partner, prepay, nonce, timestamp and
        // sign fields come from ListOut.
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = listout.getString("partnerid");
        req.prepayId = listout.getString("prepayid");
        req.packageValue = "Sign=WXPay";
        req.nonceStr = listout.getString("noncestr");
        req.timeStamp = listout.getString("timestamp");
        req.sign = listout.getString("sign");
        api.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    //生成随机数
    public String getPayInfo() {
        // Each of the 11 rounds appends one digit from nextInt(10), for example 3, 0, 7, … giving
        // "30795518246". Leading zeros are kept because the result is a string, and nothing stops
        // two calls from producing the same id.
        StringBuffer postStr = new StringBuffer();
        // 构建一个11位数的字符串
        Random rand = new Random();
        for (int i = 0; i < 11; i++) {
            postStr.append(String.valueOf(rand.nextInt(10)));
        }
        return postStr.toString();
    }
}
