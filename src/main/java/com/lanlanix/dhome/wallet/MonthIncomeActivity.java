/*
 * Lists the signed-in user's account entries for one month and opens a detail screen for a tapped
 * entry. The "month" extra is split on "-" for the header, then sent with the user id to
 * `queryUserAccountTradeDetail`. Each successful reply replaces the list adapter and shows or
 * hides the `rlTiem` row by list size. Pull-to-refresh reruns the same request, and both callbacks
 * stop the refresh spinner.
 */
package com.lanlanix.dhome.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.adapter.MonthIncomAdapter;
import com.lanlanix.dhome.wallet.entity.UserAccountEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthIncomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    private MonthIncomeActivity activity;
    private MonthIncomAdapter adapter;
    /**
     * Replaced on each successful load; the item click listener reads this field, so taps always
     * index the latest list.
     */
    private List<UserAccountEntity> accountList;
    /**
     * Set once in `loadMonth` and reused by every refresh.
     */
    private String month;

    @Bind(R.id.hv_monthincome)
    HeaderView hvMonthincome;
    @Bind(R.id.lv_bill)
    ListView lvBill;
    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.tv_year)
    TextView tvYear;
    @Bind(R.id.rl_tiem)
    RelativeLayout rlTiem;
    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_income);
        ButterKnife.bind(this);
        activity = this;

        // A missing or malformed month extra throws inside this block and is only logged, leaving
        // the list empty.
        try {
            hvMonthincome.setHtext("账户明细");
            setupRefresh();
            loadMonth();
        }catch (Exception e){
            Log.e("ldrMonthIncomeActivity", "onCreate: ", e);
        }
    }

    private void setupRefresh() {
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
    }

    private void loadMonth() {
        month = getIntent().getStringExtra("month");
        // Expects at least two parts: for "A-B", `tvMonth` shows "B" and `tvYear` shows "/月A". A
        // value without "-" throws `ArrayIndexOutOfBoundsException` at `arr[1]`.
        String[] arr = month.split("-");
        tvMonth.setText(arr[1]+"");
        tvYear.setText("/月"+arr[0]);
        requestAccounts();
    }

    private void requestAccounts() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryUserAccountTradeDetail");
        Map<String, String> brizParams = new HashMap<>();
        brizParams.put("month",month);
        brizParams.put("userId", Constant.userInfo.getUserSeqId());
        // Always starts at "0" with no end bound, so a refresh reloads from the first row rather
        // than paging.
        brizParams.put("beginNum","0");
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
                // The spinner is stopped on failure too; otherwise a failed pull-to-refresh would
                // keep spinning.
                Log.e("ldrMonthIncomeActivity", "failure: "+info);
                ToastUtils.getInstance().showMessage(activity,"查询失败");
                stopRefreshing();
            }

            @Override
            public void success(JSONObject response) {
                // Stopped before parsing so that a non-"0000" code still ends the refresh.
                stopRefreshing();
                ErrorInfo info = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                String code = info.getReturnCode();
                if ("0000".equals(code)) {
                    JSONObject object = response.getJSONObject("ReturnInfo");
                    accountList = JSON.parseArray(object.getString("ListOut"),UserAccountEntity.class);
                    showAccounts(accountList);
                }
            }
        });
    }

    /**
     * The parameter shadows the field; `onItemClick` deliberately uses
     * `MonthIncomeActivity.this.accountList`.
     */
    private void showAccounts(List<UserAccountEntity> accountList) {
        adapter = new MonthIncomAdapter(activity, accountList);
        lvBill.setAdapter(adapter);
        lvBill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(activity,IncomeDetailActivity.class);
                intent.putExtra("detail",MonthIncomeActivity.this.accountList.get(position));
                startActivity(intent);
            }
        });
        // An empty result hides the `rlTiem` row; any entries show it again after a refresh.
        if (accountList.size() == 0) {
            rlTiem.setVisibility(View.GONE);
        } else {
            rlTiem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the swipe gesture; reuses the stored month.
     */
    @Override
    public void onRefresh() {
        requestAccounts();
    }

    /**
     * Resets only when a refresh is in progress, so loads started from `onCreate` leave the layout
     * untouched.
     */
    private void stopRefreshing() {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}
