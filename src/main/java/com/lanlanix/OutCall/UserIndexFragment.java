/*
 * Shows an advertisement banner above a paged, pull-to-refresh list of doctors that can be
 * switched between a paid hall and a free hall. onCreateView binds the views, requests the banner
 * images and the first paid page, and then wires the listeners. Each list request posts to
 * DHttpService and, on success, appends the returned page to the current hall's list and installs
 * a new adapter over it. The fields hallFlag, BeginNum, Endnum, deptid and the fee bounds are
 * shared state that every request reads, and they are reset together whenever the hall or a filter
 * changes. A scroll listener moves the filter header between two containers so it stays pinned
 * once the banner scrolls out of view.
 */
package com.lanlanix.OutCall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.UserIndexFreeAdapter;
import com.lanlanix.adapter.UserIndexPayAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.AdpicEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserIndexFreeDoctorEntity;
import com.lanlanix.entity.UserIndexPayDoctorEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.search.UserSearchDoctorActivity;
import com.lanlanix.self.more.DoctorDetailsActivity;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.SlideShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserIndexFragment extends Fragment implements View.OnClickListener{

    @Bind(R.id.ssv_useroutcall)
    SlideShowView ssvUseroutcall;
    @Bind(R.id.rly_useroutcall_dept)
    RelativeLayout rlyUseroutcallDept;
    @Bind(R.id.rly_useroutcall_price)
    RelativeLayout rlyUseroutcallPrice;
    @Bind(R.id.rly_useroutcall_distance)
    RelativeLayout rlyUseroutcallDistance;
    @Bind(R.id.rly_useroutcall_filter)
    RelativeLayout rlyUseroutcallFilter;
    @Bind(R.id.lly_useroutcall_header)
    LinearLayout llyUseroutcallHeader;
    @Bind(R.id.lly_useroutcall2)
    LinearLayout llyUseroutcall2;
    @Bind(R.id.lv_useroutcall)
    InnerListView lvUseroutcall;
    @Bind(R.id.sv_useroutcall)
    PullToRefreshScrollView svUseroutcall;
    @Bind(R.id.lly_useroutcall1)
    LinearLayout llyUseroutcall1;
    @Bind(R.id.v_price_header)
    View vPriceHeader;
    @Bind(R.id.tv_useroutcall_price_header)
    TextView tvUseroutcallPriceHeader;
    @Bind(R.id.tv_useroutcall_distance_header)
    TextView tvUseroutcallDistanceHeader;
    @Bind(R.id.tv_useroutcall_dept_header)
    TextView tvUseroutcallDeptHeader;
    @Bind(R.id.tv_useroutcall_filter_header)
    TextView tvUseroutcallFilterHeader;
    @Bind(R.id.lly_useroutcallshow)
    LinearLayout llyUseroutcallshow;

    /**
     * Offset sent as beginNum. It starts at 0, grows by 10 after each non-empty page, and returns
     * to 0 on pull-down, hall switch or filter change, so three successful loads send 0, 10 and
     * 20.
     */
    private int BeginNum = 0;
    /**
     * Sent as endNum, and the code only ever sets it to 10, so successive pages send the pairs
     * 0/10, 10/10 and 20/10.
     */
    private int Endnum = 10;
    /**
     * Department filter sent as deptIds. The empty string is its reset state, and it is passed to
     * the department picker as "0".
     */
    private String deptid="";
    /**
     * Fee bounds sent only by the paid request, as beginConsultFee and endConsultFee. Both are
     * reset to "-1" on every hall switch and replaced by the price picker's result.
     */
    private String beginFee="-1";
    private String endFee="-1";
    /**
     * A single loading dialog is shared by every list request: start shows it, and failure or a
     * successful page dismisses it.
     */
    private Dialog dialog;
    /**
     * Inner ScrollView of svUseroutcall, whose scroll offset drives the pinned header.
     */
    private ScrollView svUseroutcallshow;
    private UserIndexPayAdapter ConsultAdapter;
    private UserIndexFreeAdapter freeAdapter;
    /**
     * Pages accumulated per hall. Only the list matching hallFlag is filled, and item clicks index
     * into it by position.
     */
    private List<UserIndexPayDoctorEntity> payoutcalllist = new ArrayList<UserIndexPayDoctorEntity>();
    private List<UserIndexFreeDoctorEntity> freeoutcalllist = new ArrayList<UserIndexFreeDoctorEntity>();
    /**
     * Kept in a field so onDestroyView can remove the same instance from the view tree observer.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * 0 selects the paid hall and 1 the free hall, and each success callback drops a response that
     * belongs to the other hall.
     */
    private int hallFlag = 0;

    /**
     * Message code sent once getADpic has filled the banner arrays in Constant.
     */
    public static final int HAVE_AD = 0;


    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The null check drops the message if onDestroyView has already unbound the views.
            if (ssvUseroutcall == null) return;
            switch (msg.what) {

                //有广告
                case HAVE_AD:
                    // Images and click targets come from the static Constant arrays filled by
                    // getADpic. Click targets are set only when that array is non-empty, and it is
                    // empty on the fallback path.
                    ssvUseroutcall.setImages(Constant.AdpicURL);
                    if(Constant.AdpicClickURL.length!=0 && Constant.AdpicClickURL!=null){
                        ssvUseroutcall.setclicks(Constant.AdpicClickURL);
                    }
                    ssvUseroutcall.initData();
                    break;


            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_user_index, null);
        ButterKnife.bind(this, view);
        // Created before any request is made, because each request's start callback shows it.
        dialog = createDialog(getActivity(), "请稍候...");
        // Taken before initListener runs, because the scroll listener reads it.
        svUseroutcallshow = svUseroutcall.getRefreshableView();

        // Both requests are started before the listeners are attached, and their results come back
        // through the callbacks.
        getADpic();
        getPayOutCallList();
        initListener();
        initData();
        return view;
    }

    //专门获取广告的方法
    private void getADpic(){
        // Requests the advertisement list for delivery channel "201" and fills Constant.AdpicURL
        // and Constant.AdpicClickURL as parallel arrays before signalling the handler.
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("ServiceName", "queryAdvertisementInfoList");
        Map<String, Object> BusiParams = new HashMap<String, Object>();
        BusiParams.put("deliveryChannel", "201");
        paramMap.put("BusiParams", BusiParams);
        DHttpService.httpPost(paramMap, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject jobj) {
                // On a network failure, three default images are used with no click targets, so
                // the banner still shows something.
                Constant.AdpicURL = new String[]{"http://cdn.example/advert/ad_01.jpg",
                        "http://cdn.example/advert/ad_02.jpg",
                        "http://cdn.example/advert/ad_03.jpg"};
                Constant.AdpicClickURL = new String[]{};
                handler.sendEmptyMessage(HAVE_AD);//请求失败时使用默认广告图
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                // A return code other than "0000" sends no message, so the banner is not
                // initialised for that response.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnObj = jsonObject.getJSONObject("ReturnInfo");
                    List<AdpicEntity> AdList = JSON.parseArray(returnObj.getString("ListOut"), AdpicEntity.class);
                    Log.i("TAG",AdList.toString());
                    // Entry i supplies both image i and link i, so two ads give two-element arrays
                    // in the same order. An empty list falls back to the same defaults as a
                    // failure.
                    if(AdList.size()!=0){
                            Constant.AdpicURL = new String[AdList.size()];//广告图片url集合
                            Constant.AdpicClickURL = new String[AdList.size()];//广告跳转url集合
                             for(int i=0;i<AdList.size();i++){
                                Constant.AdpicURL[i] = AdList.get(i).getAdPicUrl();
                                 Constant.AdpicClickURL[i]=AdList.get(i).getLinkUrl();
                                Log.i("tag",Constant.AdpicURL[i]);
                            }
                        }else{
                        Constant.AdpicURL = new String[]{"http://cdn.example/advert/ad_01.jpg",
                                "http://cdn.example/advert/ad_02.jpg",
                                "http://cdn.example/advert/ad_03.jpg"};
                        Constant.AdpicClickURL = new String[]{};
                    }
                    handler.sendEmptyMessage(HAVE_AD);//发送消息两种情况，1.请求到了广告 2.没有请求到广告

                }




            }
        });
    }
    private void initData(){
        // Removing first keeps addView from receiving a view that still has this parent. It also
        // leaves the header as the last child of llyUseroutcall2, its unpinned position.
        llyUseroutcall2.removeView(llyUseroutcallHeader);
        llyUseroutcall2.addView(llyUseroutcallHeader);
        // BOTH enables pull-down to restart the list and pull-up to load the next page.
        svUseroutcall.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Requests the next paid page using the current offset, department and fee filters. Callers
     * that want a fresh list must reset BeginNum and clear payoutcalllist first, as the refresh,
     * hall-switch and filter paths do.
     */
    public void getPayOutCallList() {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("ServiceName", "queryDoctorListByRecommend");
        Map<String, Object> BusiParams = new HashMap<String, Object>();
        // Reads Constant.userInfo, which must already be set before this fragment loads.
        BusiParams.put("userId", Constant.userInfo.getUserSeqId());
        BusiParams.put("isFree", "false");
        BusiParams.put("userType", "10");
        BusiParams.put("provinceId", "0");
        BusiParams.put("cityId", "0");
        BusiParams.put("beginNum", String.valueOf(BeginNum));
        BusiParams.put("endNum", String.valueOf(Endnum));
        BusiParams.put("deptIds", deptid);
        BusiParams.put("beginConsultFee", beginFee);
        BusiParams.put("endConsultFee", endFee);
        paramMap.put("BusiParams", BusiParams);
        DHttpService.httpPost(paramMap, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject jobj) {
                // A failure only hides the dialog and ends any running refresh. The offset and
                // list are unchanged, so a later pull asks for the same page again.
                dialog.dismiss();
                if (svUseroutcall != null && svUseroutcall.isRefreshing()) {
                    svUseroutcall.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject jsonObject) {
                // The response is dropped if the views were unbound or the free hall was chosen
                // while this request was in flight, so a stale page never lands in the wrong list.
                if (svUseroutcall == null || hallFlag != 0) return;
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {

                    JSONObject returnObj = jsonObject.getJSONObject("ReturnInfo");

                    Log.i("tag",returnObj.toString());

                    List<UserIndexPayDoctorEntity> temppayoutcalllist = JSON.parseArray(returnObj.getString("ListOut"), UserIndexPayDoctorEntity.class);

                    // An empty page leaves BeginNum unchanged, so pulling up again requests the
                    // same offset.
                    if(temppayoutcalllist.size()==0){
                        ToastUtils.getInstance().showMessage(getActivity(),"没有更多了");
                        dialog.dismiss();

                    }else{
                        payoutcalllist.addAll(temppayoutcalllist);
                        // Installs a new adapter over the whole accumulated list, and that call
                        // also dismisses the dialog.
                        setpayadapter();
                        BeginNum = BeginNum + 10;
                    }

                    // Ends the pull animation only if one is running.
                    if (svUseroutcall.isRefreshing()) {
                        svUseroutcall.onRefreshComplete();
                    }


                }
            }
        });

    }

    /**
     * Each call replaces ConsultAdapter with a new adapter over payoutcalllist, so later
     * notifyDataSetChanged calls reach the newest one. It also closes the loading dialog on the
     * success path.
     */
    private void setpayadapter() {
        ConsultAdapter = new UserIndexPayAdapter(getActivity(), payoutcalllist,Constant.userInfo.getPt());
        lvUseroutcall.setAdapter(ConsultAdapter);
        dialog.dismiss();
    }


    /**
     * Free-hall counterpart of setpayadapter, working on freeoutcalllist and freeAdapter.
     */
    private void setfreeadapter() {
        freeAdapter = new UserIndexFreeAdapter(getActivity(), freeoutcalllist,Constant.userInfo.getPt());
        lvUseroutcall.setAdapter(freeAdapter);
        dialog.dismiss();
    }

    private void initListener() {
        // All four filter rows share onClick, which switches on the clicked view's id.
        rlyUseroutcallDept.setOnClickListener(this);
        rlyUseroutcallPrice.setOnClickListener(this);
        rlyUseroutcallDistance.setOnClickListener(this);
        rlyUseroutcallFilter.setOnClickListener(this);
        lvUseroutcall.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DoctorDetailsActivity.class);
                // The position is used as an index into the list of the current hall, the list
                // that hall's last load gave to the adapter.
                if (hallFlag == 0) {
                    Log.i("tag", payoutcalllist.get(position).getShowCard().getUserSeqId());
                    intent.putExtra(Constant.USER_SEQ_ID, payoutcalllist.get(position).getShowCard().getUserSeqId());
                } else if (hallFlag == 1) {
                    intent.putExtra(Constant.USER_SEQ_ID, freeoutcalllist.get(position).getShowCard().getUserSeqId());
                }

                startActivity(intent);
            }
        });

        // Both thresholds are the banner's bottom edge, so exactly one branch applies. With the
        // banner bottom at 300, a scroll of 320 pins the header into llyUseroutcall1, and a scroll
        // of 100 puts it back into llyUseroutcall2.
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int y = svUseroutcallshow.getScrollY();
                int top = ssvUseroutcall.getBottom();
                if (y >= top) {
                    // The parent checks stop the header from being moved on every scroll event and
                    // keep addView from being given a view that already has a parent.
                    if (llyUseroutcallHeader.getParent() != llyUseroutcall1) {
                        llyUseroutcall2.removeView(llyUseroutcallHeader);
                        llyUseroutcall1.addView(llyUseroutcallHeader);
                    }

                }
                int bottom = ssvUseroutcall.getBottom();
                if (y < bottom) {
                    if (llyUseroutcallHeader.getParent() != llyUseroutcall2) {
                        llyUseroutcall1.removeView(llyUseroutcallHeader);
                        llyUseroutcall2.addView(llyUseroutcallHeader);
                    }
                }
            }
        };
        svUseroutcall.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        // OnRefreshListener2 separates the two directions: a pull down restarts at offset 0, and a
        // pull up continues from BeginNum.
        svUseroutcall.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting before the request makes it fetch the first page, and clearing and
                // notifying empties the shown list at once.
                BeginNum = 0;
                Endnum = 10;
                if (hallFlag == 0) {
                    payoutcalllist.clear();
                    if (ConsultAdapter != null) {
                        ConsultAdapter.notifyDataSetChanged();
                    }

                    getPayOutCallList();
                } else if (hallFlag == 1) {
                    freeoutcalllist.clear();
                    if (freeAdapter != null) {
                        freeAdapter.notifyDataSetChanged();
                    }
                    getFreeoutcallList();
                }
                // Completes the gesture right after starting the request. The callbacks also
                // complete it if it is still refreshing.
                svUseroutcall.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // Pulling up keeps the offset, so the request continues from the page after the
                // last one that had rows.
                if (hallFlag == 0) {
                    getPayOutCallList();
                } else if (hallFlag == 1) {
                    getFreeoutcallList();
                }
                svUseroutcall.onRefreshComplete();

            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner before unbinding, while the field still holds it.
        ssvUseroutcall.stopPlay();
        // Removed through the stored instance, so the listener no longer runs against views that
        // are about to be released.
        svUseroutcall.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        dialog.dismiss();
        // After this call every bound field is null, which the request callbacks and the handler
        // test for.
        ButterKnife.unbind(this);
    }

    /**
     * Builds a cancelable dialog with the loading layout and a transparent window, showing msg in
     * its tv_msg view. Each call returns a new dialog, but the fragment keeps only the one made in
     * onCreateView.
     */
    public Dialog createDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(R.layout.loading_layout);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_msg);
        textView.setText(msg);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rly_useroutcall_dept:
                Intent intent_dept = new Intent(getActivity(), DeptFilterActivity.class);
                // The picker receives "0" when no department is chosen, otherwise the current
                // selection.
                if (deptid.equals("")) {
                    intent_dept.putExtra("dept", "0");
                } else {
                    intent_dept.putExtra("dept", deptid);
                }

                // Request code 100 is shared with the price picker, and onActivityResult tells the
                // two apart by result code 101 or 102.
                startActivityForResult(intent_dept, 100);
                break;

            case R.id.rly_useroutcall_price:
                Intent intent_price = new Intent(getActivity(), PriceFilterActivity.class);
                // Passes the current bounds so the picker can start from them.
                intent_price.putExtra("beginFee", beginFee);
                intent_price.putExtra("endFee", endFee);
                startActivityForResult(intent_price, 100);
                break;

            case R.id.rly_useroutcall_distance:
                // The map and search screens are started through the activity without a result, so
                // they never change this fragment's filters.
                Intent intent = new Intent(getActivity(), UserNearByMap.class);
                getActivity().startActivity(intent);
                break;

            case R.id.rly_useroutcall_filter:

                Intent intent_filter = new Intent(getActivity(), UserSearchDoctorActivity.class);
                getActivity().startActivity(intent_filter);
                break;
        }
    }

    /**
     * Sets hallFlag first so any free response still in flight is dropped. It then clears both
     * lists, resets the offset and every filter, shows the price filter and loads the first paid
     * page.
     */
    public void click2payhall() {
        hallFlag = 0;
        freeoutcalllist.clear();
        payoutcalllist.clear();
        if (freeAdapter != null) {
            freeAdapter.notifyDataSetChanged();
        }

        BeginNum = 0;
        Endnum = 10;

        deptid = "";
        beginFee = "-1";
        endFee = "-1";
        // The price row and its header view are shown only in the paid hall, because only the paid
        // request sends fee bounds.
        rlyUseroutcallPrice.setVisibility(View.VISIBLE);
        vPriceHeader.setVisibility(View.VISIBLE);
        getPayOutCallList();
    }

    /**
     * Mirror of click2payhall for the free hall. It hides the price row and its header view
     * because getFreeoutcallList sends no fee bounds.
     */
    public void click2freehall() {
        BeginNum = 0;
        Endnum = 10;
        hallFlag = 1;
        freeoutcalllist.clear();
        payoutcalllist.clear();
        if (ConsultAdapter != null) {
            ConsultAdapter.notifyDataSetChanged();
        }

        deptid = "";
        beginFee = "-1";
        endFee = "-1";
        rlyUseroutcallPrice.setVisibility(View.GONE);
        vPriceHeader.setVisibility(View.GONE);
        getFreeoutcallList();
    }

    /**
     * Requests the next free page with isFree "true" and the department filter but no fee bounds.
     * A non-empty result is appended to freeoutcalllist and advances BeginNum by 10, the same
     * paging as the paid list.
     */
    public void getFreeoutcallList() {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("ServiceName", "queryPatientConsultListByTime");
        // This put replaces the earlier value under the same key, so the service sent is
        // queryDoctorListByRecommend.
        paramMap.put("ServiceName", "queryDoctorListByRecommend");
        Map<String, Object> BusiParams = new HashMap<String, Object>();
        BusiParams.put("userId", Constant.userInfo.getUserSeqId());
        BusiParams.put("isFree", "true");
        BusiParams.put("userType", "10");
        BusiParams.put("provinceId", "0");
        BusiParams.put("cityId", "0");
        BusiParams.put("beginNum", String.valueOf(BeginNum));
        BusiParams.put("endNum", String.valueOf(Endnum));
        BusiParams.put("deptIds", deptid);
        paramMap.put("BusiParams", BusiParams);
        DHttpService.httpPost(paramMap, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject jobj) {
                dialog.dismiss();
                if (svUseroutcall != null && svUseroutcall.isRefreshing()) {
                    svUseroutcall.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject jsonObject) {
                // The response is dropped if the views were unbound or the paid hall was chosen
                // meanwhile.
                if (svUseroutcall == null || hallFlag != 1) return;
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnObj = jsonObject.getJSONObject("ReturnInfo");

                    Log.i("tag",returnObj.toString());

                    List<UserIndexFreeDoctorEntity> tempfreeoutcalllist = JSON.parseArray(returnObj.getString("ListOut"), UserIndexFreeDoctorEntity.class);

                    Log.i("tag",tempfreeoutcalllist.toString());


                    // An empty page keeps the offset unchanged, as in the paid path.
                    if(tempfreeoutcalllist.size()==0){
                        ToastUtils.getInstance().showMessage(getActivity(),"没有更多了");
                        dialog.dismiss();

                    }else{
                        freeoutcalllist.addAll(tempfreeoutcalllist);
                        setfreeadapter();
                        BeginNum = BeginNum + 10;
                    }

                }
                // Here the refresh is ended even when the return code is not "0000", because this
                // check sits outside that branch.
                if (svUseroutcall.isRefreshing()) {
                    svUseroutcall.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 is handled. Result 101 carries a department in "dept" and 102 carries
        // fee bounds in "beginFee" and "endFee", and either one restarts the current hall at
        // offset 0 with its list cleared.
        if (requestCode == 100) {
            switch (resultCode) {
                case 101:
                    deptid = data.getStringExtra("dept");
                    if (hallFlag == 0) {
                        BeginNum = 0;
                        Endnum = 10;
                        payoutcalllist.clear();
                        if (ConsultAdapter != null) {
                            ConsultAdapter.notifyDataSetChanged();
                        }
                        getPayOutCallList();
                    } else if (hallFlag == 1) {
                        BeginNum = 0;
                        Endnum = 10;
                        freeoutcalllist.clear();
                        if (freeAdapter != null) {
                            freeAdapter.notifyDataSetChanged();
                        }

                        getFreeoutcallList();
                    }
                    Log.i("tag", deptid);
                    break;

                case 102:
                    // Bounds are stored even in the free hall, but only the paid request sends
                    // them.
                    beginFee = data.getStringExtra("beginFee");
                    endFee = data.getStringExtra("endFee");

                    if (hallFlag == 0) {
                        BeginNum = 0;
                        Endnum = 10;
                        payoutcalllist.clear();
                        if (ConsultAdapter != null) {
                            ConsultAdapter.notifyDataSetChanged();
                        }
                        getPayOutCallList();
                    } else if (hallFlag == 1) {
                        BeginNum = 0;
                        Endnum = 10;
                        freeoutcalllist.clear();
                        if (freeAdapter != null) {
                            freeAdapter.notifyDataSetChanged();
                        }
                        getFreeoutcallList();
                    }
                    break;

                // Other result codes, such as a picker closed without choosing, leave the filters
                // and the list untouched.
                default:
            }
        }
    }
}
