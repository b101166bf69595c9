/*
 * Shows a doctor's order list with pull-to-refresh, a status or assignment filter chosen by
 * tapping the title, and an office filter chosen from a second popup. Orders come from one posted
 * service call into the shared orders list. refreshList then reads the current title text to pick
 * the subset handed to the adapter, and rebuilds the office names and the item click listener. The
 * filter popups work only on that in-memory list, while pull-down and EventBus events replace it
 * through loadOrdersByPatient. The title text is the shared state: every filter path compares it
 * with a label plus the same suffix, so labels and titles must stay in step.
 */
package com.lanlanix.studio.order;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.MyStudioInfo;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.IPopupItemReturnDataCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.PopupItemBotton;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.studio.adapter.UntreatedOrderAdapter;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;
import com.lanlanix.studio.order.entity.OrderEntity;
import com.lanlanix.util.AppUtil;
import com.lanlanix.util.DisplayUtil;
import com.lanlanix.util.RemoveDuplicate;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.StudioNormalListPopup;
import com.lanlanix.widget.StudioPopupItemBottonListPopup;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

/**
 * Every filter path reads orders, createdStudios and Constant.userInfo. Setup fills these only
 * when a user id exists and entryType is not empty.
 */
public class DealOrderActivity extends BaseActivity {

