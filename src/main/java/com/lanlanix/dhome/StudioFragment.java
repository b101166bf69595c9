package com.lanlanix.dhome;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbyInfo;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.MyLayoutManager;
import com.lanlanix.adapter.StudioLableAdapter;
import com.lanlanix.adapter.StudioOutcallAdapter;
import com.lanlanix.adapter.VerticalNotificationAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.MyStudioInfo;
import com.lanlanix.entity.AdpicEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.NotificationsEntity;
import com.lanlanix.entity.OrderCountsEntity;
import com.lanlanix.entity.OutCallListEntity;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.StudioIndexListEntity;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.entity.WindowDismissCallback;
import com.lanlanix.explore.DMessageDBHelper;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.search.SearchStudioActivity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.studio.CreateStudioActivity;
import com.lanlanix.studio.MemberEntryWorkroomActivity;
import com.lanlanix.studio.NotificationActivity;
import com.lanlanix.studio.StudioCreateOrSearchActivity;
import com.lanlanix.studio.StudioDeptFliterActivity;
import com.lanlanix.studio.StudioHelpInfoActivity;
import com.lanlanix.studio.WorkroomActivity;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;
import com.lanlanix.studio.order.DealOrderActivity;
import com.lanlanix.util.AppUtil;
import com.lanlanix.util.DialogUtil;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.DisplayUtil;
import com.lanlanix.util.NearByUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.CustomDialog2;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.SlideShowView;
import com.lanlanix.widget.StudioFliterListPopup;
import com.lanlanix.widget.verticalBannerView.VerticalBannerView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

/**
 * The four sort/filter header buttons route their clicks to onClick. Nearby search and upload
 * results from the AMap NearbySearch singleton arrive through the NearbyListener callbacks, which
 * are registered in initMainContent and removed in onDestroy.
 */
public class StudioFragment extends Fragment implements View.OnClickListener, NearbySearch.NearbyListener {

    /**
     * Cached across view recreations. onCreateView builds the tree only while this is null, and
     * onDestroyView detaches it from its old parent so the same tree can be returned again with
     * all of its state intact.
     */
    private View rootView;
    /**
     * Rebuilt each time one of the three popups opens, so it only ever holds the most recently
     * shown popup.
     */
    private StudioFliterListPopup filterPopup;
    private BroadcastReceiver locationReceiver;
    private Dialog loadingDialog;
    private StudioLableAdapter studioLabelAdapter;
    /**
     * Starts as Constant.userInfo.getPt() and is replaced whenever FIND_LOCATION is received.
     * Nearby queries are skipped while it is null, and it is handed to every new
     * StudioOutcallAdapter.
     */
    private LatLng location;
    private String userType;
    private UserInfo userInfo;
    /**
     * Set true only for user types "2", "8" and "9", and only once, during the first onCreateView.
     */
    private boolean isSpecialUser;

    //分页起始位置和条数
    private int pageStart = 0, pageSize = 10;
    // 同一科室Fragment 数据加载
    private List<StudioIndexListEntity> outcallList = new ArrayList<>();
    /**
     * Accumulates every page returned by getPayOutCallList. showOutcallList is passed this same
     * list, so outcallList usually refers to it, and clearing outcallList then empties these pages
     * too.
     */
    private List<StudioIndexListEntity> loadedOutcalls = new ArrayList<>();
    private List<OutCallListEntity> outCallEntities = new ArrayList<>();
    private List<UserInfo> nearbyUsers = new ArrayList<>();
    //科室筛选的id
    private String deptIds = "";
    //护士筛选的id
    private String nurseIds = "";
    //远程访视筛选id
    private String visitsIds = "";
    //按时间筛选的类别
    private String dateType = "";
    //按价格筛选的类别
    private Object moneyType = "";
    //按价格筛选的最小值
    private String beginConsultFee = "-1";
    //按价格筛选的最大值
    private String endConsultFee = "-1";
    //第一次进入页面
    private boolean firstLoad = true;
    //标记当前时间的排序方式
    private int timeSortType = 10;
    //标记当前距离的排序方式
    private int distanceSortType = 10;
    //标记当前价格的排序方式
    private int priceSortType = 10;
    //标记当前筛选的类型（科室或者护士）
    private String filterType = "0";
    //根据doctorId获取所有工作室列表
    private List<StudioEntity> studioEntities = new ArrayList<>();
    //所有工作室lable对应的数据
    private List<MyStudioInfo> myStudios = new ArrayList<>();
    //工作公告消息实体
    private List<NotificationsEntity> notifications = new ArrayList<>();
    //列表上一页最后一个条目的id
    private String basePostId = "0";
    //按价格排列上一页最后一个条目的id
    private String consultFeeBaseId = "0";
    //是否是新选的
    private boolean isNew = true;
    //已通过审核的工作室列表
    private List<MyStudioInfo> passedStudios = new ArrayList<>();
    //高德地图返回的附近用户对象
    private List<NearbyInfo> nearbyInfos = new ArrayList<>();
    //附近用户信息对
    private List<StudioIndexListEntity> nearbyOutcalls = new ArrayList<>();
    //用于上传工作室地理位置信息的索引
    private int uploadIndex = 0;

