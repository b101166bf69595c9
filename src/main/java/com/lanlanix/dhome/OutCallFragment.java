/*
 * Shows a pull-to-refresh list of consult orders split into a paid hall and a free hall. Orders
 * load page by page from the queryPatientConsultListByTime service, and the list is rebound each
 * time a non-empty page arrives. onCreateView starts location updates, decides whether the user is
 * a doctor, builds the views, requests the first paid page and then attaches listeners. Switching
 * halls, pulling down or applying a department or price filter resets paging to offset 0 before
 * reloading, while pulling up requests the next page. Opening an order or the nearby map needs a
 * doctor whose out-call status is "1"; any other case shows a dialog whose confirm button leads to
 * a setup or profile screen.
 */
package com.lanlanix.dhome;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.OutCall.DeptFilterActivity;
import com.lanlanix.studio.HelpInfoActivity;
import com.lanlanix.OutCall.NearByUsersMap;
import com.lanlanix.OutCall.OutCallSettingActivity;
import com.lanlanix.OutCall.PriceFilterActivity;
import com.lanlanix.adapter.OutCallListAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.OutCallListEntity;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.search.DoctorSearchConsultActivity;
import com.lanlanix.self.more.OtherPersonalDataActivity;
import com.lanlanix.self.more.OutcallAgreementActivity;
import com.lanlanix.self.more.StudentPersonalDataActivity;
import com.lanlanix.util.NearByUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.SlideShowView;
import com.lanlanix.widget.UserDefinedDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on the four filter bars itself; the list-item, scroll and refresh listeners are
 * anonymous classes created in initListener.
 */
public class OutCallFragment extends Fragment implements View.OnClickListener {
    private PullToRefreshScrollView sv_outcall;
    private ScrollView sv_outcallshow;
    private SlideShowView ssv_outcall;
    private InnerListView lv_outcall;
    private LinearLayout lly_outcall1, lly_outcall_header, lly_outcall2;
    private RelativeLayout rly_Outcall_Dept, rly_Outcall_price, rly_Outcall_distance, rly_Outcall_filter;
    private View v_outcall_pay, v_outcall_header;

    /**
     * BeginNum is the paging offset sent as beginNum. It starts at 0 and grows by 10 after each
     * non-empty page. Endnum is sent as endNum and is only ever set to 10. Example: the first load
     * sends 0 and 10, the next pull-up sends 10 and 10, and the one after sends 20 and 10.
     */
    private int BeginNum = 0, Endnum = 10;
    /**
     * After setadapter this is the same object as whichever hall list was last bound, so clearing
     * it also empties that hall's list; item clicks index into it by position.
     */
    private List<OutCallListEntity> outcalllist = new ArrayList<OutCallListEntity>();//订单列表
    /**
     * Accumulates every paid page loaded since the last pull-down; the whole list is rebound after
     * each append.
     */
    private List<OutCallListEntity> payoutcalllist = new ArrayList<OutCallListEntity>();//付费大厅数据存储
    private List<OutCallListEntity> freeoutcalllist = new ArrayList<OutCallListEntity>();//免费大厅数据存储
    private OutCallListAdapter adapter;
    //标记当前是付费大厅还是免费大厅，0代表付费，1代表免费
    private int hallFlag = 0;
    /**
     * Assigned only when the application's location client exists, so it stays null otherwise and
     * onDestroy then skips unregistering.
     */
    private BroadcastReceiver locationReceiver;
    /**
     * Taken from the shared user info when the fragment is constructed and replaced on each
     * location broadcast; it may be null, and it is passed as is to each new adapter.
     */
    private LatLng pt = Constant.userInfo.getPt();


    private UserInfo userInfo;
    private String userType;
    private String userLevel;
    /**
     * Set true only for user types "2", "8" and "9" in onCreateView and never set back to false.
     */
    private boolean isDoctor;//是不是医生，是医生可以向下走，其他直接提示升级
    /**
     * Read again from userInfo on every item click and distance click, so a status stored there
     * takes effect without rebuilding the fragment.
     */
    private String outCallIsOpen;//出诊状态：0未开通，1审核通过，2审核不通过，3审核中，4获取认证资料失败

