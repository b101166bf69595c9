/*
 * Shows a pull-to-refresh list of services, or of studios, narrowed by the screen type from the
 * intent and by sort, distance, price and department choices. onCreate binds the views, applies
 * the type's preset through setupFilterByType, then requests the first service page. loadServices
 * and loadStudios post a query built from the filter fields and a page cursor; their callbacks
 * merge each page into services or studios and hand it to showServices or showStudios, which own
 * the list adapter and item clicks. Every filter change resets the cursor, clears the list and
 * reloads, while pull-up sends the last item's key as the next cursor.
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
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.UserIndexAdapter;
import com.lanlanix.adapter.UserIndexStudioAdapter;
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
import com.lanlanix.studio.PatientEntryWorkroomActivity;
import com.lanlanix.util.DisplayUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.StudioFliterListPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * dialog, which each request shows and dismisses, is not declared here and so comes from
 * BaseActivity.
 */
public class UserStudioListFliterActivity extends BaseActivity {

    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind in onCreate and
     * are null before it runs.
     */
    @Bind(R.id.hv_userStudioList)
    HeaderView hvUserStudioList;
    @Bind(R.id.tv_outcall_together_header)
    TextView tvOutcallTogetherHeader;
    @Bind(R.id.iv_outcall_together_header)
    ImageView ivOutcallTogetherHeader;
    @Bind(R.id.rly_outcall_together)
    RelativeLayout rlyOutcallTogether;
    @Bind(R.id.tv_outcall_distance_header)
    TextView tvOutcallDistanceHeader;
    @Bind(R.id.iv_outcall_distance_header)
    ImageView ivOutcallDistanceHeader;
    @Bind(R.id.rly_outcall_distance)
    RelativeLayout rlyOutcallDistance;
    @Bind(R.id.tv_outcall_price_header)
    TextView tvOutcallPriceHeader;
    @Bind(R.id.iv_outcall_price_header)
    ImageView ivOutcallPriceHeader;
    @Bind(R.id.rly_outcall_price)
    RelativeLayout rlyOutcallPrice;
    @Bind(R.id.tv_outcall_filter_header)
    TextView tvOutcallFilterHeader;
    @Bind(R.id.rly_outcall_filter)
    RelativeLayout rlyOutcallFilter;
    @Bind(R.id.lly_outcall_header)
    LinearLayout llyOutcallHeader;
    @Bind(R.id.lv_refreshstudiolist)
    PullToRefreshListView lvRefreshstudiolist;

    /**
     * Replaced by a new popup each time one of the three header popups opens.
     */
    private StudioFliterListPopup filterPopup;
    /**
     * 10 marks "no choice yet" and keeps the distance icon gray; 0 is "不限" and 1 is "离我最近". The
     * value is also passed to the filter screen as "distance".
     */
    private int distanceFilter = 10;
    /**
     * 10 means unset. 0 to 3 are the indexes of the four sort items, which the sort popup gets as
     * its current selection and the filter screen gets as "time".
     */
    private int sortType=10;
    /**
     * 10 means unset; 0 to 5 are the indexes of the six price items.
     */
    private int priceFilter = 10;
    /**
     * "-1" leaves that bound open. Each set bound is 100 times the label amount: "100~300元" sends
     * minPrice "10000" and maxPrice "30000".
     */
    private String minPrice = "-1";
    private String maxPrice = "-1";
    /**
     * "1" only for "销售优先"; every other sort choice puts it back to "0". It goes out as soldFirst
     * and picks the pull-up cursor.
     */
    private String soldSort = "0";
    private String priceSort = "0";
    /**
     * Sent as "price". Any non-"0" value makes pull-up use the last service's max price as the
     * cursor.
     */
    private String priceOrder = "0";
    /**
     * Goes out as setValue: a department id, a nurse id or a hospital key, as recorded by
     * filterStatus, or "" for no filter.
     */
    private String filterValue="";
    /**
     * Goes out as setKey. Only the nurse and care types set it, and nothing here clears it
     * afterwards.
     */
    private String filterKey="";

    /**
     * Read from the "city" extra and sent only by loadServices. A missing extra leaves it null,
     * and that null goes into the request map.
     */
    private String city="";
    /**
     * Service page cursor. "0" together with isNewQuery "true" asks for the first page. isNewQuery
     * is shared with the studio query.
     */
    private String pageBaseId = "0";
    private String isNewQuery = "true";

    /**
     * Studio list passed in the "studio" extra. "离我最近" shows it without making a request.
     */
    private List<StudioEntity> studioList;

