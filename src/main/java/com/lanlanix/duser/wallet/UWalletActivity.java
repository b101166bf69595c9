/*
 * Shows the signed-in user's wallet balance and links to recharge, transaction history and wallet
 * settings. onCreate inflates the layout, binds the views and calls initViews, which starts the
 * first balance load. Later loads come from a pull on the refresh layout or from a successful
 * return from the recharge screen. loadBalance posts a query for the user's id and, on a success
 * code, writes the formatted balance into tvMoney, while both callbacks stop the spinner and
 * dismiss the inherited dialog.
 */
package com.lanlanix.duser.wallet;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.lanlanix.duser.wallet.recharge.RechargeActivity;
import com.lanlanix.duser.wallet.transactionrecord.TransactionRecordActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.Map;

public class UWalletActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.hv_uwallet)
    HeaderView hvUwallet;
    @Bind(R.id.rl_recharge)
    RelativeLayout rlRecharge;
    @Bind(R.id.rl_log)
    RelativeLayout rlLog;
    @Bind(R.id.rl_set)
    RelativeLayout rlSet;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_total2)
    TextView tvTotal2;
    @Bind(R.id.tv_total3)
    TextView tvTotal3;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.iv_view1)
    ImageView ivView1;
    @Bind(R.id.iv_view12)
    ImageView ivView12;
    @Bind(R.id.iv_view13)
    ImageView ivView13;
    @Bind(R.id.tv_test)
    TextView tvTest;
    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Set in onCreate and used as the Context for intents and toasts, including inside the
     * anonymous callbacks.
     */
    private UWalletActivity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because every bound view is a required lookup.
        setContentView(R.layout.activity_uwallet);
        ButterKnife.bind(this);
        activity = this;
        try {
            // initViews uses swipeRefresh, so it must follow the bind; any exception is only
            // logged and the screen stays open.
            initViews();
        } catch (Exception e) {
            Log.e("UWalletActivity", "onCreate: ", e);

        }
    }


    private void initViews() {
        swipeRefresh.setOnRefreshListener(this);
        hvUwallet.setHtext("钱包");
        // While refreshing, the spinner cycles through these four colours.
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        loadBalance();
    }

    @Override
    public void onRefresh() {

        loadBalance();
    }


    /**
     * Recharge is started for a result under request code 808 so that a completed recharge reloads
     * the balance; history and settings are opened without a result.
     */
    @OnClick({R.id.rl_recharge, R.id.rl_log, R.id.rl_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_recharge://充值
                startActivityForResult(new Intent(activity, RechargeActivity.class), 808);
                break;
            case R.id.rl_log://交易记录
                startActivity(new Intent(activity, TransactionRecordActivity.class));
                break;
            case R.id.rl_set://支付设置
                startActivity(new Intent(activity, WalletSettingActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Any result other than RESULT_OK, such as a cancelled recharge, is only logged and no
            // reload happens.
            if (Activity.RESULT_OK != resultCode) {
                Log.e("UWalletActivity", "onActivityResult: 未返回data");
            } else {

                switch (requestCode) {

                    case 808:
                        loadBalance();
                        break;
                    default:
                        break;
                }

            }
        } catch (Exception e) {
            Log.e("UWalletActivity", "onActivityResult: ", e);
        }
    }

    /**
     * 用户余额查询
     */
    private void loadBalance() {

        // Only the first load shows the spinner itself, with its offset set to travel from 0 to
        // 200 pixels. Later calls rely on the pull gesture having shown it, so a reload after
        // recharge runs without a spinner.
        if (!refreshStarted) {
            refreshStarted = true;
            swipeRefresh.setProgressViewOffset(false, 0, 200);
            swipeRefresh.setRefreshing(true);
        }
        // The request envelope carries the service name and a BusiParams map holding only the
        // current user's id, read from Constant.userInfo.
        HashMap<String, Object> servicePackage = new HashMap<>();
        servicePackage.put("ServiceName", "queryPatientWalletByUserId");
        Map<String, Object> busiParamsMap = new HashMap<>();
        busiParamsMap.put("userId", Constant.userInfo.getUserSeqId());
        servicePackage.put("BusiParams", busiParamsMap);
        httpPost(servicePackage, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {


            }

            @Override
            public void failure(HttpException error, JSONObject response) {
                // The spinner is stopped whether this load came from the first call or from a
                // pull.
                if (swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);
                Log.e("UWalletActivity", "failure: " + response.toString());
                ToastUtils.getInstance().showMessage(activity, "零钱查询失败");
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject response) {
                if (swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);
                // ErrorInfo arrives as a JSON string inside the response and is parsed into its
                // own object before the return code is checked.
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                dialog.dismiss();
                // Only return code "0000" updates the balance; any other code leaves tvMoney
                // showing its previous value with no message.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    // ListOut is itself a JSON string, so it is parsed a second time to reach the
                    // balance field.
                    String json = response.getJSONObject("ReturnInfo").getString("ListOut");
                    JSONObject mjson = JSON.parseObject(json);
                    String balance = mjson.getString("balance");
                    tvMoney.setText(ConvertCurrency.displayUI(balance) + "");


                }


            }
        });


    }

    /**
     * False until the first loadBalance call, which sets it to true for the life of the activity.
     */
    private boolean refreshStarted;


    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // On the back key's down event the dialog is dismissed; returning false leaves the key
            // unconsumed, so normal back handling still runs.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                dismissDialog();
            }
            return false;
        }
    };


    public void dismissDialog() {
        // Dismissing is skipped while the activity is finishing or when no dialog exists or is
        // showing.
        if (!this.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
