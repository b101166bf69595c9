/*
 * Shows one wallet transaction's details. onCreate inflates and binds the layout, then init
 * registers with EventBus, reads mainOrderId and subOrderId from the Intent and calls queryDetail.
 * queryDetail sets up a non-cancelable loading dialog and posts the queryOfficeOrdersDealDtl
 * request. On return code 0000 it parses ReturnInfo.ListOut into the transaction field, which
 * showTransaction uses to fill the views. onClick reads the same field and opens the consult
 * screen only once a loaded record has a consultId. A RefuseTransaction event reruns the query
 * with the stored ids.
 */
package com.lanlanix.duser.wallet.log;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lanlanix.duser.wallet.entity.TransactionEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.studio.SeekHelpDetailsActivity;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.dialog.DDialogUtils;
import com.lanlanix.widget.HeaderView;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 交易详情
 */
public class TransactionDetailActivity extends BaseActivity {

    @Bind(R.id.hv_detail)
    HeaderView hvDetail;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_fee)
    TextView tvFee;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_channel)
    TextView tvChannel;
    @Bind(R.id.tv_sequenceid)
    TextView tvSequenceid;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.rl_relation)
    RelativeLayout rlRelation;
    @Bind(R.id.root_view)
    LinearLayout rootView;
    /**
     * This stays null until a successful response is parsed, and onClick checks for that before
     * reading it.
     */
    private TransactionEntity transaction;
    private String mainOrderId;
    private String subOrderId;

    /**
     * Kept so the anonymous callback and key listener can pass the activity as their context.
     */
    private TransactionDetailActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        // Binding must follow setContentView so the required-view lookups find the layout's ids.
        ButterKnife.bind(this);
        activity = this;
        // Any exception thrown by init is logged rather than propagated, so the activity stays
        // open with whatever views were already filled.
        try {
            init();
        } catch (Exception e) {
            Log.e("TransactionDetail", "error: ", e);
        }
    }

    private void init() {
        EventBus.getDefault().register(this);
        hvDetail.setHtext("交易详情");
        // Either extra is null when absent, and the value is sent to the server as given.
        mainOrderId = getIntent().getStringExtra("mainOrderId");
        subOrderId = getIntent().getStringExtra("subOrderId");
        queryDetail(mainOrderId, subOrderId);
    }

    @OnClick(R.id.rl_relation)
    public void onClick() {
        Intent intent = new Intent(activity, SeekHelpDetailsActivity.class);
        // This covers both a query that hasn't succeeded yet and a record with no consultId.
        if (transaction == null || TextUtils.isEmpty(transaction.getConsultId())) {
            Log.e("TransactionDetail", "id 是 null");
            showToastMsg("无关联信息");
        } else {
            intent.putExtra(Constant.CONSULT_ID, transaction.getConsultId());
            startActivity(intent);
        }

    }

    private void queryDetail(final String mainOrderId, final String subOrderId) {
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // ServiceName selects the server operation, and the two order ids travel nested under
        // BusiParams.
        params.put("ServiceName", "queryOfficeOrdersDealDtl");
        Map<String, String> map = new HashMap<String, String>();
        map.put("mainOrderId", mainOrderId);
        map.put("subOrderId", subOrderId);
        params.put("BusiParams", map);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject response) {
                Log.e("TransactionDetail", "failure: " + response.toString());
                ToastUtils.getInstance().showMessage(activity, "查询失败");
                dismissDialog();
            }

            @Override
            public void success(JSONObject response) {

                final  JSONObject jsonObject1 = response;
                // The root layout becomes visible on every success callback, before the return
                // code is checked.
                rootView.setVisibility(View.VISIBLE);
                dismissDialog();
                ErrorInfo error = JSON.parseObject(jsonObject1.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code 0000 updates transaction and the views; any other code shows no
                // message.
                if ("0000".equals(error.getReturnCode())) {
                    JSONObject object = jsonObject1.getJSONObject("ReturnInfo");
                    // A later successful query replaces the previously parsed record.
                    transaction = JSON.parseObject(object.getString("ListOut"), TransactionEntity.class);
                    showTransaction();
                }
            }


        });
    }

    private void showTransaction() {
        // Prefixing with an empty string shows a null value as the text null.
        tvChannel.setText("" + transaction.getPayTypeName());
        // The fee string is formatted by ConvertCurrency.displayUI, and the result is prefixed
        // with the yuan sign.
        tvFee.setText("¥" + ConvertCurrency.displayUI(transaction.getFee() + ""));
        tvTime.setText("" + transaction.getCreateDate());
        tvStatus.setText("" + transaction.getOrderStatusName());
        tvSequenceid.setText("" + transaction.getMainOrderId());
        // Labels are matched exactly. Any other subjectName leaves tvType and ivType as the layout
        // or a previous load set them.
        if ("钱包充值".equals(transaction.getSubjectName())) {
            tvType.setText("钱包充值");
            ivType.setImageResource(R.drawable.ic_jyxq_qbcz);
        } else if ("直接付款".equals(transaction.getSubjectName())) {
            tvType.setText("直接付款");
            ivType.setImageResource(R.drawable.ic_fee);
        } else if ("服务购买".equals(transaction.getSubjectName())) {
            tvType.setText("服务购买");
            ivType.setImageResource(R.drawable.ic_jyxq_fwgm);

        }

        // The relation row's label and colour are set the same way for every transaction, whether
        // or not a consultId exists.
        tvDesc.setText("交易关联");
        tvDesc.setTextColor(activity.getResources().getColor(R.color.search_bg));
    }

    private void showLoadingDialog() {
        dialog = new DDialogUtils(activity, "加载中...").createDialog();
        // setCancelable(false) stops the back key from closing the dialog by itself, so
        // keyListener dismisses it on back instead.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(keyListener);
    }

    public void dismissDialog() {
        // Nothing is dismissed once the activity is finishing, and a null or hidden dialog is left
        // alone, so repeated calls do nothing.
        if (!activity.isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        /**
         * @param keyCode 键值
         * @param event   事件
         * @return true: 不在进行事件的传递, false：事件会继续进行传递，则处理当前事件的会是activity
         */
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            // Checking ACTION_DOWN keeps one back press from acting on both its down and up
            // events.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering first means no refresh event can reach the activity once teardown begins.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers this on the main thread, so queryDetail can touch the dialog and views.
     * Each event starts a new query with the ids read in init.
     */
    public void onEventMainThread(DhomeEvent.RefuseTransaction event) {
        queryDetail(mainOrderId, subOrderId);
    }

}
