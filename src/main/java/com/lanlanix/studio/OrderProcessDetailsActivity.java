/*
 * Shows the process steps of one main order, identified by the Constant.MAINORDER_ID intent extra.
 * onCreate sets the layout and binds the views with ButterKnife. initViews then sets the header
 * title and starts the request. A response with return code 0000 and at least one row fills the
 * list through a new OrderProcessDetailsAdapter, and a failed request shows a toast.
 */
package com.lanlanix.studio;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.OrderProcessDetailsAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.OrderProcessDetails;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单过程详情
 */
public class OrderProcessDetailsActivity  extends BaseActivity {
    @Bind(R.id.lv_order_process_details)
    ListView lvOrderProcessDetails;
    @Bind(R.id.hv_order_process_details)
    HeaderView hvOrderProcessDetails;
    private OrderProcessDetailsActivity activity;
    private String className = getClass().getCanonicalName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_process_details);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // content view just set.
        ButterKnife.bind(this);
        activity = this;
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
    	hvOrderProcessDetails.setHtext("订单过程详情");
        requestOrderProcessDetails();
    }

    /**
     * 获取订单过程详情
     */
    private void requestOrderProcessDetails() {
        // Read once per request and sent unchanged as mainOrderId; if the extra is absent the
        // value is null.
        String mainOrderId = getIntent().getStringExtra(Constant.MAINORDER_ID);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", "dealOfficeOrderMemberFlow");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("mainOrderId", mainOrderId);
        params.put("BusiParams", busiParams);
        httpPost(params, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void loading(long bytesCount, long totalBytes, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject failureMsg) {
                ToastUtils.getInstance().showMessage(activity, "网络不稳定，请稍后重试");
            }

            @Override
            public void success(JSONObject successMsg) {
                String errorInfo = successMsg.getString("ErrorInfo");
                ErrorInfo obj = JSON.parseObject(errorInfo, ErrorInfo.class);
                // Any other return code is ignored silently, and the list keeps no adapter.
                if ("0000".equals(obj.getReturnCode())) {
                    JSONObject returnInfo = successMsg.getJSONObject("ReturnInfo");
                    String listOut = returnInfo.getString("ListOut");
                    List<OrderProcessDetails> records = JSON.parseArray(listOut, OrderProcessDetails.class);
                    // An empty or missing ListOut sets no adapter, so the list stays blank rather
                    // than showing stale rows.
                    if (records != null && !records.isEmpty()) {
                        OrderProcessDetailsAdapter orderProcessDetailsAdapter = new OrderProcessDetailsAdapter(activity,
                                records);
                        lvOrderProcessDetails.setAdapter(orderProcessDetailsAdapter);
                    }
                }
            }
        });
    }
}