    private static final String TAG = "UntreatedOrderActivity";
    /**
     * Used only as the what of posted messages; handler ends a running refresh for any message,
     * whatever its what.
     */
    private static final int HEADER_REFRESHER = 0;
    /**
     * Service name shared by both load methods; only their request fields differ.
     */
    private static final String QUERY_OFFICE_PATIENT_ORDER_DEAL_STAT_LIST = "queryOfficePatientOrderDealStatList";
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
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.ll_delete)
    LinearLayout llDelete;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.ll_search_username)
    LinearLayout llSearchUsername;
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

    /**
     * Self reference used inside anonymous classes, where this would mean the listener instead of
     * the activity.
     */
    private DealOrderActivity activity;
    /**
     * Master list that every filter reads. loadOrders appends to it, while loadOrdersByPatient
     * replaces it. The adapter only ever receives this list or subsets built from it.
     */
    private List<OrderEntity> orders = new ArrayList<OrderEntity>();
    private UntreatedOrderAdapter adapter;
    /**
     * Each label plus the suffix 订单 is set as the title by setHeaderTitle and compared with the
     * title text in refreshList. Changing a label moves both sides together, but the literal
     * titles in initData and officeItemCallback would have to change as well.
     */
    private String allLabel = "全部";
    private String untreatedLabel = "未处理";
    private String processingLabel = "处理中";
    private String finishedLabel = "已完成";
    private String assignedToMeLabel = "分配给我的";
    private String assignedByMeLabel = "我分配出去的";
    /**
     * Distinct office names from orders, rebuilt on every refreshList and read when llyImage is
     * clicked.
     */
    private ArrayList<String> officeNameList;
    /**
     * Result of the last office selection; it is kept in this field and handed only to the
     * adapter.
     */
    private ArrayList<OrderEntity> filteredOrders;
    /**
     * Position of the last chosen status filter, 0 to 5 in the order the items are added in
     * showFilterPopup; it is passed to the popup each time it opens.
     */
    private int filterIndex = 10;
    /**
     * Ends a running pull-to-refresh and shows a finished toast; a message that arrives while no
     * refresh is running does nothing here.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Call onRefreshComplete when the list has been refreshed.

            if (lvOrder.isRefreshing()) {
                lvOrder.onRefreshComplete();
                showToastMsg("加载完毕");
            }

            super.handleMessage(msg);
        }
    };
    /**
     * Studios the user created, read from the local database at the end of initData. An empty list
     * makes the assigned-to-me filter show every order.
     */
    private List<MyStudioInfo> createdStudios;
    /**
     * Measured height of llRootview, used to compute the vertical offset of the filter popup.
     */
    private int rootHeight;
    /**
     * Intent extra that chooses the first title and which load runs.
     */
    private String entryType;
    /**
     * Set only for the default entry, so its first refreshList under the all title shows statuses
     * 111, 444 and 222 instead of every order. refreshList clears it after that first use.
     */
    private boolean firstLoad;
    /**
     * Read from the intent only for the 999 entry, and sent again by reloadOrders for that entry.
     */
    private String patientUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_untreated_orde);
        ButterKnife.bind(this);
        activity = this;
        // Without a logged-in user that has an id, this opens the app by package name through
        // AppUtil and closes. No load, EventBus registration or adapter setup happens in that
        // case.
        if (Constant.userInfo == null || Constant.userInfo.getUserSeqId() == null) {
            AppUtil.startAPP("com.lanlanix.Dhome", getApplicationContext());
            finish();
        } else {
            // Any exception from setup is logged and swallowed, leaving the screen in whatever
            // state initData reached.
            try {
                initData();
            } catch (Exception e) {
                L.e(TAG, "error: ", e);
            }
        }

    }

    /**
     * 初始化数据
     */

    private void initData() {
        // The height arrives through a callback, so rootHeight stays 0 until the measurement is
        // delivered. A filter popup opened before then adds the full screen height to its offset.
        new DisplayUtil().getViewInformation(activity, llRootview, new DisplayUtil.IViewInfo() {
            @Override
            public void viewInfo(int measuredWidth, int measuredHeight) {
                rootHeight = measuredHeight;
            }
        });
        // Registered here and unregistered in onDestroy; the onEventMainThread methods below
        // receive events only while registered.
        EventBus.getDefault().register(this);
        entryType = getIntent().getStringExtra("entryType");
        // An empty entryType leaves the title, adapter, list listeners and createdStudios unset.
        if (TextUtils.isEmpty(entryType)) {
            Log.e(TAG, "入口类型错误");
        } else {
            // Entries 111 and 222 set titles equal to the untreated and processing labels plus the
            // suffix, so refreshList shows those subsets. All three non-patient entries call
            // loadOrders with the same arguments.
            if ("111".equals(entryType)) {
                headerviewText.setText("未处理订单");
                loadOrders("", "0", true);
            } else if ("222".equals(entryType)) {
                headerviewText.setText("处理中订单");
                loadOrders("", "0", true);
            } else if ("999".equals(entryType)) {
                headerviewText.setText("全部订单");
                // A missing extra becomes the string null after concatenation, and that string is
                // then sent as the patient id.
                patientUserId = getIntent().getStringExtra("patientUserId");
                loadOrdersByPatient("" + patientUserId);
            } else {
                headerviewText.setText("全部订单");
                firstLoad = true;
                loadOrders("", "0", true);
            }
            // The adapter and listeners are set after the load request is made. refreshList uses
            // adapter, so it relies on the response arriving after initData returns.
            adapter = new UntreatedOrderAdapter(activity, new ArrayList<OrderEntity>());
            lvOrder.setAdapter(adapter);
            // BOTH lets the list be pulled down at the top and up at the bottom; onRefresh tells
            // the two apart with isHeaderShown and isFooterShown.
            lvOrder.setMode(PullToRefreshBase.Mode.BOTH);
            lvOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down reloads whenever the order list exists, so an empty or failed first
                    // load can be retried; without it, it just ends the spinner after 1 second.
                    if (lvOrder.isHeaderShown()) {
                        if(orders == null){
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    handler.sendEmptyMessage(HEADER_REFRESHER);
                                }
                            },1000);
                        } else {
                            reloadOrders();
                        }
                    } else if (lvOrder.isFooterShown()) {
                        if (orders != null) {
                            if (orders.isEmpty()) {
                                lvOrder.onRefreshComplete();
                            } else {
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        handler.sendEmptyMessage(HEADER_REFRESHER);
                                    }
                                },1000);
                            }
                        }
                    }
                }
            });
            // Tapping the header's back area closes the screen.
            llyHv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Tapping the title opens the status and assignment filter.
            headerviewText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilterPopup();
                }
            });
            // The search bar opens SearchOrderActivity instead of filtering this list.
            rlSearch.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    readyGo(SearchOrderActivity.class);
                }
            });
            createdStudios = MyStudioInfoDBHelper.getInstance().getMyCreateStudios();
        }
    }

    /**
     * 显示筛选菜单
     */
    private void showFilterPopup() {
        // Builds six items whose list positions 0 to 5 match the filterIndex each one sets. The
        // all item is added first, and the other five are added in filterIndex order after all the
        // callbacks are built.
        List<PopupItem> list = new ArrayList<PopupItem>();
        PopupItem porcAllPopItem = new PopupItem();
        porcAllPopItem.setItemname(allLabel);
        // Each callback filters the current orders in memory and changes the title, and none of
        // them reloads. The chosen title also decides what refreshList shows after the next load.
        porcAllPopItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                filterIndex = 0;
                window.dismiss();
                setHeaderTitle(allLabel);
                adapter.updataData(orders);
            }
        });

        list.add(porcAllPopItem);
        PopupItem pocUntreatedPopItem = new PopupItem();
        pocUntreatedPopItem.setItemname(untreatedLabel);
        pocUntreatedPopItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                window.dismiss();
                filterIndex = 1;
                setHeaderTitle(untreatedLabel);
                List<OrderEntity> untreatedorders = new ArrayList<OrderEntity>();
                for (int i = 0; i < orders.size(); i++) {
                    OrderEntity orderEntity = orders.get(i);
                    // Untreated keeps statuses 111 and 444. A 444 order appears under this filter
                    // but under no other status filter.
                    if ("111".equals(orderEntity.getOrderStatus()) || "444".equals(orderEntity.getOrderStatus())) {
                        untreatedorders.add(orderEntity);
                    } else {
                        continue;
                    }
                }
                adapter.updataData(untreatedorders);
            }
        });

        PopupItem pocProcessingPopItem = new PopupItem();
        pocProcessingPopItem.setItemname(processingLabel);
        pocProcessingPopItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                window.dismiss();
                filterIndex = 2;
                setHeaderTitle(processingLabel);
                List<OrderEntity> processingOrders = new ArrayList<OrderEntity>();
                for (int i = 0; i < orders.size(); i++) {
                    OrderEntity orderEntity = orders.get(i);
                    // Processing keeps only status 222, the one status that the default entry's
                    // first load adds on top of the untreated set.
                    if ("222".equals(orderEntity.getOrderStatus())) {
                        processingOrders.add(orderEntity);
                    } else {
                        continue;
                    }
                }
                adapter.updataData(processingOrders);
            }
        });

        PopupItem pocFinishedPopItem = new PopupItem();
        pocFinishedPopItem.setItemname(finishedLabel);
        pocFinishedPopItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                window.dismiss();
                filterIndex = 3;
                setHeaderTitle(finishedLabel);
                List<OrderEntity> finishOrders = new ArrayList<OrderEntity>();
                for (int i = 0; i < orders.size(); i++) {
                    OrderEntity orderEntity = orders.get(i);
                    // Finished keeps these six statuses. An order whose status is in none of the
                    // three status filters shows only under the all filter or an assignment
                    // filter.
                    if ("333".equals(orderEntity.getOrderStatus()) ||
                            "124".equals(orderEntity.getOrderStatus()) ||
                            "224".equals(orderEntity.getOrderStatus()) ||
                            "724".equals(orderEntity.getOrderStatus()) ||
                            "555".equals(orderEntity.getOrderStatus()) ||
                            "666".equals(orderEntity.getOrderStatus())
                            ) {
                        finishOrders.add(orderEntity);
                    } else {
                        continue;
                    }
                }
                adapter.updataData(finishOrders);

            }
        });
        PopupItem pocAssignedToMePopItem = new PopupItem();
        pocAssignedToMePopItem.setItemname(assignedToMeLabel);
        pocAssignedToMePopItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                window.dismiss();
                setHeaderTitle(assignedToMeLabel);
                filterIndex = 4;
                // With no created studios the whole list is shown. Otherwise only orders whose
                // memberToDeal equals the user's id are shown.
                if (createdStudios.size() == 0) {
                    adapter.updataData(orders);
                } else {
                    List<OrderEntity> assignedToMeOrders = new ArrayList<OrderEntity>();
                    for (int i = 0; i < orders.size(); i++) {
                        // equals is called on the user id, so an order with a null memberToDeal
                        // simply never matches.
                        if (Constant.userInfo.getUserSeqId().equals(orders.get(i).getMemberToDeal())) {
                            assignedToMeOrders.add(orders.get(i));
                        }
                    }
                    Log.e(TAG, "分派给我的：");
                    L.i(assignedToMeOrders);
                    adapter.updataData(assignedToMeOrders);
                }
            }
        });
        PopupItem pocAssignedByMePopItem = new PopupItem();
        pocAssignedByMePopItem.setItemname(assignedByMeLabel);
        pocAssignedByMePopItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                window.dismiss();
                filterIndex = 5;
                setHeaderTitle(assignedByMeLabel);
                List<OrderEntity> assignedByMeOrder = new ArrayList<OrderEntity>();
                for (int i = 0; i < orders.size(); i++) {
                    // Matches on memberFromDeal against the user's id, with no check on
                    // createdStudios, unlike the assigned-to-me item.
                    if (Constant.userInfo.getUserSeqId().equals(orders.get(i).getMemberFromDeal())) {
                        assignedByMeOrder.add(orders.get(i));
                    }
                }
                Log.e(TAG, "我分派的");
                L.i(assignedByMeOrder);
                adapter.updataData(assignedByMeOrder);
            }
        });
        list.add(pocUntreatedPopItem);
        list.add(pocProcessingPopItem);
        list.add(pocFinishedPopItem);
        list.add(pocAssignedToMePopItem);
        list.add(pocAssignedByMePopItem);
        // Anchored at llyHv and given filterIndex, which holds the last choice or, before any
        // choice, its initial value.
        StudioNormalListPopup popup = new StudioNormalListPopup(activity, list, llyHv, filterIndex, true, true);
        // The vertical offset is the screen height minus the root height plus 44 dp in pixels. For
        // example, with screenHeight 1920, rootHeight 1776 and 44 dp converting to 132 px, y is
        // 276 from the top.
        popup.showWindow(Gravity.TOP | Gravity.LEFT, 0, Constant.screenHeight - rootHeight + DisplayUtil.convertDipOrPx(activity, 44));
    }

    /**
     * 设置标题
     *
     */
    private void setHeaderTitle(String text) {
        // Appends the suffix so the result equals the strings that refreshList and
        // officeItemCallback compare against; for example, finishedLabel gives the finished title.
        headerviewText.setText(text + "订单");
    }

    /**
     * 加载订单
     */
    private void loadOrders(String patientUserId, String basePostId, boolean isNew) {
        // Each call replaces the dialog field, and the callbacks dismiss whichever dialog the
        // field holds when they run. The request always asks for rows 0 to 999 with unread 1 and
        // an empty patient id; basePostId and isNew come from the caller.
        showLoadingDialog();
        //加载订单管理列表
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", QUERY_OFFICE_PATIENT_ORDER_DEAL_STAT_LIST);//服务名称

        Map requestInfo = new HashMap();
        requestInfo.put("basePostId", "" + basePostId);
        requestInfo.put("isNew", isNew);
        requestInfo.put("beginNum", "0");
        requestInfo.put("endNum", "999");
        requestInfo.put("doctorUserId", Constant.userInfo.getUserSeqId());
        requestInfo.put("officeId", "");
        requestInfo.put("unread", "1");
        requestInfo.put("patientUserId", "");
        requestInfo.put("methodType", "1");
        requestInfo.put("statusType", "");

        params.put("BusiParams", requestInfo);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                // Ends the dialog and any running refresh so neither keeps spinning; orders and
                // the adapter keep their previous content.
                Log.e(TAG, "failure: " + jsonObject.toString());
                ToastUtils.getInstance().showMessage(activity, "查询失败");
                dialog.dismiss();
                if (lvOrder.isRefreshing()) {
                    lvOrder.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject jsonObject) {
                dialog.dismiss();
                if (lvOrder.isRefreshing()) {
                    lvOrder.onRefreshComplete();
                }
                // Only return code 0000 changes the list. Any other code still ends the dialog and
                // spinner above but leaves orders as they were.
                ErrorInfo er = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(er.getReturnCode())) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("ReturnInfo");
                    List<OrderEntity> doctorList = JSON.parseArray(jsonObject1.getString("ListOut"), OrderEntity.class);

                    // Appends to whatever orders already holds. RemoveDuplicate then runs over the
                    // merged list in place before refreshList picks the subset for the title.
                    orders.addAll(doctorList);
                    new RemoveDuplicate().removebaseidDuplicate(orders);
                    refreshList();
                }
            }
        });
    }

    /**
     * Reloads through loadOrdersByPatient, replacing orders and keeping the current title filter.
     * Only the "999" entry keeps its patient filter; every other entry reloads with an empty
     * patient id.
     */
    private void reloadOrders() {
        loadOrdersByPatient("999".equals(entryType) ? "" + patientUserId : "");
    }

    /**
     * 加载订单
     *
     * @param userId 患者用户ID
     */
    private void loadOrdersByPatient(String userId) {
        // Same request as loadOrders with basePostId 0 and isNew true, except that patientUserId
        // carries userId.
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", QUERY_OFFICE_PATIENT_ORDER_DEAL_STAT_LIST);//服务名称

        Map requestInfo = new HashMap();
        requestInfo.put("basePostId", "0");
        requestInfo.put("isNew", true);
        requestInfo.put("beginNum", "0");
        requestInfo.put("endNum", "999");
        requestInfo.put("doctorUserId", Constant.userInfo.getUserSeqId());
        requestInfo.put("officeId", "");
        requestInfo.put("patientUserId", ""+userId);
        requestInfo.put("unread", "1");
        requestInfo.put("methodType", "1");
        requestInfo.put("statusType", "");

        params.put("BusiParams", requestInfo);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                Log.e(TAG, "failure: " + jsonObject.toString());
                ToastUtils.getInstance().showMessage(activity, "查询失败");
                dialog.dismiss();
                if (lvOrder.isRefreshing()) {
                    lvOrder.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject jsonObject) {
                dialog.dismiss();
                if (lvOrder.isRefreshing()) {
                    lvOrder.onRefreshComplete();
                }

                ErrorInfo er = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(er.getReturnCode())) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("ReturnInfo");
                    List<OrderEntity> doctorList = JSON.parseArray(jsonObject1.getString("ListOut"), OrderEntity.class);
                    // Replaces orders with the parsed list instead of appending, so a reload keeps
                    // no rows from an earlier response.
                    orders = doctorList;
                    new RemoveDuplicate().removebaseidDuplicate(orders);
                    refreshList();
                }
            }
        });
    }

    /**
     * Chooses the subset by exact match of the trimmed title against each label plus the suffix. A
     * title that matches none leaves the adapter unchanged, but the office names and item clicks
     * are still rebuilt.
     */
    private void refreshList() {
        String currentTitle = headerviewText.getText().toString().trim();//当前头部文本状态
        if ((allLabel + "订单").equals(currentTitle)) {
            // Example: for the default entry, a first response with statuses 111, 333 and 222
            // shows the 111 and 222 orders. The next load under the same title shows all three.
            if (firstLoad) {
                List<OrderEntity> untreatedorders = new ArrayList<OrderEntity>();
                for (int i = 0; i < orders.size(); i++) {
                    OrderEntity orderEntity = orders.get(i);
                    if ("111".equals(orderEntity.getOrderStatus()) || "444".equals(orderEntity.getOrderStatus())||"222".equals(orderEntity.getOrderStatus())) {
                        untreatedorders.add(orderEntity);
                    } else {
                        continue;
                    }
                }
                adapter.updataData(untreatedorders);
                firstLoad = false;
            } else {
                adapter.updataData(orders);
            }
        } else if ((untreatedLabel + "订单").equals(currentTitle)) {
            List<OrderEntity> untreatedorders = new ArrayList<OrderEntity>();
            for (int i = 0; i < orders.size(); i++) {
                OrderEntity orderEntity = orders.get(i);
                if ("111".equals(orderEntity.getOrderStatus()) || "444".equals(orderEntity.getOrderStatus())) {
                    untreatedorders.add(orderEntity);
                } else {
                    continue;
                }
            }
            adapter.updataData(untreatedorders);
        } else if ((processingLabel + "订单").equals(currentTitle)) {
            List<OrderEntity> processingOrders = new ArrayList<OrderEntity>();
            for (int i = 0; i < orders.size(); i++) {
                OrderEntity orderEntity = orders.get(i);
                if ("222".equals(orderEntity.getOrderStatus())) {
                    processingOrders.add(orderEntity);
                } else {
                    continue;
                }
            }
            adapter.updataData(processingOrders);
        } else if ((finishedLabel + "订单").equals(currentTitle)) {
            List<OrderEntity> finishOrders = new ArrayList<OrderEntity>();
            for (int i = 0; i < orders.size(); i++) {
                OrderEntity orderEntity = orders.get(i);
                if ("333".equals(orderEntity.getOrderStatus()) ||
                        "124".equals(orderEntity.getOrderStatus()) ||
                        "224".equals(orderEntity.getOrderStatus()) ||
                        "724".equals(orderEntity.getOrderStatus()) ||
                        "555".equals(orderEntity.getOrderStatus()) ||
                        "666".equals(orderEntity.getOrderStatus())
                        ) {
                    finishOrders.add(orderEntity);
                } else {
                    continue;
                }
            }
            adapter.updataData(finishOrders);
        } else if ((assignedToMeLabel + "订单").equals(currentTitle)) {
            // Without created studios every order is shown; the office list and item clicks are
            // still rebuilt below.
            if (createdStudios.size() == 0) {
                adapter.updataData(orders);
            } else {
                List<OrderEntity> assignedToMeOrders = new ArrayList<OrderEntity>();
                for (int i = 0; i < orders.size(); i++) {
                    if (Constant.userInfo.getUserSeqId().equals(orders.get(i).getMemberToDeal())) {
                        assignedToMeOrders.add(orders.get(i));
                    }
                }
                Log.e(TAG, "分派给我的：");
                L.i(assignedToMeOrders);
                adapter.updataData(assignedToMeOrders);
            }
        } else if ((assignedByMeLabel + "订单").equals(currentTitle)) {
            List<OrderEntity> assignedByMeOrder = new ArrayList<OrderEntity>();
            for (int i = 0; i < orders.size(); i++) {
                if (Constant.userInfo.getUserSeqId().equals(orders.get(i).getMemberFromDeal())) {
                    assignedByMeOrder.add(orders.get(i));
                }
            }
            Log.e(TAG, "我分派的");
            L.i(assignedByMeOrder);
            adapter.updataData(assignedByMeOrder);
        }
        // Runs after every branch, so the office popup lists offices from the full orders and not
        // only from the shown subset.
        buildOfficeFilter();
        setItemClickListener();
    }

    private void setItemClickListener() {
        // Replaced on each refreshList. The listener reads adapter.getAllItems at click time, so
        // it follows whatever the adapter was last given.
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, OrderDetailsActivity.class);
                intent.putExtra("index", position);
                // List positions are one ahead of adapter items, so position 1 opens item 0, while
                // index carries the raw list position. The cast requires the entity to implement
                // Parcelable.
                intent.putExtra("entity", (Parcelable) adapter.getAllItems().get(position - 1));
                // Request code 100; onActivityResult only logs when the result is not OK.
                activity.startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * 构建科室筛选器
     */
    private void buildOfficeFilter() {
        // Keeps office names in first-seen order without repeats by using list contains, so a null
        // office name is kept once like any other. For example, offices A, B, A give [A, B].
        officeNameList = new ArrayList<String>();
        for (int i = 0; i < orders.size(); i++) {
            if (!officeNameList.contains(orders.get(i).getFromOfficeName())) {
                officeNameList.add(orders.get(i).getFromOfficeName());
            } else {
                continue;
            }
        }
        // The listener reads the officeNameList field when clicked, so it shows the names from the
        // latest refreshList.
        llyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出科室菜单
                showOfficePopup(officeNameList);
            }
        });
    }

    /**
     * Removes duplicates through a HashSet using equals and hashCode. It empties the given list
     * and refills it in the set's iteration order, so the original order is not kept, and it
     * returns the same list object.
     */
    public List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * The most recently created office popup.
     */
    private StudioPopupItemBottonListPopup officePopup;
    /**
     * Position of the last chosen office in officeNames, passed to the next office popup; indexOf
     * gives -1 if the chosen value is not in the list.
     */
    private int selectedOfficeIndex = 10;
    /**
     * Names that the office callback looks up positions in; showOfficePopup replaces this with the
     * list it shows.
     */
    List<String> officeNames = new ArrayList<String>();

    /**
     * 显示科室菜单
     *
     * @param officeNames 科室名称列表
     */
    private void showOfficePopup(List<String> officeNames) {
        // An empty office list shows nothing, which is the case before the first successful load.
        if (officeNames.size() != 0) {
            // Stored so officeItemCallback can turn the chosen object back into a position.
            this.officeNames = officeNames;
            List<PopupItemBotton> list = new ArrayList<PopupItemBotton>();
            for (int j = 0; j < officeNames.size(); j++) {
                PopupItemBotton popupItemBotton = new PopupItemBotton();
                popupItemBotton.setItemname(officeNames.get(j));
                popupItemBotton.setColor(getResources().getColor(R.color.black));
                // Every item shares officeItemCallback, which tells the items apart only by the
                // object it receives.
                popupItemBotton.setiPopupItemCallback(officeItemCallback);
                list.add(popupItemBotton);
            }
            officePopup = new StudioPopupItemBottonListPopup(activity, list, llyHv, selectedOfficeIndex, true, false);
            officePopup.showWindow(Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        }

    }

    /**
     * PopupItem项的点击事件回调
     */
    private IPopupItemReturnDataCallback officeItemCallback = new IPopupItemReturnDataCallback() {

        // Filters the in-memory orders by the current title the same way refreshList does, then
        // keeps orders whose fromOfficeName equals object. For example, under the processing title
        // with object B, only status 222 orders from office B remain.
        @Override
        public void itemClickFunc(PopupWindow window, Object object) {
            window.dismiss();
            selectedOfficeIndex = officeNames.indexOf(object);
            Log.e(TAG, "" + object);
            String currentTitle = headerviewText.getText().toString().trim();//当前头部文本状态
            Log.e(TAG, "当前头部:" + currentTitle);
            List<OrderEntity> unTreatedOfficeOrders = new ArrayList<OrderEntity>();
            // These literal titles equal the labels plus the suffix; the two assignment branches
            // build their titles from the labels instead.
            if ("全部订单".equals(currentTitle)) {
                for (int i = 0; i < orders.size(); i++) {
                    if (object.equals(orders.get(i).getFromOfficeName())) {
                        unTreatedOfficeOrders.add(orders.get(i));
                    }
                }
            } else if ("未处理订单".equals(currentTitle)) {
                List<OrderEntity> untreatedorders = new ArrayList<OrderEntity>();
                for (int i = 0; i < orders.size(); i++) {
                    OrderEntity orderEntity = orders.get(i);
                    if ("111".equals(orderEntity.getOrderStatus()) || "444".equals(orderEntity.getOrderStatus())) {
                        untreatedorders.add(orderEntity);
                    } else {
                        continue;
                    }
                }
                for (int i = 0; i < untreatedorders.size(); i++) {
                    if (object.equals(untreatedorders.get(i).getFromOfficeName())) {
                        unTreatedOfficeOrders.add(untreatedorders.get(i));
                    }
                }
            } else if ("处理中订单".equals(currentTitle)) {
                List<OrderEntity> processingOrders = new ArrayList<OrderEntity>();
                for (int i = 0; i < orders.size(); i++) {
                    OrderEntity orderEntity = orders.get(i);
                    if ("222".equals(orderEntity.getOrderStatus())) {
                        processingOrders.add(orderEntity);
                    } else {
                        continue;
                    }
                }
                for (int i = 0; i < processingOrders.size(); i++) {
                    if (object.equals(processingOrders.get(i).getFromOfficeName())) {
                        unTreatedOfficeOrders.add(processingOrders.get(i));
                    }
                }
            } else if ("已完成订单".equals(currentTitle)) {
                List<OrderEntity> finishOrders = new ArrayList<OrderEntity>();
                for (int i = 0; i < orders.size(); i++) {
                    OrderEntity orderEntity = orders.get(i);
                    if ("333".equals(orderEntity.getOrderStatus()) ||
                            "124".equals(orderEntity.getOrderStatus()) ||
                            "224".equals(orderEntity.getOrderStatus()) ||
                            "724".equals(orderEntity.getOrderStatus()) ||
                            "555".equals(orderEntity.getOrderStatus()) ||
                            "666".equals(orderEntity.getOrderStatus())
                            ) {
                        finishOrders.add(orderEntity);
                    } else {
                        continue;
                    }
                }
                for (int i = 0; i < finishOrders.size(); i++) {
                    if (object.equals(finishOrders.get(i).getFromOfficeName())) {
                        unTreatedOfficeOrders.add(finishOrders.get(i));
                    }
                }
            } else if ((assignedToMeLabel + "订单").equals(currentTitle)) {
                // Without created studios every order goes on to the office match below.
                if (createdStudios.size() == 0) {
                    unTreatedOfficeOrders.addAll(orders);
                } else {
                    List<OrderEntity> assignedToMeOrders = new ArrayList<OrderEntity>();
                    for (int i = 0; i < orders.size(); i++) {
                        if (Constant.userInfo.getUserSeqId().equals(orders.get(i).getMemberToDeal())) {
                            assignedToMeOrders.add(orders.get(i));
                        }
                    }
                    for (int i = 0; i < assignedToMeOrders.size(); i++) {
                        if (object.equals(assignedToMeOrders.get(i).getFromOfficeName())) {
                            unTreatedOfficeOrders.add(assignedToMeOrders.get(i));
                        }
                    }
                }
            } else if ((assignedByMeLabel + "订单").equals(currentTitle)) {
                List<OrderEntity> assignedByMeOrder = new ArrayList<OrderEntity>();
                for (int i = 0; i < orders.size(); i++) {
                    if (Constant.userInfo.getUserSeqId().equals(orders.get(i).getMemberFromDeal())) {
                        assignedByMeOrder.add(orders.get(i));
                    }
                }
                for (int i = 0; i < assignedByMeOrder.size(); i++) {
                    if (object.equals(assignedByMeOrder.get(i).getFromOfficeName())) {
                        unTreatedOfficeOrders.add(assignedByMeOrder.get(i));
                    }
                }
            }
            // For the branches that already matched on office, this pass keeps the same rows. A
            // title matching no branch gives an empty list to the adapter.
            filteredOrders = new ArrayList<OrderEntity>();
            for (int i = 0; i < unTreatedOfficeOrders.size(); i++) {
                if (object.equals(unTreatedOfficeOrders.get(i).getFromOfficeName())) {
                    filteredOrders.add(unTreatedOfficeOrders.get(i));
                }
            }
            adapter.updataData(filteredOrders);
        }
    };

    /**
     * createDialog comes from BaseActivity. setCancelable lets back close the dialog, and the key
     * listener also dismisses it through dismissDialog.
     */
    private void showLoadingDialog() {
        dialog = createDialog(activity, "加载中...");
        dialog.setCancelable(true);
        dialog.setOnKeyListener(dialogKeyListener);
    }

    /**
     * 取消Dialog事件
     */
    private DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Acts only on the key press, not its release, and returns false so the dialog's own
            // back handling still runs.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismissDialog();
                }
            }
            return false;
        }
    };

    /**
     * 销毁Dialog
     */
    public void dismissDialog() {
        // Skips dismissal while the activity is finishing or when no dialog is showing, so it can
        // be called at any time.
        if (!isFinishing()) {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-OK result is logged; returned data is never read and the list is not reloaded
        // here.
        if (resultCode != RESULT_OK) {
            try {
                Log.e(TAG, "未返回data");
            } catch (Exception e) {
                Log.e(TAG, "error: ", e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //接收刷新消息
    public void onEventMainThread(DhomeEvent.RefuseOrder refuseOrder) {
        Log.e(TAG, "RefuseOrder 拒绝 重新拉取数据s");
        // Each event reloads exactly as a pull-down does.
        reloadOrders();
    }

    /**
     * Change events trigger the same reload as refuse events.
     */
    public void onEventMainThread(DhomeEvent.Change change) {
        Log.e(TAG, "重新拉取数据s");
        reloadOrders();
    }

    //接收刷新消息
    public void onEventMainThread(DhomeEvent.DoctorOrderChange doctorOrderChange) {
        // DoctorOrderChange also reloads; none of the three handlers reads the event's contents.
        reloadOrders();
    }
}
