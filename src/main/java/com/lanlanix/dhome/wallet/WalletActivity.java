/*
 * Runs the wallet screen. It sends a queryWalletByUserId request for the user's totals and a
 * queryUserAccountFlowByUserId request for the flow of ActivityKey.getCurrentMonth(), then fills
 * the balance texts and a clickable flow list from the replies. A blocking loading dialog covers
 * only the first load. Later reloads, from pull-to-refresh or a DhomeEvent.Clean event, rely on
 * the swipe spinner. Both replies share loadingDialog, and either may dismiss it. Taps open
 * IncomeDetailActivity, WithdrawalsActivity, OutcallAgreementActivity,
 * MonthSettlementDetailsActivity or GrossIncomeActivity.
 */
package com.lanlanix.dhome.wallet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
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
import com.lanlanix.dhome.wallet.adapter.WaterBillAdapter;
import com.lanlanix.dhome.wallet.card.WithdrawalsActivity;
import com.lanlanix.dhome.wallet.entity.UserAccountEntity;
import com.lanlanix.dhome.wallet.entity.WalletEntity;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.self.more.OutcallAgreementActivity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "ldrWalletActivity";

    @Bind(R.id.hv_wallet)
    HeaderView hvWallet;
    @Bind(R.id.ib_help)
    ImageButton ibHelp;
    @Bind(R.id.tv_currentwallet)
    TextView tvCurrentwallet;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.rl_month)
    RelativeLayout rlMonth;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.iv_view1)
    ImageView ivView1;
    @Bind(R.id.rl_total)
    RelativeLayout rlTotal;
    @Bind(R.id.iv_view12)
    ImageView ivView12;
    @Bind(R.id.pay)
    RelativeLayout pay;
    @Bind(R.id.lv_waterbill)
    InnerListView lvWaterbill;
    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private WalletActivity activity;
    /**
     * Holds the latest flow list. List taps index into it, so it must be the list the adapter
     * shows.
     */
    private List<UserAccountEntity> accountList;
    private Dialog loadingDialog;
    private WaterBillAdapter waterBillAdapter;
    @Bind(R.id.tv_type)
    TextView tvType;
    /**
     * Set once the first loadAccountFlow has shown the dialog and never reset, so only the first
     * load blocks the screen.
     */
    private boolean loadingShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);

        activity = this;
        Log.e("ActivityKey", "" + ActivityKey.getCurrentMonth());


        // An exception anywhere in initView is logged and swallowed. If it happens before the two
        // loads, no data is requested.
        try {
            initView();
        } catch (Exception e) {
            Log.e(TAG, "onCreate: ", e);
        }
    }



    /**
     * Pull-to-refresh reloads both parts. The dialog does not reappear because loadingShown is
     * already true, and the flow callback stops the spinner.
     */
    @Override
    public void onRefresh() {
        loadWallet();
        loadAccountFlow();
    }

    /**
     * Builds a new dialog on each call and keeps it in loadingDialog. With setCancelable(false),
     * the back key closes it only through keyListener.
     */
    private void showLoading() {
        loadingDialog = createDialog(this, "加载中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(keyListener);
        loadingDialog.show();
    }

    /**
     * 取消dialog监听
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // The non-cancelable dialog ignores back on its own, so a back press is handled here.
            // Acting only on key-down keeps one press from dismissing twice. Returning false
            // leaves the event unconsumed.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };






    /**
     * This does not create loadingDialog. Every caller runs loadAccountFlow right after, which
     * creates it before any server reply is handled; offline, failure is called at once, before.
     */
    private void loadWallet() {

        Map<String,Object> params = new HashMap<>();
        params.put("ServiceName", "queryWalletByUserId");
        Map busiParams = new HashMap();
        // The wallet is chosen by the logged-in user's sequence ID from Constant.userInfo.
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        params.put("BusiParams", busiParams);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject resp) {
                Log.e(TAG, "failure: " +resp.toString());
                ToastUtils.getInstance().showMessage(activity,"查询失败");
                // The guarded dismissDialog does nothing if the dialog is absent, already hidden
                // or the activity is finishing.
                dismissDialog();
            }

            @Override
            public void success(JSONObject resp) {
                String errorInfo = resp.getString("ErrorInfo");
                ErrorInfo error = JSON.parseObject(errorInfo, ErrorInfo.class);
                // Other return codes are ignored, which leaves the flow reply to close the dialog.
                if("0000".equals(error.getReturnCode())){
                    JSONObject returnInfo = resp.getJSONObject("ReturnInfo");

                    // Here ListOut is a single JSON object, not a list, and it is parsed into one
                    // WalletEntity.
                    String listOut = returnInfo.getJSONObject("ListOut").toString();


                    WalletEntity walletEntity = JSON.parseObject( listOut, WalletEntity.class);

                    Log.i(TAG, "查询钱包报文success: " + DjsonUtils.bean2Json(walletEntity));

                    showWallet(walletEntity);
                }
            }
        });


    }



    private void loadAccountFlow() {

        if (!loadingShown) {

            showLoading();
            loadingShown = true;
        }

        Map<String,Object> params = new HashMap<>();
        params.put("ServiceName", "queryUserAccountFlowByUserId");
        Map busiParams = new HashMap();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        // Only one month's flow is requested, and the month from ActivityKey is sent as a string.
        busiParams.put("month",""+ActivityKey.getCurrentMonth());
        params.put("BusiParams", busiParams);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject resp) {

                // The spinner is stopped on both failure and success, so a pull-to-refresh does
                // not stay spinning.
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

                Log.e(TAG, "failure: " +resp.toString());
                ToastUtils.getInstance().showMessage(activity,"流水查询失败");
                loadingDialog.dismiss();
            }

            @Override
            public void success(JSONObject resp) {

                // The dialog is dismissed before parsing, so a reply that fails to parse still
                // lifts it.
                loadingDialog.dismiss();

                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

                String errorInfo = resp.getString("ErrorInfo");
                ErrorInfo error = JSON.parseObject(errorInfo, ErrorInfo.class);
                if("0000".equals(error.getReturnCode())){

                    JSONObject returnInfo = resp.getJSONObject("ReturnInfo");
                    accountList = JSON.parseArray( returnInfo.getString("ListOut"), UserAccountEntity.class);

                    showWaterBill(accountList);
                }
            }
        });
    }

    /**
     * A new adapter is built on every reload rather than updating the old one. The click handler
     * reads the field accountList, which is the same list as this parameter when the flow callback
     * calls in.
     */
    private void showWaterBill( List<UserAccountEntity> accountList) {
        waterBillAdapter = new WaterBillAdapter(activity,accountList);
        lvWaterbill.setAdapter(waterBillAdapter);
        lvWaterbill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, IncomeDetailActivity.class);
                // The row position is used directly as the index into accountList, so rows and
                // list entries must match one to one.
                intent.putExtra("detail",WalletActivity.this.accountList.get(position));
                startActivity(intent);
            }
        });

    }

    private void showWallet(WalletEntity walletEntity) {
        // This dismisses the dialog too, so whichever successful reply arrives first lifts it.
        loadingDialog.dismiss();

        tvCurrentwallet.setText("" +ConvertCurrency.displayUI(walletEntity.getMonthIncome()));
        tvTotal.setText("" + ConvertCurrency.displayUI(walletEntity.getTotalIncome()));
        tvBalance.setText("" + ConvertCurrency.displayUI(walletEntity.getBalance()));
        tvType.setText("" + walletEntity.getActivateChannel());

    }


    private void initView() {
        // Registered before the loads start and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        hvWallet.setHtext("钱包");

        // Giving the header focus, including in touch mode, keeps focus off the other views when
        // the screen opens.
        hvWallet.setFocusable(true);
        hvWallet.setFocusableInTouchMode(true);
        hvWallet.requestFocus();
        hvWallet.requestFocusFromTouch();

        swipeRefresh.setOnRefreshListener(this);// 刷新监听。

        swipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light);

        loadWallet();
        loadAccountFlow();
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so its window is not left attached to a
        // destroyed activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.ib_help)
    public void onClick() {
        Intent intent = new Intent(instance, OutcallAgreementActivity.class);
        // Uses the same target and type extra as the help link on the settlement detail screen.
        intent.putExtra("type",2);
        startActivity(intent);
    }
    @OnClick(R.id.pay)
    public void onClickpay() {
        startActivity(new Intent(activity, WithdrawalsActivity.class));
    }

    @OnClick(R.id.rl_month)
    public void onClickMonth() {
        startActivity(new Intent(activity, MonthSettlementDetailsActivity.class));

    }

    @OnClick(R.id.rl_total)
    public void onClicktotal() {
        startActivity(new Intent(activity, GrossIncomeActivity.class));
    }

    /**
     * EventBus calls this on the main thread for each DhomeEvent.Clean. Both loads run whatever
     * isConn reports, and no dialog appears after the first load.
     */
    public void onEventMainThread(DhomeEvent.Clean cleanEvent) {
        Log.e(TAG, "onEventMainThread: 获得状态"+cleanEvent.isConn());

            loadWallet();
            loadAccountFlow();

    }


    /**
     * 隐藏加载条
     */
    public void dismissDialog() {
        // Skips dismissal when the activity is finishing, the dialog was never created or it is
        // already hidden.
        if (!activity.isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
