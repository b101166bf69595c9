/*
 * Shows the details of one wallet transaction. onCreate reads the UBillEntity passed in the
 * intent, posts a detail query keyed by its main order id and order type, and on success fills the
 * amount, time, channel and bill number. The status label comes from the passed entity, while the
 * type label and icon come from the reply. Consultation and home-visit types enable the related
 * link, which opens the consult screen. A loading dialog covers the request until a response or
 * the back key closes it.
 */
package com.lanlanix.duser.wallet.log;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.studio.HelpInfoActivity;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.duser.wallet.entity.TranDetai;
import com.lanlanix.duser.wallet.entity.UBillEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.Map;

public class TranDetailActivity extends BaseActivity {
    private static final String TAG = "TranDetailActivity";
    private TranDetailActivity context;
    /**
     * Set true by updateUI only for order types 21, 22, 31 and 32; until a reply arrives, or for
     * other types, tapping the related text only shows a toast.
     */
    private boolean transaction;
    /**
     * Bill from the intent extra "entity"; it supplies the request keys and the displayed status.
     */
    private UBillEntity entity;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.hv_detai)
    HeaderView hvDetai;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_fee)
    TextView tvFee;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_channel)
    TextView tvChannel;
    @Bind(R.id.tv_bill)
    TextView tvBill;
    @Bind(R.id.tv_related)
    TextView tvRelated;
    @Bind(R.id.rl_channel)
    RelativeLayout rlChannel;

    /**
     * Detail parsed from the server reply; null until a successful response, and onClick reads it
     * only after transaction has been set.
     */
    private TranDetai detai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tran_detail);
        ButterKnife.bind(this);
        context = this;
        // initRece has to run before the query because the request reads entity. Any exception
        // thrown while setting up or building the request is only logged.
        try {
            initView();
            initRece();
            queryUserAccountFlowByUserId();
        } catch (Exception e) {
            Log.e(TAG, "onCreate: ", e);
        }
    }

    /**
     * 加载Intent数据
     */
    private void initRece() {
        entity = (UBillEntity) getIntent().getSerializableExtra("entity");
    }

    private void initView() {
        hvDetai.setHtext("交易详情");

    }

    @OnClick(R.id.tv_related)
    public void onClick() {
        if (!transaction) {
            Log.e(TAG, "getConsultId 是空的");
            ToastUtils.getInstance().showMessage(context, "无关联信息");
        } else {
            Log.e(TAG, "ID："+detai.getConsultId());
            // Consult ids shorter than three characters count as invalid. For example "12" gives
            // the ID toast, while "123" opens the consult screen.
            if (detai.getConsultId().length()<3) {
                ToastUtils.getInstance().showMessage(context, "ID异常");
                Log.e(TAG, "就诊单ID为空");
            } else {
                Intent intent = new Intent(context, HelpInfoActivity.class);
                intent.putExtra("helpInfo", detai.getConsultId());
                intent.putExtra("fromChat",true);
                startActivity(intent);
            }

        }

    }

    /**
     * 查询流水详情
     */
    private void queryUserAccountFlowByUserId() {
        setDialog();
        HashMap<String, Object> paramMap = new HashMap<>();
        // ServiceName selects the server operation and BusiParams carries its arguments: the
        // logged-in user's id plus the bill's main order id and order type.
        paramMap.put("ServiceName", "queryOrderDtailPatientByOrderId");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("contactsUserId", Constant.userInfo.getUserSeqId());
        busiParams.put("mainOrderId", entity.getMainOrderId());
        busiParams.put("orderType", entity.getOrderType());
        paramMap.put("BusiParams", busiParams);

        httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException exception, JSONObject jobj) {
                Log.e(TAG, "failure: " + jobj.toString());
                ToastUtils.getInstance().showMessage(context, "查询失败");
                dismissDialog();
            }

            @Override
            public void success(JSONObject jsonObject) {
                // Only a return code of "0000" inside the ErrorInfo JSON string counts as success;
                // the detail object sits in ReturnInfo.ListOut.
                if ("0000".equals(JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())) {
                    JSONObject returnObj = jsonObject.getJSONObject("ReturnInfo");

                    //data
                    detai = JSON.parseObject(returnObj.getString("ListOut"), TranDetai.class);
                    Log.e(TAG, "流水详情: " + detai.toString());
                    // Closing the dialog before updateUI means it is already gone even if updateUI
                    // throws on a non-numeric status or type.
                    dismissDialog();
                    updateUI(detai);


                }
            }
        });
    }

    private void updateUI(TranDetai detai) {

        tvFee.setText("¥" + ConvertCurrency.displayUI(detai.getPayFee()));
        tvTime.setText("" + detai.getOrderDate());
        tvChannel.setText("" + detai.getBufWay());
        tvBill.setText("" + detai.getSubOrderId());


        // Status comes from the list entity, not the detail reply, and must be a numeric string.
        // Codes other than 1111, 9999 and 9990 leave tvState as the layout set it.
        int ostp = Integer.valueOf(entity.getOrderStatus());
        switch (ostp) {
            case 1111:
                tvState.setText("待确认");
                break;
            case 9999:
                tvState.setText("交易成功");
                break;
            case 9990:
                tvState.setText("退款成功");
                break;

        }

        // The reply's order type picks the label, the icon and whether the related link works. For
        // example "22" shows 图文咨询 with its icon and sets transaction, so onClick can open the
        // consult.
        int tp = Integer.valueOf(detai.getOrderType());
        switch (tp) {
            case 41:
                tvType.setText("钱包充值");
                ivType.setImageResource(R.drawable.ic_jyxq_cz);
                break;
            case 21:
                tvType.setText("免费咨询");
                ivType.setImageResource(R.drawable.ic_jyxq_fm);
                transaction = true;
                break;
            case 22:
                tvType.setText("图文咨询");
                ivType.setImageResource(R.drawable.ic_jyxq_zx);
                transaction = true;
                break;
            case 23:
                tvType.setText("直接付款");
                ivType.setImageResource(R.drawable.ic_jyxq_fk);
                break;
            case 13:
                tvType.setText("包周");
                ivType.setImageResource(R.drawable.ic_jyxq_bz);
                break;
            case 12:
                tvType.setText("包月");
                ivType.setImageResource(R.drawable.ic_jyxq_by);
                break;
            case 11:
                tvType.setText("包年");
                ivType.setImageResource(R.drawable.ic_jyxq_bn);
                break;
            case 31:
            case 32:
                tvType.setText("上门问诊");
                ivType.setImageResource(R.drawable.ic_jyxq_wz);
                transaction = true;
                break;
        }
    }

    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // The dialog is not cancelable, so this listener is what lets the back key close it.
            // Returning false leaves the event to the dialog's default handling, which does
            // nothing more here.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)//返回键按下时关闭加载框
            {
                dismissDialog();

            }
            return false;
        }
    };

    private void setDialog() {
        dialog = createDialog(context, "加载中...");
        dialog.setCancelable(false);
        dialog.setOnKeyListener(onKeyListener);
        dialog.show();
    }

    public void dismissDialog() {
        // Skips dismissal once the activity is finishing; dialog is the inherited field that
        // setDialog assigns.
        if (!context.isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
