/*
 * Wallet top-up screen where the user types an amount, chooses Alipay or WeChat with two
 * checkboxes kept mutually exclusive, and presses recharge. onClick validates the amount and
 * platform, then submitRecharge shows a non-cancelable loading dialog and posts an order request.
 * A "0000" reply is handed to PayUtils for whichever box is checked when the reply arrives. The
 * payment outcome comes back as EventBus events, which show the result, close the dialog and, on
 * success, finish with RESULT_OK. The shared dialog field is opened by submitRecharge and closed
 * by the failure callback, the event handlers or the back key. EventBus registration in initViews
 * is undone in onDestroy.
 */
package com.lanlanix.duser.wallet.recharge;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.pay.tools.PayUtils;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.CenterToastUtils;
import com.lanlanix.widget.HeaderView;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends BaseActivity {


    @Bind(R.id.hv_recharge)
    HeaderView hvRecharge;
    @Bind(R.id.tv_tv)
    TextView tvTv;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.iv_ali)
    ImageView ivAli;
    @Bind(R.id.cb_alipay)
    CheckBox cbAlipay;
    @Bind(R.id.iv_weixin)
    ImageView ivWeixin;
    @Bind(R.id.cb_weixin)
    CheckBox cbWeixin;
    @Bind(R.id.btn_recharge)
    Button btnRecharge;
    @Bind(R.id.rl_ali)
    RelativeLayout rlAli;
    @Bind(R.id.rl_wechat)
    RelativeLayout rlWechat;
    /**
     * Holds this activity so the anonymous listeners and callbacks have a context for toasts,
     * dialogs and payment launches.
     */
    private RechargeActivity activity;


    /**
     * The loading dialog is non-cancelable, so this listener is what lets the back key close it.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            // Returning false leaves the key event unconsumed, so the dialog's own handling still
            // runs after the dismiss.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Binding must come before initViews, which uses hvRecharge and the checkboxes and would
        // otherwise see null fields.
        ButterKnife.bind(this);
        activity = this;
        // A setup exception is only logged, and the screen stays open even if the checkbox
        // listeners were never attached.
        try {
            initViews();
            initCheckListeners();
        } catch (Exception e) {
            Log.e("RechargeActivity", "onCreate: ", e);
        }
    }

    /**
     * Checking either box unchecks the other, so at most one platform is selected. Unchecking does
     * nothing, so both boxes can be empty.
     */
    private void initCheckListeners() {
        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("RechargeActivity", "cbAlipay    " + isChecked);
                if (isChecked) {
                    // This call fires the other box's listener with isChecked false, which makes
                    // no change, so the two listeners cannot loop.
                    cbWeixin.setChecked(false);
                }
            }
        });
        cbWeixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("RechargeActivity", "cbWeixin    " + isChecked);
                if (isChecked) {
                    cbAlipay.setChecked(false);

                }
            }
        });
    }

    private void initViews() {
        // Registration receives the PayResult, ExitActivity and CancleDialog events handled below,
        // and onDestroy undoes it.
        EventBus.getDefault().register(this);
        hvRecharge.setHtext("充值");

    }

    private void showLoadingDialog() {
        dialog = createDialog(activity, "加载中...");
        dialog.setCancelable(false);
        dialog.setOnKeyListener(keyListener);
        dialog.show();
    }

    /**
     * Accepts any string that Double.valueOf parses. An empty string fails, while "-5" or "1e3"
     * pass.
     */
    private boolean isNumber(String s) {
        try {
            Double.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @OnClick(R.id.btn_recharge)
    public void onClick() {

        // Checks run in this order: empty or not a double (one check, as "" does not parse), zero,
        // no platform, then Alipay before WeChat. "0.00" parses to 0.0 and is rejected as zero.
        String money = etMoney.getText().toString().trim();
        if (!isNumber(money)) {
            ToastUtils.getInstance().showMessage(activity, "请输入充值的金额");
        } else if (Double.valueOf(money) == 0) {
            ToastUtils.getInstance().showMessage(activity, "充值的金额不能是0");

        } else if (!cbAlipay.isChecked() && !cbWeixin.isChecked()) {
            ToastUtils.getInstance().showMessage(activity, "请选择支付平台");
        } else if (cbAlipay.isChecked()) {
            // Alipay is tested first. The checkbox listeners normally keep both boxes from being
            // checked at the same time.
            submitRecharge("1");
        } else if (cbWeixin.isChecked()) {
            submitRecharge("2");
            // This toast appears as soon as the request is sent, before any reply from the server.
            CenterToastUtils.show(instance, "如果没有跳转到微信支付，请您开启微信再返回操作");

        }
    }

    /**
     * pay_type is "1" for Alipay and "2" for WeChat, as chosen in onClick. The request carries the
     * service name plus a BusiParams map with the user id, the converted fee and the pay type.
     */
    private void submitRecharge(String pay_type) {
        showLoadingDialog();
        HashMap<String, Object> param = new HashMap<>();
        param.put("ServiceName", "dealExecuteProcessOfficeToPay");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        // The field is read again here. Because this runs straight after validation in the same
        // click, it holds the same text that passed the checks.
        busiParams.put("fee", ConvertCurrency.commitData(etMoney.getText().toString().trim()));
        busiParams.put("payType", pay_type);
        param.put("BusiParams", busiParams);
        httpPost(param, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject json) {
                Log.e("RechargeActivity", "failure: " + json.toString());
                ToastUtils.getInstance().showMessage(activity, "获取订单失败");
                // This is the only callback path that closes the dialog. A reply whose return code
                // is not "0000" leaves the dialog showing with no message.
                dialog.dismiss();


            }

            @Override
            public void success(JSONObject json) {
                ErrorInfo error = JSON.parseObject(json.getString("ErrorInfo"), ErrorInfo.class);
                // Only the "0000" return code starts a payment, and the whole response is passed
                // on for the payment tools to read.
                if ("0000".equals(error.getReturnCode())) {

                    Log.e("RechargeActivity", "订单: " + json.getJSONObject("ReturnInfo").toString());

                    // The platform is taken from the checkboxes when the reply arrives, not from
                    // the pay_type sent in the request.
                    if (cbAlipay.isChecked()) {
                        PayUtils.startAliPay(activity, json);
                    } else if (cbWeixin.isChecked()) {
                        // This marker is set only on the WeChat path, before the WeChat payment
                        // starts.
                        ActivityKey.payType = "充值";
                        PayUtils.startWeichatPay(activity, json);

                    }


                }


            }
        });


    }

    /**
     * Every payment result is shown as a toast. Only the exact text "支付成功" closes the screen with
     * RESULT_OK, and the dialog is dismissed in either case.
     */
    public void onEventMainThread(DhomeEvent.PayResult event) {
        Log.e("RechargeActivity", "onEventMainThread: 获得状态" + event.getResult());
        ToastUtils.getInstance().showMessage(activity, event.getResult());
        if ("支付成功".equals(event.getResult())) {

            setResult(Activity.RESULT_OK);
            finish();
        }

        dialog.dismiss();
    }

    /**
     * An exit event whose flag is true closes the dialog and finishes with RESULT_OK, just as a
     * successful payment does.
     */
    public void onEventMainThread(DhomeEvent.ExitActivity event) {
        if (event.isEx()) {
            dialog.dismiss();
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Tapping a row whose box is already checked unchecks it. Otherwise the row checks its own box
     * and clears the other, so the selection also toggles.
     */
    @OnClick({R.id.rl_ali, R.id.rl_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_wechat:
                if (cbWeixin.isChecked()) {
                    cbWeixin.setChecked(false);
                } else {
                    cbAlipay.setChecked(false);
                    cbWeixin.setChecked(true);
                }
                break;
            case R.id.rl_ali:
                if (cbAlipay.isChecked()) {
                    cbAlipay.setChecked(false);
                } else {
                    cbAlipay.setChecked(true);
                    cbWeixin.setChecked(false);
                }
                break;
        }
    }

    /**
     * Closes the screen without setting a result.
     */
    public void exitAc() {
        finish();
    }

    /**
     * Dismissing only when the activity is not finishing and the dialog exists and is showing
     * covers back presses before any dialog was created.
     */
    public void dismissDialog() {
        if (!activity.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void onEventMainThread(DhomeEvent.CancleDialog event) {

        // Dismisses only when the event's flag is true. It checks for null but not whether the
        // dialog is showing.
        if (event.cancle()) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    }
}
