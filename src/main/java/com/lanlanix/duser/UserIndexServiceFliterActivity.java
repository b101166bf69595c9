/*
 * Shows a paged list of services fetched from the server, filtered by sort order, price range and
 * category through drop-down popups, and by a pick made on a separate filter screen. The intent
 * extra "type" chooses the starting category, the header title and which category popup is wired,
 * and the first page is then loaded. Each filter choice runs the same steps: update the filter
 * fields, reset lastItemId to "0" and isNew to "true", clear serviceList, notify the adapter, then
 * call loadServices. Pull-down reloads from the start. Pull-up sends a cursor taken from the last
 * loaded item according to orderBy. loadServices merges each returned page into serviceList, which
 * setupAdapter displays.
 */
package com.lanlanix.duser;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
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
import com.lanlanix.adapter.UserIndexAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.db.HostipalHelper;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.studio.UserServiceActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.UserServiceEntity;
import com.lanlanix.entity.WindowDismissCallback;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.DisplayUtil;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.StudioFliterListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserIndexServiceFliterActivity extends BaseActivity {
    @Bind(R.id.hv_userStudioList)
    HeaderView hvUserStudioList;
    @Bind(R.id.tv_order_multiple)
    TextView tvOrderMultiple;
    @Bind(R.id.iv_arrow_order_multiple)
    ImageView ivArrowOrderMultiple;
    @Bind(R.id.rly_order_multiple)
    RelativeLayout rlyOrderMultiple;

    /**
     * Position of the chosen price-range item, 0 to 5 in the order showPricePopup adds them. It
     * preselects that popup and is passed to the filter screen as the "price" extra.
     */
    private int priceFilter = 0;
    /**
     * Price bounds sent as minPrice and maxPrice. "-1" is what the unlimited item sends for both
     * bounds, and what the highest range sends as its upper bound.
     */
    private String minPrice = "-1";
    private String maxPrice = "-1";
    /**
     * Sort code "0" to "5". It is always set together with multipleSortType, to the same number.
     * Besides going to the server, it decides which field of the last loaded item becomes the
     * paging cursor on pull-up.
     */
    private String orderBy = "0";
    @Bind(R.id.tv_order_price)
    TextView tvOrderPrice;
    @Bind(R.id.iv_arrow_order_price)
    ImageView ivArrowOrderPrice;
    @Bind(R.id.rly_order_price)
    RelativeLayout rlyOrderPrice;
    @Bind(R.id.lly_outcall_header)
    LinearLayout llyOutcallHeader;
    @Bind(R.id.v_useroutcall_header)
    View vUseroutcallHeader;
    @Bind(R.id.lv_refreshstudiolist)
    PullToRefreshListView lvRefreshstudiolist;
    @Bind(R.id.tv_order_type)
    TextView tvOrderType;
    @Bind(R.id.iv_arrow_order_type)
    ImageView ivArrowOrderType;
    @Bind(R.id.rly_order_type)
    RelativeLayout rlyOrderType;
    @Bind(R.id.tv_order_dept)
    TextView tvOrderDept;
    @Bind(R.id.iv_arrow_order_dept)
    ImageView ivArrowOrderDept;
    @Bind(R.id.rly_order_dept)
    RelativeLayout rlyOrderDept;
    /**
     * Category code sent as setKey. initTitleByType seeds it from the "type" extra and the
     * category popups overwrite it. On the index screen it starts empty and is sent that way.
     */
    private String serviceType = "";
    /**
     * Holds only the latest popup: each show method builds a new one and overwrites this field.
     */
    private StudioFliterListPopup filterPopup;
    /**
     * Paging cursor sent as baseId. "0" together with isNew "true" asks for a first page. On
     * pull-up it becomes a value read from the last loaded item, and isNew becomes "false".
     */
    private String lastItemId = "0";
    private String isNew = "true";
    /**
     * Inner ListView of the pull-to-refresh widget. The adapter and the item click listener are
     * attached here, not to the wrapper.
     */
    private ListView listView;
    private UserIndexAdapter serviceAdapter;
    /**
     * Used as the Context inside anonymous listeners, where this would refer to the listener
     * object.
     */
    private UserIndexServiceFliterActivity thisActivity;
    /**
     * Single list instance shared with the adapter. It is only cleared and added to, never
     * reassigned, so the adapter always sees the current rows.
     */
    private List<UserServiceEntity> serviceList = new ArrayList<>();
    /**
     * True for a fresh load and false after a pull-up. success uses it to choose between
     * prepending and appending the page.
     */
    private boolean isPullDown = true;
    /**
     * Mirrors orderBy as an int. It preselects the sort popup and is passed to the filter screen
     * as "multip".
     */
    private int multipleSortType = 0;
    /**
     * Position of the chosen item in showAllTypePopup, 0 to 4. The starting value 10 means no
     * category has been chosen yet and keeps the category arrow gray.
     */
    private int typeFilter = 10;
    /**
     * Id picked on the filter screen, sent as goodAt. Empty means no such filter.
     */
    private String deptFilter = "";
    /**
     * Records which result filled deptFilter: 1 after result 101, 2 after 102, 3 after 103 and 0
     * after 104. It is passed back to the filter screen as "status".
     */
    private int statusFilter = 0;

    /**
     * Order matters here. ButterKnife must bind before any view field is touched. listView must be
     * taken before initTitleByType, because that method ends in loadServices, which attaches the
     * item click listener to listView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_index_service_fliter);
        thisActivity = UserIndexServiceFliterActivity.this;
        ButterKnife.bind(this);

        // BOTH enables the pull-down and pull-up gestures, which drive the two callbacks
        // registered in setListeners.
        lvRefreshstudiolist.setMode(PullToRefreshBase.Mode.BOTH);
        listView = lvRefreshstudiolist.getRefreshableView();
        listView.setDividerHeight(1);
        initTitleByType();
        setListeners();
    }

    /**
     * Wires the sort and price buttons and the refresh gestures. The category and filter buttons
     * are wired in initTitleByType instead, because they depend on the screen type.
     */
    private void setListeners() {
        rlyOrderMultiple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortPopup();
            }
        });
        rlyOrderPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPricePopup();
            }
        });
        // OnRefreshListener2 gives separate callbacks per direction, so pull-down and pull-up can
        // set up the cursor differently before sharing loadServices.
        lvRefreshstudiolist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isPullDown = true;
                lastItemId = "0";
                isNew = "true";
                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isPullDown = false;
                if (serviceList.size() == 0) {
                    lastItemId = "0";
                } else {
                    // The cursor must be the value the list is sorted by. For orderBy "3" the last
                    // item's createTime is sent, for "1" its getOfficeServiceSold value, and for
                    // "2" its comment count. For both "4" and "5" its max-price attribute is sent,
                    // and for "0" or any other code its service id.
                    if (orderBy.equals("1")) {
                        lastItemId = serviceList.get(serviceList.size() - 1).getOfficeServiceSold();
                    }
                    else if (orderBy.equals("2")) {
                        lastItemId = serviceList.get(serviceList.size() - 1).getOfficeServiceCommentCount();
                    }
                    else if (orderBy.equals("3")) {
                        lastItemId = serviceList.get(serviceList.size() - 1).getCreateTime();
                    }
                    else if (orderBy.equals("4")) {
                        lastItemId = serviceList.get(serviceList.size() - 1).getOfficeServiceAttrMaxprice();
                    }
                    else if (orderBy.equals("5")) {
                        lastItemId = serviceList.get(serviceList.size() - 1).getOfficeServiceAttrMaxprice();
                    }
                    else {
                        lastItemId = serviceList.get(serviceList.size() - 1).getOfficeServiceId();
                    }

                }
                // isNew stays "false" until a pull-down or filter change sets it back to "true".
                isNew = "false";
                loadServices();
            }
        });
    }

    /**
     * Reads the "type" extra and sets the title, the category label, the help button and the
     * category popup to match. The three checks are separate ifs, and at most one matches:
     * "nurse", "psychology" or "index". Any other value leaves serviceType empty and the category
     * button without a listener. A missing extra makes type null, and the first equals call
     * throws. The method ends by loading the first page.
     */
    private void initTitleByType() {
        String type = getIntent().getStringExtra("type");

        // On every screen type, the sort and price buttons start in the highlighted color with the
        // open blue arrow.
        tvOrderMultiple.setTextColor(getResources().getColor(R.color.global_main));
        ivArrowOrderMultiple.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
        tvOrderPrice.setTextColor(getResources().getColor(R.color.global_main));
        ivArrowOrderPrice.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));

        if (type.equals("nurse")) {
            hvUserStudioList.setHtext("护理服务");
            serviceType = "200";
            tvOrderType.setText("护理");
            tvOrderType.setTextColor(getResources().getColor(R.color.global_main));
            ivArrowOrderType.setImageResource(R.drawable.ic_gzs_open_blue);
            // serviceType is read when the button is clicked, not when the listener is created.
            // After the popup switches the code to "300", the form opens with Form 2 instead of 1.
            // Any other code adds no Form extra.
            hvUserStudioList.showTextBtn("发求助", new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    Intent appeal = new Intent(thisActivity, UserStudioAppealFormActivity.class);
                    if (serviceType.equals("200")) {//护理
                        appeal.putExtra("Form", 1);
                    } else if (serviceType.equals("300")) {
                        appeal.putExtra("Form", 2);
                    }
                    startActivity(appeal);
                }
            });
            rlyOrderType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showNurseTypePopup();
                }
            });
        }
        // Unlike the nurse branch, this help button always sends Form 0, whichever category is
        // current.
        if (type.equals("psychology")) {
            hvUserStudioList.setHtext("心理咨询");
            serviceType = "400";
            tvOrderType.setText("心理");
            tvOrderType.setTextColor(getResources().getColor(R.color.global_main));
            ivArrowOrderType.setImageResource(R.drawable.ic_gzs_open_blue);
            hvUserStudioList.showTextBtn("发求助", new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    Intent appeal = new Intent(thisActivity, UserStudioAppealFormActivity.class);
                    appeal.putExtra("Form", 0);
                    startActivity(appeal);
                }
            });
            rlyOrderType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPsychTypePopup();
                }
            });
        }
        // The index screen starts with no category chosen: gray label and arrow, empty
        // serviceType, and typeFilter still at 10. Only this branch shows and wires the
        // filter-screen button.
        if (type.equals("index")) {
            hvUserStudioList.setHtext("服务列表");
            serviceType = "";
            tvOrderType.setText("类别");
            tvOrderType.setTextColor(getResources().getColor(R.color.font_titleanduname));
            ivArrowOrderType.setImageResource(R.drawable.ic_gzs_open_gray);
            hvUserStudioList.showTextBtn("发求助", new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    Intent appeal = new Intent(thisActivity, UserStudioAppealFormActivity.class);
                    appeal.putExtra("Form", 0);
                    startActivity(appeal);
                }
            });
            rlyOrderType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAllTypePopup();
                }
            });
            rlyOrderDept.setVisibility(View.VISIBLE);
            rlyOrderDept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current filter state is passed to UserStudioFliterActivity so that
                    // screen can show what is selected. Its answer arrives in onActivityResult
                    // under request code 100.
                    Intent fliter = new Intent(thisActivity, UserStudioFliterActivity.class);
                    fliter.putExtra("fliter", deptFilter);
                    fliter.putExtra("status", statusFilter);
                    fliter.putExtra("type", typeFilter);
                    fliter.putExtra("multip", multipleSortType);
                    fliter.putExtra("price", priceFilter);
                    startActivityForResult(fliter, 100);
                }
            });
        }

        // First page request, sent with the default cursor "0" and isNew "true".
        loadServices();
    }

    /**
     * Sends one page request built from the current fields and merges the answer into serviceList.
     * Callers set the cursor fields, and clear the list for a fresh load, before calling; this
     * method only reads them.
     */
    private void loadServices() {
        Map<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryOfficeServicesByAttrs");
        Map<String, String> busiParamz = new HashMap<>();
        busiParamz.put("orderBy", orderBy);
        busiParamz.put("minPrice", minPrice);
        busiParamz.put("maxPrice", maxPrice);
        busiParamz.put("setKey", serviceType);
        busiParamz.put("goodAt", deptFilter);
        busiParamz.put("baseId", lastItemId);
        busiParamz.put("isNew", isNew);
        // beginNum stays "0" and pageSize stays "10" on every call. Paging is carried only by
        // baseId and isNew.
        busiParamz.put("beginNum", "0");
        busiParamz.put("pageSize", "10");
        params.put("BusiParams", busiParamz);
        // The callbacks run after this method returns. start shows the dialog, and both failure
        // and success dismiss it.
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                if (lvRefreshstudiolist.isRefreshing()) {
                    lvRefreshstudiolist.onRefreshComplete();
                }
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject jsonObject) {
                // The outcome is read from the ErrorInfo object, not from the HTTP status. Only
                // ReturnCode "0000" leads to the page being read. Any other code falls through to
                // the cleanup below with the list unchanged.
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject resultJsonObject = jsonObject.getJSONObject("ReturnInfo");
                    JSON.parseArray(resultJsonObject.getString("otherList"), StudioEntity.class);
                    List<UserServiceEntity> resultList = JSON.parseArray(resultJsonObject.getString("ListOut"), UserServiceEntity.class);
                    // An empty page changes nothing, so setupAdapter is not called. A pull-up past
                    // the end of the data only stops the indicator.
                    if (resultList.size() != 0) {
                        // Fresh loads prepend and pull-ups append. A fresh load always follows a
                        // clear, so prepending into the empty list gives the server's order. A
                        // pull-up page of 10 after 20 loaded items lands at indices 20 to 29.
                        if (isPullDown) {
                            serviceList.addAll(0, resultList);
                        } else {
                            serviceList.addAll(resultList);
                        }
                        Log.i("tag", serviceList.toString());
                        setupAdapter();
                    }
                }
                // Loads started from a popup or from onCreate run without the pull gesture. Only a
                // refresh that is actually running is completed.
                if (lvRefreshstudiolist.isRefreshing()) {
                    lvRefreshstudiolist.onRefreshComplete();
                }
                dialog.dismiss();
            }
        });
        // Registered again on each load, replacing the previous listener. The position is shifted
        // down by one, so row 1 opens serviceList item 0. The id is read from serviceList at click
        // time, so it reflects the rows currently loaded.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent service = new Intent(thisActivity, UserServiceActivity.class);
                service.putExtra("serviceID", serviceList.get(position - 1).getOfficeServiceId());
                startActivity(service);
            }
        });
    }

    /**
     * The adapter is built over serviceList on the first non-empty page; later pages only notify
     * it. Code that only changes the list must call notifyDataSetChanged on this field.
     */
    private void setupAdapter() {
        if (serviceAdapter == null) {
            serviceAdapter = new UserIndexAdapter(thisActivity, serviceList);
            listView.setAdapter(serviceAdapter);
        } else {
            serviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the two category choices of the nurse screen below the header. Each choice switches
     * serviceType, resets price and sort to their defaults, and resets the cursor to a first page.
     * It then empties the list, sets the header title to match and reloads.
     */
    private void showNurseTypePopup() {
        // The arrow shows as closed while the popup is open. The dismiss callback puts the open
        // arrow back.
        ivArrowOrderType.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_close_blue));
        List<PopupItem> popupItemList = new ArrayList<PopupItem>();
        PopupItem currentOrder1 = new PopupItem();
        currentOrder1.setItemname("护理");
        currentOrder1.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                // "-1" for both bounds drops any price range along with the category change.
                minPrice = "-1";
                maxPrice = "-1";
                lastItemId = "0";
                isNew = "true";
                isPullDown = true;
                serviceType = "200";
                priceFilter = 0;
                multipleSortType = 0;
                orderBy = "0";
                tvOrderPrice.setText("金额");
                tvOrderType.setText("护理");
                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                hvUserStudioList.setHtext("护理服务");

                loadServices();
            }
        });
        popupItemList.add(currentOrder1);
        PopupItem currentOrder2 = new PopupItem();
        currentOrder2.setItemname("陪诊");
        currentOrder2.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                minPrice = "-1";
                maxPrice = "-1";
                lastItemId = "0";
                isNew = "true";
                isPullDown = true;
                serviceType = "300";
                priceFilter = 0;
                multipleSortType = 0;
                orderBy = "0";
                tvOrderPrice.setText("金额");
                tvOrderType.setText("陪诊");
                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                hvUserStudioList.setHtext("陪诊服务");
                loadServices();
            }
        });
        popupItemList.add(currentOrder2);

        // The fourth argument is 0 when the current code is "200", the first item added, and 1
        // otherwise, following the item order. The other show methods pass their stored index in
        // the same position.
        filterPopup = new com.lanlanix.widget.StudioFliterListPopup(thisActivity, popupItemList, llyOutcallHeader,
                serviceType.equals("200") ? 0 : 1, true, new WindowDismissCallback() {
            @Override
            public void WindowDismissOnclick() {
                ivArrowOrderType.setImageResource(R.drawable.ic_gzs_open_blue);
            }
        });
        // The popup's y offset is 84 dp, converted by DisplayUtil, plus the difference of the two
        // Constant heights. For example, screenHeight 1920 and AppHeight 1848 add 72 px.
        int pixelsHeight = Constant.screenHeight - Constant.AppHeight;
        filterPopup.showWindow(Gravity.TOP | Gravity.LEFT, 0, DisplayUtil.convertDipOrPx(thisActivity, 84) + pixelsHeight);
    }

    /**
     * Same flow as showNurseTypePopup, for the psychology screen. The codes are "400" and "500",
     * each with its own header title.
     */
    private void showPsychTypePopup() {
        ivArrowOrderType.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_close_blue));
        List<PopupItem> popupItemList = new ArrayList<PopupItem>();
        PopupItem currentOrder1 = new PopupItem();
        currentOrder1.setItemname("心理");
        currentOrder1.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                minPrice = "-1";
                maxPrice = "-1";
                lastItemId = "0";
                isNew = "true";
                isPullDown = true;
                serviceType = "400";
                priceFilter = 0;
                multipleSortType = 0;
                orderBy = "0";
                tvOrderPrice.setText("金额");
                tvOrderType.setText("心理");
                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                hvUserStudioList.setHtext("心理咨询");

                loadServices();
            }
        });
        popupItemList.add(currentOrder1);
        PopupItem currentOrder2 = new PopupItem();
        currentOrder2.setItemname("营养");
        currentOrder2.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                minPrice = "-1";
                maxPrice = "-1";
                lastItemId = "0";
                isNew = "true";
                isPullDown = true;
                serviceType = "500";
                priceFilter = 0;
                multipleSortType = 0;
                orderBy = "0";
                tvOrderPrice.setText("金额");
                tvOrderType.setText("营养");

                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                hvUserStudioList.setHtext("营养咨询");

                loadServices();
            }
        });
        popupItemList.add(currentOrder2);
        // 0 preselects the first item when the current code is "400", otherwise 1.
        filterPopup = new com.lanlanix.widget.StudioFliterListPopup(thisActivity, popupItemList, llyOutcallHeader,
                serviceType.equals("400") ? 0 : 1, true, new WindowDismissCallback() {
            @Override
            public void WindowDismissOnclick() {
                ivArrowOrderType.setImageResource(R.drawable.ic_gzs_open_blue);
            }
        });
        int pixelsHeight = Constant.screenHeight - Constant.AppHeight;
        filterPopup.showWindow(Gravity.TOP | Gravity.LEFT, 0, DisplayUtil.convertDipOrPx(thisActivity, 84) + pixelsHeight);

    }


    /**
     * Category popup of the index screen with five items. Their positions, 0 to 4, are stored in
     * typeFilter and passed back as the preselection. A choice sets serviceType, highlights the
     * category label, resets price, sort and cursor, and reloads. It does not change the header
     * title.
     */
    private void showAllTypePopup() {
        // Gray closed arrow while no category has been chosen, blue once one has.
        if (typeFilter == 10) {
            ivArrowOrderType.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_close_gray));
        } else {
            ivArrowOrderType.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_close_blue));
        }
        List<PopupItem> popupItemList = new ArrayList<PopupItem>();
        PopupItem currentOrder1 = new PopupItem();
        currentOrder1.setItemname("医疗");
        currentOrder1.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                minPrice = "-1";
                maxPrice = "-1";
                lastItemId = "0";
                isNew = "true";
                isPullDown = true;
                // Codes sent: "100" for this item, then "200", "300", "400" and "500" for the next
                // four.
                serviceType = "100";
                // The stored position must match this item's place in popupItemList, or the wrong
                // row is preselected next time.
                typeFilter = 0;
                priceFilter = 0;
                multipleSortType = 0;
                orderBy = "0";
                tvOrderType.setText("医疗");
                tvOrderType.setTextColor(getResources().getColor(R.color.global_main));
                ivArrowOrderType.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));

                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }
        });
        popupItemList.add(currentOrder1);
        PopupItem currentOrder2 = new PopupItem();
        currentOrder2.setItemname("护理");
        currentOrder2.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                minPrice = "-1";
                maxPrice = "-1";
                lastItemId = "0";
                isNew = "true";
                isPullDown = true;
                serviceType = "200";
                priceFilter = 0;
                multipleSortType = 0;
                typeFilter = 1;
                orderBy = "0";
                tvOrderType.setText("护理");
                tvOrderType.setTextColor(getResources().getColor(R.color.global_main));
                ivArrowOrderType.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));

                serviceList.clear();

                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }
        });
        popupItemList.add(currentOrder2);
        PopupItem currentOrder3 = new PopupItem();
        currentOrder3.setItemname("陪诊");
        currentOrder3.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                minPrice = "-1";
                maxPrice = "-1";
                lastItemId = "0";
                isNew = "true";
                isPullDown = true;
                serviceType = "300";
                priceFilter = 0;
                multipleSortType = 0;
                typeFilter = 2;
                orderBy = "0";
                tvOrderType.setText("陪诊");
                tvOrderType.setTextColor(getResources().getColor(R.color.global_main));
                ivArrowOrderType.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));

                serviceList.clear();

                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }
        });
        popupItemList.add(currentOrder3);
        PopupItem currentOrder4 = new PopupItem();
        currentOrder4.setItemname("心理");
        currentOrder4.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                minPrice = "-1";
                maxPrice = "-1";
                lastItemId = "0";
                isNew = "true";
                isPullDown = true;
                serviceType = "400";
                priceFilter = 0;
                multipleSortType = 0;
                typeFilter = 3;
                orderBy = "0";
                tvOrderType.setText("心理");
                tvOrderType.setTextColor(getResources().getColor(R.color.global_main));
                ivArrowOrderType.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));

                serviceList.clear();

                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }
        });
        popupItemList.add(currentOrder4);
        PopupItem currentOrder5 = new PopupItem();
        currentOrder5.setItemname("营养");
        currentOrder5.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                minPrice = "-1";
                maxPrice = "-1";
                lastItemId = "0";
                isNew = "true";
                isPullDown = true;
                serviceType = "500";
                priceFilter = 0;
                multipleSortType = 0;
                typeFilter = 4;
                orderBy = "0";
                tvOrderType.setText("营养");
                tvOrderType.setTextColor(getResources().getColor(R.color.global_main));
                ivArrowOrderType.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));

                serviceList.clear();

                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }
        });
        popupItemList.add(currentOrder5);

        filterPopup = new com.lanlanix.widget.StudioFliterListPopup(thisActivity, popupItemList, llyOutcallHeader,
                typeFilter, true, new WindowDismissCallback() {
            @Override
            public void WindowDismissOnclick() {

                // Restores the open arrow using the same gray-or-blue rule applied when the popup
                // was opened.
                if(typeFilter == 10) {
                    ivArrowOrderType.setImageResource(R.drawable.ic_gzs_open_gray);
                }else {
                    ivArrowOrderType.setImageResource(R.drawable.ic_gzs_open_blue);
                }
            }
        });
        int pixelsHeight = Constant.screenHeight - Constant.AppHeight;
        filterPopup.showWindow(Gravity.TOP | Gravity.LEFT, 0, DisplayUtil.convertDipOrPx(thisActivity, 84) + pixelsHeight);

    }

    /**
     * Price-range popup with six items, with priceFilter set to 0 to 5 in order. Each choice sets
     * both bounds, highlights the price label, resets only the cursor and list, and reloads. Sort
     * order and category stay as they are.
     */
    private void showPricePopup() {
        if (priceFilter == 10) {
            ivArrowOrderPrice.setImageResource(R.drawable.ic_gzs_close_gray);
        } else {
            ivArrowOrderPrice.setImageResource(R.drawable.ic_gzs_close_blue);
        }

        List<PopupItem> popupItemList = new ArrayList<PopupItem>();
        PopupItem currentOrder1 = new PopupItem();
        currentOrder1.setItemname("不限");
        currentOrder1.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                priceFilter = 0;
                minPrice = "-1";
                maxPrice = "-1";
                tvOrderPrice.setTextColor(getResources().getColor(R.color.global_main));
                ivArrowOrderPrice.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                lastItemId = "0";
                isNew = "true";
                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }
        });
        popupItemList.add(currentOrder1);
        PopupItem currentOrder2 = new PopupItem();
        // The bounds are the label's yuan amounts times 100. "0~100元" sends 0 and 10000, and
        // "100~200元" sends 10000 and 20000.
        currentOrder2.setItemname("0~100元");
        currentOrder2.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                priceFilter = 1;
                minPrice = "0";
                maxPrice = "10000";
                tvOrderPrice.setTextColor(getResources().getColor(R.color.global_main));
                ivArrowOrderPrice.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                lastItemId = "0";
                isNew = "true";
                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }
        });
        popupItemList.add(currentOrder2);
        PopupItem currentOrder3 = new PopupItem();
        currentOrder3.setItemname("100~200元");
        currentOrder3.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                priceFilter = 2;
                minPrice = "10000";
                maxPrice = "20000";
                tvOrderPrice.setTextColor(getResources().getColor(R.color.global_main));
                ivArrowOrderPrice.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                lastItemId = "0";
                isNew = "true";
                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }
        });
        popupItemList.add(currentOrder3);
        PopupItem currentOrder4 = new PopupItem();
        currentOrder4.setItemname("200~500元");
        currentOrder4.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                priceFilter = 3;
                minPrice = "20000";
                maxPrice = "50000";
                tvOrderPrice.setTextColor(getResources().getColor(R.color.global_main));
                ivArrowOrderPrice.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                lastItemId = "0";
                isNew = "true";
                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }
        });
        popupItemList.add(currentOrder4);
        PopupItem currentOrder5 = new PopupItem();
        currentOrder5.setItemname("500~1000元");
        currentOrder5.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                priceFilter = 4;
                minPrice = "50000";
                maxPrice = "100000";
                tvOrderPrice.setTextColor(getResources().getColor(R.color.global_main));
                ivArrowOrderPrice.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                lastItemId = "0";
                isNew = "true";
                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }
        });
        popupItemList.add(currentOrder5);
        PopupItem currentOrder6 = new PopupItem();
        // Open-ended top range: a lower bound of 100000 and the "-1" upper bound used for no
        // limit.
        currentOrder6.setItemname("1000元以上");
        currentOrder6.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                priceFilter = 5;
                minPrice = "100000";
                maxPrice = "-1";
                tvOrderPrice.setTextColor(getResources().getColor(R.color.global_main));
                ivArrowOrderPrice.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                lastItemId = "0";
                isNew = "true";
                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }
        });
        popupItemList.add(currentOrder6);

        // priceFilter preselects the current range.
        filterPopup = new com.lanlanix.widget.StudioFliterListPopup(thisActivity, popupItemList, llyOutcallHeader,
                priceFilter, true, new WindowDismissCallback() {
            @Override
            public void WindowDismissOnclick() {

                if (priceFilter == 10) {
                    ivArrowOrderPrice.setImageResource(R.drawable.ic_gzs_open_gray);
                } else {
                    ivArrowOrderPrice.setImageResource(R.drawable.ic_gzs_open_blue);
                }
            }
        });
        int pixelsHeight = Constant.screenHeight - Constant.AppHeight;
        filterPopup.showWindow(Gravity.TOP | Gravity.LEFT, 0, DisplayUtil.convertDipOrPx(thisActivity, 84) + pixelsHeight);
    }

    /**
     * Sort popup with six items. Each sets multipleSortType and orderBy to the same number, its
     * position in the list. It then resets the cursor and list and reloads, keeping price and
     * category.
     */
    private void showSortPopup() {
        if (multipleSortType == 10) {
            ivArrowOrderMultiple.setImageResource(R.drawable.ic_gzs_close_gray);
        } else {
            ivArrowOrderMultiple.setImageResource(R.drawable.ic_gzs_close_blue);
        }
        List<PopupItem> popupItemList = new ArrayList<PopupItem>();
        PopupItem currentOrder1 = new PopupItem();
        currentOrder1.setItemname("不限");
        currentOrder1.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                // Position 0 sends orderBy "0", which also makes pull-up use the service id as its
                // cursor.
                multipleSortType = 0;
                orderBy = "0";
                lastItemId = "0";
                isNew = "true";
                tvOrderMultiple.setTextColor(getResources().getColor(R.color.global_main));
                ivArrowOrderMultiple.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }
        });
        popupItemList.add(currentOrder1);

        PopupItem currentOrder2 = new PopupItem();
        currentOrder2.setItemname("热度");
        currentOrder2.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                multipleSortType = 1;
                orderBy = "1";
                lastItemId = "0";
                isNew = "true";
                tvOrderMultiple.setTextColor(getResources().getColor(R.color.global_main));
                ivArrowOrderMultiple.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }
        });
        popupItemList.add(currentOrder2);

        PopupItem currentOrder3 = new PopupItem();
        currentOrder3.setItemname("好评");
        currentOrder3.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                multipleSortType = 2;
                orderBy = "2";
                lastItemId = "0";
                isNew = "true";
                tvOrderMultiple.setTextColor(getResources().getColor(R.color.global_main));
                ivArrowOrderMultiple.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }
        });
        popupItemList.add(currentOrder3);

        PopupItem currentOrder4 = new PopupItem();
        currentOrder4.setItemname("最新");
        currentOrder4.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                multipleSortType = 3;
                orderBy = "3";
                lastItemId = "0";
                isNew = "true";
                tvOrderMultiple.setTextColor(getResources().getColor(R.color.global_main));
                ivArrowOrderMultiple.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }
        });
        popupItemList.add(currentOrder4);

        PopupItem currentOrder5 = new PopupItem();
        currentOrder5.setItemname("金额从高到低");
        currentOrder5.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                multipleSortType = 4;
                orderBy = "4";
                lastItemId = "0";
                isNew = "true";
                tvOrderMultiple.setTextColor(getResources().getColor(R.color.global_main));
                ivArrowOrderMultiple.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }
        });
        popupItemList.add(currentOrder5);

        PopupItem currentOrder6 = new PopupItem();
        currentOrder6.setItemname("金额从低到高");
        currentOrder6.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                multipleSortType = 5;
                orderBy = "5";
                lastItemId = "0";
                isNew = "true";
                tvOrderMultiple.setTextColor(getResources().getColor(R.color.global_main));
                ivArrowOrderMultiple.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                serviceList.clear();
                if (serviceAdapter != null) {
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }
        });
        popupItemList.add(currentOrder6);


        // multipleSortType preselects the current sort item.
        filterPopup = new com.lanlanix.widget.StudioFliterListPopup(thisActivity, popupItemList, llyOutcallHeader,
                multipleSortType, true, new WindowDismissCallback() {
            @Override
            public void WindowDismissOnclick() {

                if (multipleSortType == 10) {
                    ivArrowOrderMultiple.setImageResource(R.drawable.ic_gzs_open_gray);
                } else {
                    ivArrowOrderMultiple.setImageResource(R.drawable.ic_gzs_open_blue);
                }
            }
        });
        int pixelsHeight = Constant.screenHeight - Constant.AppHeight;
        filterPopup.showWindow(Gravity.TOP | Gravity.LEFT, 0, DisplayUtil.convertDipOrPx(thisActivity, 84) + pixelsHeight);
    }

    /**
     * Handles the answer from the filter screen started with request code 100. Other request codes
     * are only passed to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            switch (resultCode) {
                // Results 101, 102 and 103 carry an id under the extras "dept", "nurse" and "hos".
                // Each case shows the looked-up name, stores the id in deptFilter, sets
                // statusFilter and reloads from a first page. Only these three cases read data, so
                // they need a result Intent.
                case 101:
                    String dept = data.getStringExtra("dept");
                    tvOrderDept.setTextColor(getResources().getColor(R.color.global_main));
                    tvOrderDept.setText(DepartmentHelpter.getDeptsById(dept).getSub_dept_name());
                    ivArrowOrderDept.setImageResource(R.drawable.ic_gzs_open_blue);
                    deptFilter = dept;
                    // The reload keeps orderBy, the price bounds and serviceType, so the
                    // filter-screen pick is combined with them.
                    statusFilter = 1;
                    lastItemId = "0";
                    isNew = "true";
                    serviceList.clear();
                    if (serviceAdapter != null) {
                        serviceAdapter.notifyDataSetChanged();
                    }
                    loadServices();
                    break;
                case 102:
                    // This id is looked up through DepartmentHelpter as well, the same way as in
                    // case 101.
                    String nurse = data.getStringExtra("nurse");
                    tvOrderDept.setTextColor(getResources().getColor(R.color.global_main));
                    tvOrderDept.setText(DepartmentHelpter.getDeptsById(nurse).getSub_dept_name());
                    ivArrowOrderDept.setImageResource(R.drawable.ic_gzs_open_blue);
                    deptFilter = nurse;
                    statusFilter = 2;
                    lastItemId = "0";
                    isNew = "true";
                    serviceList.clear();
                    if (serviceAdapter != null) {
                        serviceAdapter.notifyDataSetChanged();
                    }
                    loadServices();
                    break;
                case 103:
                    String hos = data.getStringExtra("hos");
                    tvOrderDept.setTextColor(getResources().getColor(R.color.global_main));
                    // Appending "" turns the looked-up name into a String. A null name would show
                    // as the text null.
                    tvOrderDept.setText(HostipalHelper.getNameFromkey(hos) + "");
                    ivArrowOrderDept.setImageResource(R.drawable.ic_gzs_open_blue);
                    deptFilter = hos;
                    statusFilter = 3;
                    lastItemId = "0";
                    isNew = "true";
                    serviceList.clear();
                    if (serviceAdapter != null) {
                        serviceAdapter.notifyDataSetChanged();
                    }
                    loadServices();
                    break;
                // Result 104 clears the filter: default label and gray arrow, empty deptFilter,
                // statusFilter 0, then a first-page reload.
                case 104:
                    tvOrderDept.setTextColor(getResources().getColor(R.color.font_titleanduname));
                    tvOrderDept.setText("筛选");
                    ivArrowOrderDept.setImageResource(R.drawable.ic_gzs_open_gray);
                    deptFilter = "";
                    statusFilter = 0;
                    lastItemId = "0";
                    isNew = "true";
                    serviceList.clear();
                    if (serviceAdapter != null) {
                        serviceAdapter.notifyDataSetChanged();
                    }
                    loadServices();
                    break;
                // Results 201 to 203 reopen the sort, price or category popup without changing any
                // filter.
                case 201:
                    showSortPopup();
                    break;
                case 202:
                    showPricePopup();
                    break;
                case 203:
                    showAllTypePopup();
                    break;
                // Any other result code, such as a cancel, changes nothing.
                default:
                    break;
            }
        }
    }
}
