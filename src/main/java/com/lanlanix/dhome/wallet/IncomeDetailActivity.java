/*
 * Shows one income record from the wallet. The record arrives as the "detail" extra. Its id is
 * posted to the `queryUserAccountFlowById` service, and the returned flow entry fills the payer
 * avatar and name, time, linked-order row, order type, trade status, amount and trade time.
 * `onCreate` must bind views before `loadExtras` and `requestFlowDetail`, because both write bound
 * fields and the request reads `userAccount`. A loading dialog blocks the screen from just before
 * the request until either callback or the back key dismisses it.
 */
package com.lanlanix.dhome.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.entity.AccountFlowEntity;
import com.lanlanix.dhome.wallet.entity.UserAccountEntity;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.studio.StudioHelpInfoActivity;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.dialog.DDialogUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.HashMap;
import java.util.Map;

public class IncomeDetailActivity extends BaseActivity {

    /**
     * Kept so that the anonymous callbacks and listeners can pass this activity as a `Context`.
     */
    private IncomeDetailActivity activity;
    /**
     * Set once from the intent; `requestFlowDetail` reads its id, so it must be loaded first.
     */
    private UserAccountEntity userAccount;

    @Bind(R.id.hv_incomedetail)
    HeaderView hvIncomedetail;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_user)
    ImageView ivUser;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_link)
    TextView tvLink;
    @Bind(R.id.tv_transaction)
    TextView tvTransaction;
    @Bind(R.id.tv_tamountofmoney)
    TextView tvTamountofmoney;
    @Bind(R.id.tv_tradingstatus)
    TextView tvTradingstatus;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_statetime)
    TextView tvStatetime;
    @Bind(R.id.rl_link)
    RelativeLayout rlLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        ButterKnife.bind(this);
        activity = this;

        // Any exception from setup, for example a missing "detail" extra making `userAccount`
        // null, is logged and the screen keeps its layout defaults.
        try {
            loadExtras();
            requestFlowDetail();
        } catch (Exception e) {
            Log.e("ldrIncomeDetailActivity", "onCreate: ", e);
        }
    }

    private void loadExtras() {
        hvIncomedetail.setHtext("收入详情");
        userAccount = (UserAccountEntity) getIntent().getSerializableExtra("detail");
    }

    private void requestFlowDetail() {
        showLoadingDialog();

        // The request body is a `ServiceName` plus a `BusiParams` map; here `BusiParams` holds
        // only the flow id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryUserAccountFlowById");
        Map<String, String> brizParams = new HashMap<>();
        brizParams.put("flowId", userAccount.getId());
        params.put("BusiParams", brizParams);

        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject info) {
                // Dismissed first so that a failed request never leaves the non-cancelable dialog
                // on screen.
                dismissDialog();
                Log.e("ldrIncomeDetailActivity", "failure: " + info.toString());
                ToastUtils.getInstance().showMessage(activity, "获取失败");
            }

            @Override
            public void success(JSONObject response) {
                dismissDialog();
                // Only a return code of "0000" fills the screen; any other code just closes the
                // dialog and shows no message.
                ErrorInfo info = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                String code = info.getReturnCode();
                if ("0000".equals(code)) {
                    JSONObject object = response.getJSONObject("ReturnInfo");
                    // `ListOut` is read as a single object here, unlike the list screens, which
                    // parse it as an array.
                    AccountFlowEntity flowEntity = JSON.parseObject(object.getString("ListOut").toString(), AccountFlowEntity.class);
                    showFlowDetail(flowEntity);
                }
            }
        });
    }

    /**
     * Fills every detail view from one flow entry; `flow` is final because the click listener
     * below captures it.
     */
    private void showFlowDetail(final AccountFlowEntity flow) {
        GlideUtil.getInstance().showRoundedImage(activity, ivUser, 5, flow.getFromUserFaceUrl(), R.drawable.ic_xt_portrait);
        tvName.setText(flow.getFromUserName() + "");
        tvTime.setText(flow.getTime() + "");
        // A consult id of exactly "无" means no linked order, so no click listener is set; any
        // other value makes the row open `StudioHelpInfoActivity` with that id as "helpInfo" and
        // "Recommendation" false.
        if ("无".equals(flow.getConsultId())) {
            tvLink.setText("无关联订单");
        } else {
            tvLink.setText("已关联订单");
            rlLink.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    Log.e("ldrIncomeDetailActivity", "id: " + flow.getRelate());
                    Intent intent = new Intent(activity, StudioHelpInfoActivity.class);
                    intent.putExtra("helpInfo", flow.getConsultId());
                    intent.putExtra("Recommendation", false);
                    startActivity(intent);
                }
            });
        }
        // An empty or null order type shows blank text.
        if (TextUtils.isEmpty(flow.getOrderType())) {
            tvTransaction.setText("");
        } else {
            tvTransaction.setText(flow.getOrderType() + "");
        }
        tvTradingstatus.setText(flow.getTradeStatus() + "");
        // Refunded or transferred trades show the amount struck through in the `auth_no` colour;
        // all other statuses show it plainly in `wallet_y`. Both show the fee with a leading "+"
        // as formatted by `displayUI`.
        if ("已退款".equals(flow.getTradeStatus()) || "已转移".equals(flow.getTradeStatus())) {
            //交易状态包含退款 或 转移，文字添加一个删除线
            tvTamountofmoney.setText("+" + ConvertCurrency.displayUI(flow.getFee()));
            // The strikethrough flag is added to the paint's existing flags.
            tvTamountofmoney.getPaint().setFlags(tvTamountofmoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvTamountofmoney.setTextColor(activity.getResources().getColor(R.color.auth_no));
        } else {
            tvTamountofmoney.setText("+" + ConvertCurrency.displayUI(flow.getFee()));
            tvTamountofmoney.setTextColor(activity.getResources().getColor(R.color.wallet_y));
        }
        tvStatetime.setText(flow.getTradeTime() + "");

    }

    /**
     * `dialog` is not declared in this class, so it comes from `BaseActivity`. Disabling cancel
     * stops back from cancelling it directly; `keyListener` handles back instead.
     */
    private void showLoadingDialog() {
        dialog = new DDialogUtils(activity, "加载中...").createDialog();
        dialog.setCancelable(false);
        dialog.setOnKeyListener(keyListener);
        dialog.show();
    }

    /**
     * On a back key press (`ACTION_DOWN` only, so one press closes it once) the dialog is
     * dismissed. Returning false leaves the event unconsumed.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    /**
     * Can be called from several paths in any order: it does nothing when the activity is
     * finishing, the dialog was never created, or it is already hidden.
     */
    public void dismissDialog() {
        if (!isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
