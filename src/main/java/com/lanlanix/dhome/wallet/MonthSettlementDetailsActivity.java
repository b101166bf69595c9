/*
 * Shows the signed-in user's settlement entries in a list. `initViews` sets the title and an empty
 * adapter so the list has an adapter before any reply. `requestSettlements` then posts
 * `querySettlementFlowByUserId`. On return code "0000" it swaps in a new adapter built from the
 * parsed entries. There is no loading dialog or refresh, and a failure only shows a toast.
 */
package com.lanlanix.dhome.wallet;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.adapter.MSettlementDetAdapter;
import com.lanlanix.dhome.wallet.entity.MonthSetDet;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthSettlementDetailsActivity extends BaseActivity {

    private MonthSettlementDetailsActivity activity;

    @Bind(R.id.hv_settlementdetails)
    HeaderView hvSettlementdetails;
    @Bind(R.id.lv_content)
    ListView lvContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_settlement_details);
        ButterKnife.bind(this);
        activity = this;

        // `initViews` must run first because it needs the bound views; exceptions from either call
        // are logged only.
        try {
            initViews();
            requestSettlements();
        } catch (Exception e) {
            Log.e("SettlementDetailsldr", "onCreate: ", e);
        }
    }

    private void requestSettlements() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "querySettlementFlowByUserId");
        Map<String, String> brizParams = new HashMap<>();
        brizParams.put("userId", Constant.userInfo.getUserSeqId());
        // A fixed window from "0" to "200" is requested; nothing on this screen asks for later
        // rows.
        brizParams.put("beginNum","0");
        brizParams.put("endNum", "200");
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
                // The list keeps the empty adapter from `initViews` after a failure.
                Log.e("SettlementDetailsldr", "failure: "+info);
                ToastUtils.getInstance().showMessage(activity,"查询失败");
            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo info = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                String code = info.getReturnCode();
                // Any other return code leaves the list empty without a message.
                if ("0000".equals(code)) {
                    JSONObject object = response.getJSONObject("ReturnInfo");
                    List<MonthSetDet> detList = JSON.parseArray(object.getString("ListOut"),MonthSetDet.class);
                    // A new adapter replaces the placeholder instead of updating it.
                    MSettlementDetAdapter adapter = new MSettlementDetAdapter(activity,detList);
                    lvContent.setAdapter(adapter);
                }
            }
        });
    }

    private void initViews() {
        hvSettlementdetails.setHtext("每月收入详情");
        // Placeholder list so the view starts empty rather than without an adapter.
        List<MonthSetDet> detList = new ArrayList<>();
        MSettlementDetAdapter adapter = new MSettlementDetAdapter(activity,detList);
        lvContent.setAdapter(adapter);
    }
}