    /**
     * Studio page cursor, set to the office id of the last loaded studio on pull-up.
     */
    private String studioBaseId = "0";
    /**
     * Set to this in onCreate and used as the Context inside listeners and callbacks.
     */
    public UserStudioListFliterActivity instance;
    @Bind(R.id.iv_outcall_filter_header)
    ImageView ivOutcallFilterHeader;
    /**
     * Written by the request callbacks, including on failure, and read by the refresh listener to
     * decide which list a pull reloads.
     */
    private boolean showingStudios = false;

    /**
     * null whenever the service adapter is not on the list. showServices builds it then, and
     * notifies it otherwise.
     */
    private UserIndexAdapter serviceAdapter;
    private UserIndexStudioAdapter studioAdapter;
    /**
     * Backing lists given to the adapters. They are changed in place and followed by
     * notifyDataSetChanged, so the adapters see the same instances.
     */
    private List<StudioEntity> studios = new ArrayList<>();
    private List<UserServiceEntity> services = new ArrayList<>();
    /**
     * Set by each pull. true prepends the loaded page, false appends it. Its initial true is
     * harmless because the list starts empty.
     */
    private boolean isPullDown = true;
    /**
     * Inner ListView of the refresh view. showServices sets its adapter and item listener on it
     * directly.
     */
    private ListView listView;

