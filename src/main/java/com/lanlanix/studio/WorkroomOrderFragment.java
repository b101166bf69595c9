/*
 * Lists the workroom's patient orders with pull-to-refresh, a search header and a status filter
 * applied on the device. loadOrders fetches the full list into orders, then filterOrders
 * re-applies the last chosen filter (statusFilter) and pushes the matching subset into the
 * adapter, so a refresh keeps the user's choice. The filter popup, the swipe gesture and four
 * EventBus order events all lead into these two methods. EventBus registration lasts from onAttach
 * to onDetach, and ButterKnife binding from onCreateView to onDestroyView.
 */
package com.lanlanix.studio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemReturnDataCallback;
import com.lanlanix.entity.PopupItemBotton;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.studio.adapter.StudioOrderAdapter;
import com.lanlanix.studio.order.SearchOrderActivity;
import com.lanlanix.studio.order.entity.OrderEntity;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.StudioPopupItemBottonListPopup;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkroomOrderFragment extends Fragment  implements SwipeRefreshLayout.OnRefreshListener{
    @Bind(R.id.lv_myorder)
    InnerListView lvMyorder;

    @Bind(R.id.ll_orders)
    LinearLayout llOrders;

    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Created with its own empty list; it receives data only through updataData in filterOrders.
     */
    private StudioOrderAdapter adapter;
    /**
     * Unfiltered result of the last load. Each success or failure replaces it with a new list
     * rather than changing it.
     */
    private List<OrderEntity> orders = new ArrayList<>();
    private View headerView;
    private StudioPopupItemBottonListPopup filterPopup;
    private WorkroomActivity activity;
    /**
     * Passed to the filter popup. After a choice it equals that name's index in the reversed list
     * built in showFilterPopup; for example, "处理中" gives 2. It starts at 10, which matches none of
     * the four.
     */
    private int filterType = 10;
    /**
     * Last chosen filter name. It starts as "全部", so the first load shows every order.
     */
    private String statusFilter = "全部";
    private Dialog loadingDialog;
    private String tag = this.getClass().getCanonicalName();
    /**
     * The popup is dismissed first, then filterOrders compares the clicked object with the four
     * filter names.
     */
    private IPopupItemReturnDataCallback popupCallback = new IPopupItemReturnDataCallback() {
        @Override
        public void itemClickFunc(PopupWindow window, Object object) {
            window.dismiss();
            Log.e(tag,object+"");
            filterOrders(object);
        }
    };

    @Override
    public void onAttach(Context context) {
        // Registration lasts until onDetach, so events arrive for the whole time the fragment is
        // attached.
        EventBus.getDefault().register(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workroom_order, null);
        ButterKnife.bind(this, view);

        // Stored before initHeaderAndAdapter, which inflates the header with it and starts the
        // first load that reads the workroom id from it.
        activity = (WorkroomActivity) getActivity();

        initHeaderAndAdapter();

        setupListeners();
        return view;
    }

    private void setupListeners() {
        swipeRefresh.setFocusable(true);
        swipeRefresh.setFocusableInTouchMode(true);
        swipeRefresh.requestFocus();
        swipeRefresh.requestFocusFromTouch();

        swipeRefresh.setOnRefreshListener(this);
        // The refresh spinner cycles through these four colors.
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light
                , android.R.color.holo_red_light, android.R.color.holo_orange_light);
        // Tapping the header opens SearchOrderActivity. Its filter button has its own listener,
        // which opens the popup instead.
        headerView.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(activity, SearchOrderActivity.class);
                startActivity(intent);
            }
        });
        headerView.findViewById(R.id.btn_filter).setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                showFilterPopup();
            }
        });

    }

    @Override
    public void onRefresh() {
        // A swipe reloads with an empty status, so filtering stays local.
        loadOrders("");
    }

    /**
     * 初始化Header及adapter
     */
    private void initHeaderAndAdapter() {
        headerView = View.inflate(activity, R.layout.header_order_search, null);

       adapter = new StudioOrderAdapter(activity, new ArrayList<OrderEntity>());

        // The header is added before the adapter, so it sits above the order rows as the list's
        // first item.
        lvMyorder.addHeaderView(headerView);
        lvMyorder.setAdapter(adapter);
        // The first load starts as soon as the view is built.
        loadOrders("");
    }

    /**
     * Each of the four order events triggers the same full reload with an empty status, after
     * which the current filter is reapplied.
     */
    public void onEvent(DhomeEvent.UntreatedChenge chenge) {
            Log.e(tag, "收到要刷新的通知");
            loadOrders("");
    }

    public void onEvent(DhomeEvent.RefuseOrder order) {
        Log.e(tag, "RefuseOrder 拒绝 重新拉取数据s");
        loadOrders("");
    }

    public void onEvent(DhomeEvent.Change change) {
            Log.e(tag, "重新拉取数据s");
            loadOrders("");
    }

    public void onEvent(DhomeEvent.DoctorOrderChange change) {
        loadOrders("");
    }

    /**
     * 加载订单
     */
    private void loadOrders(String orderStatus) {
        HashMap<String, Object> httpParams = new HashMap<String, Object>();
        httpParams.put("ServiceName", "queryOfficePatientOrderDealStatList");
        Map<String, String> params = new HashMap<String, String>();
        // The request sends a fixed window from beginNum 0 to endNum 999 and an empty patient id.
        // statusType carries orderStatus, which every caller here passes as empty.
        params.put("basePostId", "0");
        params.put("isNew", "true");
        params.put("beginNum", "0");
        params.put("endNum", "999");
        // Constant.userInfo must already hold the user, and activity must be set, before any load.
        params.put("doctorUserId", Constant.userInfo.getUserSeqId());
        params.put("officeId", ""+activity.getWorkroomId());
        params.put("patientUserId", "");
        params.put("methodType", "1");
        params.put("statusType", orderStatus + "");
        httpParams.put("BusiParams", params);

        DHttpService.httpPost(httpParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void success(JSONObject returnObj) {
                // The spinner stops whether or not the return code is "0000".
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

                ErrorInfo errorInfo = JSON.parseObject(returnObj.getString("ErrorInfo"), ErrorInfo.class);
                Log.i(tag,"记录: "+errorInfo.toString());
                if ("0000".equals(errorInfo.getReturnCode())) {

                    JSONObject resultObj = returnObj.getJSONObject("ReturnInfo");
                    // The new list replaces orders, and filterOrders(statusFilter) rebuilds the
                    // visible subset from it.
                    orders = JSON.parseArray(resultObj.getString("ListOut"), OrderEntity.class);
                    filterOrders(statusFilter);
                }
            }

            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject returnObj) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                Log.e(tag, "failure: "+returnObj.toString());
                ToastUtils.getInstance().showMessage(activity,"订单查询失败");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Only the cached list is cleared. The adapter keeps its current rows until the
                // next filterOrders call.
                orders = new ArrayList<OrderEntity>();
            }
        });
    }

    /**
     * 展示筛选
     */
    private void showFilterPopup() {
        List<String> names = new ArrayList<String>();
        names.add("未处理");
        names.add("处理中");
        names.add("已完成");
        names.add("全部");
        // Reversing gives the order 全部, 已完成, 处理中, 未处理. Their indices 0 to 3 are the filterType
        // values that filterOrders assigns.
        Collections.reverse(names);

        List<PopupItemBotton> itemlist = new ArrayList<PopupItemBotton>();
        for (int i = 0; i < names.size(); i++) {
            PopupItemBotton item = new PopupItemBotton();
            item.setItemname(names.get(i));
            item.setColor(getResources().getColor(R.color.black));
            item.setiPopupItemCallback(popupCallback);
            itemlist.add(item);
        }
        // A new popup is built on each tap, anchored to llOrders and given the current filterType.
        filterPopup = new StudioPopupItemBottonListPopup(activity, itemlist, llOrders, filterType, true,false);
        filterPopup.showWindow(Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    /**
     * Builds a new list of the orders whose status code belongs to the given name, hands it to the
     * adapter, and records statusFilter and filterType. For example, with statuses 111, 222 and
     * 444, "未处理" keeps the 111 and 444 orders and sets filterType to 3. A value matching none of
     * the four names leaves statusFilter and filterType unchanged and shows an empty list.
     */
    private void filterOrders(Object string) {
        List<OrderEntity> filterOrders = new ArrayList<OrderEntity>();
        if ("未处理".equals(string)) {
            statusFilter = "未处理";
            for (int i = 0; i < orders.size(); i++) {
                if ("111".equals(orders.get(i).getOrderStatus()) || "444".equals(orders.get(i).getOrderStatus())) {
                    filterOrders.add(orders.get(i));
                }
            }
            filterType = 3;
        } else if ("处理中".equals(string)) {
            statusFilter = "处理中";
            for (int i = 0; i < orders.size(); i++) {
                if ("222".equals(orders.get(i).getOrderStatus())) {
                    filterOrders.add(orders.get(i));
                }
            }
            filterType = 2;
        } else if ("已完成".equals(string)) {
            statusFilter = "已完成";
            for (int i = 0; i < orders.size(); i++) {
                if ("333".equals(orders.get(i).getOrderStatus()) || "124".equals(orders.get(i).getOrderStatus()) || "224".equals(orders.get(i).getOrderStatus())
                        || "724".equals(orders.get(i).getOrderStatus()) || "555".equals(orders.get(i).getOrderStatus()) || "666".equals(orders.get(i).getOrderStatus())) {
                    filterOrders.add(orders.get(i));
                }
            }
            filterType = 1;
        } else if ("全部".equals(string)) {
            statusFilter = "全部";
            // Even "全部" passes a new list rather than orders itself.
            filterOrders.addAll(orders);
            filterType = 0;
        }
        adapter.updataData(filterOrders);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound views once the view is gone; the next onCreateView inflates and
        // binds them again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        // Matches the registration in onAttach.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

}
