/*
 * Shows the details of one order fetched from the server and lets the user copy them as plain
 * text. onCreate injects the views, then initData reads the order ids from the launching intent
 * and, when both required ids are present, posts a queryOrderDetail request. The success callback
 * builds a styled text for the content view and a matching plain string kept in copyText, which
 * the copy button's listener puts on the clipboard. The loading dialog is shared by the request
 * callbacks and onDestroy.
 */
package com.lanlanix.duser.medicalrecords;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.BillDetailEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.ShowDialogUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_bill_detail)
public class BillDetailActivity extends BaseActivity {

    /**
     * Holds this activity so the anonymous listener and callbacks can use it as their Context.
     */
    private BillDetailActivity activity;
    @ViewInject(R.id.hv_title)
    private HeaderView titleView;
    @ViewInject(R.id.tv_content)
    private TextView contentView;
    @ViewInject(R.id.tv_copy)
    private TextView copyView;
    /**
     * These three ids come from intent extras and are sent unchanged as request parameters.
     */
    private String mainOrderId;
    private String consultId;
    private String doctorUserId;
    /**
     * Created in initData before any request is made, so the callbacks can use it without a null
     * check.
     */
    private Dialog loadingDialog;
    private BillDetailEntity billDetail;
    /**
     * Plain-text twin of the shown details; it is set only after a successful response with a
     * parsed entity, and the copy listener reads whatever it holds when clicked.
     */
    private String copyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Must run before initData, which writes to titleView and later to contentView.
        ViewUtils.inject(activity);
        // Any setup exception is logged and swallowed, so the screen stays open with whatever was
        // set so far.
        try {
            initData();
            bindCopyListener();
        } catch (Exception e) {
            Log.e("BillDetailActivity", "error: ", e);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops the dialog's window from outliving the activity when it closes
        // while a request is still pending.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private void bindCopyListener() {
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.e("BillDetail", copyText);
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("订单详情", copyText));
                    ToastUtils.getInstance().showMessage(activity, "复制订单详情成功");
                } catch (Exception e) {
                    Log.e("Error", e.toString(), e);
                    ToastUtils.getInstance().showMessage(activity, "复制失败");
                }

            }
        });
    }

    private void initData() {
        titleView.setHtext("订单详情");
        Intent intent = getIntent();
        mainOrderId = intent.getStringExtra("mainOrderId");
        consultId = intent.getStringExtra("consultId");
        doctorUserId = intent.getStringExtra("doctorUserId");
        loadingDialog = ShowDialogUtil.createDialog(activity, "正在加载...");
        // Only mainOrderId and consultId are checked; doctorUserId may be null and is still sent.
        // When either check fails, no request is made and the dialog is never shown.
        if(TextUtils.isEmpty(mainOrderId) || TextUtils.isEmpty(consultId)){
            ToastUtils.getInstance().showMessage(activity, "无法获取订单详情信息，请检查网络");
        }else{
            requestOrderDetail();
        }
    }

    private void requestOrderDetail() {
        // The request is an envelope with the service name at the top and the business fields
        // nested under BusiParams.
        Map<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryOrderDetail");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("mainOrderId", mainOrderId);
        busiParams.put("consultId", consultId);
        // Dereferences Constant.userInfo, so the user info must be loaded before this screen
        // opens.
        busiParams.put("contactsUserId", Constant.userInfo.getUserSeqId());
        busiParams.put("doctorUserId", doctorUserId);
        params.put("BusiParams", busiParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                // The check keeps show from being called on a dialog that is already visible.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException e, JSONObject response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.getInstance().showMessage(activity, "获取订单详情失败，请检查网络");
            }

            @Override
            public void success(JSONObject response) {
                loadingDialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                // Only a ReturnCode of "0000" leads to parsing; any other code leaves the view and
                // copyText unchanged and shows no message.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject orderDetailObj = response.getJSONObject("ReturnInfo");
                    // ListOut holds a JSON string, parsed a second time into the entity.
                    billDetail = JSON.parseObject(orderDetailObj.getString("ListOut"), BillDetailEntity.class);
                    if (billDetail != null) {
                        // Each line pairs a label coloured with font_cell with a value in normal
                        // text.
                        SimplifySpanBuild builder = new SimplifySpanBuild(activity, contentView);
                        builder.appendSpecialUnit(new SpecialTextUnit("订单编号： ", getResources().getColor(R.color.font_cell)));
                        builder.appendNormalText(mainOrderId + "\n");
                        // sb repeats every label and value as plain text, so the copied text
                        // matches the screen.
                        StringBuilder sb = new StringBuilder("订单编号： ").append(mainOrderId + "\n");

                        // Each time field is optional: null or empty values are skipped, and a
                        // formatting failure drops only that line. For example, if the payment
                        // time fails to format, the text still holds the order number, recommended
                        // time and finish time.
                        if(billDetail.getRecommendTime() != null && !billDetail.getRecommendTime().isEmpty()){
                            try {
                                String recommendTime = DisplayTimeUtil.displayConsultDateString(billDetail.getRecommendTime());
                                builder.appendSpecialUnit(new SpecialTextUnit("推荐时间： ", getResources().getColor(R.color.font_cell)));
                                builder.appendNormalText(recommendTime + "\n");
                                sb.append("推荐时间： ").append(recommendTime + "\n");
                            } catch (Exception e) {
                                Log.e("Error", e.toString(), e);
                            }
                        }
                        if(billDetail.getPaymentTime() != null && !billDetail.getPaymentTime().isEmpty()){
                            try {
                                String paymentTime = DisplayTimeUtil.displayConsultDateString(billDetail.getPaymentTime());
                                builder.appendSpecialUnit(new SpecialTextUnit("付款时间： ",getResources().getColor(R.color.font_cell)));
                                builder.appendNormalText(paymentTime + "\n");
                                sb.append("付款时间： ").append(paymentTime + "\n");
                            } catch (Exception e) {
                                Log.e("Error", e.toString(), e);
                            }
                        }
                        if(billDetail.getOrderFinishTime() != null && !billDetail.getOrderFinishTime().isEmpty()){
                            try {
                                String finishTime = DisplayTimeUtil.displayConsultDateString(billDetail.getOrderFinishTime());
                                builder.appendSpecialUnit(new SpecialTextUnit("结单时间： ", getResources().getColor(R.color.font_cell)));
                                // The finish time is the last possible line, so it gets no
                                // trailing newline.
                                builder.appendNormalText(finishTime);
                                sb.append("结单时间： ").append(finishTime);
                            } catch (Exception e) {
                                Log.e("Error", e.toString(), e);
                            }
                        }
                        // The view and copyText are updated together, so a copy after loading
                        // holds the same fields as the screen.
                        contentView.setText(builder.build());
                        copyText = sb.toString();
                    }else{
                        ToastUtils.getInstance().showMessage(activity, "无法获取订单详情信息，请检查网络");
                    }
                }
            }
        });
    }
}
