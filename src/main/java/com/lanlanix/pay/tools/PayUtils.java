/*
 * Starts a WeChat or Alipay payment from a backend response whose ErrorInfo and ReturnInfo.ListOut
 * fields carry the order data. The WeChat path builds a PayReq from ListOut and sends it to the
 * WeChat app right away. The Alipay path keeps the order string in a static field and runs the SDK
 * call on a new thread. It reports the outcome only as a DhomeEvent.PayResult on the EventBus, so
 * a caller must be registered to see the result.
 */
package com.lanlanix.pay.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.pay.alipay.PayResult;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.widget.CenterToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.eventbus.EventBus;

import sj.mblog.L;

public class PayUtils  {
    /**
     * Written by startAliPay just before its thread starts and read inside that thread; a second
     * call before the first thread reads it replaces the order string.
     */
    private static String alipayInfo;
    public static void startWeichatPay(Context activity,JSONObject json) {
        String error = json.getString("ErrorInfo");
        ErrorInfo errorInfo = JSON.parseObject(error, ErrorInfo.class);
        String code = errorInfo.getReturnCode();
        // Any code other than "0000" returns with no toast or event.
        if ("0000".equals(code)) {
            // Registers the app with WeChat before a request is sent.
            WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false).registerApp("YOUR_WECHAT_APP_ID");// 将该app注册到微信
            L.e("ldr" + "PayUtils", "startWeichatPay:已经注册app到微信");
            JSONObject lists = json.getJSONObject("ReturnInfo");
            JSONObject listout = lists.getJSONObject("ListOut");
            L.e("ldr" + "PayUtils", "订单：" + listout);

            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
            PayReq req = new PayReq();
            L.i("ldr" + "PayUtils", "appid: " + listout.getString("appid"));
            L.i("ldr" + "PayUtils", "noncestr: " + listout.getString("noncestr"));
            L.i("ldr" + "PayUtils", "package: " + listout.getString("package"));
            L.i("ldr" + "PayUtils", "partnerid: " + listout.getString("partnerid"));
            L.i("ldr" + "PayUtils", "prepayid: " + listout.getString("prepayid"));
            L.i("ldr" + "PayUtils", "sign: " + listout.getString("sign"));
            L.i("ldr" + "PayUtils", "timestamp: " + listout.getString("timestamp"));
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = listout.getString("partnerid");
            req.prepayId = listout.getString("prepayid");
            // A missing prepayid stops here: a toast is shown and a CancleDialog(true) event is
            // posted for whoever is waiting, and sendReq is never reached.
            if (listout.getString("prepayid")==null){
                CenterToastUtils.show(activity,"数据异常prepayid == null");
                EventBus.getDefault().post(new DhomeEvent.CancleDialog(true));
                return;
            }
            // Both the package value "Sign=WXPay" and the appId above are fixed constants, not the
            // package or appid read from ListOut.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = listout.getString("noncestr");
            req.timeStamp = listout.getString("timestamp");
            req.sign = listout.getString("sign");
            api.sendReq(req);

        }
    }
    public static void startAliPay(Activity activity,JSONObject json) {
            JSONObject lists = json.getJSONObject("ReturnInfo");

            L.i("ldr" + "PayUtils", "success: " + lists);
            JSONObject listout = lists.getJSONObject("ListOut");
            L.i("ldr" + "PayUtils", "listout: " + listout);
            // Unlike the activity's log, this reads the "alipayInfo" key; when it is absent the
            // field is null and the toString in the log line below throws before any thread
            // starts.
            alipayInfo = listout.getString("alipayInfo");
            L.i("ldr" + "PayUtils", "successInfo: " + alipayInfo.toString());

            final Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(activity);

                    // pay blocks until the user finishes in Alipay, which is why this code runs on
                    // its own thread instead of the caller's.
                    String result = alipay.pay(alipayInfo, true);
                    PayResult payResult = new PayResult(result);
                    L.e("ldr"+"PayUtils", "handleMessage: " + payResult.getResult());
                    // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 maps to "payment succeeded", 8000 to "payment result being
                    // confirmed", and every other status to "payment failed".
                    if (TextUtils.equals(resultStatus, "9000")) {
                        DhomeEvent.PayResult pay = new DhomeEvent.PayResult();
                        pay.setResult("支付成功");
                        // Posted from this worker thread; a subscriber that touches the UI must
                        // ask for main-thread delivery, as AliPayActivity does.
                        EventBus.getDefault().post(pay);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        DhomeEvent.PayResult pay = new DhomeEvent.PayResult();
                        pay.setResult("支付结果确认中");
                        EventBus.getDefault().post(pay);
                    } else {
                        DhomeEvent.PayResult pay = new DhomeEvent.PayResult();
                        pay.setResult("支付失败");
                        EventBus.getDefault().post(pay);
                    }
                }
            };

            new Thread(payRunnable).start();

    }


    public static boolean checkWXRunningState() {
        return false;
    }


}
