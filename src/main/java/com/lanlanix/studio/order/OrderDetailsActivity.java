/*
 * Shows one order in two passes. showOrder fills the labels at once from the OrderEntity extra;
 * requestOrderDetails then posts a queryOrderDtlByOrderId request, and showDetail overwrites the
 * labels with the server's OrderDetailEntity. The fields are protected, so subclasses such as
 * AppointmentOrderDetailsActivity can reuse the layout and change the header after super.onCreate.
 * The description label is filled only by the server pass.
 */
package com.lanlanix.studio.order;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.studio.order.entity.OrderDetailEntity;
import com.lanlanix.studio.order.entity.OrderEntity;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.Map;

/**
 * Details of one studio order, opened from the order lists with the order as the "entity" extra
 * (and its list position as "index"). The order is shown at once from the extra, then refreshed
 * from the server's detail query by main and sub order id.
 */
public class OrderDetailsActivity extends BaseActivity {

    protected OrderEntity orderEntity;
    /**
     * List position from the "index" extra, 0 when absent.
     */
    protected int orderIndex;

    protected HeaderView headerView;
    protected TextView tvServiceName;
    protected TextView tvOfficeName;
    protected TextView tvUserName;
    protected TextView tvFee;
    protected TextView tvNumber;
    protected TextView tvCreateDate;
    protected TextView tvAppointmentDate;
    protected TextView tvOrderStatus;
    protected TextView tvOrderDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        headerView = (HeaderView) findViewById(R.id.header);
        tvServiceName = (TextView) findViewById(R.id.tv_order_service_name);
        tvOfficeName = (TextView) findViewById(R.id.tv_order_office_name);
        tvUserName = (TextView) findViewById(R.id.tv_order_user_name);
        tvFee = (TextView) findViewById(R.id.tv_order_fee);
        tvNumber = (TextView) findViewById(R.id.tv_order_number);
        tvCreateDate = (TextView) findViewById(R.id.tv_order_create_date);
        tvAppointmentDate = (TextView) findViewById(R.id.tv_order_appointment_date);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvOrderDesc = (TextView) findViewById(R.id.tv_order_desc);
        headerView.setHtext("订单详情");

        orderEntity = getIntent().getParcelableExtra("entity");
        orderIndex = getIntent().getIntExtra("index", 0);
        // Without the extra there is nothing to show or query, so the screen closes before
        // showOrder reads it.
        if (orderEntity == null) {
            finish();
            return;
        }
        showOrder();
        requestOrderDetails();
    }

    private void showOrder() {
        tvServiceName.setText(orderEntity.getOfficeServiceName());
        tvOfficeName.setText(orderEntity.getFromOfficeName());
        // A missing user card shows an empty name instead of throwing.
        tvUserName.setText(orderEntity.getUserCard() == null ? "" : orderEntity.getUserCard().getUserName());
        tvFee.setText(orderEntity.getFee());
        tvNumber.setText(orderEntity.getNumber());
        tvCreateDate.setText(orderEntity.getCreateDate());
        tvAppointmentDate.setText(orderEntity.getAppointmentDate());
        tvOrderStatus.setText(orderEntity.getOrderStatus());
    }

    private void showDetail(OrderDetailEntity detail) {
        tvServiceName.setText(detail.getOfficeServiceName());
        tvOfficeName.setText(detail.getFromOfficeName());
        // Unlike showOrder, a missing card here keeps the name from the first pass; the other
        // labels are overwritten even when the detail lacks a value.
        if (detail.getUserCard() != null) {
            tvUserName.setText(detail.getUserCard().getUserName());
        }
        tvFee.setText(detail.getFee());
        tvNumber.setText(detail.getNumber());
        tvCreateDate.setText(detail.getCreateDate());
        tvAppointmentDate.setText(detail.getAppointmentDate());
        tvOrderStatus.setText(detail.getOrderStatus());
        tvOrderDesc.setText(detail.getOrderDesc());
    }

    private void requestOrderDetails() {
        // Request envelope: ServiceName selects the server operation and BusiParams carries its
        // arguments, which are sent through httpPost.
        Map<String, Object> allParams = new HashMap<String, Object>();
        allParams.put("ServiceName", "queryOrderDtlByOrderId");
        Map<String, String> busiParams = new HashMap<String, String>();
        // The server looks up the order by this pair of ids, both taken from the list entity.
        busiParams.put("mainOrderId", orderEntity.getMainOrderId());
        busiParams.put("subOrderId", orderEntity.getSubOrderId());
        allParams.put("BusiParams", busiParams);

        httpPost(allParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException exception, JSONObject returnInfo) {
                // A failure only logs and shows a toast; the values from the extra stay on screen.
                Log.e(TAG, "failure: " + returnInfo);
                ToastUtils.getInstance().showMessage(instance, "查询失败");
            }

            @Override
            public void success(JSONObject returnInfo) {
                ErrorInfo errorInfo = JSON.parseObject(returnInfo.getString("ErrorInfo"), ErrorInfo.class);
                // "0000" as the return code marks success; any other code, or a missing ErrorInfo,
                // leaves the screen as the extra filled it.
                if (errorInfo != null && "0000".equals(errorInfo.getReturnCode())) {
                    JSONObject listOut = returnInfo.getJSONObject("ReturnInfo").getJSONObject("ListOut");
                    if (listOut != null) {
                        // ListOut is serialised back to text and parsed into OrderDetailEntity, so
                        // fastjson maps its keys onto the entity's fields.
                        showDetail(JSON.parseObject(listOut.toJSONString(), OrderDetailEntity.class));
                    }
                }
            }
        });
    }
}
