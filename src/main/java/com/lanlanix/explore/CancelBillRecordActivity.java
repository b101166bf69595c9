/*
 * Shows the record of a cancelled order. It reads a consult id and main and sub order ids from the
 * launching intent, then fires two independent POST requests: one for the consultation (contact
 * photo, name, date, title, GPS) and one for the order (the cancellation reason). Each callback
 * shows the shared loading dialog on start and dismisses it when done, so whichever request ends
 * last leaves it closed. Coordinates parsed from the first response are kept in fields and handed
 * to the help-info screen when its row is tapped. The complaint row opens the feedback screen.
 */
package com.lanlanix.explore;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.BillDetailEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.HelpInfoEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.self.more.FeedbackActivity;
import com.lanlanix.studio.HelpInfoActivity;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.ShowDialogUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_cancel_bill_record)
public class CancelBillRecordActivity extends BaseActivity {

    /**
     * Self reference used inside the anonymous callbacks and listeners; set first thing in
     * onCreate.
     */
    private CancelBillRecordActivity activity;

    @ViewInject(R.id.hv_title)
    private HeaderView titleView;

    @ViewInject(R.id.iv_head_photo)
    private ImageView headPhoto;

    @ViewInject(R.id.tv_name)
    private TextView nameView;

    @ViewInject(R.id.tv_time)
    private TextView timeView;

    @ViewInject(R.id.ll_link_helpInfo)
    private RelativeLayout helpInfoLayout;

    @ViewInject(R.id.tv_helpInfo_title)
    private TextView helpInfoTitleView;

    @ViewInject(R.id.tv_reason)
    private TextView reasonView;

    @ViewInject(R.id.ll_complaint)
    private LinearLayout complaintLayout;

    /**
     * Filled only by a successful consultation response and null until then.
     */
    private HelpInfoEntity helpInfo;

    /**
     * Filled only by a successful order-detail response.
     */
    private BillDetailEntity billDetail;

    /**
     * Sent as the consultId request parameter and forwarded as the "helpInfo" extra to the
     * help-info screen.
     */
    private String consultId;

    private String mainBillId;
    private String subBillId;

    /**
     * Parsed from the consultation's GPS string. It stays null if the response has no GPS or
     * parsing fails, and it is still passed on as an extra in that case.
     */
    private Double latitude;

    private Double longitude;

