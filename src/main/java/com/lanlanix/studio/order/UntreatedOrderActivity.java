/*
 * Shows the signed-in doctor's untreated orders: on creation it registers on the event bus and
 * loads the list, and each later UntreatedChenge event reloads it. loadOrders posts the query
 * behind a blocking loading dialog. A good reply replaces orderEntities, builds a fresh adapter on
 * the list view and recomputes the office names found in the orders. Loading state is shared
 * through the inherited dialog field, which showLoadingDialog replaces and the callbacks dismiss.
 * Registration in initViews is paired with unregistering in onDestroy.
 */
package com.lanlanix.studio.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemReturnDataCallback;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.studio.adapter.UntreatedOrderAdapter;
import com.lanlanix.studio.order.entity.OrderEntity;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.ToastUtils;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UntreatedOrderActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.lly_hv)
    LinearLayout llyHv;
    @Bind(R.id.btn_Image)
    ImageView btnImage;
    @Bind(R.id.lly_Image)
    LinearLayout llyImage;
    @Bind(R.id.headerview_text)
    TextView headerviewText;
    @Bind(R.id.btn_text)
    TextView btnText;
    @Bind(R.id.btn_tv_back)
    TextView btnTvBack;
    @Bind(R.id.ll_search_username)
    LinearLayout llSearchUsername;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.ll_delete)
    LinearLayout llDelete;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.ll_searchview)
    LinearLayout llSearchview;
    @Bind(R.id.rl_search_username)
    RelativeLayout rlSearchUsername;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.lv_order)
    PullToRefreshListView lvOrder;
    @Bind(R.id.ll_rootview)
    LinearLayout llRootview;
    private UntreatedOrderActivity activity;
    private UntreatedOrderAdapter adapter;
    /**
     * Orders from the last good reply; null until the first one arrives.
     */
    private List<OrderEntity> orderEntities;
    /**
     * Filled with one office name per order, then deduplicated in place, so afterwards it is the
     * same list as uniqueOfficeNames.
     */
    private ArrayList<String> officeNames;
    private List uniqueOfficeNames;
    private ArrayList<OrderEntity> filteredOrders;
    private IPopupItemReturnDataCallback popupCallback = new IPopupItemReturnDataCallback() {


        @Override
        public void itemClickFunc(PopupWindow popupWindow, Object entity) {
            popupWindow.dismiss();
            Log.e("UntreatedOrderActivity", entity + "");
            filteredOrders = new ArrayList<>();
            for (int i = 0; i < orderEntities.size(); i++) {
                if (entity.equals(orderEntities.get(i).getFromOfficeName())) {
                    filteredOrders.add(orderEntities.get(i));
                }
            }
            Log.e("UntreatedOrderActivity", "过滤之后:" + filteredOrders.toString());
            adapter.updataData(filteredOrders);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_untreated_orde);
        ButterKnife.bind(this);
        activity = this;
        // If setup throws, the error is logged and the screen closes instead of staying open
        // half set up.
        try {
            initViews();
        } catch (Exception e) {
            Log.e("UntreatedOrderActivity", "error: ", e);
            finish();
        }
    }

    private void initViews() {
        // Paired with the unregister in onDestroy; if later setup throws, the finish call still
        // leads to onDestroy and the unregister.
        EventBus.getDefault().register(this);
        loadOrders("111");
        headerviewText.setText("未处理订单");
        llyHv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerviewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * Posts the order query for the given status type through the inherited httpPost; both callers
     * pass 111. The dialog shown first is dismissed by whichever callback runs.
     */
    private void loadOrders(String statusType) {
        showLoadingDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "queryOfficePatientOrderDealStatList");
        Map<String, String> maps = new HashMap<>();
        // Records 0 through 999 are asked for in one call, with office and patient sent as empty
        // strings.
        maps.put("basePostId", "0");
        maps.put("isNew", "true");
        maps.put("beginNum", "0"); //开始
        maps.put("endNum", "999"); //结束
        // Needs Constant.userInfo set before loading.
        maps.put("doctorUserId", Constant.userInfo.getUserSeqId());
        maps.put("officeId", "");
        maps.put("patientUserId", "");
        maps.put("methodType", "1");
        maps.put("statusType", statusType);
        map.put("BusiParams", maps);
        httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject msg) {
                // A failed request keeps whatever list is already shown and only reports the
                // failure.
                Log.e("UntreatedOrderActivity", "failure: " + msg.toString());
                ToastUtils.getInstance().showMessage(activity, "查询失败");
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject jsonObject) {
                dialog.dismiss();
                // Only return code 0000 reads ReturnInfo; any other code leaves the previous list
                // and adapter in place.
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = jsonObject.getJSONObject("ReturnInfo");
                    orderEntities = JSON.parseArray(returnInfo.getString("ListOut"), OrderEntity.class);
                    Log.e("UntreatedOrderActivity", "集合：" + DjsonUtils.bean2Json(orderEntities));
                    // Each good reply builds a new adapter rather than updating the old one, so a
                    // refresh fully replaces the rows.
                    setupAdapter();
                }
            }
        });
    }

    /**
     * Runs only after orderEntities has been set by a good reply; buildOfficeFilter reads that
     * list.
     */
    private void setupAdapter() {
        adapter = new UntreatedOrderAdapter(activity, orderEntities);
        lvOrder.setAdapter(adapter);
        buildOfficeFilter();
        setupEmptyState();
    }

    private void setupEmptyState() {
    }

    /**
     * Collects the office name of every loaded order and keeps the distinct ones; for orders from
     * offices A, B, A the result holds A and B.
     */
    private void buildOfficeFilter() {
        officeNames = new ArrayList<>();
        for (int i = 0; i < orderEntities.size(); i++) {
            officeNames.add(orderEntities.get(i).getFromOfficeName());
        }
        uniqueOfficeNames = removeDuplicate(officeNames);
        llyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.getInstance().showMessage(activity, "待开发");
            }
        });
    }

    /**
     * Deduplicates through a HashSet and writes the result back into the same list, which is
     * returned. The caller's list is therefore changed, and its order afterwards follows the set's
     * iteration rather than the input. A null entry survives as a single null.
     */
    public List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            try {
                Log.e("UntreatedOrderActivity", "未返回data");
            } catch (Exception e) {
                Log.e("UntreatedOrderActivity", "error: ", e);
            }
        }
    }

    private void showLoadingDialog() {
        // Dismissing any showing dialog first keeps a refresh that arrives mid-load from stacking
        // a second dialog over the first.
        dismissDialog();
        dialog = createDialog(activity, "加载中...");
        // Not cancelable, so back is handled by the key listener, which dismisses the dialog on
        // the key's down event only.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(dialogKeyListener);
        dialog.show();
    }

    private DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    public void dismissDialog() {
        // Skips dismissal when the activity is finishing, no dialog has been made yet, or it is
        // already hidden.
        if (!isFinishing() && dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Under the event bus naming rule this runs on the main thread for each posted UntreatedChenge
     * event, and reloads the list with the same status type as onCreate.
     */
    public void onEventMainThread(DhomeEvent.UntreatedChenge chenge) {
        Log.i("UntreatedOrderActivity", "onEventMainThread: 收到要刷新未处理订单的订阅");
        loadOrders("111");
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops event delivery to this destroyed activity and drops the bus's
        // reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
