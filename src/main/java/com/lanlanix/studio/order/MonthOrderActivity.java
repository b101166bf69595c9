package com.lanlanix.studio.order;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.lanlanix.util.DisplayUtil;
import com.lanlanix.util.RemoveDuplicate;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.StudioNormalListPopup;
import com.lanlanix.widget.StudioPopupItemBottonListPopup;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

/**
 * Order list activity for the current doctor.
 *
 * <p>Shows the office orders loaded for the current user. Supports filtering by order
 * status (all / untreated / processing / completed / assigned), office name filtering,
 * search, and reloading when order change events arrive.</p>
 */
public class MonthOrderActivity extends BaseActivity {

    /** Reference to the current activity for use in callbacks and anonymous inner classes. */
    private MonthOrderActivity activity;

    /** Adapter powering the pull-to-refresh order list. */
    private UntreatedOrderAdapter orderAdapter;

    /** Toolbar back button. */
    @Bind(R.id.btn_back)
    ImageView btnBack;

    /** Toolbar back text button. */
    @Bind(R.id.btn_tv_back)
    TextView btnTvBack;

    /** Header container; tapping it closes the activity, and popups are anchored to it. */
    @Bind(R.id.lly_hv)
    LinearLayout llyHv;

    /** Toolbar image button. */
    @Bind(R.id.btn_Image)
    ImageView btnImage;

    /** Container of the toolbar image; opens the office filter popup. */
    @Bind(R.id.lly_Image)
    LinearLayout llyImage;

    /** Toolbar title text showing the current filter label. */
    @Bind(R.id.headerview_text)
    TextView headerviewText;

    /** Toolbar text button. */
    @Bind(R.id.btn_text)
    TextView btnText;

    @Bind(R.id.ll_search_username)
    LinearLayout llSearchUsername;

    @Bind(R.id.rl_search_username)
    RelativeLayout rlSearchUsername;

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

    /** Search entry; opens {@link SearchOrderActivity}. */
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;

    /** Pull-to-refresh list view showing order items. */
    @Bind(R.id.lv_order)
    PullToRefreshListView lvOrder;

    /** Root layout, measured to position the status filter popup. */
    @Bind(R.id.ll_rootview)
    LinearLayout llRootview;

    // ------------------------------------------------------------------
    // State fields
    // ------------------------------------------------------------------

    /** When set, the "all" view shows only untreated and in-progress orders once. */
    private boolean showActiveOnly;

    /** Height reported for the root layout, used to place the status filter popup. */
    private int rootHeight;

    /** Full list of orders loaded from the server. Used as the data source
     *  for local filtering operations. */
    private List<OrderEntity> allOrders = new ArrayList<>();

    /**
     * These labels plus "订单" make the titles that applyFilter and officeItemCallback match
     * against. officeItemCallback spells the first four titles as literals, so a label change must
     * be mirrored there.
     */
    private String labelAll = "全部";
    private String labelUntreated = "未处理";
    private String labelProcessing = "处理中";
    private String labelCompleted = "已完成";
    private String labelAssignedToMe = "分配给我的";
    private String labelAssignedOut = "我分配出去的";

    /** Current selected filter index (0=全部, 1=未处理, 2=处理中, 3=已完成, 4=分配给我的,
     * 5=我分配出去的, default 10 = none). */
    private int selectedFilterIndex = 10;

    /** Currently selected office filter index (-1 or 10 = none). */
    private int selectedOfficeIndex = 10;

    /**
     * Read once in initView. The assigned-to-me branches call size() on it, so it must be non-null
     * by the time any filter runs.
     */
    private List<MyStudioInfo> myCreatedStudios;

