/*
 * Runs a patient home screen with an advertisement slideshow, shortcut buttons, a nearby-studio
 * count and one paged list that shows either services or studios. A location broadcast drives an
 * AMap nearby search, and its callback sends the users found to the server to get nearby studios.
 * The same fix also triggers a consult check and an upload of the user's own position. Sort,
 * distance and price popups and a filter activity rewrite shared filter fields, reset the paging
 * cursor and clear the list before reloading. The findstudio flag records which list was last
 * loaded, so a pull-down or pull-up reloads or extends that one.
 */
package com.lanlanix.duser;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbyInfo;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.UserIndexAdapter;
import com.lanlanix.adapter.UserIndexStudioAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.db.HostipalHelper;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.professorService.FindDoctorActivity;
import com.lanlanix.duser.studio.UserServiceActivity;
import com.lanlanix.entity.AdpicEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.UserServiceEntity;
import com.lanlanix.entity.WindowDismissCallback;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.studio.PatientEntryWorkroomActivity;
import com.lanlanix.util.DisplayUtil;
import com.lanlanix.util.NearByUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.SlideShowView;
import com.lanlanix.widget.StudioFliterListPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

/**
 * Implements View.OnClickListener for the four header tabs wired in bindClickListeners. It also
 * implements NearbySearch.NearbyListener, so AMap delivers search and upload results to
 * onNearbyInfoSearched and onNearbyInfoUploaded.
 */
public class UserIndexFragment extends Fragment implements View.OnClickListener, NearbySearch.NearbyListener {

    /**
     * Cached inflated layout. onCreateView inflates it and runs all setup only while this is null,
     * so setup and the first requests happen once per fragment instance even when the view is
     * created again.
     */
    private View rootView;

    /**
     * Parent of llyOutcallHeader while the page has not scrolled past the threshold. Because it
     * sits inside the scroll content, the header scrolls with the page while it is here.
     */
    @Bind(R.id.lly_useroutcall2)
    LinearLayout llyUseroutcall2;
    @Bind(R.id.lv_useroutcall)
    InnerListView lvUseroutcall;
    @Bind(R.id.sv_useroutcall)
    PullToRefreshScrollView svUseroutcall;
    /**
     * Pinning container for llyOutcallHeader. The scroll listener moves the header here once
     * scrollY reaches the bottom of llystudio plus 10 px, and moves it back to llyUseroutcall2
     * below that point.
     */
    @Bind(R.id.lly_useroutcall1)
    LinearLayout llyUseroutcall1;
    @Bind(R.id.lly_useroutcallshow)
    LinearLayout llyUseroutcallshow;
    /**
     * Every pin check compares scrollY against this view's bottom edge. The same view also opens
     * the nearby map through onClick().
     */
    @Bind(R.id.lly_studio)
    LinearLayout llystudio;
    /**
     * Both adapters stay null until their list first loads with rows, so every notify call is
     * guarded. Each refresh builds a new adapter over the same list object and installs it on
     * lvUseroutcall, replacing whichever adapter was there before.
     */
    private UserIndexAdapter serviceAdapter;
    private UserIndexStudioAdapter studioAdapter;
    @Bind(R.id.lly_outcall_header)
    LinearLayout llyOutcallHeader;
    /**
     * Inner ScrollView of svUseroutcall, taken in onCreateView after binding. All scroll checks
     * and setScrollY calls go through it rather than through the pull-to-refresh wrapper.
     */
    private ScrollView scrollView;
    @Bind(R.id.btn_sex)
    LinearLayout btnSex;
    @Bind(R.id.btn_child)
    LinearLayout btnChild;
    @Bind(R.id.btn_lady)
    LinearLayout btnLady;
    @Bind(R.id.btn_more)
    LinearLayout btnMore;
    @Bind(R.id.btn_checkSelf)
    LinearLayout btnCheckSelf;
    @Bind(R.id.btn_AppealForm)
    LinearLayout btnAppealForm;
    @Bind(R.id.ssv_useroutcall)
    SlideShowView ssvUseroutcall;
    @Bind(R.id.btn_FindCare)
    LinearLayout btnFindCare;
    @Bind(R.id.btn_FindNursing)
    LinearLayout btnFindNursing;

    private boolean autoRefresh = true;

    private Dialog loadingDialog;

    /**
     * Holds only the most recently opened popup. Each show method builds a fresh
     * StudioFliterListPopup and overwrites this field.
     */
    private StudioFliterListPopup filterPopup;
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

    @Bind(R.id.tv_nearbyStudio)
    TextView tvNearbyStudio;
    @Bind(R.id.ll_nearbyStudio)
    LinearLayout llNearbyStudio;

    /**
     * Counters for the retry loops in onNearbyInfoUploaded and onNearbyInfoSearched. Each loop
     * allows six delayed retries, and its counter is reset to 0 on success or when the loop gives
     * up.
     */
    private int uploadRetryCount;
    private int nearbySearchRetryCount;

    private String keyword = "";
    /**
     * Index of the chosen price, distance and sort item, handed to each popup as its current
     * choice. All three start at 10. The show methods and their dismiss callbacks treat 10 as no
     * choice and paint the tab icon gray; any other value paints it blue.
     */
    private int priceFilter = 10;
    private int distanceFilter = 10;
    private int sortType = 10;
    /**
     * soldFirst and priceSort go straight into the service request. 销售优先 sets soldFirst to "1".
     * 价格从低到高 sets priceSort to "2" and 价格从高到低 sets it to "1". "0" for both is the starting state.
     * onPullUpToRefresh also reads them to pick the paging cursor.
     */
    private String soldFirst = "0";
    private String priceSort = "0";
    private String attrSort = "0";
    /**
     * Sent as setValue in the service request. onActivityResult fills it from the filter screen's
     * answer, and both 不限 distance and result 104 empty it.
     */
    private String deptFilter = "";

    /**
     * Price bounds sent with the service request. "-1" is sent for a side with no limit, as set by
     * 不限 or by the open top end of 1000元以上.
     */
    private String minPrice = "-1";
    private String maxPrice = "-1";

    /**
     * Spacer under the list whose height changes after each response. It becomes 3000 px when the
     * loaded list has fewer than 5 entries, and otherwise 1 px after a service load or 100 px
     * after a studio load.
     */
    @Bind(R.id.view_bottom)
    View viewBottom;

    /**
     * The adapters are built over these exact list objects, so the code changes them in place and
     * calls notifyDataSetChanged instead of replacing them.
     */
    private List<StudioEntity> studioList = new ArrayList<>();
    private List<UserServiceEntity> serviceList = new ArrayList<>();

    /**
     * Set to true when getStudioList fails or returns "0000", and to false after any
     * getStuioService response. The pull handlers read it to choose the list, cursor and request,
     * so the list type follows whichever request answered last.
     */
    public boolean findstudio = false;

    @Bind(R.id.iv_fliter)
    ImageView iv_fliter;

