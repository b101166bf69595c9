/*
 * Receives the WeChat payment result and shows a dialog that cannot be cancelled, reporting
 * success or failure. onCreate and onNewIntent pass their intent to the WeChat API, which calls
 * back onResp. onResp stores the error code and opens the dialog. Pressing confirm reads the
 * shared ActivityKey.payType. For the recharge and chat types it posts an ExitActivity event and
 * clears the type. Any other type sets RESULT_OK. In every case the activity then finishes.
 */
package com.lanlanix.dhome.wxapi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.widget.UserDefinedDialog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.eventbus.EventBus;

/**
 * 微信支付回执
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    /**
     * Holds the code from the latest onResp so the dialog's confirm handler, which runs later, can
     * choose the event flag.
     */
    private int errCode;
    private WXPayEntryActivity activity;
    @Bind(R.id.tv_content)
    TextView tvContent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        ButterKnife.bind(this);
        activity = this;
        // onNewIntent reuses this instance, so it must be created here before any later intent is
        // handled.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in line with the intent that was just
        // handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i("weixinpay ldr:", "onReq: ");

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("weixinpay ldr:", "支付响应onResp: " + resp.toString());
        Log.e("weixinpay ldr:", "onResperrStr: " + resp.errStr);
        Log.e("weixinpay ldr:", "onResperrCode: " + resp.errCode);
        errCode = resp.errCode;
        // Only code 0 counts as success; every other code, whatever its cause, shows the failure
        // message.
        switch (resp.errCode) {
            case 0://支付成功
                showResultDialog("你的订单已经支付成功！");
                break;
            default:
                //其他错误
                showResultDialog("你的订单支付失败");
                break;
        }
    }

    private void showResultDialog(final String s) {
        UserDefinedDialog dialog = new UserDefinedDialog(instance, null, s, "确定", null, R.style.Theme_Transparent, R.layout.dialog_pay);
        // Back and outside taps cannot close the dialog, so leaving goes through the confirm
        // button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setConfrimCancelListener(new UserDefinedDialog.ConfrimCancelListener() {
            @Override
            public void confrim(Button button) {
                // The recharge branch always sends true, even when the payment failed.
                if ("充值".equals(ActivityKey.payType)) {
                    DhomeEvent.ExitActivity evt = new DhomeEvent.ExitActivity();
                    evt.setEx(true);
                    EventBus.getDefault().post(evt);
                    // Clearing the shared pay type keeps a later payment from being routed by this
                    // stale value.
                    ActivityKey.payType = "";
                    WXPayEntryActivity.this.finish();

                } else if ("聊天".equals(ActivityKey.payType)) {
                    DhomeEvent.ExitActivity evt = new DhomeEvent.ExitActivity();
                    // In the chat branch the event flag mirrors the payment outcome: errCode 0
                    // gives true, anything else false.
                    if (errCode == 0) {
                        evt.setEx(true);
                    } else {
                        evt.setEx(false);
                    }
                    EventBus.getDefault().post(evt);
                    ActivityKey.payType = "";
                    WXPayEntryActivity.this.finish();
                } else {
                    // Any other pay type reports RESULT_OK to the caller whether the payment
                    // succeeded or not.
                    setResult(RESULT_OK);
                    WXPayEntryActivity.this.finish();
                }

            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
        // Any dismissal of the dialog also finishes the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WXPayEntryActivity.this.finish();
            }
        });
    }


}