    /**
     * setContentView must come before bind so every required view exists. setupFilterByType must
     * run before loadServices, because it sets filterValue and filterKey for the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_studio_list_fliter);
        instance=this;
        ButterKnife.bind(instance);
        // BOTH enables pull-down, which reloads from the start, and pull-up, which loads the next
        // page.
        lvRefreshstudiolist.setMode(PullToRefreshBase.Mode.BOTH);
        listView = lvRefreshstudiolist.getRefreshableView();
        listView.setDividerHeight(1);

        city = getIntent().getStringExtra("city");
       setupFilterByType();
        loadServices();
       setupListeners();

    }

    /**
     * A single listener serves both lists. showingStudios, set by whichever request finished last,
     * picks loadStudios or loadServices.
     */
    private void setupListeners() {
        lvRefreshstudiolist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from cursor "0" with isNew "true". The list is cleared, so
                // prepending the result is the same as appending it.
                isPullDown = true;
                if (showingStudios) {
                    studioBaseId = "0";
                    isNewQuery = "true";
                    // The list is emptied before the request and the adapter is told at once, so
                    // it never shows rows that are no longer in its list.
                    studios.clear();
                    if (studioAdapter != null) {
                        studioAdapter.notifyDataSetChanged();
                    }
                    loadStudios();
                } else {
                    pageBaseId = "0";
                    isNewQuery = "true";
                    services.clear();
                    if (serviceAdapter != null) {
                        serviceAdapter.notifyDataSetChanged();
                    }
                    loadServices();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the rows and sends isNew "false" with the last item's key, so the
                // server continues after it.
                isPullDown = false;
                if (showingStudios) {
                    if (studios.size() != 0) {
                        // The cursor is the last studio's office id. An empty list falls back to
                        // "0", but still with isNew "false".
                        studioBaseId = studios.get(studios.size() - 1).getOffice_id();
                    } else {
                        studioBaseId = "0";
                    }
                    isNewQuery = "false";
                    loadStudios();
                } else {
                    if (services.size() != 0) {
                        // The cursor field must match the sort order. Sold count is used when
                        // selling first, max price for either price order, and service id
                        // otherwise. For example, with soldSort "1" and a last sold count of "57",
                        // the next request sends baseId "57". The sort popups never set soldSort
                        // "1" together with a non-"0" priceOrder.
                        if (soldSort.equals("1")) {
                            pageBaseId = services.get(services.size() - 1).getOfficeServiceSold();
                        } else{
                            if(priceOrder.equals("1")){
                                pageBaseId = services.get(services.size() - 1).getOfficeServiceAttrMaxprice();
                            }else if(priceOrder.equals("2")){
                                pageBaseId = services.get(services.size() - 1).getOfficeServiceAttrMaxprice();
                            }else{
                                pageBaseId = services.get(services.size() - 1).getOfficeServiceId();
                            }
                        }
                    } else {
                        pageBaseId = "0";
                    }
                    isNewQuery = "false";
                    loadServices();
                }

            }
        });
    }

    /**
     * Requests a page of studios through queryOfficeByAttrs. Only the cursor and isNew come from
     * fields; the city, sort and price fields are not sent. The callbacks merge the page into
     * studios and show the studio list.
     */
    private void loadStudios() {
        Map<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryOfficeByAttrs");
        Map<String, String> busiParams = new HashMap<>();
        // A fixed address string is sent here, not the city field that loadServices uses.
        busiParams.put("officeHandAddress", "广州");
        busiParams.put("bussinessLicense", "1");
        busiParams.put("setValue", "");
        busiParams.put("baseId", studioBaseId);
        busiParams.put("isNew", isNewQuery);
        // beginNum stays "0" and pageSize "10"; paging moves only through baseId and isNew.
        busiParams.put("beginNum", "0");
        busiParams.put("pageSize", "10");
        params.put("BusiParams", busiParams);

        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            // Failure still ends the refresh animation and marks the studio list as current, so
            // the next pull retries studios.
            @Override
            public void failure(HttpException e, JSONObject errorMsg) {
                dialog.dismiss();
                if (lvRefreshstudiolist.isRefreshing()) {
                    lvRefreshstudiolist.onRefreshComplete();
                }

                if (studioAdapter != null) {
                    studioAdapter.notifyDataSetChanged();
                }
                showingStudios = true;
            }

            @Override
            public void success(JSONObject returnInfo) {
                // Only return code "0000" enters the block. With any other code nothing below
                // runs, so the refresh state and showingStudios stay as they were.
                ErrorInfo errorInfo = JSON.parseObject(returnInfo.getString("ErrorInfo"), ErrorInfo.class);

                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfoObject = returnInfo.getJSONObject("ReturnInfo");
                    Log.i("tag", returnInfoObject.toString());
                    List<StudioEntity> studioList = JSON.parseArray(returnInfoObject.getString("ListOut"), StudioEntity.class);

                    // An empty page shows the "没有更多了" toast and leaves studios as they were. The
                    // dialog is dismissed here because showStudios, which also dismisses it, is
                    // not called.
                    if (studioList.size() == 0) {
                        ToastUtils.getInstance().showMessage(instance, "没有更多了");
                        dialog.dismiss();
                        if (studioAdapter != null) {
                            studioAdapter.notifyDataSetChanged();
                        }

                    }else {
                        // Pull-down puts the page in front and pull-up appends it. With 10 studios
                        // shown, a pull-up page of 10 gives 20, and showStudios then puts a new
                        // adapter over all 20.
                        if(isPullDown){
                            studios.addAll(0,studioList);
                        }else {
                            studios.addAll(studioList);
                        }
                        showStudios();
                    }

                    if (lvRefreshstudiolist.isRefreshing()) {
                        lvRefreshstudiolist.onRefreshComplete();
                    }
                    showingStudios = true;

                }
            }
        });

    }

    /**
     * Builds a new studio adapter over studios on every call and sets it, with its item listener,
     * on the refresh view. It also dismisses the request dialog. It does not change
     * showingStudios.
     */
    private void showStudios() {
        studioAdapter = new UserIndexStudioAdapter(instance, studios);
        lvRefreshstudiolist.setAdapter(studioAdapter);
        // The service adapter is off the list now, so showServices builds it again.
        serviceAdapter = null;
        lvRefreshstudiolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(instance, PatientEntryWorkroomActivity.class);
                // position is one ahead of the studios index, so the row at position 1 opens
                // studios.get(0).
                intent.putExtra(Constant.WORKROOM_ID,studios.get(position-1).getOffice_id());
                startActivity(intent);

            }

        });
        dialog.dismiss();
    }
    /**
     * Applies the "type" extra. "sex", "child" and "lady" preset a department filter with
     * filterStatus 1, and "more" presets nothing; these four types make the filter row open the
     * filter screen. "nurse" and "care" set filterKey, hide the filter arrow and add a header
     * button to the appeal form; the filter row gets no listener for them.
     */
    private void setupFilterByType() {
        String type = getIntent().getStringExtra("type");

        // Unchecked cast of the "studio" extra. The list is kept as given, for the "离我最近" popup
        // item.
        studioList = (List<StudioEntity>) getIntent().getExtras().getSerializable("studio");
        Log.i("tag","工作室"+studioList.toString());

        if (type.equals("sex")) {
            hvUserStudioList.setHtext("科室筛选");
            tvOutcallFilterHeader.setText("生殖科");
            tvOutcallFilterHeader.setTextColor(getResources().getColor(R.color.global_main));
            ivOutcallFilterHeader.setImageResource(R.drawable.ic_gzs_open_blue);
            // This id goes out as setValue in every service request until the filter screen or the
            // distance popup's "不限" replaces it.
            filterValue="100009";
            filterStatus=1;
            rlyOutcallFilter.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    // The extras carry the current filter, status and the three popup choices, so
                    // the filter screen opens showing the state in use. Its answer comes back to
                    // onActivityResult with request code 100.
                    Intent intent = new Intent(instance, UserStudioFliterActivity.class);
                    intent.putExtra("fromIndex",false);
                    intent.putExtra("fliter",filterValue);
                    intent.putExtra("status",filterStatus);
                    intent.putExtra("time",sortType);
                    intent.putExtra("distance",distanceFilter);
                    intent.putExtra("price",priceFilter);
                    startActivityForResult(intent,100);
                    // overridePendingTransition is called right after startActivityForResult, so
                    // the slide animations apply to this transition.
                    instance.overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_top);
                }
            });
        } else if (type.equals("child")) {
            hvUserStudioList.setHtext("科室筛选");
            tvOutcallFilterHeader.setText("儿科");
            tvOutcallFilterHeader.setTextColor(getResources().getColor(R.color.global_main));
            ivOutcallFilterHeader.setImageResource(R.drawable.ic_gzs_open_blue);
            filterValue="100002";
            filterStatus=1;
            rlyOutcallFilter.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    Intent intent = new Intent(instance, UserStudioFliterActivity.class);
                    intent.putExtra("fromIndex",false);
                    intent.putExtra("fliter",filterValue);
                    intent.putExtra("status",filterStatus);
                    intent.putExtra("time",sortType);
                    intent.putExtra("distance",distanceFilter);
                    intent.putExtra("price",priceFilter);
                    startActivityForResult(intent,100);
                    instance.overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_top);
                }
            });
        }if (type.equals("lady")) {
            hvUserStudioList.setHtext("科室筛选");
            tvOutcallFilterHeader.setText("妇科");
            tvOutcallFilterHeader.setTextColor(getResources().getColor(R.color.global_main));
            ivOutcallFilterHeader.setImageResource(R.drawable.ic_gzs_open_blue);
            filterValue="100004";
            filterStatus=1;
            rlyOutcallFilter.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    Intent intent = new Intent(instance, UserStudioFliterActivity.class);
                    intent.putExtra("fromIndex",false);
                    intent.putExtra("fliter",filterValue);
                    intent.putExtra("status",filterStatus);
                    intent.putExtra("time",sortType);
                    intent.putExtra("distance",distanceFilter);
                    intent.putExtra("price",priceFilter);
                    startActivityForResult(intent,100);
                    instance.overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_top);
                }
            });
        }if (type.equals("more")) {
            // "more" leaves filterValue "" and filterStatus 0, so the filter screen opens with
            // nothing preselected.
            hvUserStudioList.setHtext("科室筛选");
            rlyOutcallFilter.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    Intent intent = new Intent(instance, UserStudioFliterActivity.class);
                    intent.putExtra("fromIndex",false);
                    intent.putExtra("fliter",filterValue);
                    intent.putExtra("status",filterStatus);
                    intent.putExtra("time",sortType);
                    intent.putExtra("distance",distanceFilter);
                    intent.putExtra("price",priceFilter);
                    startActivityForResult(intent,100);
                    instance.overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_top);
                }
            });
        }if (type.equals("nurse")) {
            // filterKey goes out as setKey with every service query. The header button opens the
            // appeal form with Form 1 here and 2 for "care".
            hvUserStudioList.setHtext("找护理");
            filterKey="200";
            tvOutcallFilterHeader.setText("护理");
            tvOutcallFilterHeader.setTextColor(getResources().getColor(R.color.global_main));
            ivOutcallFilterHeader.setVisibility(View.GONE);
            hvUserStudioList.showTextBtn("发求助", new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    Intent intent = new Intent(instance, UserStudioAppealFormActivity.class);
                    intent.putExtra("Form",1);
                    startActivity(intent);
                }
            });

        }if (type.equals("care")) {
            hvUserStudioList.setHtext("找陪诊");
            filterKey="300";
            tvOutcallFilterHeader.setText("陪诊");
            tvOutcallFilterHeader.setTextColor(getResources().getColor(R.color.global_main));
            ivOutcallFilterHeader.setVisibility(View.GONE);
            hvUserStudioList.showTextBtn("发求助", new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    Intent intent = new Intent(instance, UserStudioAppealFormActivity.class);
                    intent.putExtra("Form",2);
                    startActivity(intent);
                }
            });

        }

    }

    /**
     * Requests a page of services through queryOfficeServicesByAttrs. Every field is read when the
     * call is made, so callers set the filter, sort and cursor fields first. The callbacks merge
     * the page into services and mark the service list as current.
     */
    private void loadServices() {
        Map<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryOfficeServicesByAttrs");
        Map<String, String> busiParams = new HashMap<>();
        busiParams.put("officeHandAddress", city);
        // soldFirst, price, minPrice and maxPrice are always sent together; unset values go out as
        // "0" or "-1".
        busiParams.put("soldFirst", soldSort);
        busiParams.put("price", priceOrder);
        busiParams.put("minPrice", minPrice);
        busiParams.put("maxPrice", maxPrice);
        busiParams.put("setValue", filterValue);
        busiParams.put("setKey",filterKey);
        // pageBaseId and isNewQuery are "0" and "true" for a fresh load, and the last item's key
        // with "false" on pull-up.
        busiParams.put("baseId", pageBaseId);
        busiParams.put("isNew", isNewQuery);
        busiParams.put("beginNum", "0");
        busiParams.put("pageSize", "10");
        params.put("BusiParams", busiParams);

        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject errorMsg) {
                dialog.dismiss();
                if (lvRefreshstudiolist.isRefreshing()) {
                    lvRefreshstudiolist.onRefreshComplete();
                }
                showingStudios = false;
            }

            @Override
            public void success(JSONObject returnInfo) {
                ErrorInfo errorInfo = JSON.parseObject(returnInfo.getString("ErrorInfo"), ErrorInfo.class);

                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfoObject = returnInfo.getJSONObject("ReturnInfo");
                    JSON.parseArray(returnInfoObject.getString("otherList"), StudioEntity.class);
                    List<UserServiceEntity> serviceList = JSON.parseArray(returnInfoObject.getString("ListOut"), UserServiceEntity.class);
                    // An empty page adds nothing and does not call showServices, so the list stays
                    // as it was and no message is shown.
                    if (serviceList.size() != 0) {
                        if(isPullDown){
                            services.addAll(0,serviceList);
                        }else{
                            services.addAll(serviceList);
                        }
                        Log.i("tag",services.toString());
                        showServices();
                    }
                }
                // This, the flag and the dialog dismissal run after every success response,
                // whatever its return code.
                if (lvRefreshstudiolist.isRefreshing()) {
                    lvRefreshstudiolist.onRefreshComplete();
                }
                showingStudios = false;
                dialog.dismiss();
            }
        });
    }

    /**
     * The adapter is built, with the service click handler, when none is on the list (the first
     * page, or after showStudios replaced it); later pages only notify it.
     */
    private void showServices() {
            // 服务列表
            if (serviceAdapter == null) {
                // A new adapter is needed here on the first page and after showStudios has
                // replaced the list's adapter. Its item listener replaces the studio one.
                serviceAdapter = new UserIndexAdapter(instance, services);
                listView.setAdapter(serviceAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        Intent intent = new Intent(instance, UserServiceActivity.class);
                        // The entity is cast to Serializable to travel as an extra. position - 1
                        // gives the index in services, as in showStudios.
                        intent.putExtra("service", (Serializable) services.get(position - 1));
                        startActivity(intent);


                    }

                });
            } else {
                serviceAdapter.notifyDataSetChanged();
            }
    }

    /**
     * Reached through the debounced listeners the ViewBinder sets on the three header rows. Each
     * row opens its own popup.
     */
    @OnClick({R.id.rly_outcall_together, R.id.rly_outcall_distance, R.id.rly_outcall_price})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rly_outcall_together:
                showSortPopup();
                break;
            case R.id.rly_outcall_distance:
                showDistancePopup();
                break;
            case R.id.rly_outcall_price:
                showPricePopup();
                break;
        }
    }

    /**
     * 0 means no filter screen choice, 1 a department, 2 a nurse id, 3 a hospital key. It is sent
     * to the filter screen as "status" and checked before the distance reset relabels the header.
     */
    private int filterStatus=0;

    /**
     * Only request 100, from the filter screen, is handled. Codes 101 to 103 apply a department,
     * nurse or hospital filter, 104 clears it, and 201 to 203 open the sort, distance or price
     * popup. Any other code does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if(requestCode==100) {
            switch (resultCode) {
                case 101:
                    tvOutcallFilterHeader.setTextColor(getResources().getColor(R.color.global_main));
                    ivOutcallFilterHeader.setImageResource(R.drawable.ic_gzs_open_blue);
                    // The id is what the query sends. DepartmentHelpter maps it to the name that
                    // is shown in the header.
                    String deptId = data.getStringExtra("dept");
                    String depStrName = DepartmentHelpter.getDeptsById(deptId).getSub_dept_name();
                    tvOutcallFilterHeader.setText(depStrName);
                    filterValue=deptId;
                    filterStatus=1;
                    // A new filter sets distance back to unset and grays its header. The sort and
                    // price choices stay and go out with the reload.
                    distanceFilter = 10;
                    ivOutcallDistanceHeader.setImageResource(R.drawable.ic_gzs_open_gray);
                    tvOutcallDistanceHeader.setTextColor(getResources().getColor(R.color.font_titleanduname));
                    pageBaseId = "0";
                    isNewQuery = "true";
                    services.clear();
                    if(serviceAdapter!=null){
                        serviceAdapter.notifyDataSetChanged();
                    }
                    loadServices();
                    //筛选科室
                    break;
                case 102:
                    tvOutcallFilterHeader.setTextColor(getResources().getColor(R.color.global_main));
                    ivOutcallFilterHeader.setImageResource(R.drawable.ic_gzs_open_blue);
                    String nurseDeptId=data.getStringExtra("nurse");
                    String nurStrName=DepartmentHelpter.getDeptsById(nurseDeptId).getSub_dept_name();
                    tvOutcallFilterHeader.setText(nurStrName);
                    filterValue=nurseDeptId;
                    filterStatus=2;
                    distanceFilter = 10;
                    ivOutcallDistanceHeader.setImageResource(R.drawable.ic_gzs_open_gray);
                    tvOutcallDistanceHeader.setTextColor(getResources().getColor(R.color.font_titleanduname));
                    pageBaseId = "0";
                    isNewQuery = "true";
                    services.clear();
                    if(serviceAdapter!=null){
                        serviceAdapter.notifyDataSetChanged();
                    }
                    loadServices();
                    break;
                case 103:
                    tvOutcallFilterHeader.setTextColor(getResources().getColor(R.color.global_main));
                    ivOutcallFilterHeader.setImageResource(R.drawable.ic_gzs_open_blue);
                    // The hospital key becomes filterValue, and HostipalHelper gives the name
                    // shown in the header.
                    String hosName=data.getStringExtra("hos");
                    String hosStrName= HostipalHelper.getNameFromkey(hosName);
                    tvOutcallFilterHeader.setText(hosStrName+"");
                    filterValue=hosName;
                    filterStatus=3;
                    distanceFilter = 10;
                    ivOutcallDistanceHeader.setImageResource(R.drawable.ic_gzs_open_gray);
                    tvOutcallDistanceHeader.setTextColor(getResources().getColor(R.color.font_titleanduname));
                    pageBaseId = "0";
                    isNewQuery = "true";
                    services.clear();
                    if(serviceAdapter!=null){
                        serviceAdapter.notifyDataSetChanged();
                    }
                    loadServices();
                    break;
                case 104:
                    // Clears the filter: label back to "筛选", gray icons, filterValue "" and status
                    // 0, then a fresh reload.
                    tvOutcallFilterHeader.setTextColor(getResources().getColor(R.color.font_titleanduname));
                    tvOutcallFilterHeader.setText("筛选");
                    ivOutcallFilterHeader.setImageResource(R.drawable.ic_gzs_open_gray);
                    filterValue="";
                    filterStatus=0;
                    distanceFilter = 10;
                    ivOutcallDistanceHeader.setImageResource(R.drawable.ic_gzs_open_gray);
                    tvOutcallDistanceHeader.setTextColor(getResources().getColor(R.color.font_titleanduname));
                    pageBaseId = "0";
                    isNewQuery = "true";
                    services.clear();
                    if(serviceAdapter!=null){
                        serviceAdapter.notifyDataSetChanged();
                    }
                    loadServices();
                    break;
                // These codes let the filter screen hand over to one of the header popups instead
                // of returning a filter.
                case 201:
                    showSortPopup();

                    break;
                case 202:
                    showDistancePopup();

                    break;
                case 203:
                    showPricePopup();

                    break;
            }

        }
    }

    /***
     * 价格筛选弹出框
     */
    private void showPricePopup() {
        // While the popup is open the arrow shows its "close" form, blue if a price was chosen and
        // gray if priceFilter is still 10. The dismiss callback below switches it back to the
        // "open" form.
        if (priceFilter == 10) {
            ivOutcallPriceHeader.setImageResource(R.drawable.ic_gzs_close_gray);
        } else {
            ivOutcallPriceHeader.setImageResource(R.drawable.ic_gzs_close_blue);
        }
        // The six items are added in order 0 to 5, and each one sets priceFilter to its own index.
        // That lets the popup take priceFilter as the current selection.
        List<PopupItem> dataList = new ArrayList<PopupItem>();
        PopupItem pi = new PopupItem();
        pi.setItemname("不限");
        pi.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                // "不限" sets 0 rather than 10, so the header turns blue and the choice is recorded
                // even though both bounds are open.
                priceFilter = 0;
                minPrice = "-1";
                maxPrice = "-1";
                tvOutcallPriceHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallPriceHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                pageBaseId = "0";
                isNewQuery = "true";
                services.clear();
                if(serviceAdapter!=null){
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }

        });
        dataList.add(pi);

        PopupItem pi1 = new PopupItem();
        pi1.setItemname("0~100元");
        pi1.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                priceFilter = 1;
                // The label "0~100元" sends 0 to 10000, the same factor of 100 as the other items.
                minPrice = "0";
                maxPrice = "10000";
                tvOutcallPriceHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallPriceHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                pageBaseId = "0";
                isNewQuery = "true";
                services.clear();
                if(serviceAdapter!=null){
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }

        });
        dataList.add(pi1);

        PopupItem pi2 = new PopupItem();
        pi2.setItemname("100~300元");
        pi2.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                priceFilter = 2;
                minPrice = "10000";
                maxPrice = "30000";
                tvOutcallPriceHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallPriceHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                pageBaseId = "0";
                isNewQuery = "true";
                services.clear();
                if(serviceAdapter!=null){
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }

        });
        dataList.add(pi2);

        PopupItem pi3 = new PopupItem();
        pi3.setItemname("300~500元");
        pi3.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                priceFilter = 3;
                minPrice = "30000";
                maxPrice = "50000";
                tvOutcallPriceHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallPriceHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                pageBaseId = "0";
                isNewQuery = "true";
                services.clear();
                if(serviceAdapter!=null){
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }

        });
        dataList.add(pi3);

        PopupItem pi4 = new PopupItem();
        pi4.setItemname("500~1000元");
        pi4.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                priceFilter = 4;
                minPrice = "50000";
                maxPrice = "100000";
                tvOutcallPriceHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallPriceHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                pageBaseId = "0";
                isNewQuery = "true";
                services.clear();
                if(serviceAdapter!=null){
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }

        });
        dataList.add(pi4);

        PopupItem pi5 = new PopupItem();
        pi5.setItemname("1000元以上");
        pi5.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                priceFilter = 5;
                minPrice = "100000";
                // The highest range sets only a lower bound; maxPrice "-1" leaves the top open.
                maxPrice = "-1";
                tvOutcallPriceHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallPriceHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                pageBaseId = "0";
                isNewQuery = "true";
                services.clear();
                if(serviceAdapter!=null){
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }

        });
        dataList.add(pi5);


        // The popup is anchored to the header row and gets priceFilter as the selected item. Its
        // dismiss callback restores the arrow to gray if nothing was chosen, blue otherwise.
        filterPopup = new StudioFliterListPopup(instance, dataList, llyOutcallHeader, priceFilter, true, new WindowDismissCallback() {
            @Override
            public void WindowDismissOnclick() {
                if (priceFilter == 10) {
                    ivOutcallPriceHeader.setImageResource(R.drawable.ic_gzs_open_gray);
                } else {
                    ivOutcallPriceHeader.setImageResource(R.drawable.ic_gzs_open_blue);
                }
            }
        });
        // The y offset is computed from Constant's screen and app heights plus 84 dp, converted to
        // pixels by DisplayUtil.
        filterPopup.showWindow(Gravity.LEFT | Gravity.TOP, 0,
                Constant.screenHeight - Constant.AppHeight + DisplayUtil.convertDipOrPx(instance, 84));

    }

    /***
     * 综合排序筛选弹出框
     */
    private void showSortPopup() {
        // Four items, whose indexes 0 to 3 become sortType. Each item sets the soldSort and
        // priceOrder pair, resets the cursor and reloads services.
        if (sortType == 10) {
            ivOutcallTogetherHeader.setImageResource(R.drawable.ic_gzs_close_gray);
        } else {
            ivOutcallTogetherHeader.setImageResource(R.drawable.ic_gzs_close_blue);
        }
        List<PopupItem> dataList = new ArrayList<PopupItem>();
        PopupItem pi = new PopupItem();
        pi.setItemname("综合排序");
        pi.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                sortType = 0;
                tvOutcallTogetherHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallTogetherHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                // Setting both soldSort and priceOrder to "0" makes pull-up use the service id as
                // the cursor again.
                soldSort = "0";
                priceSort="0";
                priceOrder="0";
                pageBaseId = "0";
                isNewQuery = "true";
                services.clear();
                if(serviceAdapter!=null){
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }

        });
        dataList.add(pi);

        PopupItem pi1 = new PopupItem();
        pi1.setItemname("销售优先");
        pi1.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                sortType = 1;
                tvOutcallTogetherHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallTogetherHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                // Selling first makes pull-up use the last service's sold count as the cursor.
                soldSort = "1";
                priceSort="0";
                priceOrder="0";
                pageBaseId = "0";
                isNewQuery = "true";
                services.clear();
                if(serviceAdapter!=null){
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }

        });
        dataList.add(pi1);

        PopupItem pi2 = new PopupItem();
        pi2.setItemname("价格从低到高");
        pi2.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                sortType = 2;
                tvOutcallTogetherHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallTogetherHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                // "价格从低到高" sends priceOrder "2" and "价格从高到低" sends "1". soldSort goes back
                // to "0" in both.
                soldSort = "0";
                priceSort="0";
                priceOrder="2";
                pageBaseId = "0";
                isNewQuery = "true";
                services.clear();
                if(serviceAdapter!=null){
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }

        });
        dataList.add(pi2);

        PopupItem pi3 = new PopupItem();
        pi3.setItemname("价格从高到低");
        pi3.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                sortType = 3;
                tvOutcallTogetherHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallTogetherHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                soldSort = "0";
                priceSort="0";
                priceOrder="1";
                pageBaseId = "0";
                isNewQuery = "true";
                services.clear();
                if(serviceAdapter!=null){
                    serviceAdapter.notifyDataSetChanged();
                }
                loadServices();
            }

        });
        dataList.add(pi3);

        // sortType doubles as the selected index here, and the dismiss callback restores the arrow
        // in the same way as the price popup.
        filterPopup = new StudioFliterListPopup(instance, dataList, llyOutcallHeader, sortType, true, new WindowDismissCallback() {
            @Override
            public void WindowDismissOnclick() {
                if (sortType == 10) {
                    ivOutcallTogetherHeader.setImageResource(R.drawable.ic_gzs_open_gray);
                } else {
                    ivOutcallTogetherHeader.setImageResource(R.drawable.ic_gzs_open_blue);
                }
            }
        });
        filterPopup.showWindow(Gravity.LEFT | Gravity.TOP, 0,
                Constant.screenHeight - Constant.AppHeight + DisplayUtil.convertDipOrPx(instance, 84));
    }

    /***
     * 距离筛选弹出框
     */
    private void showDistancePopup() {
        // Two items. "不限" resets every other choice and reloads services; "离我最近" shows the studio
        // list passed in.
        if (distanceFilter == 10) {
            ivOutcallDistanceHeader.setImageResource(R.drawable.ic_gzs_close_gray);
        } else {
            ivOutcallDistanceHeader.setImageResource(R.drawable.ic_gzs_close_blue);
        }
        List<PopupItem> dataList = new ArrayList<PopupItem>();
        PopupItem pi = new PopupItem();
        pi.setItemname("不限");
        pi.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                distanceFilter = 0;
                tvOutcallDistanceHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallDistanceHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                // Price, sort and the department filter go back to their unset values and gray
                // headers, so the reload carries no filters. filterKey is left as
                // setupFilterByType set it.
                minPrice = "-1";
                maxPrice = "-1";
                soldSort = "0";
                priceOrder="0";
                tvOutcallPriceHeader.setTextColor(getResources().getColor(R.color.font_titleanduname));
                ivOutcallPriceHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_gray));
                tvOutcallTogetherHeader.setTextColor(getResources().getColor(R.color.font_titleanduname));
                ivOutcallTogetherHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_gray));
                tvOutcallFilterHeader.setTextColor(getResources().getColor(R.color.font_titleanduname));
                ivOutcallFilterHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_gray));
                sortType = 10;
                priceFilter = 10;
                filterValue="";
                // The label is reset only when filterStatus is not 0. With status 0 the label set
                // by setupFilterByType, such as "护理" or "陪诊", stays.
                if(filterStatus!=0){
                    tvOutcallFilterHeader.setText("筛选");
                }
                filterStatus=0;
                pageBaseId = "0";
                isNewQuery = "true";
                services.clear();
                // Both lists are cleared, since this choice may be leaving the studio view. The
                // services callback then marks the service list as current again.
                studios.clear();
                if(serviceAdapter!=null){
                    serviceAdapter.notifyDataSetChanged();
                }
                if(studioAdapter!=null){
                    studioAdapter.notifyDataSetChanged();
                }
                loadServices();
            }

        });
        dataList.add(pi);

        PopupItem pi2 = new PopupItem();
        pi2.setItemname("离我最近");
        pi2.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                // "离我最近" makes no request. It fills the studio list from the one passed in and
                // shows it.
                distanceFilter = 1;
                tvOutcallDistanceHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallDistanceHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                // The list is copied in, so the studios cleared on a later pull do not empty
                // studioList. showingStudios is not changed here, so until a studio request
                // completes, pulls still reload services.
                studios.clear();
                services.clear();
                studios.addAll(studioList);
                showStudios();
            }

        });
        dataList.add(pi2);


        // distanceFilter is 0 or 1 after a choice, which matches the item indexes, and 10 before
        // any choice.
        filterPopup = new StudioFliterListPopup(instance, dataList, llyOutcallHeader, distanceFilter, true, new WindowDismissCallback() {
            @Override
            public void WindowDismissOnclick() {
                if (distanceFilter == 10) {
                    ivOutcallDistanceHeader.setImageResource(R.drawable.ic_gzs_open_gray);
                } else {
                    ivOutcallDistanceHeader.setImageResource(R.drawable.ic_gzs_open_blue);
                }
            }
        });
        filterPopup.showWindow(Gravity.LEFT | Gravity.TOP, 0,
                Constant.screenHeight - Constant.AppHeight + DisplayUtil.convertDipOrPx(instance, 84));
    }


}