    /**
     * The order here matters. The views must be bound before anything touches them, the loading
     * dialog must exist before the first request's start() shows it, and scrollView must be set
     * before the scroll listener and the handlers read it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_index, null);
            ButterKnife.bind(this, rootView);
            loadingDialog = createDialog(getActivity(),"请稍候...");
            scrollView = svUseroutcall.getRefreshableView();
            // Registers for location broadcasts and nearby results before the first service
            // request goes out.
            initLocationAndHeader();
            // Loads the first page of services. Passing true means the header is not pinned
            // afterwards. Because isPullDown starts as true, the page is prepended into the empty
            // list.
            getStuioService(true);
            bindClickListeners();
            loadAdvertisements();
        }
        return rootView;
    }

    /**
     * Called from LocationReceiver after a fix. The consult query's result is only logged. On
     * return code "0000" the user's position is uploaded under the id "U" plus the user sequence
     * id, and the outcome arrives in onNearbyInfoUploaded. A failed or non-"0000" query sends no
     * upload.
     */
    private void checkConsultAndUploadLocation() {
        //查询是否有正在进行中的求助
        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "queryOfficePatientConsultInfoByUserIds");
        Map<String, Object> receiveParameterMap = new HashMap<>();
        receiveParameterMap.put("userId", Constant.userInfo.getUserSeqId());
        map.put("BusiParams", receiveParameterMap);
        DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject errorMsg) {

            }

            @Override
            public void success(JSONObject res) {
                // Every response in this class carries an ErrorInfo string that is parsed into
                // ErrorInfo. Only ReturnCode "0000" lets the code read ReturnInfo, whose ListOut
                // field is itself a JSON string and needs a second parse.
                String errorInfo = res.getString("ErrorInfo");
                ErrorInfo errorInfo1 = JSON.parseObject(errorInfo, ErrorInfo.class);
                if("0000".equals(errorInfo1.getReturnCode())){
                    res = res.getJSONObject("ReturnInfo");
                    String str = res.getString("ListOut");
                    JSONObject obj = JSON.parseObject(str);
                    boolean hasConsult = obj.getBoolean("boolean");
                    L.e("UserIndexFragment", "是否有有效求助：" + hasConsult);
                    //上传当前用户位置
                    NearByUtil.getInstance().uploadNearbyUserInfo(NearbySearch.getInstance(getActivity().getApplicationContext()),
                            "U" + Constant.userInfo.getUserSeqId(), new LatLonPoint(Constant.userInfo.getPt().latitude, Constant.userInfo.getPt().longitude));
                }
            }
        });
    }

    /**
     * Loads one page of services using the current filter fields. Paging works by cursor: baseId
     * is pageBaseId, and isNew is "true" for a fresh load and "false" when onPullUpToRefresh
     * continues after the last row; beginNum and pageSize are always 0 and 10. Callers that change
     * a filter first reset pageBaseId to "0", set isNew to "true" and clear serviceList. Passing
     * isRefresh as false makes the success path post to scrollHandler so the header gets pinned.
     */
    public void getStuioService(final boolean isRefresh) {
        //接口调用
        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "queryOfficeServicesByAttrs");
        Map<String, Object> receiveParameterMap = new HashMap<>();
        // The city string and setKey are constants. Only the fields read from the filter state
        // change between calls.
        receiveParameterMap.put("officeHandAddress", "广州");
        receiveParameterMap.put("soldFirst", soldFirst);
        receiveParameterMap.put("price", priceSort);
        receiveParameterMap.put("minPrice", minPrice);
        receiveParameterMap.put("maxPrice", maxPrice);
        receiveParameterMap.put("setValue", deptFilter);
        receiveParameterMap.put("setKey", "");
        receiveParameterMap.put("baseId", pageBaseId);
        receiveParameterMap.put("isNew", isNew);
        receiveParameterMap.put("beginNum", "0");
        receiveParameterMap.put("pageSize", "10");
        map.put("BusiParams", receiveParameterMap);
        DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                // Both failure and success dismiss the dialog again on every path.
                loadingDialog.show();
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject errorMsg) {
                loadingDialog.dismiss();
                // Applies the same spacer rule as the success path, judged on what the list
                // already holds: fewer than 5 entries makes viewBottom 3000 px tall, otherwise 1
                // px.
                if(serviceList.size() < 5){
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)viewBottom.getLayoutParams();
                    linearParams.height = 3000;
                    viewBottom.setLayoutParams(linearParams);
                }else{
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)viewBottom.getLayoutParams();
                    linearParams.height = 1;
                    viewBottom.setLayoutParams(linearParams);
                }
                // Calls onRefreshComplete only while a pull indicator is still showing, because
                // the pull handlers may already have completed it.
                if(svUseroutcall.isRefreshing())
                    svUseroutcall.onRefreshComplete();
                if(serviceAdapter!=null){
                    serviceAdapter.notifyDataSetChanged();
                }
                // Even a failed service load marks the page as showing services, so the next pull
                // goes down the service branch.
                findstudio = false;
            }

            @Override
            public void success(JSONObject res) {
                String errorInfo = res.getString("ErrorInfo");
                ErrorInfo errorInfo1 = JSON.parseObject(errorInfo, ErrorInfo.class);
                if("0000".equals(errorInfo1.getReturnCode())) {
                    res = res.getJSONObject("ReturnInfo");
                    String str = res.getString("otherList");
                    JSON.parseArray(str,StudioEntity.class);
                    str = res.getString("ListOut");
                    List<UserServiceEntity> list2 = JSON.parseArray(str,UserServiceEntity.class);
                    // On pull-down, an empty page means the reset load found nothing, so the list
                    // is emptied and an adapter is installed to show that. On pull-up it only
                    // tells the user there is no more.
                    if(list2.size() == 0) {
                        if (isPullDown) {
                            serviceList.clear();
                            refreshServiceAdapter();
                        } else {
                            ToastUtils.getInstance().showMessage(getActivity(), "没有更多了");
                        }
                    }else {
                        // Pull-down puts the page at the front and pull-up at the end. For
                        // example, with 10 rows held, a pull-up page of 10 rows gives 20, with the
                        // new rows after the old ones in server order.
                        if(isPullDown)
                            serviceList.addAll(0, list2);
                        else
                            serviceList.addAll(list2);
                        Log.i("tag", serviceList.toString());
                        refreshServiceAdapter();
                    }
                }
                // Runs whatever the return code was, so a non-"0000" response still adjusts the
                // spacer and ends the refresh.
                if(serviceList.size() < 5){
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)viewBottom.getLayoutParams();
                    linearParams.height = 3000;
                    viewBottom.setLayoutParams(linearParams);
                }else{
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)viewBottom.getLayoutParams();
                    linearParams.height = 1;
                    viewBottom.setLayoutParams(linearParams);
                }
                if(svUseroutcall.isRefreshing())
                    svUseroutcall.onRefreshComplete();
                findstudio = false;
                loadingDialog.dismiss();
                // Only reloads started from popups and filter results pass false, so those reloads
                // end with scrollHandler pinning the header.
                if(!isRefresh)
                    scrollHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Builds a fresh adapter each time instead of notifying, which also switches lvUseroutcall
     * back from the studio adapter. The item listener reads serviceList when the row is clicked,
     * so positions match the current rows. The cast requires UserServiceEntity to be Serializable.
     */
    private void refreshServiceAdapter(){
        serviceAdapter = new UserIndexAdapter(getActivity(), serviceList);
        lvUseroutcall.setAdapter(serviceAdapter);
        lvUseroutcall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), UserServiceActivity.class);
                intent.putExtra("service", (Serializable) serviceList.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Removing and re-adding llyOutcallHeader leaves it as the last child of llyUseroutcall2. The
     * remove comes first because addView rejects a view that is already a child of that layout.
     */
    private void initLocationAndHeader() {
        //注册header offset
        llyUseroutcall2.removeView(llyOutcallHeader);
        llyUseroutcall2.addView(llyOutcallHeader);
        // BOTH turns on the pull-down and pull-up gestures that the two callbacks in
        // bindClickListeners depend on.
        svUseroutcall.setMode(PullToRefreshBase.Mode.BOTH);
        //创建定位
        ((DHomeApplication) getActivity().getApplication()).createAmapLocation();
        if (((DHomeApplication) getActivity().getApplication()).mLocationClient != null)
            ((DHomeApplication) getActivity().getApplication()).mLocationClient.startLocation();

        // Pairs with the removeNearbyListener call in onDestroy.
        NearbySearch.getInstance(getActivity().getApplicationContext()).addNearbyListener(this);
        locationReceiver = new LocationReceiver();
        //定位接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FIND_LOCATION");
        intentFilter.addAction("NOT_FIND_LOCATION");
        // Registered on the activity, so it must be unregistered in onDestroy to avoid leaking
        // the receiver.
        getActivity().registerReceiver(locationReceiver, intentFilter);
    }

    /**
     * On a fix with a known point, it starts the nearby search with the argument 86400 and then
     * runs the consult check and upload. On a failed fix it only shows the zero-studio text. The
     * position is read from Constant.userInfo, not from the intent.
     */
    class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("FIND_LOCATION")) {
                L.e("UserIndexFragment", "定位成功");
                if (Constant.userInfo.getPt() != null) {
                    NearByUtil.getInstance().getNearByUserInfo(NearbySearch.getInstance(getActivity().getApplicationContext()),
                            new LatLonPoint(Constant.userInfo.getPt().latitude, Constant.userInfo.getPt().longitude),
                            86400);
                    checkConsultAndUploadLocation();
                }
            }
            if (action.equals("NOT_FIND_LOCATION")) {
                //定位失败
                tvNearbyStudio.setText("距离您 10公里内有0间工作室");
            }
        }
    }

    /**
     * Fetches slideshow images for channel "201" and hands them to adHandler. On failure or an
     * empty list it sends message 0, which selects the fixed images; otherwise message 1 carries
     * the fetched ones. A non-"0000" return code sends no message at all.
     */
    private void loadAdvertisements() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName","queryAdvertisementInfoList");
        Map<String, Object> receiveParameterMap = new HashMap<>();
        receiveParameterMap.put("deliveryChannel", "201");
        map.put("BusiParams", receiveParameterMap);
        DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException e, JSONObject errorMsg) {
                adHandler.sendEmptyMessage(0);
            }

            @Override
            public void success(JSONObject res) {
                String errorInfo = res.getString("ErrorInfo");
                ErrorInfo errorInfo1 = JSON.parseObject(errorInfo, ErrorInfo.class);
                if ("0000".equals(errorInfo1.getReturnCode())) {
                    res = res.getJSONObject("ReturnInfo");
                    List<AdpicEntity> adPics = JSON.parseArray(res.getString("ListOut"), AdpicEntity.class);
                    Log.i("TAG", adPics.toString());
                    if (adPics.size() != 0) {
                        // Two parallel arrays: entry i of each comes from the same advertisement,
                        // and SlideShowView receives them as images and click links.
                        String[] adpucurls = new String[adPics.size()];
                        String[] linkurls = new String[adPics.size()];
                        for (int i=0 ; i < adPics.size() ; i++) {
                            adpucurls[i] = adPics.get(i).getAdPicUrl();
                            linkurls[i] = adPics.get(i).getLinkUrl();
                            Log.i("tag", adpucurls[i]);
                        }
                        // The arrays travel in the Message's Bundle, so adHandler applies them on
                        // the looper of the thread that created this fragment.
                        Message message = new Message();
                        Bundle b = new Bundle();
                        b.putStringArray("adpic", adpucurls);
                        b.putStringArray("adpicClick", linkurls);
                        message.what = 1;
                        message.setData(b);
                        adHandler.sendMessage(message);
                    } else {
                        adHandler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }

    /**
     * Loads one page of studios, using officeBaseId as the cursor and the shared isNew flag. No
     * filter fields are sent, only the fixed city and bussinessLicense "1". A failure or a "0000"
     * response sets findstudio to true, so the pull handlers then page studios instead of
     * services.
     */
    public void getStudioList(final boolean isRefresh) {
        //接口调用
        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "queryOfficeByAttrs");
        Map<String, Object> receiveParameterMap = new HashMap<>();
        receiveParameterMap.put("officeHandAddress", "广州");
        receiveParameterMap.put("bussinessLicense", "1");
        receiveParameterMap.put("setValue", "");
        receiveParameterMap.put("baseId", officeBaseId);
        receiveParameterMap.put("isNew", isNew);
        receiveParameterMap.put("beginNum", "0");
        receiveParameterMap.put("pageSize", "10");
        map.put("BusiParams", receiveParameterMap);
        DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject errorMsg) {
                // On failure the spacer is made tall no matter how many studios are held.
                loadingDialog.dismiss();
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)viewBottom.getLayoutParams();
                linearParams.height = 3000;
                viewBottom.setLayoutParams(linearParams);
                if(svUseroutcall.isRefreshing())
                    svUseroutcall.onRefreshComplete();
                if(studioAdapter!=null){
                    studioAdapter.notifyDataSetChanged();
                }
                findstudio = true;
            }

            @Override
            public void success(JSONObject res) {
                String errorInfo = res.getString("ErrorInfo");
                ErrorInfo errorInfo1 = JSON.parseObject(errorInfo, ErrorInfo.class);
                if("0000".equals(errorInfo1.getReturnCode())) {
                    res = res.getJSONObject("ReturnInfo");
                    Log.i("tag", res.toString());
                    String str = res.getString("ListOut");
                    List<StudioEntity> list = JSON.parseArray(str,StudioEntity.class);
                    // An empty page shows 没有更多了 in both pull directions and leaves studioList as
                    // it was. The dialog is closed here because refreshStudioAdapter, which closes
                    // it on the other path, is not reached.
                    if(list.size() == 0) {
                        ToastUtils.getInstance().showMessage(getActivity(), "没有更多了");
                        loadingDialog.dismiss();
                        if(studioAdapter!=null)
                            studioAdapter.notifyDataSetChanged();
                    }else {
                        if(isPullDown)
                            studioList.addAll(0, list);
                        else
                            studioList.addAll(list);
                        refreshStudioAdapter();
                    }
                    // Spacer rule for studios: fewer than 5 entries gives 3000 px, otherwise 100
                    // px.
                    if(studioList.size() < 5){
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)viewBottom.getLayoutParams();
                        linearParams.height = 3000;
                        viewBottom.setLayoutParams(linearParams);
                    }else{
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)viewBottom.getLayoutParams();
                        linearParams.height = 100;
                        viewBottom.setLayoutParams(linearParams);
                    }
                    if(svUseroutcall.isRefreshing())
                        svUseroutcall.onRefreshComplete();
                    findstudio = true;
                    if(!isRefresh)
                        scrollHandler.sendEmptyMessage(0);
                }


            }
        });
    }
    /**
     * Installs a new studio adapter in place of whichever adapter the list had. A tapped row opens
     * the workroom screen with that studio's office id. This method also closes the loading dialog
     * for getStudioList's non-empty success path.
     */
    private void refreshStudioAdapter(){
        studioAdapter = new UserIndexStudioAdapter(getActivity(), studioList);
        lvUseroutcall.setAdapter(studioAdapter);
        lvUseroutcall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PatientEntryWorkroomActivity.class);
                intent.putExtra(Constant.WORKROOM_ID, studioList.get(position).getOffice_id());
                startActivity(intent);
            }
        });
        loadingDialog.dismiss();
    }

    /**
     * Message 0 pins the header after a popup or filter reload. If scrollY has not gone past
     * llystudio's bottom, the header moves to llyUseroutcall1 and the page jumps to that bottom.
     * For example, with the bottom at 600 and scrollY at 200, it pins and scrolls to 600. At
     * scrollY 700 nothing happens here, because the scroll listener has already pinned the header.
     */
    private Handler scrollHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int top = scrollView.getScrollY();
                    int height = llystudio.getBottom();
                    if (top <= height) {
                        if (llyOutcallHeader.getParent() != llyUseroutcall1) {
                            llyUseroutcall2.removeView(llyOutcallHeader);
                            llyUseroutcall1.addView(llyOutcallHeader);
                            scrollView.setScrollY(height);
                        }
                    }
                    break;
            }
        }

        ;
    };

    /**
     * Paging cursors: pageBaseId for services and officeBaseId for studios, each "0" when starting
     * over. isNew is shared by both requests; it is "true" for a fresh load and "false" for a
     * pull-up continuation.
     */
    private String pageBaseId = "0";
    private String isNew = "true";
    private String officeBaseId = "0";

    /**
     * Called once from onCreateView. The four header tabs go to onClick(View) and each shortcut
     * button starts its own screen. The scroll listener handles pinning, and the refresh listener
     * pages whichever list is current.
     */
    private void bindClickListeners() {
        //注册header坐标刷新事件
        rlyOutcallTogether.setOnClickListener(this);
        rlyOutcallPrice.setOnClickListener(this);
        rlyOutcallDistance.setOnClickListener(this);
        rlyOutcallFilter.setOnClickListener(this);

        //注册首页功能按钮事件
        btnSex.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(getActivity(), FindDoctorActivity.class);
                startActivity(intent);
            }
        });
        btnChild.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // The four list shortcuts differ only in the type extra. Each passes the fixed
                // city and the nearbyStudios list as it stands at the moment of the click, which
                // is the initial empty list until queryNearbyStudios has replaced it.
                Intent intent = new Intent(getActivity(), UserStudioListFliterActivity.class);
                intent.putExtra("type", "child");
                intent.putExtra("city", "广州");
                Bundle bundle=new Bundle();
                bundle.putSerializable("studio",(Serializable)nearbyStudios);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        btnLady.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(getActivity(), UserStudioListFliterActivity.class);
                intent.putExtra("type", "lady");
                intent.putExtra("city", "广州");
                Bundle bundle=new Bundle();
                bundle.putSerializable("studio",(Serializable)nearbyStudios);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        btnMore.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(getActivity(), UserStudioListFliterActivity.class);
                intent.putExtra("type", "more");
                intent.putExtra("city", "广州");
                Bundle bundle=new Bundle();
                bundle.putSerializable("studio",(Serializable)nearbyStudios);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //自测
        btnCheckSelf.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Tells the self-check screen that it was opened from the home screen and which
                // city to use.
                Intent intent = new Intent(getActivity(), SymptomSelectActivity.class);
                intent.putExtra("fromIndex", true);
                intent.putExtra("city","广州");
                startActivity(intent);
            }
        });
        //护工
        btnFindNursing.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(getActivity(), UserStudioListFliterActivity.class);
                intent.putExtra("type", "nurse");
                intent.putExtra("city", "广州");
                Bundle bundle=new Bundle();
                bundle.putSerializable("studio",(Serializable)nearbyStudios);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //陪诊
        btnFindCare.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(getActivity(), UserStudioListFliterActivity.class);
                intent.putExtra("type", "care");
                intent.putExtra("city", "广州");
                Bundle bundle=new Bundle();
                bundle.putSerializable("studio",(Serializable)nearbyStudios);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //投诉
        btnAppealForm.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(getActivity(), UserStudioAppealFormActivity.class);
                startActivity(intent);
            }
        });

        // Placeholder item listener; refreshServiceAdapter and refreshStudioAdapter replace it
        // with the real ones.
        lvUseroutcall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Pins the header when scrollY reaches llystudio's bottom plus 10 px, and returns it to
        // llyUseroutcall2 below that. With the bottom at 600, scrollY 610 pins and 609 unpins. The
        // getParent checks allow one move per crossing, because scroll events fire continuously
        // and addView would reject a view that already has a parent.
        svUseroutcall.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int top = scrollView.getScrollY();
                int height = llystudio.getBottom();
                if (top >= height + 10) {
                    if (llyOutcallHeader.getParent() != llyUseroutcall1) {
                        //固定在滚动区域之上
                        llyUseroutcall2.removeView(llyOutcallHeader);
                        llyUseroutcall1.addView(llyOutcallHeader);
                    }
                }
                if (top < height + 10) {
                    //固定在滚动区域底部
                    if (llyOutcallHeader.getParent() != llyUseroutcall2) {
                        llyUseroutcall1.removeView(llyOutcallHeader);
                        llyUseroutcall2.addView(llyOutcallHeader);
                    }
                }
            }
        });
        // OnRefreshListener2 gives separate pull-down and pull-up callbacks. isPullDown is set
        // first because the response callbacks read it later to choose between prepending and
        // appending.
        svUseroutcall.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                isPullDown = true;
                // Pull-down restarts whichever list was shown last: the cursor goes to "0", isNew
                // to "true", and the list is cleared and redrawn empty before the request.
                if (findstudio) {
                    if (studioList.size() == 0) {
                        officeBaseId = "0";
                    } else {
                        officeBaseId = "0";
                    }
                    isNew = "true";
                    studioList.clear();
                    if(studioAdapter != null)
                        studioAdapter.notifyDataSetChanged();
                    getStudioList(true);
                    svUseroutcall.onRefreshComplete();
                } else {
                    if (studioList.size() == 0) {
                        pageBaseId = "0";
                    } else {
                        pageBaseId = "0";
                    }
                    isNew = "true";
                    serviceList.clear();
                    if (serviceAdapter != null)
                        serviceAdapter.notifyDataSetChanged();
                    getStuioService(true);
                    svUseroutcall.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                isPullDown = false;
                if (findstudio) {
                    if (studioList.size() == 0) {
                        officeBaseId = "0";
                    } else {
                        // The next studio page continues after the office id of the last row held.
                        officeBaseId = studioList.get(studioList.size() - 1).getOffice_id();
                    }
                    isNew = "false";
                    getStudioList(true);
                    svUseroutcall.onRefreshComplete();
                } else {
                    if (serviceList.size() == 0) {
                        pageBaseId = "0";
                    } else {
                        // The cursor comes from the field the current sort uses: the sold count
                        // for 销售优先, the max attribute price for either price sort, and otherwise
                        // the service id. For example, priceSort "2" with a last row whose max
                        // price is "15000" sends baseId "15000" with isNew "false".
                        if (soldFirst.equals("1")){
                            pageBaseId = serviceList.get(serviceList.size() - 1).getOfficeServiceSold();
                        } else if (priceSort.equals("1") ){
                            pageBaseId = serviceList.get(serviceList.size() - 1).getOfficeServiceAttrMaxprice();
                        } else if (priceSort.equals("2")) {
                            pageBaseId = serviceList.get(serviceList.size() - 1).getOfficeServiceAttrMaxprice();
                        } else {
                            pageBaseId = serviceList.get(serviceList.size() - 1).getOfficeServiceId();
                        }
                    }
                    isNew = "false";
                    getStuioService(true);
                    svUseroutcall.onRefreshComplete();
                }
            }
        });
    }

    /**
     * The slideshow plays only between onResume and onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        ssvUseroutcall.startPlay();
    }

    @Override
    public void onStop() {
        ssvUseroutcall.stopPlay();
        super.onStop();
    }

    /**
     * Stops and frees the slideshow bitmaps and clears Glide's memory cache.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ssvUseroutcall.stopPlay();
        ssvUseroutcall.destoryBitmaps();
        Glide.get(getActivity()).clearMemory();
        // Detaching the cached rootView from its parent lets onCreateView return it again later,
        // since a view can have only one parent.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * The listener and receiver removed here pair with the one-time registration in
     * initLocationAndHeader. ButterKnife.unbind then nulls every bound view field through the
     * generated binder.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NearbySearch.getInstance(getActivity().getApplicationContext()).removeNearbyListener(this);
        getActivity().unregisterReceiver(locationReceiver);
        ButterKnife.unbind(this);
    }

    /**
     * Builds the loading dialog shown by both list requests. The back key can cancel it, which
     * closes the dialog without stopping the request.
     */
    public Dialog createDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context,R.style.loading_dialog);
        dialog.setContentView(R.layout.loading_layout);//这里设置布局文件
        dialog.setCancelable(true);//可以用“返回键”取消
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv = ((TextView) dialog.findViewById(R.id.tv_msg));
        tv.setText(msg);

        return dialog;
    }


    /**
     * Created in initLocationAndHeader and unregistered in onDestroy.
     */
    private LocationReceiver locationReceiver;

    /**
     * For the sort, distance and price tabs, if the page has not scrolled past llystudio's bottom,
     * the header is first pinned and the page jumped to that bottom, and then the popup opens
     * anchored to the header. The filter tab instead opens the filter screen with the current
     * state, and its answer comes back to onActivityResult under request code 100.
     */
    @Override
    public void onClick(View v) {
        int top = scrollView.getScrollY();
        int height = llystudio.getBottom();
        switch (v.getId()) {
            case R.id.rly_outcall_together:
                if (top < height) {
                    //固定在滚动区域之上
                    if (llyOutcallHeader.getParent() != llyUseroutcall1) {
                        llyUseroutcall2.removeView(llyOutcallHeader);
                        llyUseroutcall1.addView(llyOutcallHeader);
                        scrollView.setScrollY(height);
                    }
                }
                showSortPopup();
                break;
            case R.id.rly_outcall_distance:
                if (top < height) {
                    //固定在滚动区域之上
                    if (llyOutcallHeader.getParent() != llyUseroutcall1) {
                        llyUseroutcall2.removeView(llyOutcallHeader);
                        llyUseroutcall1.addView(llyOutcallHeader);
                        scrollView.setScrollY(height);
                    }
                }
                showDistanceFilterPopup();
                break;
            case R.id.rly_outcall_price:
                if (top < height) {
                    //固定在滚动区域之上
                    if (llyOutcallHeader.getParent() != llyUseroutcall1) {
                        llyUseroutcall2.removeView(llyOutcallHeader);
                        llyUseroutcall1.addView(llyOutcallHeader);
                        scrollView.setScrollY(height);
                    }
                }
                showPricePopup();
                break;
            case R.id.rly_outcall_filter:
                Intent intent = new Intent(getActivity(), UserStudioFliterActivity.class);
                intent.putExtra("fliter", deptFilter);
                intent.putExtra("status", filterStatus);
                intent.putExtra("time", sortType);
                intent.putExtra("distance",distanceFilter);
                intent.putExtra("price",priceFilter);
                // Started from the fragment so the result is delivered to this fragment's
                // onActivityResult. The transition set next slides the new screen in from the top.
                startActivityForResult(intent, 100);
                getActivity().overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_top);
                if (top < height) {
                    //固定在滚动区域之上
                    if (llyOutcallHeader.getParent() != llyUseroutcall1) {
                        llyUseroutcall2.removeView(llyOutcallHeader);
                        llyUseroutcall1.addView(llyOutcallHeader);
                        scrollView.setScrollY(height);
                    }
                }
                break;
        }
    }
    /**
     * queryNearbyStudios replaces nearbyStudios as a whole, and the shortcut buttons, the map
     * click and 离我最近 read it. nearbyInfos holds the last raw search result.
     */
    private List<NearbyInfo> nearbyInfos = new ArrayList<NearbyInfo>();
    private List<StudioEntity> nearbyStudios = new ArrayList<>();
    /**
     * Message 0 loads a fixed fallback set of four images with no click links. Message 1 loads the
     * fetched images and links from the Bundle. Both then start the slideshow.
     */
    private Handler adHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String[] images = {"http://media.example/tinified750x250--1.png","http://media.example/tinified750x250--2.png","http://media.example/tinified750x250--3.png","http://media.example/tinified750x250--4.png"};
                    ssvUseroutcall.setImages(images, null);
                    ssvUseroutcall.start();
                    break;
                case 1:
                    ssvUseroutcall.setImages(msg.getData().getStringArray("adpic"), msg.getData().getStringArray("adpicClick"));
                    ssvUseroutcall.start();
            }
        }
    };

    /*距离筛选*/
    private void showDistanceFilterPopup() {

        if(distanceFilter == 10) {
            ivOutcallDistanceHeader.setImageResource(R.drawable.ic_gzs_close_gray);
        } else {
            ivOutcallDistanceHeader.setImageResource(R.drawable.ic_gzs_close_blue);
        }

        List<PopupItem> popupList = new ArrayList<>();
        PopupItem unlimitedItem = new PopupItem();
        unlimitedItem.setItemname("不限");
        // 不限 is a full reset. Besides setting distance to 0, it clears the price bounds, sort and
        // department filter and both lists, turns the other three tabs gray, and reloads the first
        // service page.
        unlimitedItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                distanceFilter = 0;
                tvOutcallDistanceHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallDistanceHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                minPrice = "-1";
                maxPrice = "-1";
                soldFirst = "0";
                priceSort = "0";
                tvOutcallPriceHeader.setTextColor(getResources().getColor(R.color.font_titleanduname));
                ivOutcallPriceHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_gray));
                tvOutcallTogetherHeader.setTextColor(getResources().getColor(R.color.font_titleanduname));
                ivOutcallTogetherHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_gray));
                tvOutcallFilterHeader.setTextColor(getResources().getColor(R.color.font_titleanduname));
                iv_fliter.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_gray));
                // sortType and priceFilter go back to 10 so their tabs show no choice, while
                // distanceFilter stays 0 and its tab stays blue.
                sortType = 10;
                priceFilter = 10;
                deptFilter = "";
                pageBaseId = "0";
                isNew = "true";
                serviceList.clear();
                studioList.clear();
                if (serviceAdapter != null)
                    serviceAdapter.notifyDataSetChanged();
                getStuioService(false);
            }
        });
        popupList.add(unlimitedItem);
        PopupItem nearest = new PopupItem();
        nearest.setItemname("离我最近");
        nearest.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                // 离我最近 sends no request. It only fills studioList from nearbyStudios and redraws.
                distanceFilter = 1;
                tvOutcallDistanceHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallDistanceHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                studioList.clear();
                serviceList.clear();
                studioList.addAll(nearbyStudios);
                if (serviceAdapter != null)
                    serviceAdapter.notifyDataSetChanged();
                if(studioAdapter != null)
                    studioAdapter.notifyDataSetChanged();
            }
        });
        popupList.add(nearest);
        // Anchored to llyOutcallHeader, which is why the tab handlers pin the header before
        // opening a popup.
        filterPopup = new StudioFliterListPopup(getActivity(), popupList, llyOutcallHeader, distanceFilter, true, new WindowDismissCallback() {
            @Override
            public void WindowDismissOnclick() {
                if(distanceFilter == 10) {
                    ivOutcallDistanceHeader.setImageResource(R.drawable.ic_gzs_open_gray);
                } else {
                    ivOutcallDistanceHeader.setImageResource(R.drawable.ic_gzs_open_blue);
                }
            }
        });
        // The vertical offset is 84 dp converted by DisplayUtil plus the gap between
        // Constant.screenHeight and Constant.AppHeight. For example, if 84 dp converts to 252 px
        // and the gap is 75 px, the popup is placed at x 0, y 327.
        filterPopup.showWindow(Gravity.TOP | Gravity.LEFT, 0, DisplayUtil.convertDipOrPx(getActivity(), 84) + Constant.screenHeight - Constant.AppHeight);
    }

    /*排序popup*/
    private void showSortPopup() {

        if(sortType == 10) {
            ivOutcallTogetherHeader.setImageResource(R.drawable.ic_gzs_close_gray);
        } else {
            ivOutcallTogetherHeader.setImageResource(R.drawable.ic_gzs_close_blue);
        }

        List<PopupItem> popupList = new ArrayList<>();
        PopupItem all = new PopupItem();
        all.setItemname("综合排序");
        all.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                sortType = 0;
                tvOutcallTogetherHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallTogetherHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                // Sets both sort fields back to "0", the same values the page starts with.
                soldFirst = "0";
                priceSort = "0";
                pageBaseId = "0";
                isNew = "true";
                serviceList.clear();
                if (serviceAdapter != null)
                    serviceAdapter.notifyDataSetChanged();
                getStuioService(false);
            }
        });
        popupList.add(all);
        PopupItem dirInfo = new PopupItem();
        dirInfo.setItemname("销售优先");
        dirInfo.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                sortType = 1;
                tvOutcallTogetherHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallTogetherHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                soldFirst = "1";
                priceSort = "0";
                pageBaseId = "0";
                isNew = "true";
                serviceList.clear();
                if (serviceAdapter != null)
                    serviceAdapter.notifyDataSetChanged();
                getStuioService(false);
            }
        });
        popupList.add(dirInfo);

        PopupItem DisOutcall = new PopupItem();
        DisOutcall.setItemname("认证的工作室");
        DisOutcall.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                sortType = 2;
                tvOutcallTogetherHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallTogetherHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                officeBaseId = "0";
                isNew = "true";
                serviceList.clear();
                studioList.clear();
                if (serviceAdapter != null)
                    serviceAdapter.notifyDataSetChanged();
                if (studioAdapter != null)
                    studioAdapter.notifyDataSetChanged();
                getStudioList(false);
            }
        });
        popupList.add(DisOutcall);
        PopupItem priceL2H = new PopupItem();
        priceL2H.setItemname("价格从低到高");
        priceL2H.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                sortType = 3;
                tvOutcallTogetherHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallTogetherHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                soldFirst = "0";
                // onPullUpToRefresh treats priceSort "1" and "2" alike when it picks the cursor.
                priceSort = "2";
                pageBaseId = "0";
                isNew = "true";
                serviceList.clear();
                if (serviceAdapter != null)
                    serviceAdapter.notifyDataSetChanged();
                getStuioService(false);
            }
        });
        popupList.add(priceL2H);
        PopupItem priceH2L = new PopupItem();
        priceH2L.setItemname("价格从高到低");
        priceH2L.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                sortType = 4;
                tvOutcallTogetherHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallTogetherHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                soldFirst = "0";
                priceSort = "1";
                pageBaseId = "0";
                isNew = "true";
                serviceList.clear();
                if (serviceAdapter != null)
                    serviceAdapter.notifyDataSetChanged();
                getStuioService(false);
            }
        });
        popupList.add(priceH2L);
        filterPopup = new StudioFliterListPopup(getActivity(), popupList, llyOutcallHeader, sortType, true, new WindowDismissCallback() {
            @Override
            public void WindowDismissOnclick() {
                if (sortType == 10) {
                    ivOutcallTogetherHeader.setImageResource(R.drawable.ic_gzs_open_gray);
                } else {
                    ivOutcallTogetherHeader.setImageResource(R.drawable.ic_gzs_open_blue);
                }
            }
        });
        filterPopup.showWindow(Gravity.TOP | Gravity.LEFT, 0, DisplayUtil.convertDipOrPx(getActivity(), 84) + Constant.screenHeight - Constant.AppHeight);
    }

    /*价格筛选popup*/
    private void showPricePopup() {
        if(priceFilter == 10) {
            ivOutcallPriceHeader.setImageResource(R.drawable.ic_gzs_close_gray);
        } else {
            ivOutcallPriceHeader.setImageResource(R.drawable.ic_gzs_close_blue);
        }

        List<PopupItem> popupList = new ArrayList<>();
        PopupItem unlimitedItem = new PopupItem();
        unlimitedItem.setItemname("不限");
        unlimitedItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                priceFilter = 0;
                minPrice = "-1";
                maxPrice = "-1";
                tvOutcallPriceHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallPriceHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                pageBaseId = "0";
                isNew = "true";
                serviceList.clear();
                if (serviceAdapter != null)
                    serviceAdapter.notifyDataSetChanged();
                getStuioService(false);
            }
        });
        popupList.add(unlimitedItem);
        PopupItem o100 = new PopupItem();
        o100.setItemname("0~100元");
        o100.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                priceFilter = 1;
                minPrice = "0";
                maxPrice = "10000";
                tvOutcallPriceHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallPriceHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                pageBaseId = "0";
                isNew = "true";
                serviceList.clear();
                if (serviceAdapter != null)
                    serviceAdapter.notifyDataSetChanged();
                getStuioService(false);
            }
        });
        popupList.add(o100);
        PopupItem t100 = new PopupItem();
        t100.setItemname("100~300元");
        t100.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                priceFilter = 2;
                minPrice = "10000";
                maxPrice = "30000";
                tvOutcallPriceHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallPriceHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                pageBaseId = "0";
                isNew = "true";
                serviceList.clear();
                if (serviceAdapter != null)
                    serviceAdapter.notifyDataSetChanged();
                getStuioService(false);
            }
        });
        popupList.add(t100);
        PopupItem t300 = new PopupItem();
        t300.setItemname("300~500元");
        t300.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                priceFilter = 3;
                minPrice = "30000";
                maxPrice = "50000";
                tvOutcallPriceHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallPriceHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                pageBaseId = "0";
                isNew = "true";
                serviceList.clear();
                if (serviceAdapter != null)
                    serviceAdapter.notifyDataSetChanged();
                getStuioService(false);
            }
        });
        popupList.add(t300);
        PopupItem t500 = new PopupItem();
        t500.setItemname("500~1000元");
        t500.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                priceFilter = 4;
                minPrice = "50000";
                maxPrice = "100000";
                tvOutcallPriceHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallPriceHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                pageBaseId = "0";
                isNew = "true";
                serviceList.clear();
                if (serviceAdapter != null)
                    serviceAdapter.notifyDataSetChanged();
                getStuioService(false);
            }
        });
        popupList.add(t500);
        PopupItem tl1000 = new PopupItem();
        tl1000.setItemname("1000元以上");
        tl1000.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                priceFilter = 5;
                // The top band has no upper bound, so maxPrice stays "-1".
                minPrice = "100000";
                maxPrice = "-1";
                tvOutcallPriceHeader.setTextColor(getResources().getColor(R.color.global_main));
                ivOutcallPriceHeader.setImageDrawable(getResources().getDrawable(R.drawable.ic_gzs_open_blue));
                pageBaseId = "0";
                isNew = "true";
                serviceList.clear();
                if (serviceAdapter != null)
                    serviceAdapter.notifyDataSetChanged();
                getStuioService(false);
            }
        });
        popupList.add(tl1000);
        filterPopup = new StudioFliterListPopup(getActivity(), popupList, llyOutcallHeader, priceFilter, true, new WindowDismissCallback() {
            @Override
            public void WindowDismissOnclick() {
                if(priceFilter == 10) {
                    ivOutcallPriceHeader.setImageResource(R.drawable.ic_gzs_open_gray);
                } else {
                    ivOutcallPriceHeader.setImageResource(R.drawable.ic_gzs_open_blue);
                }
            }
        });
        filterPopup.showWindow(Gravity.TOP | Gravity.LEFT, 0, DisplayUtil.convertDipOrPx(getActivity(), 84) + Constant.screenHeight - Constant.AppHeight);
    }


    /**
     * The generated ViewBinder binds this method and calls it through a DebouncingOnClickListener
     * on lly_studio. The nearby studios go to the map screen as a list extra, and the cast
     * requires the list to be an ArrayList at run time.
     */
    @OnClick(R.id.lly_studio)
    public void onClick() {
        Intent intent=new Intent(getActivity(), UserNearByMap.class);
        intent.putExtra("nearbyStudios", (ArrayList) nearbyStudios);
        getActivity().startActivity(intent);
    }


    /**
     * Required by NearbyListener; clearing events are ignored.
     */
    @Override
    public void onUserInfoCleared(int i) {

    }

    /**
     * Receives the result of the search started in LocationReceiver or in the retry below. On
     * success with at least one match, the whole list is serialised to JSON for
     * queryNearbyStudios; success with no match shows the zero-studio text. On failure it retries
     * after 7100 ms while fewer than 6 retries have run, so a first attempt plus 6 retries makes 7
     * tries before the zero text appears and the count resets.
     */
    @Override
    public void onNearbyInfoSearched(NearbySearchResult nearbySearchResult, int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            nearbySearchRetryCount = 0;
            if (nearbySearchResult != null && nearbySearchResult.getNearbyInfoList().size() > 0) {
                nearbyInfos = nearbySearchResult.getNearbyInfoList();
                for (NearbyInfo nearbyInfo : nearbyInfos) {
                    L.e("UserIndexFragment", "附近ID：" + nearbyInfo.getUserID() + "\n");
                }
                String nearbyJson = JSON.toJSONString(nearbyInfos);
                L.e("UserIndexFragment", "JSON:" + nearbyJson);
                queryNearbyStudios(nearbyJson);
            } else {
                //附近没有
                L.e("StudioFragment", "附近无结果");
                tvNearbyStudio.setText("距离您 10公里内有0间工作室");
            }
        } else {
            if (nearbySearchRetryCount < 6) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed run can happen after the fragment has lost its activity or
                        // the user point, so any exception is logged instead of thrown.
                        try {
                            NearByUtil.getInstance().getNearByUserInfo(NearbySearch.getInstance(getActivity().getApplicationContext()),
                                    new LatLonPoint(Constant.userInfo.getPt().latitude, Constant.userInfo.getPt().longitude),
                                    86400);
                        } catch (Exception e) {
                            L.e("Error", e.toString(), e);
                        }
                    }
                }, 7100);
                nearbySearchRetryCount++;
            } else {
                L.e("UserIndexFragment", "超过失败重试次数，查询附近失败");
                tvNearbyStudio.setText("距离您 10公里内有0间工作室");
                nearbySearchRetryCount = 0;
            }
            L.e("Error", "ErrorCode:" + errorCode);
        }
    }

    /**
     * Works like the search retry: success resets the count, and failure schedules a re-upload
     * after 7100 ms up to 6 times. The count also rises when no point is known and nothing is
     * scheduled, so those rounds still use up retries.
     */
    @Override
    public void onNearbyInfoUploaded(int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            uploadRetryCount = 0;
            L.e("UserIndexFragment", "上传用户信息成功");
        } else {
            if (uploadRetryCount < 6) {
                if (Constant.userInfo.getPt() != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                NearByUtil.getInstance().uploadNearbyUserInfo(NearbySearch.getInstance(getActivity().getApplicationContext()),
                                        "U" + Constant.userInfo.getUserSeqId(), new LatLonPoint(Constant.userInfo.getPt().latitude, Constant.userInfo.getPt().longitude));
                            } catch (Exception e) {
                                Log.e("Error", e.toString(), e);
                            }
                        }
                    }, 7100);
                }
                uploadRetryCount++;
            } else {
                uploadRetryCount = 0;
                L.e("UserIndexFragment", "超过重试次数，上传用户信息失败");
            }
            L.e("Error", "ErrorCode:" + errorCode);
        }
    }

    /**
     * Sends the raw nearby search entries as JSON with userType PATIENT. A "0000" reply replaces
     * nearbyStudios and writes its size into the count text, and a failure shows zero. A
     * non-"0000" reply leaves both unchanged.
     */
    private void queryNearbyStudios(String nearbyInfosStr) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "queyOfficeOrConsultByGaoDe");
        Map<String, Object> receiveParameterMap = new HashMap<>();
        receiveParameterMap.put("userInfos", nearbyInfosStr);
        receiveParameterMap.put("userType", "PATIENT");
        map.put("BusiParams", receiveParameterMap);
        DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject errorMsg) {
                L.e("StudioFragment", "获取附近工作室信息失败");
                tvNearbyStudio.setText("距离您 10公里内有0间工作室");
            }

            @Override
            public void success(JSONObject res) {
                String errorInfo = res.getString("ErrorInfo");
                ErrorInfo errorInfo1 = JSON.parseObject(errorInfo, ErrorInfo.class);
                if ("0000".equals(errorInfo1.getReturnCode())) {
                    res = res.getJSONObject("ReturnInfo");
                    String goDetail = res.getString("ListOut");
                    // A new list object replaces the old one. Later readers see the new entries,
                    // but studioList copies made earlier by 离我最近 keep the old ones.
                    nearbyStudios = JSON.parseArray(goDetail, StudioEntity.class);
                    if (nearbyStudios != null && !nearbyStudios.isEmpty()) {
                        for (StudioEntity studio : nearbyStudios) {
                            L.e("UserIndexFragment", studio.toString());
                        }
                        tvNearbyStudio.setText("距离您 10公里内有" + nearbyStudios.size() + "间工作室");
                    } else {
                        tvNearbyStudio.setText("距离您 10公里内有0间工作室");
                    }
                }
            }
        });
    }

    private int filterStatus = 0;        // 0 = 不筛选，1 = 科室，2 = 护士， 3 = 医院

    /**
     * Handles only request 100 from the filter screen. Result 101 sets a department filter, 102 a
     * nurse type, 103 a hospital, and 104 clears the filter; each of these resets paging, clears
     * services and reloads them. Results 102, 103 and 104 also reset the distance choice to 10,
     * while 101 leaves it. Results 201 to 203 only reopen the sort, distance or price popup.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String deptStr;
        if (requestCode == 100) {
            switch (resultCode) {
                case 101:
                    deptStr = data.getStringExtra("dept");
                    tvOutcallFilterHeader.setTextColor(getResources().getColor(R.color.global_main));
                    // The header shows the name DepartmentHelpter finds for the chosen id, so that
                    // id has to exist there.
                    tvOutcallFilterHeader.setText(DepartmentHelpter.getDeptsById(deptStr).getSub_dept_name());
                    iv_fliter.setImageResource(R.drawable.ic_gzs_open_blue);
                    deptFilter = deptStr;
                    filterStatus = 1;
                    pageBaseId = "0";
                    isNew = "true";
                    serviceList.clear();
                    if (serviceAdapter != null)
                        serviceAdapter.notifyDataSetChanged();
                    getStuioService(false);
                    break;
                case 102:
                    deptStr = data.getStringExtra("nurse");
                    tvOutcallFilterHeader.setTextColor(getResources().getColor(R.color.global_main));
                    tvOutcallFilterHeader.setText(DepartmentHelpter.getDeptsById(deptStr).getSub_dept_name());
                    iv_fliter.setImageResource(R.drawable.ic_gzs_open_blue);
                    deptFilter = deptStr;
                    filterStatus = 2;
                    pageBaseId = "0";
                    isNew = "true";
                    distanceFilter = 10;
                    ivOutcallDistanceHeader.setImageResource(R.drawable.ic_gzs_open_gray);
                    tvOutcallDistanceHeader.setTextColor(getResources().getColor(R.color.font_titleanduname));
                    serviceList.clear();
                    if (serviceAdapter != null)
                        serviceAdapter.notifyDataSetChanged();
                    getStuioService(false);
                    break;
                case 103:
                    deptStr = data.getStringExtra("hos");
                    tvOutcallFilterHeader.setTextColor(getResources().getColor(R.color.global_main));
                    // Hospital names come from HostipalHelper by key, and appending "" turns the
                    // result into a String for setText.
                    tvOutcallFilterHeader.setText(HostipalHelper.getNameFromkey(deptStr)+"");
                    iv_fliter.setImageResource(R.drawable.ic_gzs_open_blue);
                    deptFilter = deptStr;
                    filterStatus = 3;
                    pageBaseId = "0";
                    isNew = "true";
                    distanceFilter = 10;
                    ivOutcallDistanceHeader.setImageResource(R.drawable.ic_gzs_open_gray);
                    tvOutcallDistanceHeader.setTextColor(getResources().getColor(R.color.font_titleanduname));
                    serviceList.clear();
                    if (serviceAdapter != null)
                        serviceAdapter.notifyDataSetChanged();
                    getStuioService(false);
                    break;
                case 104:
                    //不筛选
                    tvOutcallFilterHeader.setTextColor(getResources().getColor(R.color.font_titleanduname));
                    tvOutcallFilterHeader.setText("筛选");
                    iv_fliter.setImageResource(R.drawable.ic_gzs_open_gray);
                    deptFilter = "";
                    filterStatus = 0;
                    pageBaseId = "0";
                    isNew = "true";
                    distanceFilter = 10;
                    ivOutcallDistanceHeader.setImageResource(R.drawable.ic_gzs_open_gray);
                    tvOutcallDistanceHeader.setTextColor(getResources().getColor(R.color.font_titleanduname));
                    serviceList.clear();
                    if (serviceAdapter != null)
                        serviceAdapter.notifyDataSetChanged();
                    getStuioService(false);
                    break;
                case 201:
                    //接收命令执行
                    showSortPopup();
                    break;
                case 202:
                    //接收命令执行
                    showDistanceFilterPopup();
                    break;
                case 203:
                    //接收命令执行
                    showPricePopup();
                    break;
            }
        }
    }


    /**
     * Set by the pull handlers and read when a response arrives. Because it starts as true, loads
     * from onCreateView, popups and filters prepend pages unless a pull-up came last.
     */
    private boolean isPullDown = true;

}
