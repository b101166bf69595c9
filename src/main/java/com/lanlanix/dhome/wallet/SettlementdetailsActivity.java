/*
 * Shows one settlement record. It reads a flow ID and a month from the launching Intent, titles
 * the header with the month and posts a querySettlementFlowById request for that ID. A reply with
 * return code 0000 is parsed into a SettlementDetai, and showDetail writes it into the text views
 * and the status icon. The prompt line also ends in a tappable help link that opens
 * OutcallAgreementActivity.
 */
package com.lanlanix.dhome.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.entity.SettlementDetai;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.self.more.OutcallAgreementActivity;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.Map;

/**
 * 结算明细
 */

public class SettlementdetailsActivity extends BaseActivity {

    @Bind(R.id.hv_settlementdetails)
    HeaderView hvSettlementdetails;
    @Bind(R.id.tv_prompt)
    TextView tvPrompt;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.tv_income)
    TextView tvIncome;
    @Bind(R.id.tv_tax)
    TextView tvTax;
    @Bind(R.id.tv_after_tax)
    TextView tvAfterTax;
    @Bind(R.id.tv_platform)
    TextView tvPlatform;
    @Bind(R.id.tv_after_money)
    TextView tvAfterMoney;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_billingstatus)
    TextView tvBillingstatus;

    /**
     * Kept so the anonymous span and HTTP callbacks can use this activity as a Context and read
     * its resources.
     */
    private SettlementdetailsActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlementdetails);
        ButterKnife.bind(this);
        activity= this;

        // Any exception from initViews, such as a non-numeric month, is only logged. If it is
        // thrown before loadDetail, no request is sent and the detail views stay empty.
        try {
            initViews();
        } catch (Exception e) {
            Log.e("Settlementdetailsldr",   "onCreate: " , e);
        }
    }




    private void initViews() {
        tvPrompt.setText("如果对结算有疑问，点击此处查看");
        // The link text is appended as its own span after the prompt, so only these four
        // characters react to taps.
        SpannableString spannableString = new SpannableString("钱包帮助");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState( TextPaint paint) {
                super.updateDrawState(paint);
                paint.setColor( activity.getResources().getColor(R.color.search_bg));
                paint.setUnderlineText( false );  //去除超链接的下划线
            }
            @Override
            public void onClick( View widget) {
                Intent intent = new Intent(instance, OutcallAgreementActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        };
        // The span runs from index 0 to the text's length (4), so it covers the whole link text
        // and nothing before it in the TextView.
        spannableString.setSpan( clickableSpan , 0 , "钱包帮助".length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrompt.setHighlightColor(0);//使点击文本不变色
        tvPrompt.append(spannableString );
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan, so
        // the link would not respond.
        tvPrompt.setMovementMethod(LinkMovementMethod.getInstance());
        String flowId = getIntent().getStringExtra("flowId");
        String month = getIntent().getStringExtra("month");
        if (!TextUtils.isEmpty(month)){

            // Integer.valueOf drops leading zeros, so a month of "03" gives the title "3月结算". A
            // non-numeric value throws here, and onCreate catches it.
            hvSettlementdetails.setHtext(Integer.valueOf(month)+"月结算");
        }

        // With no flowId no request is made, and the detail views keep their layout defaults.
        if (!TextUtils.isEmpty(flowId)){

            loadDetail(flowId);
        }
    }

    private void loadDetail(String flowId) {

        Map<String,Object> params = new HashMap<>();
        params.put("ServiceName", "querySettlementFlowById");
        Map busiParams = new HashMap();
        busiParams.put("flowId",flowId);
        params.put("BusiParams", busiParams);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            // A failed request only logs and shows a toast, and the views are left unchanged.
            @Override
            public void failure(HttpException error, JSONObject resp) {
                Log.e("Settlementdetailsldr",   "failure: " +resp.toString());
                ToastUtils.getInstance().showMessage(activity,"查询失败");
            }

            @Override
            public void success(JSONObject resp) {
                String errorInfo = resp.getString("ErrorInfo");
                ErrorInfo error = JSON.parseObject(errorInfo, ErrorInfo.class);
                // Any other return code is ignored without a message, so the screen stays
                // unfilled.
                if("0000".equals(error.getReturnCode())){
                    JSONObject returnInfo = resp.getJSONObject("ReturnInfo");

                    // ListOut is read as a string and then parsed again into a single
                    // SettlementDetai object.
                    String listOut = returnInfo.getString("ListOut").toString();


                    SettlementDetai settlementDetai = JSON.parseObject( listOut, SettlementDetai.class);

                    showDetail(settlementDetai);
                }
            }
        });
    }

    /**
     * Only the icon depends on the settlement type. 已结算 and 未结算 each get their own drawable, and
     * every other value, including null, falls to the third. The status text is set to the type in
     * all three branches.
     */
    private void showDetail(SettlementDetai settlementDetai) {

        String settlementType = settlementDetai.getSettlementType();
        if ("已结算".equals(settlementType)){

            ivType.setImageResource(R.drawable.ic_myjs_accted);
            tvBillingstatus.setText("" + settlementDetai.getSettlementType());
        }else if ("未结算".equals(settlementType)){

            tvBillingstatus.setText("" + settlementDetai.getSettlementType());
            ivType.setImageResource(R.drawable.ic_myjs_accting);
        }else {
            tvBillingstatus.setText("" + settlementDetai.getSettlementType());
            ivType.setImageResource(R.drawable.ic_myjs_move);
        }

        tvIncome.setText("" + ConvertCurrency.displayUI(settlementDetai.getAccountBalance()));
        tvTax.setText("" + ConvertCurrency.displayUI(settlementDetai.getTaxFee()));
        tvAfterTax.setText("" + ConvertCurrency.displayUI(settlementDetai.getAfterTaxBalance()));
        tvPlatform.setText("" + ConvertCurrency.displayUI(settlementDetai.getMgntFee()));
        tvAfterMoney.setText("" + ConvertCurrency.displayUI(settlementDetai.getSettleBalance()));
        tvAccount.setText(settlementDetai.getChannelType()+"  " + settlementDetai.getChannelAccountId());
        // String concatenation turns each value into text, so a null date shows as the word
        // "null".
        tvTime.setText("" + settlementDetai.getSettlementDate());

    }
}
