/*
 * Shows a pull-to-refresh list of orders, loaded from one of two server services chosen by the
 * entryType intent extra, and lets the user narrow the list by status tab or by the office an
 * order came from. Every load goes through httpPost and either replaces or extends the shared
 * orders list. filterOrders then redraws the adapter according to whichever tab label the header
 * text currently shows, so the header text doubles as the current filter state. Pull down, pull up
 * and three EventBus events all route back into the same two loaders, and after each load
 * filterOrders rebuilds the office names that the office popup offers.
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

public class MyOrderActivity extends BaseActivity {

    /**
     * Null until showStatusPopup first runs. filterOrders compares the header against this value
     * plus the title suffix, which for null is the text "null" followed by that suffix, so no
     * title matches that branch before then.
     */
    private String dispatchedToMeText;

    /**
     * Same lifecycle as dispatchedToMeText: it is only assigned inside showStatusPopup.
     */
    private String dispatchedFromMeText;

    /**
     * Studios from MyStudioInfoDBHelper, read once at the end of setupList. Only its size is used,
     * and an empty list makes the dispatched-to-me filter show every order.
     */
    private List<MyStudioInfo> myStudios;

    @Bind(R.id.ll_delete)
    LinearLayout llDelete;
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

    /**
     * Same object as this, kept so anonymous listeners can pass the activity as a Context without
     * qualifying this.
     */
    private MyOrderActivity activity;
    /**
     * Taken from the entryType extra, false if absent. True routes every load through
     * loadOrderStatList and false through loadDoctorOrders.
     */
    private boolean entryFlag;
    /**
     * The doctorUserId sent by loadDoctorOrders, from the docID extra; it is null if that extra is
     * absent.
     */
    private String doctorId;

    /**
     * Tab labels. Each header title is one of these plus the suffix updateTitle appends, and
     * filterOrders matches the header text against that combination.
     */
    private String allText = "全部";
    private String unhandledText = "未处理";
    private String processingText = "处理中";
    private String completedText = "已完成";

    /**
     * Master list of loaded orders. Adapters get filtered copies built from it, except the all
     * tab, which hands this list itself to updataData. On a first-page load the reference is
     * replaced by the freshly parsed list.
     */
    private List<OrderEntity> orders = new ArrayList<OrderEntity>();
    private UntreatedOrderAdapter orderAdapter;
    private StudioPopupItemBottonListPopup officePopup;

    /**
     * Index handed to StudioNormalListPopup as its selected entry. The item callbacks set values 0
     * to 5, and the starting value 10 matches none of them.
     */
    private int selectedTab = 10;

    /**
     * Created on the main thread as a field, so its messages run there. Any message, whatever its
     * what value, ends an in-progress refresh and does nothing otherwise.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (lvOrder.isRefreshing()) {
                lvOrder.onRefreshComplete();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Height of llRootview as reported by DisplayUtil. It stays 0 until that callback arrives, and
     * showStatusPopup uses it to place the status popup.
     */
    private int viewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because the binder looks up views in
        // the content just set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_untreated_orde);

        ButterKnife.bind(this);

        activity = this;

        // An exception from setup is logged and closes the screen, which would otherwise stay
        // open with no data or listeners.
        try {
            setupList();
        } catch (Exception e) {
            Log.e("UntreatedOrderActivity", "error: ", e);
            finish();
        }
    }

    /**
     * Wires the list, reads the intent extras, starts the first load and installs the click
     * handlers. The extras are read before the first load so that it picks the right service and
     * doctor id.
     */
    private void setupList() {

        orderAdapter = new UntreatedOrderAdapter(activity, new ArrayList<OrderEntity>());
        lvOrder.setAdapter(orderAdapter);
        // BOTH enables header and footer pulls, which onRefresh tells apart with isHeaderShown and
        // isFooterShown.
        lvOrder.setMode(PullToRefreshBase.Mode.BOTH);
        entryFlag = getIntent().getBooleanExtra("entryType", false);
        doctorId = getIntent().getStringExtra("docID");
        lvOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // A header pull with no list at all sends no request. It only ends the spinner
                // after 1000 ms.
                if (lvOrder.isHeaderShown()) {
                    if (orders == null) {
                        refreshHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshHandler.sendEmptyMessage(0);
                            }
                        }, 1000);
                    } else {
                        // A header pull reloads from the first page: basePostId "0" makes the
                        // loader replace orders instead of appending to it.
                        if (entryFlag) {
                            loadOrderStatList("", "0", true);
                        } else {
                            loadDoctorOrders("0");
                        }
                    }
                } else if (lvOrder.isFooterShown()) {
                    if (orders != null) {
                        // With an empty list the footer pull only closes the spinner, since there
                        // is no last order whose basePostId could anchor the next page.
                        if (orders.isEmpty()) {
                            lvOrder.onRefreshComplete();
                        } else {
                            // The stat-list path pages from the basePostId of the last loaded
                            // order, with isNew false, and appends the result. The doctor path
                            // reloads the first page again and replaces the list.
                            if (entryFlag) {
                                loadOrderStatList("", orders.get(orders.size() - 1).getBasePostId(), false);
                            } else {
                                loadDoctorOrders("0");
                            }
                        }
                    }
                }
            }
        });

        // Reports llRootview's size through a callback; only the height is kept.
        new DisplayUtil().getViewInformation(activity, llRootview, new DisplayUtil.IViewInfo() {
            @Override
            public void viewInfo(int width, int height) {
                viewHeight = height;
            }
        });

        // Registered before the first load and unregistered in onDestroy. The onEventMainThread
        // methods below are the ones EventBus calls.
        EventBus.getDefault().register(this);

        // The header starts as the all label plus suffix, so the first filterOrders call shows
        // every order.
        headerviewText.setText("全部订单");
        if (entryFlag) {
            loadOrderStatList("", "0", true);
        } else {
            loadDoctorOrders("0");
        }

        llyHv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        headerviewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStatusPopup();
            }
        });

        rlSearch.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                readyGo(SearchOrderActivity.class);
            }
        });

        myStudios = MyStudioInfoDBHelper.getInstance().getMyCreateStudios();

    }



    /**
     * Queries the dealOfficeDoctorUserIdOrders service for orders between the current user and
     * doctorId. The request always asks for basePostId "0" and rows 0 to 999. The basePostId
     * argument only decides whether the result replaces orders ("0") or is appended to it.
     */
    private void loadDoctorOrders(String basePostId) {
        showLoadingDialog();
        HashMap<String, Object> param = new HashMap<>();
        param.put("ServiceName", "dealOfficeDoctorUserIdOrders");
        Map<String, Object> busiParam = new HashMap<>();
        busiParam.put("officeCreateUserId", Constant.userInfo.getUserSeqId());
        busiParam.put("doctorUserId", doctorId);
        busiParam.put("basePostId", "0");
        busiParam.put("isNew", true);
        busiParam.put("beginNum", "0");
        busiParam.put("endNum", "999");
        param.put("BusiParams", busiParam);
        httpPost(param, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            // On failure the loading dialog is closed and any pull spinner is stopped; orders is
            // left as it was.
            @Override
            public void failure(HttpException error, JSONObject json) {
                Log.e("UntreatedOrderActivity", "failure: " + json.toString());
                ToastUtils.getInstance().showMessage(activity, "查询订单失败");
                dialog.dismiss();
                if (lvOrder.isRefreshing()) {
                    lvOrder.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject json) {
                dialog.dismiss();

                if (lvOrder.isRefreshing()) {
                    lvOrder.onRefreshComplete();
                }

                // Only a return code of "0000" updates the list. Any other code leaves orders and
                // the screen unchanged, though the dialog and spinner are already closed.
                ErrorInfo errorInfo = JSON.parseObject(json.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    String listOut = json.getJSONObject("ReturnInfo").getString("ListOut");
                    List<OrderEntity> lists = JSON.parseArray(listOut, OrderEntity.class);
                    if ("0".equals(basePostId)) {
                        orders = lists;
                    } else {
                        orders.addAll(lists);
                    }
                    // Runs over the merged list after each load, before filterOrders redraws the
                    // adapter for the current header title.
                    new RemoveDuplicate().removebaseidDuplicate(orders);
                    filterOrders();
                }
            }
        });
    }

    /**
     * Builds the status popup each time it opens. Every shown item's callback records its index in
     * selectedTab, closes the popup, sets the header title and gives the adapter the matching
     * subset of orders. That title then steers later reloads through filterOrders.
     */
    private void showStatusPopup() {
        List<PopupItem> lists = new ArrayList<>();

        allText = "全部";
        PopupItem item2 = new PopupItem();
        item2.setItemname(allText);
        item2.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                selectedTab = 0;
                window.dismiss();
                updateTitle(allText);
                orderAdapter.updataData(orders);
            }
        });
        lists.add(item2);

        unhandledText = "未处理";
        PopupItem item3 = new PopupItem();
        item3.setItemname(unhandledText);
        item3.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                selectedTab = 1;
                window.dismiss();
                updateTitle(unhandledText);
                List<OrderEntity> unhandledOrders = new ArrayList<OrderEntity>();
                for (int i = 0; i < orders.size(); i++) {
                    OrderEntity order = orders.get(i);
                    // Status 111 or 444 counts as unhandled here, the same set that filterOrders
                    // and the office filter use.
                    if ("111".equals(order.getOrderStatus())
                            || "444".equals(order.getOrderStatus())) {
                        unhandledOrders.add(order);
                    }
                }
                orderAdapter.updataData(unhandledOrders);
            }
        });
        lists.add(item3);

        processingText = "处理中";
        PopupItem item4 = new PopupItem();
        item4.setItemname(processingText);
        item4.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                selectedTab = 2;
                window.dismiss();
                updateTitle(processingText);
                List<OrderEntity> processingOrders = new ArrayList<OrderEntity>();
                for (int i = 0; i < orders.size(); i++) {
                    OrderEntity order = orders.get(i);
                    if ("222".equals(order.getOrderStatus())) {
                        processingOrders.add(order);
                    }
                }
                orderAdapter.updataData(processingOrders);
            }
        });
        lists.add(item4);

        completedText = "已完成";
        PopupItem item5 = new PopupItem();
        item5.setItemname(completedText);
        item5.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                selectedTab = 3;
                window.dismiss();
                updateTitle(completedText);
                List<OrderEntity> compledtedOrders = new ArrayList<OrderEntity>();
                for (int i = 0; i < orders.size(); i++) {
                    OrderEntity order = orders.get(i);
                    // Six status values make up the completed set. Keep this list in step with the
                    // copies in filterOrders and officeClickCallback.
                    if ("333".equals(order.getOrderStatus())
                            || "124".equals(order.getOrderStatus())
                            || "224".equals(order.getOrderStatus())
                            || "724".equals(order.getOrderStatus())
                            || "555".equals(order.getOrderStatus())
                            || "666".equals(order.getOrderStatus())) {
                        compledtedOrders.add(order);
                    }
                }
                orderAdapter.updataData(compledtedOrders);
            }
        });
        lists.add(item5);

        // The two dispatch items below are built but not shown in the popup
        dispatchedToMeText = "分派给我的";
        PopupItem item6 = new PopupItem();
        item6.setItemname(dispatchedToMeText);
        item6.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                window.dismiss();
                selectedTab = 4;
                updateTitle(dispatchedToMeText);
                // An empty myStudios shows all orders. Otherwise only orders whose memberToDeal
                // equals the current user's sequence id are shown.
                if (myStudios.size() == 0) {
                    orderAdapter.updataData(orders);
                } else {
                    List<OrderEntity> dispachedToMeOrders = new ArrayList<OrderEntity>();
                    for (int i = 0; i < orders.size(); i++) {
                        if (Constant.userInfo.getUserSeqId().equals(orders.get(i).getMemberToDeal())) {
                            dispachedToMeOrders.add(orders.get(i));
                        }
                    }
                    Log.e("UntreatedOrderActivity", "分派给我的：");
                    L.i(dispachedToMeOrders);
                    orderAdapter.updataData(dispachedToMeOrders);
                }
            }

        });

        dispatchedFromMeText = "我分派出去的";
        PopupItem item7 = new PopupItem();
        item7.setItemname(dispatchedFromMeText);
        item7.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                selectedTab = 5;
                window.dismiss();
                updateTitle(dispatchedFromMeText);
            }
        });

        // selectedTab marks the entry chosen last, and is 10 before any choice.
        StudioNormalListPopup popup = new StudioNormalListPopup(activity, lists, llyHv, selectedTab, true, true);
        // Example: with a screen height of 1920, a viewHeight of 1700 and 44 converted to 132 by
        // convertDipOrPx, the popup's y offset is 1920 - 1700 + 132 = 352.
        popup.showWindow(Gravity.LEFT | Gravity.TOP, 0, Constant.screenHeight-viewHeight+DisplayUtil.convertDipOrPx(activity,44));
    }

    /**
     * Appends the same suffix that filterOrders and the office filter look for, so the header
     * title records the active tab.
     */
    private void updateTitle(String tabText) {
        headerviewText.setText(tabText + "订单");
    }

    /**
     * Queries queryOfficePatientOrderDealStatList with the current user as doctorUserId,
     * methodType "2" and rows 0 to 999. basePostId is sent as text and also decides replace ("0")
     * versus append; isNew is passed through as given.
     */
    private void loadOrderStatList(String content, final String basePostId, boolean isNew) {
        showLoadingDialog();

        HashMap<String, Object> param = new HashMap<>();
        param.put("ServiceName", "queryOfficePatientOrderDealStatList");
        Map<String, Object> busiParam = new HashMap<>();
        busiParam.put("basePostId", "" + basePostId);
        busiParam.put("isNew", isNew);
        busiParam.put("beginNum", "0");
        busiParam.put("endNum", "999");
        busiParam.put("doctorUserId", Constant.userInfo.getUserSeqId());
        busiParam.put("officeId", "");
        busiParam.put("patientUserId", "");
        busiParam.put("methodType", "2");
        busiParam.put("statusType", "");
        param.put("BusiParams", busiParam);
        httpPost(param, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject json) {
                Log.e("UntreatedOrderActivity", "failure: " + json.toString());
                ToastUtils.getInstance().showMessage(activity, "查询失败");
                dialog.dismiss();
                if (lvOrder.isRefreshing()) {
                    lvOrder.onRefreshComplete();
                    // Besides ending the refresh directly, this sends a message to refreshHandler,
                    // which ends it again only if the list is still refreshing.
                    refreshHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void success(JSONObject json) {
                if (lvOrder.isRefreshing()) {
                    lvOrder.onRefreshComplete();
                }

                dialog.dismiss();

                ErrorInfo errorInfo = JSON.parseObject(json.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    String listOut = json.getJSONObject("ReturnInfo").getString("ListOut");
                    List<OrderEntity> lists = JSON.parseArray(listOut, OrderEntity.class);
                    // Example: a header pull passes "0", so orders becomes the parsed list. A
                    // footer pull passes the last order's basePostId, say "1234", so the new page
                    // is added to the end before duplicates are handled.
                    if ("0".equals(basePostId)) {
                        orders = lists;
                    } else {
                        orders.addAll(lists);
                    }
                    new RemoveDuplicate().removebaseidDuplicate(orders);
                    filterOrders();
                }
            }
        });
    }

    /**
     * Picks the subset to show by comparing the trimmed header text with each label plus suffix,
     * so it reapplies whatever tab the user last chose. After the branch it rebuilds officeNames
     * and reattaches the row click listener.
     */
    private void filterOrders() {
        String title = headerviewText.getText().toString().trim();
        if ((allText + "订单").equals(title)) {
            orderAdapter.updataData(orders);
        } else if ((unhandledText + "订单").equals(title)) {
            List<OrderEntity> unhandledOrders = new ArrayList<OrderEntity>();
            for (int i = 0; i < orders.size(); i++) {
                OrderEntity order = orders.get(i);
                if ("111".equals(order.getOrderStatus())
                        || "444".equals(order.getOrderStatus())) {
                    unhandledOrders.add(order);
                }
            }
            orderAdapter.updataData(unhandledOrders);
        } else if ((processingText + "订单").equals(title)) {
            List<OrderEntity> processingOrders = new ArrayList<OrderEntity>();
            for (int i = 0; i < orders.size(); i++) {
                OrderEntity order = orders.get(i);
                if ("222".equals(order.getOrderStatus())) {
                    processingOrders.add(order);
                }
            }
            orderAdapter.updataData(processingOrders);
        } else if ((completedText + "订单").equals(title)) {
            List<OrderEntity> completedOrders = new ArrayList<OrderEntity>();
            for (int i = 0; i < orders.size(); i++) {
                OrderEntity order = orders.get(i);
                if ("333".equals(order.getOrderStatus())
                        || "124".equals(order.getOrderStatus())
                        || "224".equals(order.getOrderStatus())
                        || "724".equals(order.getOrderStatus())
                        || "555".equals(order.getOrderStatus())
                        || "666".equals(order.getOrderStatus())) {
                    completedOrders.add(order);
                }
            }
            orderAdapter.updataData(completedOrders);
        } else if ((dispatchedToMeText + "订单").equals(title)) {
            // With no studios every order is shown and the method returns here, skipping
            // collectOfficeNames and setItemClickListener.
            if (myStudios.size() == 0) {
                orderAdapter.updataData(orders);
                return;
            }
            List<OrderEntity> dispachedToMe = new ArrayList<>();
            for (int i = 0; i < orders.size(); i++) {
                if (Constant.userInfo.getUserSeqId().equals(orders.get(i).getMemberToDeal())) {
                    dispachedToMe.add(orders.get(i));
                }
            }
            Log.e("UntreatedOrderActivity", "分派给我的：");
            L.i(dispachedToMe);
            orderAdapter.updataData(dispachedToMe);
        } else if ((dispatchedFromMeText + "订单").equals(title)) {
            // Keeps only orders whose memberFromDeal equals the current user's sequence id.
            List<OrderEntity> dispatchedFromMe = new ArrayList<>();
            for (int i = 0; i < orders.size(); i++) {
                if (Constant.userInfo.getUserSeqId().equals(orders.get(i).getMemberFromDeal())) {
                    dispatchedFromMe.add(orders.get(i));
                }
            }
            Log.e("UntreatedOrderActivity", "我分派的");
            L.i(dispatchedFromMe);
            orderAdapter.updataData(dispatchedFromMe);
        }
        // Reached for every title except the early return above. This includes a title that
        // matches no label, in which case the adapter keeps its previous data.
        collectOfficeNames();
        setItemClickListener();
    }

    /**
     * Replaces the row click listener on each call.
     */
    private void setItemClickListener() {
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, OrderDetailsActivity.class);
                // The raw list position goes into index, while the entity comes from position
                // minus one in the adapter's current item list, so position 1 maps to the first
                // shown item. The cast requires that entity to be Parcelable.
                intent.putExtra("index", position);
                intent.putExtra("entity", (Parcelable) orderAdapter.getAllItems().get(position - 1));
                // Uses request code 100; onActivityResult only logs when the result is not
                // RESULT_OK.
                activity.startActivityForResult(intent, 100);
            }
        });
    }

    private ArrayList<String> officeNames;

    /**
     * Collects each distinct fromOfficeName over all orders, in first-seen order and regardless of
     * the current tab; a null name is kept once like any other. The llyImage click then opens the
     * office popup with this list.
     */
    private void collectOfficeNames() {
        officeNames = new ArrayList<String>();
        for (int i = 0; i < orders.size(); i++) {
            if (!officeNames.contains(orders.get(i).getFromOfficeName())) {
                officeNames.add(orders.get(i).getFromOfficeName());
            }
        }

        llyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOfficePopup(officeNames);
            }
        });
    }

    public List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    private List<String> officeNameList;

    /**
     * Does nothing for an empty name list. Otherwise it stores the list for the click callback and
     * shows one black item per name, with popupSelectedIndex marking the office chosen last.
     */
    private void showOfficePopup(List<String> lists) {
        if (lists.size() == 0) {
            return;
        }

        officeNameList = lists;
        List<PopupItemBotton> liststr = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            PopupItemBotton popupItem1 = new PopupItemBotton();
            popupItem1.setItemname(lists.get(i));
            popupItem1.setColor(getResources().getColor(R.color.black));
            popupItem1.setiPopupItemCallback(officeClickCallback);
            liststr.add(popupItem1);
        }
        officePopup = new StudioPopupItemBottonListPopup(activity, liststr, llyHv, popupSelectedIndex, true, false);
        officePopup.showWindow(Gravity.LEFT | Gravity.BOTTOM, 0, 0);
    }

    /**
     * Index of the office chosen last in officeNameList. It starts at 10 and becomes -1 if the
     * clicked name is not found.
     */
    private int popupSelectedIndex = 10;

    /**
     * Filters by the clicked office name within the current status tab, comparing titles with
     * fixed literals equal to the label-plus-suffix texts. For any other title, such as a dispatch
     * tab, officeOrders stays empty and the adapter gets an empty list. The header is not changed,
     * so the next load's filterOrders brings back the unfiltered tab.
     */
    private IPopupItemReturnDataCallback officeClickCallback = new IPopupItemReturnDataCallback() {
        @Override
        public void itemClickFunc(PopupWindow window, Object object) {
            window.dismiss();
            Log.e("UntreatedOrderActivity", "" + object);
            // lastIndexOf compares with equals, and since collectOfficeNames leaves no duplicate
            // names it finds the single matching index.
            popupSelectedIndex = officeNameList.lastIndexOf(object);

            String title = headerviewText.getText().toString().trim();
            List<OrderEntity> officeOrders = new ArrayList<OrderEntity>();
            if (("全部订单").equals(title)) {
                for (int i = 0; i < orders.size(); i++) {
                    if (object.equals(orders.get(i).getFromOfficeName())) {
                        officeOrders.add(orders.get(i));
                    }
                }
            } else if (("未处理订单").equals(title)) {
                List<OrderEntity> unhandledOrders = new ArrayList<OrderEntity>();
                for (int i = 0; i < orders.size(); i++) {
                    OrderEntity order = orders.get(i);
                    if ("111".equals(order.getOrderStatus())
                            || "444".equals(order.getOrderStatus())) {
                        unhandledOrders.add(order);
                    }
                }

                for (int i = 0; i < unhandledOrders.size(); i++) {
                    if (object.equals(unhandledOrders.get(i).getFromOfficeName())) {
                        officeOrders.add(unhandledOrders.get(i));
                    }
                }
            } else if (("处理中订单").equals(title)) {
                List<OrderEntity> processingOrders = new ArrayList<OrderEntity>();
                for (int i = 0; i < orders.size(); i++) {
                    OrderEntity order = orders.get(i);
                    if ("222".equals(order.getOrderStatus())) {
                        processingOrders.add(order);
                    }
                }

                for (int i = 0; i < processingOrders.size(); i++) {
                    if (object.equals(processingOrders.get(i).getFromOfficeName())) {
                        officeOrders.add(processingOrders.get(i));
                    }
                }
            } else if (("已完成订单").equals(title)) {
                List<OrderEntity> completedOrders = new ArrayList<OrderEntity>();
                for (int i = 0; i < orders.size(); i++) {
                    OrderEntity order = orders.get(i);
                    if ("333".equals(order.getOrderStatus())
                            || "124".equals(order.getOrderStatus())
                            || "224".equals(order.getOrderStatus())
                            || "724".equals(order.getOrderStatus())
                            || "555".equals(order.getOrderStatus())
                            || "666".equals(order.getOrderStatus())) {
                        completedOrders.add(order);
                    }
                }

                for (int i = 0; i < completedOrders.size(); i++) {
                    if (object.equals(completedOrders.get(i).getFromOfficeName())) {
                        officeOrders.add(completedOrders.get(i));
                    }
                }
            }
            orderAdapter.updataData(officeOrders);
        }
    };
    /**
     * On back-key down it dismisses the loading dialog. Returning false leaves the key event to
     * the dialog's own handling as well.
     */
    private DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    /**
     * Each call replaces dialog with a new one from createDialog. It is cancelable and also closes
     * on back through dialogKeyListener.
     */
    private void showLoadingDialog() {
        dialog = createDialog(activity, "加载中...");
        dialog.setCancelable(true);
        dialog.setOnKeyListener(dialogKeyListener);
    }

    public void dismissDialog() {
        // Skips the dismiss when the activity is finishing or no dialog is showing.
        if (!isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs; nothing is read from data.
        if (resultCode != RESULT_OK) {
            try {
                Log.e("UntreatedOrderActivity", "未返回data");
            } catch (Exception e) {
                Log.e("UntreatedOrderActivity", "error: ", e);
            }
        }
    }

    /**
     * The onEventMainThread name makes EventBus deliver this on the main thread. Reloads from the
     * first page through the same source that entryFlag picked at start.
     */
    public void onEventMainThread(DhomeEvent.RefuseOrder event) {
        if (entryFlag) {
            loadOrderStatList("", "0", true);
        } else {
            loadDoctorOrders("0");
        }
    }

    /**
     * Same first-page reload as the RefuseOrder handler.
     */
    public void onEventMainThread(DhomeEvent.DoctorOrderChange event) {
        if (entryFlag) {
            loadOrderStatList("", "0", true);
        } else {
            loadDoctorOrders("0");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown so that events stop reaching this activity
        // first.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Same reload for the Change event.
     */
    public void onEventMainThread(DhomeEvent.Change change){
        if (entryFlag) {
            loadOrderStatList("", "0", true);
        } else {
            loadDoctorOrders("0");
        }
    }
}