    //筛选需要用到的变量
    private String deptid = "", beginFee = "-1", endFee = "-1";


    /**
     * One loading dialog shared by both queries: shown when a request starts and dismissed on
     * failure, in setadapter, or when a page comes back empty.
     */
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created first because getPayOutCallList, called further down, shows it as soon as its
        // request starts.
        dialog = createDialog(getActivity(), "请稍候...");
        View view = inflater.inflate(R.layout.outcall_fragment, null);
        ViewUtils.inject(this, view);
        ((DHomeApplication) getActivity().getApplication()).createAmapLocation();
        //开始定位
        if (((DHomeApplication) getActivity().getApplication()).mLocationClient != null) {
            ((DHomeApplication) this.getActivity().getApplication()).mLocationClient.startLocation();

            // A receiver left from an earlier onCreateView is unregistered first, so only one
            // stays registered for this fragment.
            if (locationReceiver != null) {
                getActivity().unregisterReceiver(locationReceiver);
            }
            locationReceiver = new LocationReceiver();
            IntentFilter locationFilter = new IntentFilter();
            locationFilter.addAction("FIND_LOCATION");
            getActivity().registerReceiver(locationReceiver, locationFilter);
        }
        // Captured once; userType later picks the profile screen for non-doctors, and
        // outCallIsOpen is read from this same object on each click.
        userInfo = Constant.userInfo;
        userType = userInfo.getUserType();
        //只有医生可以进行出诊
        if ("2".equals(userType) || "8".equals(userType) || "9".equals(userType)){
            isDoctor = true;
        }
        // initView must run first because initData, getPayOutCallList and initListener all use the
        // views it looks up.
        initView(view);
        initData();
        getPayOutCallList();
        initListener();
        return view;
    }

    private void initData() {
        // Leaves the header at the end of lly_outcall2, the unpinned position the scroll listener
        // moves it back to; removing first avoids adding a view that is already this layout's
        // child.
        lly_outcall2.removeView(lly_outcall_header);
        lly_outcall2.addView(lly_outcall_header);
        // BOTH enables pull-down (reset and reload) and pull-up (next page), both handled in
        // initListener.
        sv_outcall.setMode(PullToRefreshBase.Mode.BOTH);//上下拉刷新
        ssv_outcall.setImages(Constant.AdpicURL);
        // Click targets are set only when the array has entries, while the images are always set.
        if (Constant.AdpicClickURL != null && Constant.AdpicClickURL.length != 0) {
            ssv_outcall.setclicks(Constant.AdpicClickURL);
        }
        ssv_outcall.initData();

    }

    private void initListener() {
        rly_Outcall_Dept.setOnClickListener(this);
        rly_Outcall_price.setOnClickListener(this);
        rly_Outcall_distance.setOnClickListener(this);
        rly_Outcall_filter.setOnClickListener(this);

        lv_outcall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                outCallIsOpen = userInfo.getOutCallIsOpen();
                if(isDoctor&&"1".equals(outCallIsOpen)){
                    Intent intent = new Intent(getActivity(), HelpInfoActivity.class);
                    // position indexes outcalllist, the list currently bound to the adapter, and
                    // the consult id of that row goes to the detail screen.
                    intent.putExtra("helpInfo", outcalllist.get(position).getConsultId());
                    // Coordinates are added only once a position is known.
                    if (pt != null) {
                        intent.putExtra("latitude", pt.latitude);
                        intent.putExtra("longitude", pt.longitude);
                    }
                    startActivity(intent);
                } else {
                    //未开通出诊或非医生时弹框提示
                    String dialogText = null;
                    String confrimText = null;
                    // For a doctor whose status is none of "0", "2", "3" or "4", both strings stay
                    // null and the dialog is built with them.
                    if(isDoctor){
                        if("0".equals(outCallIsOpen)){
                            dialogText = "需要认证通过后才能进行出诊";
                            confrimText = "开通出诊";
                        }
                        if("2".equals(outCallIsOpen)){
                            dialogText = "审核没通过，请重新认证";
                            confrimText = "开通出诊";
                        }
                        if("3".equals(outCallIsOpen)){
                            dialogText = "正在审核中，请您耐心等待...";
                            confrimText = "确定";
                        }
                        if("4".equals(outCallIsOpen)){
                            dialogText = "获取认证资料失败，请稍后重试";
                            confrimText = "确定";
                        }
                    } else{
                        // The non-doctor message says out-calls are open only to doctors, nurses
                        // and pharmacists and asks the user to change their user type in the
                        // profile.
                        dialogText = "出诊暂时只对医生、护士、药剂师开放，如果你不是其中一员的话，请在个人资料中更改用户类型";
                        confrimText = "更改用户类型";
                    }
                    // A new dialog is built on every click with the chosen message and confirm
                    // label; the title and cancel label are passed as null.
                    UserDefinedDialog userDefinedDialog = new UserDefinedDialog(getActivity(),null,dialogText,confrimText,null,R.style.Theme_Transparent,R.layout.dialog_out_call);
                    userDefinedDialog.setCancelable(true);
                    userDefinedDialog.setCanceledOnTouchOutside(true);
                    userDefinedDialog.setConfrimCancelListener(new UserDefinedDialog.ConfrimCancelListener() {
                        @Override
                        public void confrim(Button button) {
                            // Confirm repeats the status branch: "0" opens the agreement screen
                            // with type 6, "2" opens the setting screen with Unpass set, and "3"
                            // and "4" start nothing.
                            if(isDoctor){
                                if("0".equals(outCallIsOpen)){
                                    Intent intent = new Intent(getActivity(), OutcallAgreementActivity.class);
                                    intent.putExtra("type", 6);
                                    startActivity(intent);
                                }
                                if("2".equals(outCallIsOpen)){
                                    Intent intent = new Intent(getActivity(), OutCallSettingActivity.class);
                                    intent.putExtra("Unpass",true);
                                    startActivity(intent);
                                }
                                if("3".equals(outCallIsOpen)){
                                }
                                if("4".equals(outCallIsOpen)){
                                }
                            } else {
                                Intent intent = new Intent();
                                // Only user types "3" and "7" get a target screen. Any other
                                // non-doctor type opens no screen.
                                if("3".equals(userType)){
                                    intent.setClass(getActivity(),StudentPersonalDataActivity.class);
                                }
                                if("7".equals(userType)){
                                    intent.setClass(getActivity(),OtherPersonalDataActivity.class);
                                }
                                if (intent.getComponent() != null) {
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    userDefinedDialog.show();
                    userDefinedDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
                }
            }
        });
        // Registered on the wrapper's view tree, but the offset it compares comes from the inner
        // ScrollView.
        sv_outcall.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int y = sv_outcallshow.getScrollY();
                int top = ssv_outcall.getBottom();
                // Once the inner scroll offset reaches the slide show's bottom edge, the header
                // moves into lly_outcall1 and stays pinned; below that edge it returns to
                // lly_outcall2. Example: with the slide show bottom at 400 px, scrollY 420 pins
                // the header and 380 unpins it.
                if (y >= top) {
                    // The parent check stops the header being removed and re-added on every scroll
                    // event; it must leave one parent before another can add it.
                    if (lly_outcall_header.getParent() == lly_outcall1) {

                    } else {
                        lly_outcall2.removeView(lly_outcall_header);
                        lly_outcall1.addView(lly_outcall_header);
                    }
                }
                int bottom = ssv_outcall.getBottom();
                if (y < bottom) {
                    if (lly_outcall_header.getParent() == lly_outcall2) {

                    } else {
                        lly_outcall1.removeView(lly_outcall_header);
                        lly_outcall2.addView(lly_outcall_header);
                    }

                }

            }
        });

        //设置上拉下拉刷新监听
        sv_outcall.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            /**
             * 下拉事件
             * @param refreshView
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //下拉需要将页面还原成默认的10条数据
                BeginNum = 0;
                Endnum = 10;
                // Only the current hall's accumulated list is cleared before the reload, so the
                // refreshed pages replace its rows instead of extending them.
                if (hallFlag == 0) {
                    payoutcalllist.clear();
                    getPayOutCallList();
                } else if (hallFlag == 1) {
                    freeoutcalllist.clear();
                    getFreeoutcallList();
                }

            }

            /**
             * 上拉事件
             * @param refreshView
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // No reset here: the current BeginNum is sent, so the returned page is appended
                // after the rows already shown.
                if (hallFlag == 0) {
                    getPayOutCallList();
                } else if (hallFlag == 1) {
                    getFreeoutcallList();
                }

                // Runs right after the request starts, ending the pull-up indicator before any
                // response; the callbacks check isRefreshing before calling it again.
                sv_outcall.onRefreshComplete();
            }
        });
    }

    private void initView(View view) {

        sv_outcall = (PullToRefreshScrollView) view.findViewById(R.id.sv_outcall);
        // This inner ScrollView supplies the scroll offset read by the scroll listener.
        sv_outcallshow = sv_outcall.getRefreshableView();
        ssv_outcall = (SlideShowView) view.findViewById(R.id.ssv_outcall);
        lv_outcall = (InnerListView) view.findViewById(R.id.lv_outcall);
        lly_outcall1 = (LinearLayout) view.findViewById(R.id.lly_outcall1);
        lly_outcall2 = (LinearLayout) view.findViewById(R.id.lly_outcall2);
        lly_outcall_header = (LinearLayout) view.findViewById(R.id.lly_outcall_header);

        rly_Outcall_Dept = (RelativeLayout) view.findViewById(R.id.rly_outcall_dept);
        rly_Outcall_price = (RelativeLayout) view.findViewById(R.id.rly_outcall_price);
        rly_Outcall_distance = (RelativeLayout) view.findViewById(R.id.rly_outcall_distance);
        rly_Outcall_filter = (RelativeLayout) view.findViewById(R.id.rly_outcall_filter);

        // Shown and hidden together with the price bar when switching halls.
        v_outcall_pay = view.findViewById(R.id.v_price_header);
        v_outcall_header = view.findViewById(R.id.v_outcall_header);
    }

    //查询付费的出诊信息
    public void getPayOutCallList() {

        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("ServiceName", "queryPatientConsultListByTime");

        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());


        busiParams.put("baseId", "0");

        // "false" selects the paid hall; the free query sends "true" and omits both fee bounds.
        busiParams.put("isFree", "false");

        busiParams.put("consultType", "0");

        busiParams.put("isNew", true);

        // Offsets come from the shared counters, so a pull-up, filter change or hall switch made
        // beforehand decides which page is asked for.
        busiParams.put("beginNum", String.valueOf(BeginNum));

        busiParams.put("endNum", String.valueOf(Endnum));

        // Stays empty until a department filter result arrives through onActivityResult.
        busiParams.put("deptIds", deptid);

        busiParams.put("beginConsultFee", beginFee);

        busiParams.put("endConsultFee", endFee);

        paramMap.put("BusiParams", busiParams);

        // start shows the loading dialog; exactly one of failure or success follows and must close
        // both the dialog and any refresh indicator.
        DHttpService.httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException exception, JSONObject jobj) {
                dialog.dismiss();
                // Stops the pull indicator only when one is showing, since the first load and
                // filter reloads start without a pull.
                if (sv_outcall.isRefreshing()) {
                    sv_outcall.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject jsonObject) {
                // ErrorInfo arrives as a JSON string and is parsed separately; only return code
                // "0000" leads to reading ListOut from ReturnInfo.
                ErrorInfo errorinfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorinfo.getReturnCode())) {
                    List<OutCallListEntity> payoutcalllist2 = JSON.parseArray(jsonObject.getJSONObject("ReturnInfo").getString("ListOut"), OutCallListEntity.class);
                    Log.i("tag", payoutcalllist.toString());
                    // A non-empty page is appended and the whole list rebound. An empty page ends
                    // the list: a "no more" toast appears and BeginNum stays put, so the next
                    // pull-up asks for the same offset again.
                    if (payoutcalllist2.size() != 0) {
                        payoutcalllist.addAll(payoutcalllist2);
                        setadapter(payoutcalllist);
                        // Advancing only after a non-empty page keeps the offset equal to the
                        // number of pages already added times 10.
                        BeginNum = BeginNum + 10;
                    } else {
                        ToastUtils.getInstance().showMessage(getActivity(), "没有更多了");
                        dialog.dismiss();
                    }

                }
                if (sv_outcall.isRefreshing()) {
                    sv_outcall.onRefreshComplete();
                }

            }
        });
    }

    /**
     * Makes the given hall list the one item clicks index into and binds a new adapter on every
     * call, passing the current pt and hallFlag so rows are built for the active hall and the
     * latest known position; it also closes the loading dialog.
     */
    private void setadapter(List<OutCallListEntity> payoutcalllist) {
        outcalllist = payoutcalllist;
        adapter = new OutCallListAdapter(outcalllist, getActivity(), pt, hallFlag);
        lv_outcall.setAdapter(adapter);
        dialog.dismiss();
    }

    //点击切换付费大厅的出诊单据
    public void click2payhall() {
        // outcalllist still refers to the last bound hall list, so this empties that list and
        // refreshes the old adapter before the new load starts.
        outcalllist.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The price bar and its divider are shown only in the paid hall.
        hallFlag = 0;
        rly_Outcall_price.setVisibility(View.VISIBLE);
        v_outcall_pay.setVisibility(View.VISIBLE);


        // Paging and every filter are reset, so switching halls always starts from the first
        // unfiltered page.
        BeginNum = 0;
        Endnum = 10;
        deptid = "";
        beginFee = "-1";
        endFee = "-1";
        getPayOutCallList();

    }

    //点击切换免费大厅的出诊单据
    public void click2freehall() {
        // As in click2payhall, this empties whichever hall list was last bound and redraws the old
        // adapter.
        outcalllist.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        hallFlag = 1;
        // The price bar is hidden because the free query sends no fee bounds.
        rly_Outcall_price.setVisibility(View.GONE);
        v_outcall_pay.setVisibility(View.GONE);

        BeginNum = 0;
        Endnum = 10;
        deptid = "";
        beginFee = "-1";
        endFee = "-1";

        getFreeoutcallList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_outcall_dept:

                Intent intent_dept = new Intent(getActivity(), DeptFilterActivity.class);
                // An empty department id is sent to the filter screen as "0".
                if (deptid.equals("")) {
                    intent_dept.putExtra("dept", "0");
                } else {
                    intent_dept.putExtra("dept", deptid);
                }


                // Both filter screens use request code 100; onActivityResult tells them apart by
                // result code 101 or 102.
                startActivityForResult(intent_dept, 100);
                break;
            case R.id.rly_outcall_price:
                Intent intent_price = new Intent(getActivity(), PriceFilterActivity.class);
                // The current bounds, "-1" when unset, let the price screen show the active
                // selection.
                intent_price.putExtra("beginFee", beginFee);
                intent_price.putExtra("endFee", endFee);
                startActivityForResult(intent_price, 100);
                break;
            case R.id.rly_outcall_distance:
                // Same gate as an item click: a doctor with status "1" reaches the map, every
                // other case gets the same status dialog, so both copies must change together.
                outCallIsOpen = userInfo.getOutCallIsOpen();
                if(isDoctor&&"1".equals(outCallIsOpen)){
                    // The current position is uploaded for the nearby search only when the third
                    // character of the user level is "1", location sharing is "1" and a position
                    // is known; the map opens either way.
                    if (Constant.userInfo.getUserLevel().substring(2, 3).equals("1") && Constant.userInfo.getShareRtPosition() != null && Constant.userInfo.getShareRtPosition().equals("1") && Constant.userInfo.getPt() != null) {
                        NearByUtil.getInstance().uploadNearbyUserInfo(((DHomeApplication) getActivity().getApplication()).nearbySearch, Constant.userInfo.getUserSeqId(), new LatLonPoint(Constant.userInfo.getPt().latitude, Constant.userInfo.getPt().longitude));
                    }
                    Intent intent1 = new Intent(getActivity(), NearByUsersMap.class);
                    this.getActivity().startActivity(intent1);
                } else {
                    //未开通出诊或非医生时弹框提示
                    String dialogText = null;
                    String confrimText = null;
                    // Message and confirm label follow the same status table as the item-click
                    // dialog.
                    if(isDoctor){
                        if("0".equals(outCallIsOpen)){
                            dialogText = "需要认证通过后才能进行出诊";
                            confrimText = "开通出诊";
                        }
                        if("2".equals(outCallIsOpen)){
                            dialogText = "审核没通过，请重新认证";
                            confrimText = "开通出诊";
                        }
                        if("3".equals(outCallIsOpen)){
                            dialogText = "正在审核中，请您耐心等待...";
                            confrimText = "确定";
                        }
                        if("4".equals(outCallIsOpen)){
                            dialogText = "获取认证资料失败，请稍后重试";
                            confrimText = "确定";
                        }
                    } else{
                        dialogText = "出诊暂时只对医生、护士、药剂师开放，如果你不是其中一员的话，请在个人资料中更改用户类型";
                        confrimText = "更改用户类型";
                    }
                    UserDefinedDialog userDefinedDialog = new UserDefinedDialog(getActivity(),null,dialogText,confrimText,null,R.style.Theme_Transparent,R.layout.dialog_out_call);
                    userDefinedDialog.setCancelable(true);
                    userDefinedDialog.setCanceledOnTouchOutside(true);
                    userDefinedDialog.setConfrimCancelListener(new UserDefinedDialog.ConfrimCancelListener() {
                        @Override
                        public void confrim(Button button) {
                            if(isDoctor){
                                // Confirm starts the same screens as in the item-click dialog for
                                // statuses "0" and "2".
                                if("0".equals(outCallIsOpen)){
                                    Intent intent = new Intent(getActivity(), OutcallAgreementActivity.class);
                                    intent.putExtra("type", 6);
                                    startActivity(intent);
                                }
                                if("2".equals(outCallIsOpen)){
                                    Intent intent = new Intent(getActivity(), OutCallSettingActivity.class);
                                    intent.putExtra("Unpass",true);
                                    startActivity(intent);
                                }
                                if("3".equals(outCallIsOpen)){
                                }
                                if("4".equals(outCallIsOpen)){
                                }
                            } else {
                                Intent intent = new Intent();
                                // Only user types "3" and "7" pick a profile screen; the component
                                // check avoids starting an intent that names no target.
                                if("3".equals(userType)){
                                    intent.setClass(getActivity(),StudentPersonalDataActivity.class);
                                }
                                if("7".equals(userType)){
                                    intent.setClass(getActivity(),OtherPersonalDataActivity.class);
                                }
                                if (intent.getComponent() != null) {
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    userDefinedDialog.show();
                    userDefinedDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
                }
                break;
            case R.id.rly_outcall_filter:
                // The search screen opens without the doctor or status gate.
                Intent intent_filter = new Intent(getActivity(), DoctorSearchConsultActivity.class);
                startActivity(intent_filter);
                break;
            default:
                break;
        }

    }

    //查询免费的出诊信息
    public void getFreeoutcallList() {
        // Built like the paid query but with isFree "true" and no fee bounds; it shares the same
        // paging counters and department filter.
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("ServiceName", "queryPatientConsultListByTime");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        busiParams.put("baseId", "0");

        busiParams.put("isFree", "true");

        busiParams.put("consultType", "0");

        busiParams.put("isNew", "true");

        busiParams.put("beginNum", String.valueOf(BeginNum));

        busiParams.put("endNum", String.valueOf(Endnum));

        busiParams.put("deptIds", deptid);

        paramMap.put("BusiParams", busiParams);

        DHttpService.httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException exception, JSONObject jobj) {
                dialog.dismiss();
                if (sv_outcall.isRefreshing()) {
                    sv_outcall.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorinfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                // Same handling as the paid query, except pages are appended to freeoutcalllist
                // and that list is rebound.
                if ("0000".equals(errorinfo.getReturnCode())) {
                    List<OutCallListEntity> freeoutcalllist2 = JSON.parseArray(jsonObject.getJSONObject("ReturnInfo").getString("ListOut"), OutCallListEntity.class);
                    if (freeoutcalllist2.size() != 0) {
                        freeoutcalllist.addAll(freeoutcalllist2);
                        setadapter(freeoutcalllist);
                        // Advances the shared offset, which the paid query would also read if the
                        // hall switched without a reset.
                        BeginNum = BeginNum + 10;
                    } else {
                        ToastUtils.getInstance().showMessage(getActivity(), "没有更多了");
                        dialog.dismiss();
                    }

                }
                if (sv_outcall.isRefreshing()) {
                    sv_outcall.onRefreshComplete();
                }

            }
        });
    }

    /**
     * Builds the loading dialog with a transparent window background and the given text in tv_msg;
     * because it is cancelable, the back key can close it before the request ends.
     */
    public Dialog createDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(R.layout.loading_layout);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        return dialog;
    }

    /**
     * Handles the "FIND_LOCATION" broadcast registered in onCreateView and copies the
     * application's latest position into pt and the shared user info, so later adapters, item
     * clicks and the nearby upload use it.
     */
    private class LocationReceiver extends BroadcastReceiver {
        public LocationReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The application's position is read directly; latitude and longitude are split out
            // only for the log line.
            pt = ((DHomeApplication) getActivity().getApplication()).pt;
            double latitude = pt.latitude;
            double longitude = pt.longitude;
            Constant.userInfo.setPt(pt);
            String gps = latitude + "," + longitude;
            Log.i("tag", gps);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client lives on the application object and is shut down here; the slide
        // show stops playing and the receiver is unregistered only if one was registered.
        if (((DHomeApplication) getActivity().getApplication()).mLocationClient != null) {
            ((DHomeApplication) getActivity().getApplication()).mLocationClient.onDestroy();
        }
        ssv_outcall.stopPlay();
        //只有定位开启时才注册过广播
        if (locationReceiver != null) {
            getActivity().unregisterReceiver(locationReceiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the filter request code is handled: result 101 carries "dept", and 102 carries
        // "beginFee" and "endFee".
        if (requestCode == 100) {
            switch (resultCode) {
                case 101:
                    //接收科室筛选页面的参数
                    deptid = data.getStringExtra("dept");
                    //重新请求分页筛选数据
                    if (hallFlag == 0) {
                        // Each branch resets paging, empties the bound list and redraws its
                        // adapter, then reloads the current hall with the new filter from offset
                        // 0.
                        BeginNum = 0;
                        Endnum = 10;
                        outcalllist.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        getPayOutCallList();
                    } else if (hallFlag == 1) {
                        BeginNum = 0;
                        Endnum = 10;
                        outcalllist.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        getFreeoutcallList();
                    }

                    Log.i("tag", deptid);
                    break;
                case 102:
                    // Both strings replace the stored bounds, but only the paid query sends them
                    // to the service.
                    beginFee = data.getStringExtra("beginFee");
                    endFee = data.getStringExtra("endFee");
                    //重新请求分页筛选数据
                    if (hallFlag == 0) {
                        BeginNum = 0;
                        Endnum = 10;
                        outcalllist.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        getPayOutCallList();
                    } else if (hallFlag == 1) {
                        BeginNum = 0;
                        Endnum = 10;
                        outcalllist.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        getFreeoutcallList();
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