    /**
     * One dialog shared by both requests, created in initData.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Views are injected before initData because initData writes to titleView. initData runs
        // before loadData because the requests read consultId, the order ids and loadingDialog.
        ViewUtils.inject(activity);
        initData();
        loadData();
        bindClickListeners();
    }

    private void loadData() {
        // Request envelope: ServiceName selects the server operation and BusiParams carries its
        // arguments. The user id comes from the logged-in user held in Constant.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("ServiceName", "queryPatientDetailInfoById");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        busiParams.put("consultId", consultId);
        requestMap.put("BusiParams", busiParams);
        DHttpService.httpPost(requestMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                // Shows the dialog only if it is not already up, since either request's start may
                // find it open from the other.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.getInstance().showMessage(activity, "加载数据失败，请检查网络");
            }

            @Override
            public void success(JSONObject jsonObject) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A ReturnCode of "0000" counts as success. Any other code leaves the screen
                // unchanged with no message, while transport failures show a network toast.
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsonObj = jsonObject.getJSONObject("ReturnInfo");
                    // ListOut holds the consultation as a JSON string. Any of its fields that are
                    // null leave the matching view with its layout text.
                    helpInfo = JSON.parseObject(jsonObj.getString("ListOut"), HelpInfoEntity.class);
                    if (helpInfo != null) {
                        // Glide shows the portrait placeholder until the contact's face URL loads,
                        // caches on disk, and crops the image to fill the view.
                        Glide.with(CancelBillRecordActivity.this).load(helpInfo.getContactsCard().getUserFaceUrl()).placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(headPhoto);
                        if (null != helpInfo.getContactsCard().getUserName()) {
                            nameView.setText(helpInfo.getContactsCard().getUserName());
                        }
                        if (null != helpInfo.getConsultationDate()) {
                            // A formatting error is logged and the time view keeps its layout
                            // text.
                            try {
                                timeView.setText(DisplayTimeUtil.displayConsultDateString(helpInfo.getConsultationDate()));
                            } catch (Exception e) {
                                Log.e("Error", e.toString(), e);
                            }
                        }
                        if (null != helpInfo.getConsulationTitle()) {
                            helpInfoTitleView.setText(helpInfo.getConsulationTitle());
                        }

                        if (null != helpInfo.getGps()) {
                            try {
                                // GPS is "lat,lng": for example, "31.2,121.5" gives latitude 31.2
                                // and longitude 121.5. A value with no comma sets latitude, then
                                // throws on index 1 and leaves longitude null. A non-numeric part
                                // throws NumberFormatException. Both cases are logged.
                                String[] latlng = helpInfo.getGps().split(",");
                                latitude = Double.valueOf(latlng[0]);
                                longitude = Double.valueOf(latlng[1]);
                            } catch (Exception e) {
                                Log.e("Error", e.toString(), e);
                            }
                        }
                    }
                }
            }
        });


                    // Issued right after the first request without waiting for it, so the two
                    // responses may arrive in either order. This request needs only the order ids
                    // from the intent.
                    HashMap<String, Object> requestMap2 = new HashMap<>();
                    requestMap2.put("ServiceName", "queryOrderDtlByOrderId");
                    busiParams = new HashMap<>();
                    busiParams.put("mainOrderId", mainBillId);
                    busiParams.put("subOrderId", subBillId);
                    requestMap2.put("BusiParams", busiParams);
                    DHttpService.httpPost(requestMap2, new AbstractDhomeRequestCallBack() {
                        @Override
                        public void start() {
                            if (loadingDialog != null && !loadingDialog.isShowing()) {
                                loadingDialog.show();
                            }
                        }

                        @Override
                        public void loading(long total, long current, boolean isUploading) {

                        }

                        @Override
                        public void failure(HttpException e, JSONObject jsonObject) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            ToastUtils.getInstance().showMessage(activity, "加载数据失败，请检查网络");
                        }

                        @Override
                        public void success(JSONObject jsonObject) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                            if ("0000".equals(errorInfo.getReturnCode())) {
                                JSONObject jsonObj = jsonObject.getJSONObject("ReturnInfo");
                                billDetail = JSON.parseObject(jsonObj.getString("ListOut"), BillDetailEntity.class);
                                if (billDetail != null) {
                                    // A missing or empty order description falls back to a fixed
                                    // "user gave no reason" text.
                                    if(billDetail.getOrderDesc() != null && !billDetail.getOrderDesc().isEmpty()){
                                        reasonView.setText(billDetail.getOrderDesc());
                                    }else {
                                        reasonView.setText("用户没有填写理由");
                                    }
                                }
                            }
                        }
                    });


    }

    private void bindClickListeners() {
        helpInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens help-info in its from-chat mode. The coordinates may be null if the
                // consultation response has not arrived or had no usable GPS.
                Intent intent = new Intent(activity, HelpInfoActivity.class);
                intent.putExtra("helpInfo", consultId);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("fromChat", true);
                startActivity(intent);
            }
        });

        complaintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback screen is opened with no extras.
                Intent intent = new Intent(activity, FeedbackActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        titleView.setHtext("订单记录");
        // Created here, before loadData runs, so every request callback finds it.
        loadingDialog = ShowDialogUtil.createDialog(activity, "正在加载...");
        Intent intent = getIntent();
        // Missing extras leave these fields null.
        consultId = intent.getStringExtra("consultId");
        mainBillId = intent.getStringExtra("mainBillId");
        subBillId = intent.getStringExtra("subBillId");
    }
}
