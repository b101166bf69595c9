/*
 * Shows a pull-to-refresh list of orders and lets the user narrow it by status and by office name.
 * loadOrders posts one request for entries 0 to 999 and keeps the parsed list in orders. When a
 * docID extra is given, that list is first cut to entries whose getMemberToDeal equals it.
 * filterOrders then reapplies the status named in the header. The header text is the shared state:
 * the status popup writes it, and filterOrders and the office popup read it back to pick status
 * codes. OrderChange events trigger a reload, with the EventBus registration opened in initView
 * and closed in onDestroy.
 */
package com.lanlanix.duser.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.order.adapter.UserOrderAdapter;
import com.lanlanix.duser.order.adapter.UserOrderEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.IPopupItemReturnDataCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.PopupItemBotton;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.DisplayUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.dialog.DDialogUtils;
import com.lanlanix.widget.StudioNormalListPopup;
import com.lanlanix.widget.StudioPopupItemBottonListPopup;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every filter here starts again from orders, the full list of the last successful load, and hands
 * its result to adapter.setFilterOrder. Filters therefore never build on a subset shown earlier.
 */
public class UserOrderActivity extends BaseActivity {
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
    @Bind(R.id.lv_user_order)
    PullToRefreshListView lvUserOrder;
    /**
     * Kept as a Context for anonymous listeners and callbacks, where this would mean the inner
     * object.
     */
    private UserOrderActivity activity;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Height of llRoot reported through the DisplayUtil callback in initView. It stays 0 until
     * that callback runs and feeds the status popup's vertical offset.
     */
    private int viewHeight;
    private UserOrderAdapter adapter;
    /**
     * Starts empty so the filters and the office popup work before any response. Each successful
     * load replaces it rather than appending.
     */
    private List<UserOrderEntity> orders = new ArrayList<>();
    /**
     * Read from the docID extra in initView; null or empty means no getMemberToDeal filtering.
     */
    private String docId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order);
        // Must follow setContentView, since the binder looks the views up in the inflated layout.
        ButterKnife.bind(this);
        activity = this;
        // loadOrders runs before initView only sends the request, but its callbacks read adapter
        // and docId, which initView assigns. A failure anywhere in the three calls is only logged.
        try {
            loadOrders("");
            initView();
            initListeners();
        } catch (Exception e) {
            Log.e("UserOrderActivity", "error: ", e);
        }

    }

    /**
     * Builds a request map of ServiceName plus a BusiParams map. beginNum 0 and endNum 999 ask for
     * one fixed range. No later request extends it, so the footer pull loads nothing more. Every
     * caller passes an empty orderStatus.
     */
    private void loadOrders(String orderStatus) {
        showLoadingDialog();//加载进度条
        HashMap<String, Object> busiItem = new HashMap<>();
        busiItem.put("ServiceName", "queryOfficePatientOrderListPage");
        //写入json字符串
        Map<String, Object> Datas = new HashMap<>();
        // Constant.userInfo must already be set when a load starts.
        Datas.put("userId", Constant.userInfo.getUserSeqId());
        Datas.put("baseId", "0");  //获取第0条之后的数据
        Datas.put("isNew", true);
        Datas.put("beginNum", "0");
        Datas.put("endNum", "999");
        Datas.put("orderStatus", ""+orderStatus);
        busiItem.put("BusiParams", Datas);
        httpPost(busiItem, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            // Shows a toast, hides the loading dialog and ends any running pull animation. orders
            // keeps its previous content.
            @Override
            public void failure(HttpException e, JSONObject error) {
                Log.e("UserOrderActivity", "failure: " + error.toString());
                ToastUtils.getInstance().showMessage(activity, "查询失败");
                dialog.dismiss();
                if (lvUserOrder.isRefreshing()) {
                    lvUserOrder.onRefreshComplete();
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void success(JSONObject data) {
                // The refresh is ended before parsing, so the animation stops even when the return
                // code rejects the data.
                if (lvUserOrder.isRefreshing()) {
                    lvUserOrder.onRefreshComplete();
                    handler.sendEmptyMessage(0);
                }
                ErrorInfo errorInfo = JSON.parseObject(data.getString("ErrorInfo"), ErrorInfo.class);
                // Only the return code "0000" updates the list. Any other code skips the update
                // and leaves orders unchanged.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = data.getJSONObject("ReturnInfo");
                    orders = JSON.parseArray(returnInfo.getString("ListOut"), UserOrderEntity.class);
                    //筛选出属于自己的患者订单
                    if(!TextUtils.isEmpty(docId)){
                        List<UserOrderEntity> filterOrders = new ArrayList<>();
                        for (int i = 0; i <orders.size() ; i++) {
                            if(docId.equals(orders.get(i).getMemberToDeal())){
                                filterOrders.add(orders.get(i));
                            }
                        }
                        UserOrderActivity.this.orders = filterOrders;
                    }
                    dialog.dismiss();
                    // Runs after the list is replaced so a reload keeps the status chosen in the
                    // header. An office choice is not reapplied.
                    filterOrders();
                }
            }
        });
    }

    /**
     * Maps the header title to status codes. "全部订单" (all) passes orders through. "未处理订单" keeps 111
     * and 444. "处理中订单" keeps 222. "已完成订单" keeps 333, 124, 224, 724, 555 and 666. Any other title
     * yields an empty list. The same mapping is repeated in officeCallback and showStatusPopup, so
     * all three must change together.
     */
    private void filterOrders() {
        // The header text is the only record of the status choice read here; statusIndex is not
        // consulted.
        String filteredTitle = headerviewText.getText().toString().trim();
        Log.e("UserOrderActivity", "当前头部:" + filteredTitle);
        List<UserOrderEntity> filterOrders = new ArrayList<>();
        if ("全部订单".equals(filteredTitle)) {
            // Hands the adapter the orders list itself rather than a new list.
            filterOrders = orders;
        } else if ("未处理订单".equals(filteredTitle)) {
            for (int i = 0; i < orders.size(); i++) {
                UserOrderEntity item = orders.get(i);
                if ("111".equals(item.getOrderStatus()) || "444".equals(item.getOrderStatus())) {
                    filterOrders.add(item);
                }
            }
        } else if ("处理中订单".equals(filteredTitle)) {
            for (int i = 0; i < orders.size(); i++) {
                UserOrderEntity item = orders.get(i);
                if ("222".equals(item.getOrderStatus())) {
                    filterOrders.add(item);
                }
            }
        } else if ("已完成订单".equals(filteredTitle)) {
            for (int i = 0; i < orders.size(); i++) {
                UserOrderEntity item = orders.get(i);
                if ("333".equals(item.getOrderStatus()) || "124".equals(item.getOrderStatus()) || "224".equals(item.getOrderStatus()) ||
                        "724".equals(item.getOrderStatus()) || "555".equals(item.getOrderStatus()) || "666".equals(item.getOrderStatus())) {
                    filterOrders.add(item);
                }
            }
        }
        adapter.setFilterOrder(filterOrders);
    }

    /**
     * llyHv closes the screen, the header title opens the status popup and llyImage opens the
     * office popup. llyHv also anchors both popups.
     */
    private void initListeners() {
        llyHv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserOrderActivity.this.finish();

            }
        });
        headerviewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStatusPopup();
            }
        });
        llyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOfficeFilter();
            }
        });
    }


    /**
     * Collects distinct office names from all of orders, ignoring the current status, in
     * first-seen order. Example: offices A, B, A, C give [A, B, C]. With no orders, no popup
     * opens.
     */
    private void showOfficeFilter() {
        if (orders.size() == 0) {
            return;
        } else {
            List<String> officeNames = new ArrayList<>();
            for (int i = 0; i < orders.size(); i++) {
                if (!officeNames.contains(orders.get(i).getOfficeName())) {
                    officeNames.add(orders.get(i).getOfficeName());
                }
            }
            showOfficePopup(officeNames);
        }
    }

    /**
     * Passed to the office popup as its selected index. It keeps this initial value until an
     * office is clicked, then holds that name's position in officeNames. That position only
     * matches while later lists list the same names in the same order.
     */
    private int selectedOfficeIndex = 1010000;
    /**
     * Names from the last office popup, kept so officeCallback can turn the clicked name back into
     * a position.
     */
    List<String> officeNames = new ArrayList<>();

    /**
     * Builds one black item per name, all sharing officeCallback, and shows the popup anchored to
     * llyHv with zero offsets.
     */
    private void showOfficePopup(List<String> officeNames) {
        if (officeNames.size() == 0) {
            return;
        }
        // Stored before the popup opens because officeCallback reads this field, not the
        // parameter.
        this.officeNames = officeNames;
        List<PopupItemBotton> popupItemBottons = new ArrayList<>();
        for (int i = 0; i < officeNames.size(); i++) {
            PopupItemBotton item = new PopupItemBotton();
            item.setItemname(officeNames.get(i));
            item.setColor(getResources().getColor(R.color.black));
            item.setiPopupItemCallback(officeCallback);
            popupItemBottons.add(item);
        }
        new StudioPopupItemBottonListPopup(activity, popupItemBottons, llyHv, selectedOfficeIndex, true, false).showWindow(Gravity.LEFT | Gravity.BOTTOM, 0, 0);
    }

    /**
     * Receives the clicked office name as value. It first narrows orders by the header's status,
     * then by that office, and sends the result to the adapter.
     */
    private IPopupItemReturnDataCallback officeCallback = new IPopupItemReturnDataCallback() {
        public ArrayList<UserOrderEntity> filteredOrders;

        @Override
        public void itemClickFunc(PopupWindow pop, Object value) {
            pop.dismiss();
            android.util.Log.e("UserOrderActivity", "" + value);
            // Saved so the next office popup receives this position as its selected index.
            selectedOfficeIndex = officeNames.indexOf(value);
            //在之前筛选过的基础上进行筛选
            String didFilterWord = headerviewText.getText().toString().trim();
            Log.e("UserOrderActivity", "当前头部:" + didFilterWord);
            List<UserOrderEntity> statusFilteredOrder = new ArrayList<>();
            if ("全部订单".equals(didFilterWord)) {
                for (int i = 0; i < orders.size(); i++) {
                    // value is the receiver of equals, so an order with a null office name does
                    // not match and does not throw.
                    if (value.equals(orders.get(i).getOfficeName())) {
                        statusFilteredOrder.add(orders.get(i));
                    }
                }

            } else if ("未处理订单".equals(didFilterWord)) {
                List<UserOrderEntity> filterOrders = new ArrayList<>();
                for (int i = 0; i < orders.size(); i++) {
                    UserOrderEntity item = orders.get(i);
                    if ("111".equals(item.getOrderStatus()) || "444".equals(item.getOrderStatus())) {
                        filterOrders.add(item);
                    }
                }
                for (int i = 0; i < filterOrders.size(); i++) {
                    if (value.equals(filterOrders.get(i).getOfficeName())) {
                        statusFilteredOrder.add(filterOrders.get(i));
                    }
                }
            } else if ("处理中订单".equals(didFilterWord)) {
                List<UserOrderEntity> filterOrders = new ArrayList<>();
                for (int i = 0; i < orders.size(); i++) {
                    UserOrderEntity item = orders.get(i);
                    if ("222".equals(item.getOrderStatus())) {
                        filterOrders.add(item);
                    }
                }
                for (int i = 0; i < filterOrders.size(); i++) {
                    if (value.equals(filterOrders.get(i).getOfficeName())) {
                        statusFilteredOrder.add(filterOrders.get(i));
                    }
                }
            } else if ("已完成订单".equals(didFilterWord)) {
                List<UserOrderEntity> filterOrders = new ArrayList<>();
                for (int i = 0; i < orders.size(); i++) {
                    UserOrderEntity item = orders.get(i);
                    if ("333".equals(item.getOrderStatus()) || "124".equals(item.getOrderStatus()) || "224".equals(item.getOrderStatus()) ||
                            "724".equals(item.getOrderStatus()) || "555".equals(item.getOrderStatus()) || "666".equals(item.getOrderStatus())) {
                        filterOrders.add(item);
                    }
                }
                for (int i = 0; i < filterOrders.size(); i++) {
                    if (value.equals(filterOrders.get(i).getOfficeName())) {
                        statusFilteredOrder.add(filterOrders.get(i));
                    }
                }
            }
            filteredOrders = new ArrayList<>();
            for (int i = 0; i < statusFilteredOrder.size(); i++) {
                if (value.equals(statusFilteredOrder.get(i).getOfficeName())) {
                    filteredOrders.add(statusFilteredOrder.get(i));
                }
            }
            // The office filter lives only in the adapter. A later status pick or reload rebuilds
            // from orders without it.
            adapter.setFilterOrder(filteredOrders);
        }
    };

    /**
     * Sets the docId filter, gives the list an empty adapter that later receives filtered lists,
     * registers for events, and configures pulling.
     */
    private void initView() {
        docId = getIntent().getStringExtra("docID");
        adapter = new UserOrderAdapter(activity, new ArrayList<UserOrderEntity>());
        lvUserOrder.setAdapter(adapter);
        EventBus.getDefault().register(this);
        // filterOrders reads this title after each load, so it must be set before the first
        // response is handled.
        headerviewText.setText("全部订单");
        new DisplayUtil().getViewInformation(activity, llRoot, new DisplayUtil.IViewInfo() {
            @Override
            public void viewInfo(int width, int height) {
                viewHeight = height; //根布局的高度
            }
        });
        // Both ends can be pulled. A header pull reloads everything. A footer pull waits one
        // second and then only ends the animation through the handler.
        lvUserOrder.setMode(PullToRefreshBase.Mode.BOTH);
        lvUserOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (lvUserOrder.isHeaderShown()) { // 下拉刷新
                    loadOrders("");
                } else if (lvUserOrder.isFooterShown()) { // 上拉加载
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(0);
                        }

                    }, 1000);
                }
            }
        });
    }

    /**
     * Created at field initialisation, so it uses the activity's main thread. Any message ends a
     * running refresh, whatever its content.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (lvUserOrder.isRefreshing()) {
                lvUserOrder.onRefreshComplete();
            }
            super.handleMessage(msg);
        }

    };
    /**
     * Passed to the status popup as its selected index. It keeps this initial value until a status
     * is chosen, then holds 0 to 3 in menu order.
     */
    private int statusIndex = 10;

    /**
     * Each of the four items filters orders with the same codes as filterOrders, writes the
     * matching header title and records its position. The titles must match exactly the strings
     * filterOrders and officeCallback compare against. Choosing a status drops any office filter.
     */
    private void showStatusPopup() {
        List<PopupItem> popupItems = new ArrayList<>();
        PopupItem item1 = new PopupItem();
        item1.setItemname("全部");
        item1.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pop) {
                pop.dismiss();
                // Passes the orders list itself to the adapter.
                adapter.setFilterOrder(orders);
                headerviewText.setText("全部订单");
                statusIndex = 0;
            }
        });
        popupItems.add(item1);

        PopupItem item2 = new PopupItem();
        item2.setItemname("未处理");
        item2.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pop) {
                pop.dismiss();
                List<UserOrderEntity> filterOrders = new ArrayList<>();
                for (int i = 0; i < orders.size(); i++) {
                    UserOrderEntity item = orders.get(i);
                    if ("111".equals(item.getOrderStatus()) || "444".equals(item.getOrderStatus())) {
                        filterOrders.add(item);
                    }
                }
                adapter.setFilterOrder(filterOrders);
                headerviewText.setText("未处理订单");
                statusIndex = 1;
            }
        });
        PopupItem item3 = new PopupItem();
        item3.setItemname("处理中");
        item3.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pop) {
                pop.dismiss();
                List<UserOrderEntity> filterOrders = new ArrayList<>();
                for (int i = 0; i < orders.size(); i++) {
                    UserOrderEntity item = orders.get(i);
                    if ("222".equals(item.getOrderStatus())) {
                        filterOrders.add(item);
                    }
                }
                adapter.setFilterOrder(filterOrders);
                headerviewText.setText("处理中订单");
                statusIndex = 2;
            }
        });
        PopupItem item4 = new PopupItem();
        item4.setItemname("已完成");
        item4.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pop) {
                pop.dismiss();
                List<UserOrderEntity> filterOrders = new ArrayList<>();
                for (int i = 0; i < orders.size(); i++) {
                    UserOrderEntity item = orders.get(i);
                    if ("333".equals(item.getOrderStatus()) || "124".equals(item.getOrderStatus()) || "224".equals(item.getOrderStatus()) ||
                            "724".equals(item.getOrderStatus()) || "555".equals(item.getOrderStatus()) || "666".equals(item.getOrderStatus())) {
                        filterOrders.add(item);
                    }
                }
                adapter.setFilterOrder(filterOrders);
                headerviewText.setText("已完成订单");
                statusIndex = 3;

            }
        });
        // Added after item1, giving positions 0 to 3 that match the statusIndex values set by each
        // callback.
        popupItems.add(item2);
        popupItems.add(item3);
        popupItems.add(item4);
        // The vertical offset is convertDipOrPx's result for 44 plus screenHeight minus
        // viewHeight. Example: if that result is 132, screenHeight is 1920 and viewHeight is 1800,
        // the offset is 252. While viewHeight is still 0, the whole screenHeight is added.
        new StudioNormalListPopup(activity, popupItems, llyHv, statusIndex, true, true).showWindow(Gravity.LEFT | Gravity.TOP, 0, DisplayUtil.convertDipOrPx(activity, 44) + Constant.screenHeight - viewHeight);
    }

    /**
     * 显示进度条
     */
    private void showLoadingDialog() {
        // Closes any earlier dialog first so only one is showing. dialog is inherited from
        // BaseActivity.
        dismissDialog();
        dialog = new DDialogUtils(this, "加载中...").createDialog();
        // With cancelling disabled, back does not close the dialog by default; keyListener closes
        // it on back instead.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(keyListener);
        dialog.show();
    }

    //监听器
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Reacts only to ACTION_DOWN, so one back press closes the dialog once rather than on
            // both down and up.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            // Returning false leaves the key event unconsumed.
            return false;
        }
    };

    //关闭dialog
    public void dismissDialog() {
        // Skips dismissal while the activity is finishing. The null and isShowing checks let this
        // run when no dialog exists.
        if (!isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    /**
     * Any OrderChange event reloads the full list. The event string must hold an integer before
     * its first comma and a second part, or valueOf or the array index throws before the reload.
     */
    public void onEventMainThread(DhomeEvent.OrderChange event) {
        String isChange = event.isChange();
        String[] split = isChange.split(",");
        int type = Integer.valueOf(split[0]);
        String name = split[1];
        loadOrders("");
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