    //吸顶处理和上传工作室坐标
    private Handler uploadHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 0 pins the sort header and scrolls to it; getPayOutCallList sends it after a
            // filtered reload. Message 1 uploads the studio at uploadIndex from passedStudios to
            // the nearby service and, when it cannot, schedules the next index.
            switch (msg.what){
                case 0:
                    // Example: the orders block ends at 600 px and the list sits at scrollY 200.
                    // Since 200 <= 600 and the header is still inside the scroll container, the
                    // header moves to the pinned container and the scroll jumps to 600, where the
                    // scroll listener also sees a pinned state.
                    final int scrollY = scrollView.getScrollY();
                    //最新消息的底部。
                    int header_Y = ordersLayout.getBottom();
                    //需要往上挪，且还未移动
                    if(scrollY <= header_Y && headerLayout.getParent() != pinnedContainer){
                        scrollContainer.removeView(headerLayout);
                        pinnedContainer.addView(headerLayout);
                        scrollContainer.setVisibility(View.GONE);
                        pinnedContainer.setVisibility(View.VISIBLE);
                        scrollView.setScrollY(header_Y);
                    }
                    break;
                case 1:
                    L.e("StudioFragment","通过的工作室数量："+passedStudios.size()+"\n"+"上传到第几个工作室："+ (uploadIndex+1));
                    // The upload id is "O" plus the office id. Once uploadIndex has passed the end
                    // of the list, it is reset to 0 so that a later message 1 starts again from
                    // the first studio.
                    if (uploadIndex < passedStudios.size()){
                        // All three of id, latitude and longitude must be non-empty. Otherwise the
                        // walk waits 30 s and moves on; for example, with three passed studios and
                        // index 1 lacking a latitude, index 2 is tried 30 s later.
                        if (!TextUtils.isEmpty(passedStudios.get(uploadIndex).getOffice_id()) && !TextUtils.isEmpty(passedStudios.get(uploadIndex).getOffice_gaode_addr_gps_lat())
                                && !TextUtils.isEmpty(passedStudios.get(uploadIndex).getOffice_gaode_addr_gps_lng())) {
                            // Double.valueOf throws on text that is not a number. That exception,
                            // like any other thrown by the upload call, is logged and handled with
                            // the same 30 s skip to the next index.
                            try{
                                NearByUtil.getInstance().uploadNearbyUserInfo(NearbySearch.getInstance(getActivity().getApplicationContext()),
                                        "O" + passedStudios.get(uploadIndex).getOffice_id(), new LatLonPoint(Double.valueOf(passedStudios.get(uploadIndex).getOffice_gaode_addr_gps_lat()),
                                                Double.valueOf(passedStudios.get(uploadIndex).getOffice_gaode_addr_gps_lng())));
                            }catch (Exception e){
                                L.e("Error",e.toString(),e);
                                //出现异常，延时30s
                                uploadHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadIndex++;
                                        uploadHandler.sendEmptyMessage(1);
                                    }
                                },30*1000);
                            }
                        }else {
                            //为空，延时30s
                            uploadHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    uploadIndex++;
                                    uploadHandler.sendEmptyMessage(1);
                                }
                            },30*1000);
                        }
                    }else {
                        uploadIndex = 0;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    //普通用户View在该Activity中的位置
    private LinearLayout headerLayout;
    //header下面的分割线
    private View headerDivider;
    //scrollView的子View,用来存放header
    private LinearLayout scrollContainer;
    //滚到头部了,显示在scrollView上面或者offset为0
    private LinearLayout pinnedContainer;
    //显示图片轮播
    private SlideShowView slideShowView;

    private StudioOutcallAdapter outcallAdapter;
    //显示新消息和工作室布局
    private LinearLayout ordersLayout;
    private LinearLayout notificationLayout;
    private RecyclerView studioRecyclerView;
    private VerticalNotificationAdapter notificationAdapter;
    /**
     * The inner ScrollView of sv_outcall, taken in findViews. Its scrollY is what the sticky
     * header logic compares against the bottom of ordersLayout.
     */
    private ScrollView scrollView;

    //触发popup的布局
    private RelativeLayout togetherLayout, priceLayout, distanceLayout, filterLayout;
    //滚动显示的公告
    private VerticalBannerView notificationBanner;
    public ImageView iv_together, iv_price, iv_distance, iv_fliter;
    //获取刷新view
    public PullToRefreshScrollView sv_outcall;
    public InnerListView lv_outcall;
    private TextView distanceText;
    private TextView  togetherText, priceText, filterText;

    private TextView unhandleNumText, handleNumText;
    private Button unreadButton;
    private RelativeLayout unhandleLayout, handleLayout;
    private View bottomView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Recreated on every call, even when the cached rootView is reused, so the loading dialog
        // is always tied to the current activity.
        loadingDialog=createDialog(getActivity(), "请稍候...");
        //判断
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.studio_fragment, null);
            ViewUtils.inject(this, rootView);
            // Subscribes onEventMainThread to DhomeEvent.UpdateStudioInfo. It is paired with the
            // unregister call in onDestroy.
            EventBus.getDefault().register(this);
            // Requires a logged-in user that has a seq id. Without one the else branch launches
            // the given package and finishes the host activity, and none of the views are wired.
            if ( Constant.userInfo != null&&Constant.userInfo.getUserSeqId()!=null) {
                ((DHomeApplication)getActivity().getApplication()).createAmapLocation();
                if(((DHomeApplication)getActivity().getApplication()).mLocationClient!=null){
                    ((DHomeApplication)getActivity().getApplication()).mLocationClient.startLocation();
                }

                //监听位置获取的广播
                locationReceiver = new FindLocationReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("FIND_LOCATION");
                filter.addAction("FIND_NEARBY");
                // Registered on the host activity, and unregistered in onDestroy if it was
                // created.
                getActivity().registerReceiver(locationReceiver, filter);

                userInfo = Constant.userInfo;
                userType = userInfo.getUserType();
                //判断是否是特殊用户
                if ("2".equals(userType) || "8".equals(userType) || "9".equals(userType)) {
                    isSpecialUser = true;
                }
                // findViews must come first because every later call dereferences the view fields.
                // getPayOutCallList(true) passes true so the first load does not force the header
                // into its pinned position.
                findViews(rootView);
                initMainContent();
                getPayOutCallList(true);
                bindClickListeners();
                loadAdPictures();
                DMessageDBHelper.getInstance().getRecentChatMessage(3, 0L);

            } else {
                // Reached when no logged-in user is available. The fragment then returns a
                // rootView that was inflated but never filled.
                AppUtil.startAPP("com.lanlanix.Dhome",getActivity().getApplicationContext());
                getActivity().finish();
            }
        }
        return rootView;
    }

    /**
     * Wires the studio strip and notice banner, draws cached studios from the local DB, then asks
     * the server for fresh studios and uploads coordinates. The DB is read before the network
     * answer arrives, because getStudiosByNetwork is asynchronous.
     */
    private void initMainContent() {

        // Registers this fragment for NearbySearch results before any nearby query can be started
        // by the location broadcast.
        NearbySearch.getInstance(getActivity().getApplicationContext()).addNearbyListener(this);
        if (Constant.userInfo!=null){
            location = Constant.userInfo.getPt();
        }
        // Removing first means addView cannot fail with a header that already has a parent. It
        // also leaves the header as the last child of the scroll container.
        scrollContainer.removeView(headerLayout);
        scrollContainer.addView(headerLayout);
        // BOTH enables pull-down (reset and reload page one) and pull-up (load the next page),
        // which are handled in bindClickListeners.
        sv_outcall.setMode(PullToRefreshBase.Mode.BOTH);
        // The studio strip scrolls horizontally. Nested scrolling is off so that vertical drags go
        // to the outer pull-to-refresh scroll view.
        final MyLayoutManager manager = new MyLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置显示方向 水平/垂直
        studioRecyclerView.setLayoutManager(manager);
        studioRecyclerView.setNestedScrollingEnabled(false);

        // A single welcome line fills the banner until getNotifications returns non-empty notice
        // texts.
        List<String> notices = new ArrayList<>();
        notices.add("木棉医生欢迎您!");
        notificationAdapter = new VerticalNotificationAdapter(notices);
        notificationBanner.setAdapter(notificationAdapter);
        notificationBanner.start();
        // Added once: refreshStudioList replaces the adapter on every redraw, and the listener
        // reads the current myStudios.
        studioRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The "add" placeholder is checked first because it is built with only a name, so
                // its status and creator fields are not read. Status "1" or "6" opens
                // CreateStudioActivity with the office id, "2" shows an under-review toast, and
                // any other status opens WorkroomActivity for the creator or
                // MemberEntryWorkroomActivity for everyone else.
                if (myStudios.get(position).getOffice_name().equals("add")) {
                    Intent intent = new Intent(getActivity(), StudioCreateOrSearchActivity.class);
                    getActivity().startActivity(intent);
                } else if (myStudios.get(position).getOffice_status().equals("1")) {
                    Intent intent = new Intent(getActivity(), CreateStudioActivity.class);
                    intent.putExtra(Constant.WORKROOM_ID, myStudios.get(position).getOffice_id());
                    getActivity().startActivity(intent);
                } else if (myStudios.get(position).getOffice_status().equals("2")) {
                    ToastUtils.getInstance().showMessage(getActivity(), "当前工作室正在审核中，请耐心等待...");
                } else if (myStudios.get(position).getOffice_status().equals("6")) {
                    Intent intent = new Intent(getActivity(), CreateStudioActivity.class);
                    intent.putExtra(Constant.WORKROOM_ID, myStudios.get(position).getOffice_id());
                    getActivity().startActivity(intent);
                } else {
                    //进工作室,判断是创建者还是成员
                    if (myStudios.get(position).getOffice_create_user_id().equals(Constant.userInfo.getUserSeqId())) {
                        //创建者
                        Intent intent = new Intent(getActivity(), WorkroomActivity.class);
                        intent.putExtra(Constant.WORKROOM_ID, myStudios.get(position).getOffice_id());
                        getActivity().startActivity(intent);
                    } else {
                        //成员
                        Intent intent = new Intent(getActivity(), MemberEntryWorkroomActivity.class);
                        intent.putExtra(Constant.WORKROOM_ID, myStudios.get(position).getOffice_id());
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
        // Draws whatever the DB holds right away. getStudiosByNetwork later rewrites the DB and
        // redraws, and uploadPassedStudioLocations reads passed studios from the DB as it stands
        // at this moment.
        refreshStudioList();
        //根据doctorId获取所有的个人/工作室列表
        getStudiosByNetwork();
        uploadPassedStudioLocations();
    }

    //更新工作室列表
    public void onEventMainThread(DhomeEvent.UpdateStudioInfo updateInfo) {
        // Type 1 only redraws the strip from the local DB, type 2 refetches from the server, and
        // any other type is ignored.
        switch (updateInfo.getUpdateType()) {
            case 1:
                refreshStudioList();
                break;
            case 2:
                getStudiosByNetwork();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUserInfoCleared(int i) {
    }

    private int nearbySearchRetries = 0;

    @Override
    public void onNearbyInfoSearched(NearbySearchResult searchResult, int error) {
        // Code 1000 counts as success and resets the retry counter. A null or empty result only
        // logs, leaving nearbyInfos and nearbyOutcalls as they were.
        if (error == 1000) {
            nearbySearchRetries = 0;
            if (searchResult != null && searchResult.getNearbyInfoList().size() > 0) {
                nearbyInfos = searchResult.getNearbyInfoList();
                for (NearbyInfo nearbyInfo : nearbyInfos) {
                    L.e("StudioFragment", "附近ID：" + nearbyInfo.getUserID() + "\n");
                }
                // The nearby entries are serialized with fastjson and sent as-is, as the userInfos
                // parameter of the server query.
                String jsonToServer = JSON.toJSONString(nearbyInfos);
                L.e("StudioFragment", "JSON:" + jsonToServer);
                queryNearbyOutcalls(jsonToServer);
            } else {
                L.e("StudioFragment", "附近无结果");
            }
        } else {
            // Each failure while the counter is below 6 schedules a new search 30 s later and
            // bumps the counter. So six retries follow six straight failures, and the seventh
            // failure logs and resets the counter to 0 without retrying.
            if (nearbySearchRetries < 6) {
                //失败后延时30s重试
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Reads the location field when the retry fires, not when it was
                            // scheduled. It uses the same 86400 argument as queryNearbyUsers.
                            NearByUtil.getInstance().getNearByUserInfo(NearbySearch.getInstance(getActivity().getApplicationContext()),
                                    new LatLonPoint(location.latitude, location.longitude), 86400);
                        } catch (Exception e) {
                            L.e("Error", e.toString(), e);
                        }
                    }
                }, 30 * 1000);
                nearbySearchRetries++;
            } else {
                L.e("StudioFragment", "超过失败重试次数，查询附近失败");
                nearbySearchRetries = 0;
            }
            L.e("Error", "ErrorCode:" + error);
        }
    }

    @Override
    public void onNearbyInfoUploaded(int errorCode) {
        // Success resets uploadRetryCount. A failure is only logged, and nothing here retries it.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            uploadRetryCount = 0;
            L.e("StudioFragment", "上传工作室坐标成功");
        } else {
            L.e("Error", "高德上传坐标失败" + "\nErrorCode:" + errorCode);
        }
    }

    //根据附近用户查询工作室或求助信息
    private void queryNearbyOutcalls(String userInfos) {
        // Sends the serialized nearby entries with userType DOCTOR to queyOfficeOrConsultByGaoDe.
        // A successful answer replaces nearbyOutcalls, which the list shows only when the "nearest
        // to me" distance option is picked.
        HashMap<String, Object> entity = new HashMap<String, Object>();
        entity.put("ServiceName", "queyOfficeOrConsultByGaoDe");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("userInfos", userInfos);
        busiParams.put("userType", "DOCTOR");
        entity.put("BusiParams", busiParams);

        DHttpService.httpPost(entity, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject errorJsonObject) {
                L.e("StudioFragment", "获取附近患者求助信息失败");
            }

            @Override
            public void success(JSONObject successJsonObject) {
                ErrorInfo errorInfoObj = JSON.parseObject(successJsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfoObj.getReturnCode())) {
                    JSONObject returnObj = successJsonObject.getJSONObject("ReturnInfo");
                    // On failure, or on a code other than "0000", the previous nearbyOutcalls list
                    // stays in place.
                    nearbyOutcalls = JSON.parseArray(returnObj.getString("ListOut"), StudioIndexListEntity.class);
                    if (nearbyOutcalls != null && !nearbyOutcalls.isEmpty()) {
                        for (StudioIndexListEntity nearbyOutcall : nearbyOutcalls) {
                            L.e("StudioFragment", nearbyOutcall.toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * Registered for FIND_LOCATION and FIND_NEARBY, but only FIND_LOCATION is acted on. It copies
     * the application's pt into location and starts a nearby search.
     */
    class FindLocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("FIND_LOCATION".equals(action)) {
                location = ((DHomeApplication)getActivity().getApplication()).pt;
                queryNearbyUsers();
            }
        }
    }

    private int uploadRetryCount = 0;

    private void queryNearbyUsers() {
        // Without a location no search is made, and no retry is scheduled here.
        if (location != null) {
            L.e("StudioFragment", "获取附近用户");
            NearByUtil.getInstance().getNearByUserInfo(NearbySearch.getInstance(getActivity().getApplicationContext()),
                    new LatLonPoint(location.latitude, location.longitude), 86400);
        }

    }

    //广告的HandLer
    private Handler adHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 0 fills the slideshow with four fixed default images that have no click
            // targets. Message 1 takes the image and link arrays built by loadAdPictures from the
            // message bundle.
            switch (msg.what) {
                case 0:
                    //没有广告数据时显示默认图片
                    slideShowView.setImages(new String[]{"http://ads.example/tinified750x250--1.png",
                            "http://ads.example/tinified750x250--2.png",
                            "http://ads.example/tinified750x250--3.png",
                            "http://ads.example/tinified750x250--4.png"}, null);
                    slideShowView.start();
                    break;
                case 1:
                    // The two arrays are parallel: the link at index i belongs to the image at
                    // index i.
                    String[] imageUrlArr = msg.getData().getStringArray("adpic");
                    String[] onClickUrlArr = msg.getData().getStringArray("adpicClick");
                    slideShowView.setImages(imageUrlArr, onClickUrlArr);
                    slideShowView.start();
                    break;

                default:
                    break;
            }
        }
    };

    //加载广告
    private void loadAdPictures() {
        // Asks queryAdvertisementInfoList for channel "101" and hands the result to adHandler
        // instead of touching the slideshow from the callback. An HTTP failure or an empty list
        // falls back to the default images; a code other than "0000" sends nothing.
        HashMap<String, Object> entity = new HashMap<String, Object>();
        entity.put("ServiceName", "queryAdvertisementInfoList");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("deliveryChannel", "101");
        entity.put("BusiParams", busiParams);

        DHttpService.httpPost(entity, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorJsonObject) {
                adHandler.sendEmptyMessage(0);
            }

            @Override
            public void success(JSONObject successJsonObject) {

                ErrorInfo errorinfoObject = JSON.parseObject(successJsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorinfoObject.getReturnCode())) {
                    JSONObject returnInfo = successJsonObject.getJSONObject("ReturnInfo");
                    List<AdpicEntity> list = JSON.parseArray(returnInfo.getString("ListOut"), AdpicEntity.class);
                    Log.i("TAG",list.toString());
                    if (list.size() != 0){
                        // Both arrays are sized to the list. For example, two ads give adpic =
                        // {url0, url1} and adpicClick = {link0, link1}.
                        String[] adpic = new String[list.size()];
                        String[] adpicClick = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {

                            adpic[i] = list.get(i).getAdPicUrl();//adpic：图片地址
                            adpicClick[i] = list.get(i).getLinkUrl();//adpicClick：图片点击地址

                            Log.i("tag", adpic[i]);
                        }
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putStringArray("adpic", adpic);
                        b.putStringArray("adpicClick", adpicClick);
                        msg.what = 1;
                        msg.setData(b);
                        adHandler.sendMessage(msg);
                    }else{
                        adHandler.sendEmptyMessage(0);
                    }


                }
            }
        });


    }

    private void uploadPassedStudioLocations() {
        // Replaces passedStudios with the DB's passed studios and uploads only the first one.
        // Walking the rest of the list is the job of message 1 on uploadHandler, which uses the
        // same passedStudios field.
        passedStudios = MyStudioInfoDBHelper.getInstance().getPassStudios();
        if (passedStudios != null && !passedStudios.isEmpty()) {
            // The upload is skipped when the first studio lacks an id, latitude or longitude. A
            // non-numeric coordinate throws inside the try and is only logged.
            if (!TextUtils.isEmpty(passedStudios.get(0).getOffice_id()) && !TextUtils.isEmpty(passedStudios.get(0).getOffice_gaode_addr_gps_lat())
                    && !TextUtils.isEmpty(passedStudios.get(0).getOffice_gaode_addr_gps_lng())) {
                try {
                    NearByUtil.getInstance().uploadNearbyUserInfo(NearbySearch.getInstance(getActivity().getApplicationContext()),
                            "O" + passedStudios.get(0).getOffice_id(), new LatLonPoint(Double.valueOf(passedStudios.get(0).getOffice_gaode_addr_gps_lat()),
                                    Double.valueOf(passedStudios.get(0).getOffice_gaode_addr_gps_lng())));
                } catch (Exception e) {
                    L.e("Error", e.toString(), e);
                }
            }
        }
    }

    public void getNotifications() {
        // Always asks for the newest 20 notices, from baseId 0 with isNew "true". onResume and
        // pull-down both call it, so the banner is refreshed on each.
        HashMap<String, Object> entity = new HashMap<>();
        entity.put("ServiceName", "queryOfficeNotice");

        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("baseId", "0");
        busiParams.put("isNew", "true");
        busiParams.put("beginNum", "0");
        busiParams.put("pageSize", "20");
        entity.put("BusiParams", busiParams);

        DHttpService.httpPost(entity, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorJsonObject) {
            }

            @Override
            public void success(JSONObject successJsonObject) {
                ErrorInfo errorInfoObj = JSON.parseObject(successJsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfoObj.getReturnCode())) {
                    JSONObject returnObj = successJsonObject.getJSONObject("ReturnInfo");
                    notifications = JSON.parseArray(returnObj.getString("ListOut"), NotificationsEntity.class);
                    // An empty or missing list keeps whatever the banner already shows. The
                    // notifications field is still replaced, and it is what the notice-area click
                    // passes on.
                    if (notifications != null && !notifications.isEmpty()) {
                        List<String> notices = new ArrayList<>();
                        for (NotificationsEntity entity : notifications) {
                            try {
                                String office_notice_text = entity.getOffice_notice_text();
                                // Notices with empty text are dropped, so the banner can end up
                                // with fewer lines than the server returned.
                                if (!TextUtils.isEmpty(office_notice_text)) {
                                    notices.add(office_notice_text);
                                }
                            } catch (Exception e) {
                                L.e("Error", e.toString(), e);
                            }
                        }
                        // Replaces the banner's lines and restarts it, since onStop stops the
                        // banner.
                        notificationAdapter.setData(notices);
                        notificationBanner.start();
                    }
                }
            }
        });
    }

    public void getOrderInfo() {
        // Fetches untreated, processing and unread order counts for the logged-in doctor. An HTTP
        // failure or a null payload shows 0 for both counts and hides the unread badge.
        HashMap<String, Object> entity = new HashMap<String, Object>();
        entity.put("ServiceName", "queryOfficePatientOrderCounts");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("doctorUserId", Constant.userInfo.getUserSeqId());
        entity.put("BusiParams", busiParams);

        DHttpService.httpPost(entity, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject errorJsonObject) {
                unhandleNumText.setText("0");
                handleNumText.setText("0");
                unreadButton.setVisibility(View.GONE);
            }

            @Override
            public void success(JSONObject successJsonObject) {
                ErrorInfo errorInfoObj = JSON.parseObject(successJsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfoObj.getReturnCode())) {
                    JSONObject returnObj = successJsonObject.getJSONObject("ReturnInfo");
                    orderCounts = JSON.parseObject(returnObj.getString("ListOut"), OrderCountsEntity.class);
                    if (orderCounts != null) {
                        L.e("StudioFragment", orderCounts.toString());
                        // An empty count string is shown as "0" rather than left blank.
                        if (!TextUtils.isEmpty(orderCounts.getUntreated())) {
                            unhandleNumText.setText(orderCounts.getUntreated());
                        } else {
                            unhandleNumText.setText("0");
                        }
                        if (!TextUtils.isEmpty(orderCounts.getProcessing())) {
                            handleNumText.setText(orderCounts.getProcessing());
                        } else {
                            handleNumText.setText("0");
                        }
                        if (!TextUtils.isEmpty(orderCounts.getUnread())) {
                            // Example: unread "7" shows the small badge with "7"; "150" shows the
                            // second badge background with no text; "0" or a negative value hides
                            // the badge. An empty string leaves the badge exactly as it was.
                            long unread = Long.valueOf(orderCounts.getUnread());
                            if (unread > 0 && unread < 100) {
                                unreadButton.setVisibility(View.VISIBLE);
                                unreadButton.setBackgroundResource(R.drawable.ic_fx_remind01_2x);
                                unreadButton.setText(String.valueOf(unread));
                            } else if (unread >= 100) {
                                unreadButton.setVisibility(View.VISIBLE);
                                unreadButton.setBackgroundResource(R.drawable.ic_fx_remind02_2x);
                                unreadButton.setText("");
                            } else {
                                unreadButton.setText("");
                                unreadButton.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        unhandleNumText.setText("0");
                        handleNumText.setText("0");
                        unreadButton.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    //根据doctorId 获取所哟的个人/工作室列表
    public void getStudiosByNetwork() {
        // Fetches all of the user's studios from queryMyOffices and mirrors them into the local
        // DB, which refreshStudioList then draws from. A failure or a code other than "0000"
        // leaves both the DB and the strip untouched.
        HashMap<String, Object> entity = new HashMap<String, Object>();
        entity.put("ServiceName", "queryMyOffices");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        entity.put("BusiParams", busiParams);

        DHttpService.httpPost(entity, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject errorJsonObject) {
            }

            @Override
            public void success(JSONObject successJsonObject) {
                ErrorInfo errorInfoObj = JSON.parseObject(successJsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfoObj.getReturnCode())) {
                    JSONObject returnObj = successJsonObject.getJSONObject("ReturnInfo");
                    studioEntities = JSON.parseArray(returnObj.getString("ListOut"), StudioEntity.class);

                    if (studioEntities != null && !studioEntities.isEmpty()) {
                        for (StudioEntity entity : studioEntities) {
                            Log.e("StudioFragment", entity.toString());
                        }
                        // Deleting before inserting makes the DB hold exactly the server's list.
                        // An empty server list clears it, so the strip then shows only the "add"
                        // cell.
                        MyStudioInfoDBHelper.getInstance().deleteAllStudios();
                        MyStudioInfoDBHelper.getInstance().insertOrUpdateStudios(studioEntities);
                        refreshStudioList();
                    } else {
                        MyStudioInfoDBHelper.getInstance().deleteAllStudios();
                        refreshStudioList();
                    }
                }
            }
        });
    }

    private void refreshStudioList() {
        try{
            // Rebuilds the studio strip from the DB and caps it at five cells. Any exception is
            // logged, and the strip keeps its previous adapter.
            myStudios = MyStudioInfoDBHelper.getInstance().getAllStudios();
            for (MyStudioInfo studio : myStudios) {
                L.e("StudioFragment", "db:" + studio.toString());
            }
            //添加进个数
            if (myStudios!=null&&!myStudios.isEmpty()) {
                if (myStudios.size() < 5) {
                    MyStudioInfo addInfo = new MyStudioInfo();
                    addInfo.setOffice_name("add");
                    myStudios.add(addInfo);
                } else if (myStudios.size() > 5) {
                    myStudios = myStudios.subList(0, 5);
                }
            }else if (myStudios==null){
                myStudios = new ArrayList<>();
                MyStudioInfo addInfo = new MyStudioInfo();
                addInfo.setOffice_name("add");
                myStudios.add(addInfo);
            }else {
                MyStudioInfo addInfo = new MyStudioInfo();
                addInfo.setOffice_name("add");
                myStudios.add(addInfo);
            }
            // A new adapter is made on each refresh. The item click listener added in
            // initMainContent reads myStudios by position, so it always sees the current list.
            studioLabelAdapter = new StudioLableAdapter(R.layout.item_studio, myStudios, getActivity());
            studioRecyclerView.setAdapter(studioLabelAdapter);
        }catch (Exception e){
            L.e("Error",e.toString(),e);
        }

    }

    /**
     * Wires the header buttons, list item clicks, the sticky-header scroll listener,
     * pull-to-refresh and the notice and order-count taps. It must run after findViews and
     * initMainContent.
     */
    private void bindClickListeners() {
        //绑定点击事件
        togetherLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        distanceLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);

        lv_outcall.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int p, long id) {
                List<MyStudioInfo> passStudios = new ArrayList<>();
                try {
                    // Opening a help request requires at least one passed studio in the DB.
                    // Otherwise a dialog offers SearchStudioActivity on the left button and
                    // CreateStudioActivity on the right one, unless the user's own studio is still
                    // being checked, in which case a tip dialog is shown instead.
                    passStudios = MyStudioInfoDBHelper.getInstance().getPassStudios();
                    if (passStudios.size() > 0) {
                        Intent intent = new Intent(getActivity(), StudioHelpInfoActivity.class);
                        // Indexes outcallList by list position, so it reads whichever list
                        // showOutcallList last installed: the loaded pages or the nearby copy.
                        intent.putExtra("helpInfo", outcallList.get(p).getConsultId());
                        intent.putExtra("Recommendation",true);
                        startActivity(intent);
                    } else {
                        DialogUtil.showCustomDialog2(getActivity(), "对不起，您还没有开通或者加入工作室，暂无权限操作。", "开通工作室", "加入工作室", new CustomDialog2.CustomDialogBtnClickListener() {
                            @Override
                            public void leftBtnClick() {
                                Intent intent = new Intent(getActivity(), SearchStudioActivity.class);
                                getActivity().startActivity(intent);
                            }

                            @Override
                            public void rightBtnClick() {
                                //判断已有工作室是不是在审核中
                                if (!MyStudioInfoDBHelper.getInstance().myStudioIsChecking()){
                                    Intent intent = new Intent(getActivity(), CreateStudioActivity.class);
                                    getActivity().startActivity(intent);
                                }else {
                                    DialogUtils.showIntimateTipsDialog2(getActivity(), "您所创建工作室正在审核中，暂无法再开通工作室", null, null);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception while checking is treated like having no passed studio, and
                    // the same choice dialog is shown.
                    L.e("Error", e.toString(), e);
                    DialogUtil.showCustomDialog2(getActivity(), "对不起，您还没有开通或者加入工作室，暂无权限操作。", "开通工作室", "加入工作室", new CustomDialog2.CustomDialogBtnClickListener() {
                        @Override
                        public void leftBtnClick() {
                            Intent intent = new Intent(getActivity(), SearchStudioActivity.class);
                            getActivity().startActivity(intent);
                        }

                        @Override
                        public void rightBtnClick() {
                            //判断已有工作室是不是在审核中
                            if (!MyStudioInfoDBHelper.getInstance().myStudioIsChecking()){
                                Intent intent = new Intent(getActivity(), CreateStudioActivity.class);
                                getActivity().startActivity(intent);
                            }else {
                                DialogUtils.showIntimateTipsDialog2(getActivity(), "您所创建工作室正在审核中，暂无法再开通工作室", null, null);
                            }
                        }
                    });
                }
            }
        });
        //记录位置改变顺序的布局
        sv_outcall.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The header pins once scrollY reaches the bottom of the orders block and unpins
                // below it. The parent checks keep each move from running twice; for example, with
                // a threshold of 600, scrolling 590 to 610 pins once, and 610 to 590 unpins once.
                final int scrollY = scrollView.getScrollY();

                //最新消息的底部。
                int header_Y = ordersLayout.getBottom();

                //需要往上挪，且还未移动
                if(scrollY >= header_Y && headerLayout.getParent() != pinnedContainer){
                    // Only one container is visible at a time, so the header never appears in both
                    // places.
                    scrollContainer.removeView(headerLayout);
                    pinnedContainer.addView(headerLayout);
                    //显示第二个布局，因为offset
                    scrollContainer.setVisibility(View.GONE);
                    pinnedContainer.setVisibility(View.VISIBLE);
                }
                //需要往下挪，且还未移动
                if(scrollY < header_Y && headerLayout.getParent() != scrollContainer){
                    pinnedContainer.removeView(headerLayout);
                    scrollContainer.addView(headerLayout);
                    pinnedContainer.setVisibility(View.GONE);
                    scrollContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        sv_outcall.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {//获取刷新数据
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Both branches reset both cursors to "0", set isNew to true, clear the loaded
                // pages and reload, then refresh the notices and order counts. The refresh spinner
                // is stopped later, inside the request callbacks.
                if (loadedOutcalls.size() != 0) {
                    basePostId = "0";
                    consultFeeBaseId = "0";
                    isNew = true;
                    loadedOutcalls.clear();
                    getPayOutCallList(true);
                } else {
                    basePostId = "0";
                    consultFeeBaseId = "0";
                    isNew = true;
                    loadedOutcalls.clear();
                    getPayOutCallList(true);
                }

                getNotifications();
                getOrderInfo();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //加载更多
                if (loadedOutcalls.size() != 0) {
                    // The cursors for the next page come from the last loaded item: its base id
                    // and its consult-fee base id. With nothing loaded, both fall back to "0" with
                    // isNew false.
                    basePostId = loadedOutcalls.get(loadedOutcalls.size() - 1).getBaseId();
                    consultFeeBaseId = loadedOutcalls.get(loadedOutcalls.size() - 1).getConsultFeebaseId();
                    isNew = false;
                    getPayOutCallList(true);
                } else {
                    basePostId = "0";
                    consultFeeBaseId = "0";
                    isNew = false;
                    getPayOutCallList(true);
                }
                // Stops the spinner immediately for load-more, while the request is still running.
                sv_outcall.onRefreshComplete();
            }
        });

        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the most recently fetched notices to the notification screen.
                Intent notificationIntent = new Intent(getActivity(), NotificationActivity.class);
                notificationIntent.putParcelableArrayListExtra("notifications", (ArrayList) notifications);
                getActivity().startActivity(notificationIntent);
            }
        });
        unhandleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<MyStudioInfo> passStudios = new ArrayList<>();
                try {
                    passStudios = MyStudioInfoDBHelper.getInstance().getPassStudios();
                    if (passStudios.size() > 0) {
                        Intent intent = new Intent(getActivity(), DealOrderActivity.class);
                        // The pending-order tap sends entryType "111", and the in-progress tap
                        // below sends "222". Both are gated on having a passed studio, like the
                        // list item click.
                        intent.putExtra("entryType", "111");
                        getActivity().startActivity(intent);
                    } else {
                        DialogUtil.showCustomDialog2(getActivity(), "对不起，您还没有开通或者加入工作室，暂无权限操作。", "开通工作室", "加入工作室", new CustomDialog2.CustomDialogBtnClickListener() {
                            @Override
                            public void leftBtnClick() {
                                Intent intent = new Intent(getActivity(), SearchStudioActivity.class);
                                getActivity().startActivity(intent);
                            }

                            @Override
                            public void rightBtnClick() {
                                //判断已有工作室是不是在审核中
                                if (!MyStudioInfoDBHelper.getInstance().myStudioIsChecking()){
                                    Intent intent = new Intent(getActivity(), CreateStudioActivity.class);
                                    getActivity().startActivity(intent);
                                }else {
                                    DialogUtils.showIntimateTipsDialog2(getActivity(),"您所创建工作室正在审核中，暂无法再开通工作室",null,null);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    L.e("Error", e.toString(), e);
                    DialogUtil.showCustomDialog2(getActivity(), "对不起，您还没有开通或者加入工作室，暂无权限操作。", "开通工作室", "加入工作室", new CustomDialog2.CustomDialogBtnClickListener() {
                        @Override
                        public void leftBtnClick() {
                            Intent intent = new Intent(getActivity(), SearchStudioActivity.class);
                            getActivity().startActivity(intent);
                        }

                        @Override
                        public void rightBtnClick() {
                            //判断已有工作室是不是在审核中
                            if (!MyStudioInfoDBHelper.getInstance().myStudioIsChecking()){
                                Intent intent = new Intent(getActivity(), CreateStudioActivity.class);
                                getActivity().startActivity(intent);
                            }else {
                                DialogUtils.showIntimateTipsDialog2(getActivity(),"您所创建工作室正在审核中，暂无法再开通工作室",null,null);
                            }
                        }
                    });
                }
            }
        });

        handleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<MyStudioInfo> passStudios = new ArrayList<>();
                try {
                    passStudios = MyStudioInfoDBHelper.getInstance().getPassStudios();
                    if (passStudios.size() > 0) {
                        Intent intent = new Intent(getActivity(), DealOrderActivity.class);
                        intent.putExtra("entryType", "222");
                        getActivity().startActivity(intent);
                    } else {
                        DialogUtil.showCustomDialog2(getActivity(), "对不起，您还没有开通或者加入工作室，暂无权限操作。", "开通工作室", "加入工作室", new CustomDialog2.CustomDialogBtnClickListener() {
                            @Override
                            public void leftBtnClick() {
                                Intent intent = new Intent(getActivity(), SearchStudioActivity.class);
                                getActivity().startActivity(intent);
                            }

                            @Override
                            public void rightBtnClick() {
                                //判断已有工作室是不是在审核中
                                if (!MyStudioInfoDBHelper.getInstance().myStudioIsChecking()){
                                    Intent intent = new Intent(getActivity(), CreateStudioActivity.class);
                                    getActivity().startActivity(intent);
                                }else {
                                    DialogUtils.showIntimateTipsDialog2(getActivity(),"您所创建工作室正在审核中，暂无法再开通工作室",null,null);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    L.e("Error", e.toString(), e);
                    DialogUtil.showCustomDialog2(getActivity(), "对不起，您还没有开通或者加入工作室，暂无权限操作。", "开通工作室", "加入工作室", new CustomDialog2.CustomDialogBtnClickListener() {
                        @Override
                        public void leftBtnClick() {
                            Intent intent = new Intent(getActivity(), SearchStudioActivity.class);
                            getActivity().startActivity(intent);
                        }

                        @Override
                        public void rightBtnClick() {
                            //判断已有工作室是不是在审核中
                            if (!MyStudioInfoDBHelper.getInstance().myStudioIsChecking()){
                                Intent intent = new Intent(getActivity(), CreateStudioActivity.class);
                                getActivity().startActivity(intent);
                            }else {
                                DialogUtils.showIntimateTipsDialog2(getActivity(),"您所创建工作室正在审核中，暂无法再开通工作室",null,null);
                            }
                        }
                    });
                }
            }
        });

    }


    private void findViews(View rootView) {
        // scrollView is taken from the pull-to-refresh wrapper. lly_outcall1 serves as the pinned
        // container and lly_outcall2 as the in-scroll container for the header.
        sv_outcall = (PullToRefreshScrollView) rootView.findViewById(R.id.sv_outcall);
        scrollView = sv_outcall.getRefreshableView();
        slideShowView = (SlideShowView) rootView.findViewById(R.id.ssv_outcall);
        lv_outcall = (InnerListView) rootView.findViewById(R.id.lv_outcall);
        pinnedContainer = (LinearLayout) rootView.findViewById(R.id.lly_outcall1);
        scrollContainer = (LinearLayout) rootView.findViewById(R.id.lly_outcall2);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.lly_outcall_header);

        togetherLayout = (RelativeLayout) rootView.findViewById(R.id.rly_outcall_together);
        togetherText = (TextView) rootView.findViewById(R.id.tv_outcall_together_header);
        iv_together = (ImageView) rootView.findViewById(R.id.iv_outcall_together_header);
        priceLayout = (RelativeLayout) rootView.findViewById(R.id.rly_outcall_price);
        priceText = (TextView) rootView.findViewById(R.id.tv_outcall_price_header);
        iv_price = (ImageView) rootView.findViewById(R.id.iv_outcall_price_header);
        distanceLayout = (RelativeLayout) rootView.findViewById(R.id.rly_outcall_distance);
        distanceText = (TextView) rootView.findViewById(R.id.tv_outcall_distance_header);
        iv_distance = (ImageView) rootView.findViewById(R.id.iv_outcall_distance_header);
        filterLayout = (RelativeLayout) rootView.findViewById(R.id.rly_outcall_filter);
        filterText = (TextView) rootView.findViewById(R.id.tv_outcall_filter_header);
        iv_fliter = (ImageView) rootView.findViewById(R.id.iv_fliter);

        studioRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        notificationBanner = (VerticalBannerView) rootView.findViewById(R.id.tv_notification);
        notificationLayout = (LinearLayout) rootView.findViewById(R.id.ll_notification);
        ordersLayout = (LinearLayout) rootView.findViewById(R.id.lly_orders);

        headerDivider = rootView.findViewById(R.id.v_outcall_header);

        unhandleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_unhandle);
        unhandleNumText = (TextView) rootView.findViewById(R.id.tv_unhandle_num);
        unreadButton = (Button) rootView.findViewById(R.id.bt_unhandle_unread);
        handleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_handle);
        handleNumText = (TextView) rootView.findViewById(R.id.tv_handle_num);

        bottomView = rootView.findViewById(R.id.view_bottom);
    }

    /**
     * Holds the last order counts parsed in getOrderInfo's success callback.
     */
    private OrderCountsEntity orderCounts;

    /**
     * 按当前的排序和筛选条件分页查询工作室的患者求助列表
     */
    public void getPayOutCallList(final boolean fromRefresh) {
        // The request carries the paging cursors, isNew, the time and price sort types, the fee
        // bounds and the three filter id strings. fromRefresh false makes the success path pin the
        // header through uploadHandler message 0.
        HashMap<String, Object> entity = new HashMap<String, Object>();
        entity.put("ServiceName", "queryOfficePatientConsulationPage");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("basePostId", basePostId);
        busiParams.put("consultFeebaseId", consultFeeBaseId);
        // isNew is sent as a Boolean, while most other parameters here are strings.
        busiParams.put("isNew", isNew);
        busiParams.put("dateType", dateType);
        busiParams.put("moneyType", moneyType);
        busiParams.put("consulationType", "");//暂时先为空
        busiParams.put("deptIds", deptIds);//科室id 以逗号隔开
        busiParams.put("visitsIds", visitsIds);
        busiParams.put("nurseId", nurseIds);//护士的userId
        busiParams.put("beginConsultFee", beginConsultFee);
        busiParams.put("endCousultFee", endConsultFee);
        // pageStart and pageSize are never reassigned in this class, so every request asks for
        // beginNum 0 and endNum 10. Paging moves forward through basePostId and consultFeeBaseId
        // instead.
        busiParams.put("beginNum", String.valueOf(pageStart));//从第几个开始
        busiParams.put("endNum", String.valueOf(pageSize));//每次个数
        entity.put("BusiParams", busiParams);

        DHttpService.httpPost(entity, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
                // The dialog is dismissed on failure, on an empty page, or inside showOutcallList.
                // A successful response with a code other than "0000" does not dismiss it.
                loadingDialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorJsonObject) {
                loadingDialog.dismiss();
                //底部留白，保证头部能够吸顶
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
                params.height = 3000;
                bottomView.setLayoutParams(params);
                // On failure the existing adapter is only redrawn and re-measured. If no adapter
                // was ever set, the list gets a null adapter.
                if (outcallAdapter != null) {
                    outcallAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(lv_outcall);
                } else {
                    lv_outcall.setAdapter(null);
                }
                if (sv_outcall.isRefreshing()) {
                    sv_outcall.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject successJsonObject) {
                ErrorInfo errorInfoObj = JSON.parseObject(successJsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfoObj.getReturnCode())) {
                    JSONObject returnObj = successJsonObject.getJSONObject("ReturnInfo");
                    List<StudioIndexListEntity> responseList = JSON.parseArray(returnObj.getString("ListOut"), StudioIndexListEntity.class);
                    Log.i("tag", loadedOutcalls.toString());
                    // A non-empty page is appended and the whole list rebuilt with a new adapter.
                    // An empty page toasts "no more" and keeps the current items.
                    if(responseList.size() != 0){
                        loadedOutcalls.addAll(responseList);
                        showOutcallList(loadedOutcalls);
                    }
                    else{
                        ToastUtils.getInstance().showMessage(getActivity(),"没有更多了");
                        loadingDialog.dismiss();
                        if (outcallAdapter != null) {
                            outcallAdapter.notifyDataSetChanged();
                            setListViewHeightBasedOnChildren(lv_outcall);
                        }
                    }
                    // With five or fewer loaded items the spacer is set to 3000 px, so that a
                    // short list can still scroll far enough to pin the header.
                    if(loadedOutcalls.size() <= 5){
                        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams)bottomView.getLayoutParams();
                        params.height = 3000;
                        bottomView.setLayoutParams(params);
                    }
                }
                if (sv_outcall.isRefreshing()) {
                    sv_outcall.onRefreshComplete();
                }
                // Filter and sort changes pass false, so the header stays pinned above the freshly
                // loaded list. Refreshes pass true and leave the scroll position alone.
                if (!fromRefresh) {
                    uploadHandler.sendEmptyMessage(0);
                }

            }
        });
    }

    private void showOutcallList(List<StudioIndexListEntity> outcallList) {
        // The passed list becomes outcallList, which item clicks and the filter callbacks' clear()
        // act on.
        this.outcallList = outcallList;
        outcallAdapter = new StudioOutcallAdapter(getActivity(), this.outcallList,location);
        lv_outcall.setAdapter(outcallAdapter);
        // The list sits inside a ScrollView, so its height is set to the sum of its items after
        // every new adapter.
        setListViewHeightBasedOnChildren(lv_outcall);
        loadingDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Both values are read before the switch, so each branch compares the scroll position from
        // before this click.
        final int scrollY = scrollView.getScrollY();

        //最新消息的底部。
        int header_Y = ordersLayout.getBottom();

        switch (v.getId()) {
            case R.id.rly_outcall_price:
                // 移动到顶
                if (scrollY <= header_Y && headerLayout.getParent() != pinnedContainer) {
                    scrollContainer.removeView(headerLayout);
                    pinnedContainer.addView(headerLayout);
                    //显示第二个布局，因为offset
                    scrollContainer.setVisibility(View.GONE);
                    pinnedContainer.setVisibility(View.VISIBLE);
                    scrollView.setScrollY(header_Y);
                }
                showPriceFilterPopup();
                break;

            case R.id.rly_outcall_distance:
                // 移动到顶
                if (scrollY <= header_Y && headerLayout.getParent() != pinnedContainer) {
                    scrollContainer.removeView(headerLayout);
                    pinnedContainer.addView(headerLayout);
                    //显示第二个布局，因为offset
                    scrollContainer.setVisibility(View.GONE);
                    pinnedContainer.setVisibility(View.VISIBLE);
                    scrollView.setScrollY(header_Y);
                }
                showDistanceFilterPopup();
                break;
            case R.id.rly_outcall_filter:
                //跳转到筛选页面
                intent = new Intent(getActivity(), StudioDeptFliterActivity.class);
                intent.putExtra("time", timeSortType);
                intent.putExtra("distance", distanceSortType);
                intent.putExtra("price", priceSortType);
                if (filterType.equals("0")) {
                    intent.putExtra("type", filterType);
                    intent.putExtra("fliters", deptIds);
                } else if (filterType.equals("1")) {
                    intent.putExtra("type", filterType);
                    intent.putExtra("fliters", nurseIds);
                } else if (filterType.equals("2")) {
                    intent.putExtra("type", filterType);
                    intent.putExtra("fliters", visitsIds);
                }
                startActivityForResult(intent, 100);
                // Here the slide animation and activity start happen before the header is pinned,
                // unlike the other three buttons.
                getActivity().overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_top);

                // 移动到顶
                if (scrollY <= header_Y && headerLayout.getParent() != pinnedContainer) {
                    scrollContainer.removeView(headerLayout);
                    pinnedContainer.addView(headerLayout);
                    //显示第二个布局，因为offset
                    scrollContainer.setVisibility(View.GONE);
                    pinnedContainer.setVisibility(View.VISIBLE);
                    scrollView.setScrollY(header_Y);
                }
                break;
            case R.id.rly_outcall_together:
                // 移动到顶
                if (scrollY <= header_Y && headerLayout.getParent() != pinnedContainer) {
                    scrollContainer.removeView(headerLayout);
                    pinnedContainer.addView(headerLayout);
                    //显示第二个布局，因为offset
                    scrollContainer.setVisibility(View.GONE);
                    pinnedContainer.setVisibility(View.VISIBLE);
                    scrollView.setScrollY(header_Y);
                }
                showSortFilterPopup();
                break;
            default:
                break;
        }
    }

    //价格筛选
    private void showPriceFilterPopup() {
        // 10 is the starting value of each sort type, and the icon code treats it as nothing
        // picked yet: gray when 10, blue otherwise.
        if (priceSortType == 10) {
            iv_price.setImageResource(R.drawable.ic_gzs_close_gray);
        } else {
            iv_price.setImageResource(R.drawable.ic_gzs_close_blue);
        }
        List<PopupItem> items = new ArrayList<PopupItem>();
        PopupItem item = new PopupItem();
        item.setItemname("不限");
        item.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                // "No limit" clears both fee bounds to "-1" and clears moneyType. Every option
                // then resets the cursors, empties the shown list and reloads with fromRefresh
                // false.
                priceSortType = 0;
                beginConsultFee = "-1";
                endConsultFee = "-1";
                moneyType = "";
                priceText.setTextColor(getResources().getColor(R.color.global_main));
                iv_price.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                basePostId = "0";
                consultFeeBaseId = "0";
                isNew = true;
                // When outcallList refers to loadedOutcalls, this also drops the loaded pages, so
                // the reload starts from an empty list.
                outcallList.clear();
                if (outcallAdapter != null) {
                    outcallAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(lv_outcall);
                }
                getPayOutCallList(false);

            }
        });
        items.add(item);

        item = new PopupItem();
        item.setItemname("0~100元");
        item.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                priceSortType = 1;
                // The fee bounds are 100 times the yuan figures in the label. For example,
                // "100~300元" sends 10000 to 30000, and "1000元以上" sends 100000 with an upper bound
                // of "-1".
                beginConsultFee = "0";
                endConsultFee = "10000";
                moneyType = "";
                priceText.setTextColor(getResources().getColor(R.color.global_main));
                iv_price.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                basePostId = "0";
                consultFeeBaseId = "0";
                isNew = true;
                outcallList.clear();
                if (outcallAdapter != null) {
                    outcallAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(lv_outcall);
                }
                getPayOutCallList(false);

            }
        });
        items.add(item);

        item = new PopupItem();
        item.setItemname("100~300元");
        item.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                priceSortType = 2;
                beginConsultFee = "10000";
                endConsultFee = "30000";
                moneyType = "";
                priceText.setTextColor(getResources().getColor(R.color.global_main));
                iv_price.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));

                basePostId = "0";
                consultFeeBaseId = "0";
                isNew = true;
                outcallList.clear();
                if (outcallAdapter != null) {
                    outcallAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(lv_outcall);
                }
                getPayOutCallList(false);

            }
        });
        items.add(item);

        item = new PopupItem();
        item.setItemname("300~500元");
        item.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                priceSortType = 3;
                beginConsultFee = "30000";
                endConsultFee = "50000";
                moneyType = "";
                priceText.setTextColor(getResources().getColor(R.color.global_main));
                iv_price.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                basePostId = "0";
                consultFeeBaseId = "0";
                isNew = true;
                outcallList.clear();
                if (outcallAdapter != null) {
                    outcallAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(lv_outcall);
                }
                getPayOutCallList(false);
            }
        });
        items.add(item);

        item = new PopupItem();
        item.setItemname("500~1000元");
        item.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                priceSortType = 4;
                beginConsultFee = "50000";
                endConsultFee = "100000";
                moneyType = "";
                priceText.setTextColor(getResources().getColor(R.color.global_main));
                iv_price.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                basePostId = "0";
                consultFeeBaseId = "0";
                isNew = true;
                outcallList.clear();
                if (outcallAdapter != null) {
                    outcallAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(lv_outcall);
                }
                getPayOutCallList(false);

            }
        });
        items.add(item);

        item = new PopupItem();
        item.setItemname("1000元以上");
        item.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                priceSortType = 5;
                beginConsultFee = "100000";
                endConsultFee = "-1";
                moneyType = "";
                priceText.setTextColor(getResources().getColor(R.color.global_main));
                iv_price.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                basePostId = "0";
                consultFeeBaseId = "0";
                isNew = true;
                outcallList.clear();
                if (outcallAdapter != null) {
                    outcallAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(lv_outcall);
                }
                getPayOutCallList(false);
            }
        });
        items.add(item);

        item = new PopupItem();
        item.setItemname("价格从低到高");
        item.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                priceSortType = 6;
                beginConsultFee = "-1";
                endConsultFee = "-1";
                // The two price-order options clear both fee bounds and send moneyType "1" for
                // low-to-high or "2" for high-to-low.
                moneyType = "1";

                priceText.setTextColor(getResources().getColor(R.color.global_main));
                iv_price.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                basePostId = "0";
                consultFeeBaseId = "0";
                isNew = true;
                outcallList.clear();

                if (outcallAdapter != null) {
                    outcallAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(lv_outcall);
                }
                getPayOutCallList(false);

            }
        });
        items.add(item);

        item = new PopupItem();
        item.setItemname("价格从高到低");
        item.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                priceSortType = 7;
                beginConsultFee = "-1";
                endConsultFee = "-1";
                moneyType = "2";
                priceText.setTextColor(getResources().getColor(R.color.global_main));
                iv_price.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                basePostId = "0";
                consultFeeBaseId = "0";
                isNew = true;
                outcallList.clear();
                if (outcallAdapter != null) {
                    outcallAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(lv_outcall);
                }
                getPayOutCallList(false);
            }
        });
        items.add(item);
        // The popup is anchored to headerLayout. Its dismiss callback redraws the arrow icon from
        // priceSortType, gray only when it is still 10.
        filterPopup = new StudioFliterListPopup(getActivity(), items, headerLayout, priceSortType, true, new WindowDismissCallback() {
            @Override
            public void WindowDismissOnclick() {
                if (priceSortType == 10) {
                    iv_price.setImageResource(R.drawable.ic_gzs_open_gray);
                } else {
                    iv_price.setImageResource(R.drawable.ic_gzs_open_blue);
                }
            }
        });
        // The vertical offset is 84 dp converted to pixels, plus the difference between
        // Constant.screenHeight and Constant.AppHeight.
        filterPopup.showWindow(Gravity.TOP | Gravity.LEFT, 0, DisplayUtil.convertDipOrPx(getActivity(), 84) + Constant.screenHeight - Constant.AppHeight);//Constant.AppHeight 上面现象是减去手机标题栏高度
    }

    private void showDistanceFilterPopup() {
        if (distanceSortType == 10) {
            iv_distance.setImageResource(R.drawable.ic_gzs_close_gray);
        } else {
            iv_distance.setImageResource(R.drawable.ic_gzs_close_blue);
        }
        List<PopupItem> items = new ArrayList<PopupItem>();

        PopupItem item = new PopupItem();
        item.setItemname("不限");
        item.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                // "No limit" here resets far more than distance: the price and time sorts go back
                // to 10, the fee bounds, moneyType and dateType are cleared, all three filter id
                // strings are emptied, and those buttons turn black and gray before page one
                // reloads.
                distanceSortType = 0;
                distanceText.setTextColor(getResources().getColor(R.color.global_main));
                iv_distance.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                beginConsultFee = "-1";
                endConsultFee = "-1";
                moneyType = "";
                dateType = "";
                priceSortType = 10;
                timeSortType = 10;
                togetherText.setTextColor(getResources().getColor(R.color.black));
                iv_together.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_gray));
                priceText.setTextColor(getResources().getColor(R.color.black));
                iv_price.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_gray));

                deptIds = "";
                nurseIds = "";
                visitsIds = "";
                filterText.setTextColor(getResources().getColor(R.color.black));
                iv_fliter.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_gray));

                basePostId = "0";
                consultFeeBaseId = "0";
                isNew = true;
                outcallList.clear();
                if (outcallAdapter != null) {
                    outcallAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(lv_outcall);
                }

                getPayOutCallList(false);
            }
        });
        items.add(item);

        item = new PopupItem();
        item.setItemname("离我最近");
        item.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                // "Nearest to me" makes no server call. It shows a copy of nearbyOutcalls, so the
                // list stays empty until queryNearbyOutcalls has succeeded at least once.
                distanceSortType = 1;
                distanceText.setTextColor(getResources().getColor(R.color.global_main));
                iv_distance.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                outcallList.clear();
                // Because a copy is shown, outcallList no longer refers to loadedOutcalls. A later
                // pull-up appends to loadedOutcalls and shows that list again.
                showOutcallList(new ArrayList<>(nearbyOutcalls));
            }
        });
        items.add(item);
        filterPopup = new StudioFliterListPopup(getActivity(), items, headerLayout, distanceSortType, true, new WindowDismissCallback() {
            @Override
            public void WindowDismissOnclick() {
                if (distanceSortType == 10) {
                    iv_distance.setImageResource(R.drawable.ic_gzs_open_gray);
                } else {
                    iv_distance.setImageResource(R.drawable.ic_gzs_open_blue);
                }
            }
        });
        filterPopup.showWindow(Gravity.TOP | Gravity.LEFT, 0, DisplayUtil.convertDipOrPx(getActivity(), 84) + Constant.screenHeight - Constant.AppHeight);//Constant.AppHeight 上面现象是减去手机标题栏高度
    }

    private void showSortFilterPopup() {
        if (timeSortType == 10) {
            iv_together.setImageResource(R.drawable.ic_gzs_close_gray);
        } else {
            iv_together.setImageResource(R.drawable.ic_gzs_close_blue);
        }
        List<PopupItem> items = new ArrayList<PopupItem>();

        PopupItem item = new PopupItem();
        item.setItemname("综合排序");
        item.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                // The time options send dateType "" for the default order, "1" for recent-to-old
                // and "2" for old-to-recent, each reloading page one.
                timeSortType = 0;
                dateType = "";
                togetherText.setTextColor(getResources().getColor(R.color.global_main));
                iv_together.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                basePostId = "0";
                consultFeeBaseId = "0";
                isNew = true;
                outcallList.clear();
                if (outcallAdapter != null) {
                    outcallAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(lv_outcall);
                }
                getPayOutCallList(false);
            }
        });
        items.add(item);

        item = new PopupItem();
        item.setItemname("按时间从近到远");
        item.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                timeSortType = 1;
                dateType = "1";
                togetherText.setTextColor(getResources().getColor(R.color.global_main));
                iv_together.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                basePostId = "0";
                consultFeeBaseId = "0";
                isNew = true;
                outcallList.clear();
                if (outcallAdapter != null) {
                    outcallAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(lv_outcall);
                }
                getPayOutCallList(false);

            }
        });
        items.add(item);
        item = new PopupItem();
        item.setItemname("按时间从远到近");
        item.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                timeSortType = 2;
                dateType = "2";
                togetherText.setTextColor(getResources().getColor(R.color.global_main));
                iv_together.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                basePostId = "0";
                consultFeeBaseId = "0";
                isNew = true;
                outcallList.clear();
                if (outcallAdapter != null) {
                    outcallAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(lv_outcall);
                }
                getPayOutCallList(false);
            }
        });
        items.add(item);
        filterPopup = new StudioFliterListPopup(getActivity(), items, headerLayout, timeSortType, true, new WindowDismissCallback() {
            @Override
            public void WindowDismissOnclick() {
                if (timeSortType == 10) {
                    Log.i("popup", "dismiss");
                    iv_together.setImageResource(R.drawable.ic_gzs_open_gray);
                } else {
                    Log.i("popup", "dismiss");
                    iv_together.setImageResource(R.drawable.ic_gzs_open_blue);
                }
            }
        });

        filterPopup.showWindow(Gravity.TOP | Gravity.LEFT, 0, DisplayUtil.convertDipOrPx(getActivity(), 84) + Constant.screenHeight - Constant.AppHeight);//Constant.AppHeight 上面现象是减去手机标题栏高度
    }

    /**
     * Builds a cancelable loading dialog with a transparent window background and the given
     * message text.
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

    @Override
    public void onResume() {
        super.onResume();
        getNotifications();
        getOrderInfo();
        slideShowView.startPlay();
    }

    @Override
    public void onStop() {
        slideShowView.stopPlay();
        notificationBanner.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(((DHomeApplication)getActivity().getApplication()).mLocationClient!=null){
            ((DHomeApplication)getActivity().getApplication()).mLocationClient.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        NearbySearch.getInstance(getActivity().getApplicationContext()).removeNearbyListener(this);
        if (slideShowView != null) {
            slideShowView.stopPlay();//释放定时器的资源
            slideShowView.destoryBitmaps();
        }
        Glide.get(getActivity()).clearMemory();
        if (locationReceiver != null) {
            getActivity().unregisterReceiver(locationReceiver);
        }

        // Drops pending pin and upload messages so that the handler does not touch views after the
        // fragment is destroyed.
        uploadHandler.removeMessages(0);
        uploadHandler.removeMessages(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            switch (resultCode) {
                case 103:
                    // The returned type decides which one id string keeps the returned "depts"
                    // value; the other two are emptied. For example, type "1" sets nurseIds and
                    // clears deptIds and visitsIds.
                    filterType = data.getStringExtra("type");
                    String depts = data.getStringExtra("depts");
                    // An empty selection paints the filter button black and gray; any selection
                    // paints it in the main color.
                    if (TextUtils.isEmpty(depts)) {
                        filterText.setTextColor(getResources().getColor(R.color.black));
                        iv_fliter.setImageResource(R.drawable.ic_gzs_open_gray);
                    } else {
                        filterText.setTextColor(getResources().getColor(R.color.global_main));
                        iv_fliter.setImageResource(R.drawable.ic_gzs_open_blue);
                    }
                    if (filterType.equals("0")) {
                        deptIds = data.getStringExtra("depts");
                        nurseIds = "";
                        visitsIds = "";
                    } else if (filterType.equals("1")) {
                        nurseIds = data.getStringExtra("depts");
                        deptIds = "";
                        visitsIds = "";
                    } else if (filterType.equals("2")) {
                        visitsIds = data.getStringExtra("depts");
                        deptIds = "";
                        nurseIds = "";
                    }
                    // As with the popups, the shown list is emptied, the cursors reset to "0", and
                    // page one reloads with fromRefresh false, which pins the header.
                    outcallList.clear();
                    if (outcallAdapter != null) {
                        outcallAdapter.notifyDataSetChanged();
                        setListViewHeightBasedOnChildren(lv_outcall);
                    }
                    basePostId = "0";
                    consultFeeBaseId = "0";
                    isNew = true;
                    getPayOutCallList(false);
                    break;
                case 201:
                    showSortFilterPopup();
                    break;
                case 202:
                    showDistanceFilterPopup();
                    break;
                case 203:
                    showPriceFilterPopup();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * Fixes a ListView's height to the sum of its rows so that it can sit inside the outer
     * ScrollView without its own scrolling. A null adapter leaves the height unchanged.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目

            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 means UNSPECIFIED with size 0, so each row reports its natural height
            // rather than a constrained one.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        listView.setLayoutParams(params);
    }
}