    // ------------------------------------------------------------------
    // onCreate
    // ------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_untreated_orde);
        ButterKnife.bind(this);
        activity = this;
        try {
            initView();
        } catch (Exception e) {
            Log.e("MonthOrderActivity", "error: ", e);
            finish();
        }
    }

    // ------------------------------------------------------------------
    // View initialization
    // ------------------------------------------------------------------

    /**
     * Initializes all UI components for the order list.
     * <p>
     * Sets up the root layout height measurement, registers EventBus listeners,
     * triggers the initial order load from the server, configures the
     * pull-to-refresh listview with a data adapter, binds click listeners on the
     * header (back, filter) and retrieves the list of studios created by the
     * current user.
     */
    private void initView() {
        // Runs through a DisplayUtil callback. Until it fires, rootHeight stays 0, and
        // showFilterPopup uses rootHeight to place its popup.
        new DisplayUtil().getViewInformation(activity, llRootview, new DisplayUtil.IViewInfo() {
            @Override
            public void viewInfo(int widthPixels, int screenHeight) {
                rootHeight = screenHeight;
            }
        });
        // Registration here is paired with the unregister in onDestroy. The three
        // onEventMainThread handlers are only reached while this activity is registered.
        EventBus.getDefault().register(this);

        // The title text also holds the filter state: applyFilter and officeItemCallback pick
        // their branch by comparing it with label + "订单". It must start as the "all" title.
        headerviewText.setText(labelAll + "订单");

        // applyFilter runs from the response handler and calls orderAdapter. Any response that
        // arrives must find the adapter assigned, which happens two lines below.
        loadOrders();

        orderAdapter = new UntreatedOrderAdapter(activity, new ArrayList<OrderEntity>());
        lvOrder.setAdapter(orderAdapter);

        // Enable pull-to-refresh
        lvOrder.setMode(PullToRefreshBase.Mode.BOTH);
        lvOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A header pull always reloads.
                if (lvOrder.isHeaderShown()) {
                    loadOrders();
                } else if (lvOrder.isFooterShown()) {
                    if (allOrders == null) {
                        return;
                    }
                    // A footer pull with an empty list just ends the indicator. Otherwise it
                    // refetches the same fixed 0–999 window that loadOrders always sends, so there
                    // is no paging offset.
                    if (allOrders.isEmpty()) {
                        lvOrder.onRefreshComplete();
                    } else {
                        loadOrders();
                    }
                }
            }
        });

        // Back button
        llyHv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MonthOrderActivity.this.finish();
            }
        });

        // Filter/title button
        headerviewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPopup();
            }
        });

        // Get my created studios (for the assigned-to-me filter)
        myCreatedStudios = MyStudioInfoDBHelper.getInstance().getMyCreateStudios();
    }

    // ------------------------------------------------------------------
    // Filter popup
    // ------------------------------------------------------------------

    /**
     * Builds and displays a popup menu with six filter options:
     * 全部 (All), 未处理 (Untreated), 处理中 (Processing), 已完成 (Completed),
     * 分配给我的 (Assigned to me), 我分配出去的 (Assigned out).
     * Each item updates the title and shows the matching orders.
     */
    private void showFilterPopup() {
        // Items end up in the order all, untreated, processing, completed, assigned to me,
        // assigned out. The indices 0–5 set in the callbacks follow this order, and the popup
        // receives that index.
        List<PopupItem> itemList = new ArrayList<>();

        PopupItem item = new PopupItem();
        item.setItemname(labelAll);
        item.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                // Stored before the popup closes, so the next showFilterPopup passes this position
                // to mark the current choice.
                selectedFilterIndex = 0;
                popupWindow.dismiss();
                setHeaderTitle(labelAll);
                orderAdapter.updataData(allOrders);
            }
        });
        itemList.add(item);

        PopupItem item1 = new PopupItem();
        item1.setItemname(labelUntreated);
        item1.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                selectedFilterIndex = 1;
                setHeaderTitle(labelUntreated);
                List<OrderEntity> filtered = new ArrayList<>();
                for (int i = 0; i < allOrders.size(); i++) {
                    // Untreated means status "111" or "444". The same set is repeated in
                    // applyFilter and officeItemCallback, and all three copies must agree.
                    if ("111".equals(allOrders.get(i).getOrderStatus())
                            || "444".equals(allOrders.get(i).getOrderStatus())) {
                        filtered.add(allOrders.get(i));
                    }
                }
                orderAdapter.updataData(filtered);
            }
        });

        PopupItem item2 = new PopupItem();
        item2.setItemname(labelProcessing);
        item2.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                selectedFilterIndex = 2;
                setHeaderTitle(labelProcessing);
                List<OrderEntity> filtered = new ArrayList<>();
                for (int i = 0; i < allOrders.size(); i++) {
                    // Processing means status "222" only, matching the copies in applyFilter and
                    // officeItemCallback.
                    if ("222".equals(allOrders.get(i).getOrderStatus())) {
                        filtered.add(allOrders.get(i));
                    }
                }
                orderAdapter.updataData(filtered);
            }
        });

        PopupItem item3 = new PopupItem();
        item3.setItemname(labelCompleted);
        item3.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                selectedFilterIndex = 3;
                setHeaderTitle(labelCompleted);
                List<OrderEntity> filtered = new ArrayList<>();
                for (int i = 0; i < allOrders.size(); i++) {
                    // Completed covers these six status codes. The list is duplicated in
                    // applyFilter and officeItemCallback.
                    if ("333".equals(allOrders.get(i).getOrderStatus())
                            || "124".equals(allOrders.get(i).getOrderStatus())
                            || "224".equals(allOrders.get(i).getOrderStatus())
                            || "724".equals(allOrders.get(i).getOrderStatus())
                            || "555".equals(allOrders.get(i).getOrderStatus())
                            || "666".equals(allOrders.get(i).getOrderStatus())) {
                        filtered.add(allOrders.get(i));
                    }
                }
                orderAdapter.updataData(filtered);
            }
        });

        PopupItem item4 = new PopupItem();
        item4.setItemname(labelAssignedToMe);
        item4.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                setHeaderTitle(labelAssignedToMe);
                selectedFilterIndex = 4;
                // When the user has created no studios, this choice shows every order unfiltered.
                if (myCreatedStudios.size() == 0) {
                    orderAdapter.updataData(allOrders);
                } else {
                    List<OrderEntity> filtered = new ArrayList<>();
                    for (int j = 0; j < allOrders.size(); j++) {
                        // Matches the current user's id against memberToDeal. Constant.userInfo
                        // must be set, or this throws NullPointerException.
                        if (Constant.userInfo.getUserSeqId().equals(allOrders.get(j).getMemberToDeal())) {
                            filtered.add(allOrders.get(j));
                        }
                    }
                    L.i(filtered);
                    orderAdapter.updataData(filtered);
                }
            }
        });

        PopupItem item5 = new PopupItem();
        item5.setItemname(labelAssignedOut);
        item5.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                selectedFilterIndex = 5;
                setHeaderTitle(labelAssignedOut);
                List<OrderEntity> filtered = new ArrayList<>();
                for (int j = 0; j < allOrders.size(); j++) {
                    // Matches the current user's id against memberFromDeal, the counterpart of the
                    // assigned-to-me filter.
                    if (Constant.userInfo.getUserSeqId().equals(allOrders.get(j).getMemberFromDeal())) {
                        filtered.add(allOrders.get(j));
                    }
                }
                orderAdapter.updataData(filtered);
            }
        });

        itemList.add(item1);
        itemList.add(item2);
        itemList.add(item3);
        itemList.add(item4);
        itemList.add(item5);

        StudioNormalListPopup popup = new StudioNormalListPopup(activity, itemList, llyHv,
                selectedFilterIndex, true, true);
        // Y offset = (Constant.screenHeight − rootHeight) + 44 converted by DisplayUtil. For
        // example, screenHeight 1920 and rootHeight 1845 give 75, plus the converted 44.
        popup.showWindow(Gravity.TOP | Gravity.LEFT, 0,
                ((Constant.screenHeight - rootHeight) + DisplayUtil.convertDipOrPx(activity, 44)));
    }

    /**
     * Updates the toolbar title to match the selected filter,
     * e.g. "处理中订单" for label "处理中".
     *
     * @param label the filter label shown in the popup item
     */
    private void setHeaderTitle(String label) {
        // The format written here is exactly what applyFilter and officeItemCallback compare
        // against.
        headerviewText.setText(label + "订单");
    }

    // ------------------------------------------------------------------
    // Data loading and filtering
    // ------------------------------------------------------------------

    private void loadOrders() {
        // Fetches the current doctor's orders and replaces allOrders with them. Each call dismisses
        // any showing dialog, builds a new one and assigns it to the inherited dialog field.
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "dealOfficeOrderTaskByDoctorUserId");

        Map<String, Object> busiParams = new HashMap<>();
        // Every call sends the same fixed request: beginNum "0" to endNum "999", with empty
        // officeId and statusType. Refresh, load-more and event reloads all fetch the same window.
        busiParams.put("basePostId", "0");
        busiParams.put("isNew", true);
        busiParams.put("beginNum", "0");
        busiParams.put("endNum", "999");
        busiParams.put("doctorUserId", Constant.userInfo.getUserSeqId());
        busiParams.put("officeId", "");
        busiParams.put("statusType", "");

        params.put("BusiParams", busiParams);

        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException exception, JSONObject obj) {
                // On failure the dialog is dismissed and allOrders keeps its previous contents.
                Log.e("MonthOrderActivity", "failure: " + obj.toString());
                ToastUtils.getInstance().showMessage(activity, "查询失败");
                dialog.dismiss();
                if (lvOrder.isRefreshing()) {
                    lvOrder.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject obj) {
                // Dismissed before the return code is checked, so the dialog and any refresh
                // indicator close even when the code is not "0000".
                dialog.dismiss();
                if (lvOrder.isRefreshing()) {
                    lvOrder.onRefreshComplete();
                }
                // Only return code "0000" changes allOrders. Any other code leaves the list and
                // the shown data as they were.
                String returncode = JSON.parseObject(obj.getString("ErrorInfo"), ErrorInfo.class).getReturnCode();
                if ("0000".equals(returncode)) {
                    JSONObject returnInfo = obj.getJSONObject("ReturnInfo");
                    String listOut = returnInfo.getString("ListOut");
                    List<OrderEntity> list = JSON.parseArray(listOut, OrderEntity.class);
                    // Results replace the contents of allOrders.
                    // removebaseidDuplicate then runs on the new list.
                    allOrders.clear();
                    allOrders.addAll(list);
                    new RemoveDuplicate().removebaseidDuplicate(allOrders);
                    // Re-applies whichever filter the title names, so a reload keeps the current
                    // filter.
                    applyFilter();
                }
            }
        });
    }

    /**
     * Applies the current filter label to {@link #allOrders} and updates the adapter.
     * The filter label is read from the toolbar title text.
     */
    private void applyFilter() {
        // The title text is the filter state here; selectedFilterIndex is not consulted.
        String headerTitle = headerviewText.getText().toString().trim();
        if ((labelAll + "订单").equals(headerTitle)) {
            // One-shot flag: it is cleared after a single use, so the next reload of the "all"
            // view shows every order.
            if (showActiveOnly) {
                List<OrderEntity> filtered = new ArrayList<>();
                for (int i = 0; i < allOrders.size(); i++) {
                    // The active set is statuses "111", "444" and "222", which is the untreated
                    // set plus the processing set.
                    if ("111".equals(allOrders.get(i).getOrderStatus())
                            || "444".equals(allOrders.get(i).getOrderStatus())
                            || "222".equals(allOrders.get(i).getOrderStatus())) {
                        filtered.add(allOrders.get(i));
                    }
                }
                orderAdapter.updataData(filtered);
                showActiveOnly = false;
            } else {
                orderAdapter.updataData(allOrders);
            }
        } else if ((labelUntreated + "订单").equals(headerTitle)) {
            List<OrderEntity> filtered = new ArrayList<>();
            for (int i = 0; i < allOrders.size(); i++) {
                if ("111".equals(allOrders.get(i).getOrderStatus())
                        || "444".equals(allOrders.get(i).getOrderStatus())) {
                    filtered.add(allOrders.get(i));
                }
            }
            orderAdapter.updataData(filtered);
        } else if ((labelProcessing + "订单").equals(headerTitle)) {
            List<OrderEntity> filtered = new ArrayList<>();
            for (int i = 0; i < allOrders.size(); i++) {
                if ("222".equals(allOrders.get(i).getOrderStatus())) {
                    filtered.add(allOrders.get(i));
                }
            }
            orderAdapter.updataData(filtered);
        } else if ((labelCompleted + "订单").equals(headerTitle)) {
            List<OrderEntity> filtered = new ArrayList<>();
            for (int i = 0; i < allOrders.size(); i++) {
                if ("333".equals(allOrders.get(i).getOrderStatus())
                        || "124".equals(allOrders.get(i).getOrderStatus())
                        || "224".equals(allOrders.get(i).getOrderStatus())
                        || "724".equals(allOrders.get(i).getOrderStatus())
                        || "555".equals(allOrders.get(i).getOrderStatus())
                        || "666".equals(allOrders.get(i).getOrderStatus())) {
                    filtered.add(allOrders.get(i));
                }
            }
            orderAdapter.updataData(filtered);
        } else if ((labelAssignedToMe + "订单").equals(headerTitle)) {
            // Without created studios every order is shown; collectOfficeNames and bindListeners
            // below still run.
            if (myCreatedStudios.size() == 0) {
                orderAdapter.updataData(allOrders);
            } else {
                List<OrderEntity> filtered = new ArrayList<>();
                for (int j = 0; j < allOrders.size(); j++) {
                    if (Constant.userInfo.getUserSeqId().equals(allOrders.get(j).getMemberToDeal())) {
                        filtered.add(allOrders.get(j));
                    }
                }
                L.i(filtered);
                orderAdapter.updataData(filtered);
            }
        } else if ((labelAssignedOut + "订单").equals(headerTitle)) {
            List<OrderEntity> filtered = new ArrayList<>();
            for (int j = 0; j < allOrders.size(); j++) {
                if (Constant.userInfo.getUserSeqId().equals(allOrders.get(j).getMemberFromDeal())) {
                    filtered.add(allOrders.get(j));
                }
            }
            orderAdapter.updataData(filtered);
        }

        // Post-process
        collectOfficeNames();
        // setOnItemClickListener and setOnClickListener replace earlier listeners, so rebinding
        // after each load leaves one listener per view.
        bindListeners();
    }

    // ------------------------------------------------------------------
    // Listener binding
    // ------------------------------------------------------------------

    /**
     * Attaches click listeners to order list items and the toolbar search button.
     * Tapping an order item launches {@link OrderDetailsActivity} with the selected order.
     * Tapping the search button launches {@link SearchOrderActivity}.
     */
    private void bindListeners() {
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position counts the list's loading header row: row p is item p - 1 of the adapter's
                // current, possibly filtered, items, not of allOrders.
                Intent intent = new Intent(activity, OrderDetailsActivity.class);
                intent.putExtra("index", position);
                // The entity is cast to Parcelable, so OrderEntity must implement it or the cast
                // throws ClassCastException.
                intent.putExtra("entity", (Parcelable) orderAdapter.getAllItems().get(position - 1));
                // Request code 100. onActivityResult only logs a non-OK result; list updates
                // arrive through the EventBus handlers.
                activity.startActivityForResult(intent, 100);
            }
        });

        rlSearch.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(activity, SearchOrderActivity.class);
                startActivity(intent);
            }
        });
    }

    // ------------------------------------------------------------------
    // Office filter (lly_Image popup)
    // ------------------------------------------------------------------

    private ArrayList<String> officeNames;

    /**
     * Holds the office name strings taken from orders; it is the same list object that
     * removeDuplicate returns.
     */
    private List uniqueOfficeNames;

    /**
     * Extracts unique office names from {@link #allOrders} and sets up
     * the click listener on the lly_Image button to show an office filter popup.
     * Called from {@link #applyFilter()}.
     */
    private void collectOfficeNames() {
        // Built from all orders, whatever filter is showing, so the office popup always lists
        // every office that was loaded.
        officeNames = new ArrayList<>();
        for (int i = 0; i < allOrders.size(); i++) {
            officeNames.add(allOrders.get(i).getFromOfficeName());
        }
        // removeDuplicate mutates officeNames and returns it, so officeNames and uniqueOfficeNames
        // are one object.
        uniqueOfficeNames = removeDuplicate(officeNames);
        llyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOfficePopup(uniqueOfficeNames);
            }
        });
    }

    /**
     * Removes duplicates from the given list in place by collecting into a HashSet
     * and adding back to the list. The original order is not kept.
     *
     * @param list the list to deduplicate (will be mutated: cleared and refilled)
     * @return the same list, deduplicated
     */
    public List removeDuplicate(List list) {
        // A HashSet keeps no order. For example, [A, B, A] becomes A and B in whatever order the
        // set iterates.
        HashSet set = new HashSet(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    // ------------------------------------------------------------------
    // Office filter popup
    // ------------------------------------------------------------------

    private StudioPopupItemBottonListPopup officeItemListPopup;
    /**
     * Replaced by the list shown in showOfficePopup, so indexOf in the callback matches popup
     * positions.
     */
    List<String> officeList = new ArrayList<>();

    /** Filters the orders under the current title by the chosen office name. */
    private IPopupItemReturnDataCallback officeItemCallback = new IPopupItemReturnDataCallback() {
        @Override
        public void itemClickFunc(PopupWindow popupWindow, Object o) {
            popupWindow.dismiss();
            // indexOf gives -1 if the name is absent. The result is passed to the next office
            // popup as its selected position.
            int selectedIndex = officeList.indexOf(o);
            selectedOfficeIndex = selectedIndex;

            String headerTitle = headerviewText.getText().toString().trim();
            List<OrderEntity> workingList = new ArrayList<>();

            // The first four titles are literals that must equal the label fields plus "订单".
            if ("全部订单".equals(headerTitle)) {
                for (int i = 0; i < allOrders.size(); i++) {
                    if (o.equals(allOrders.get(i).getFromOfficeName())) {
                        workingList.add(allOrders.get(i));
                    }
                }
            } else if ("未处理订单".equals(headerTitle)) {
                List<OrderEntity> stage1 = new ArrayList<>();
                for (int i = 0; i < allOrders.size(); i++) {
                    OrderEntity entity = allOrders.get(i);
                    if ("111".equals(entity.getOrderStatus()) || "444".equals(entity.getOrderStatus())) {
                        stage1.add(entity);
                    }
                }
                for (int i = 0; i < stage1.size(); i++) {
                    if (o.equals(stage1.get(i).getFromOfficeName())) {
                        workingList.add(stage1.get(i));
                    }
                }

            } else if ("处理中订单".equals(headerTitle)) {
                List<OrderEntity> stage2 = new ArrayList<>();
                for (int i = 0; i < allOrders.size(); i++) {
                    OrderEntity entity = allOrders.get(i);
                    if ("222".equals(entity.getOrderStatus())) {
                        stage2.add(entity);
                    }
                }
                for (int i = 0; i < stage2.size(); i++) {
                    if (o.equals(stage2.get(i).getFromOfficeName())) {
                        workingList.add(stage2.get(i));
                    }
                }
            } else if ("已完成订单".equals(headerTitle)) {
                List<OrderEntity> stage3 = new ArrayList<>();
                for (int i = 0; i < allOrders.size(); i++) {
                    OrderEntity entity = allOrders.get(i);
                    if ("333".equals(entity.getOrderStatus())
                            || "124".equals(entity.getOrderStatus())
                            || "224".equals(entity.getOrderStatus())
                            || "724".equals(entity.getOrderStatus())
                            || "555".equals(entity.getOrderStatus())
                            || "666".equals(entity.getOrderStatus())) {
                        stage3.add(entity);
                    }
                }
                for (int i = 0; i < stage3.size(); i++) {
                    if (o.equals(stage3.get(i).getFromOfficeName())) {
                        workingList.add(stage3.get(i));
                    }
                }
            } else if ((labelAssignedToMe + "订单").equals(headerTitle)) {
                // With no created studios, every order goes on to the office match below.
                if (myCreatedStudios.size() == 0) {
                    workingList.addAll(allOrders);
                } else {
                    for (int j = 0; j < allOrders.size(); j++) {
                        if (Constant.userInfo.getUserSeqId().equals(allOrders.get(j).getMemberToDeal())) {
                            workingList.add(allOrders.get(j));
                        }
                    }
                }
            } else if ((labelAssignedOut + "订单").equals(headerTitle)) {
                for (int j = 0; j < allOrders.size(); j++) {
                    if (Constant.userInfo.getUserSeqId().equals(allOrders.get(j).getMemberFromDeal())) {
                        workingList.add(allOrders.get(j));
                    }
                }
            }

            // Every branch's result passes through this office match. For the assigned-to-me and
            // assigned-out branches, this is the only place they are narrowed by office.
            filteredOrders = new ArrayList<>();
            for (int i = 0; i < workingList.size(); i++) {
                if (o.equals(workingList.get(i).getFromOfficeName())) {
                    filteredOrders.add(workingList.get(i));
                }
            }

            orderAdapter.updataData(filteredOrders);
        }
    };

    private ArrayList<OrderEntity> filteredOrders;

    /**
     * Shows an office filter popup anchored to the header container.
     * The names are shown in reversed order; each item triggers
     * {@link #officeItemCallback} to filter the order list by the selected office.
     *
     * @param uniqueOfficeNames deduplicated list of office names from all orders
     */
    private void showOfficePopup(List<String> uniqueOfficeNames) {
        // With no office names loaded, no popup is shown.
        if (uniqueOfficeNames.size() == 0) {
            return;
        }
        // Reverses a copy, so the list held since collectOfficeNames ran keeps its order and
        // each open without a reload shows the same order.
        uniqueOfficeNames = new ArrayList<>(uniqueOfficeNames);
        Collections.reverse(uniqueOfficeNames);
        // Kept as the exact list behind the popup items, so officeItemCallback can map a chosen
        // name back to its position.
        officeList = uniqueOfficeNames;
        List<PopupItemBotton> itemList = new ArrayList<>();

        for (int i = 0; i < uniqueOfficeNames.size(); i++) {
            PopupItemBotton botton = new PopupItemBotton();
            botton.setItemname(uniqueOfficeNames.get(i));
            botton.setColor(getResources().getColor(R.color.black));
            botton.setiPopupItemCallback(officeItemCallback);
            itemList.add(botton);
        }
        officeItemListPopup = new StudioPopupItemBottonListPopup(activity, itemList, llyHv,
                selectedOfficeIndex, true, false);
        officeItemListPopup.showWindow(Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    // ------------------------------------------------------------------
    // Loading dialog
    // ------------------------------------------------------------------

    private DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // The back key dismisses the loading dialog. Returning false lets default key handling
            // continue, and the dialog is cancelable anyway.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    private void showLoadingDialog() {
        dismissDialog();
        dialog = createDialog(activity, "加载中...");
        dialog.setCancelable(true);
        dialog.setOnKeyListener(backKeyListener);
        dialog.show();
    }

    public void dismissDialog() {
        // Skips dismissal while finishing or when no dialog is showing.
        if (!isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // ------------------------------------------------------------------
    // Activity result
    // ------------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs when the result is not RESULT_OK; nothing is reloaded here.
        if (resultCode != RESULT_OK) {
            try {
                Log.e("MonthOrderActivity", "未返回data");
            } catch (Exception e) {
                Log.e("MonthOrderActivity", "error: ", e);
            }
        }
    }

    // ------------------------------------------------------------------
    // EventBus: order data change
    // ------------------------------------------------------------------

    /**
     * EventBus handler for {@link DhomeEvent.DoctorOrderChange}.
     * Reloads the order list from the server.
     *
     * @param event the {@link DhomeEvent.DoctorOrderChange} event
     */
    public void onEventMainThread(DhomeEvent.DoctorOrderChange event) {
        // Each event triggers a full reload with a loading dialog, replacing allOrders and shown
        // under the current filter.
        loadOrders();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event handler runs on a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // ------------------------------------------------------------------
    // EventBus: refused/changed orders
    // ------------------------------------------------------------------

    /**
     * EventBus handler for {@link DhomeEvent.RefuseOrder}.
     * Reloads the order list from the server.
     *
     * @param event the {@link DhomeEvent.RefuseOrder} event
     */
    public void onEventMainThread(DhomeEvent.RefuseOrder event) {
        loadOrders();
    }

    /**
     * EventBus handler for {@link DhomeEvent.Change}.
     * Reloads the order list from the server.
     *
     * @param event the {@link DhomeEvent.Change} event
     */
    public void onEventMainThread(DhomeEvent.Change event) {
        loadOrders();
    }

}
