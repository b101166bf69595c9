/*
 * Runs the patient home screen. On the first onCreateView it inflates the layout once, requests
 * banner adverts and home-page lists over HTTP, wires the section click handlers and starts
 * location. Network callbacks pass results to two Handlers that update the views: mainHandler for
 * the studio, service and news lists, and adHandler for the banner. singleOut holds the parsed
 * home-page data that the list item listeners index by position. A location broadcast starts a
 * nearby-user query and a consult-info request whose success uploads the user's position, and
 * onNearbyInfoUploaded retries failed uploads. The root view outlives onDestroyView: it is
 * detached there and rebound on the next onCreateView.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.IndexNewsAdapter;
import com.lanlanix.adapter.IndexStudioAdapter;
import com.lanlanix.adapter.UserIndexServiceAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.professorService.FindDoctorActivity;
import com.lanlanix.duser.studio.UserServiceActivity;
import com.lanlanix.entity.AdpicEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.SingleOut;
import com.lanlanix.explore.MoreNewsActivity;
import com.lanlanix.explore.NewsDetailActivity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.studio.PatientEntryWorkroomActivity;
import com.lanlanix.util.NearByUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.CustomHorizontalListView;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.SlideShowView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

public class UserIndexReviseFragment extends Fragment implements NearbySearch.NearbyListener {

    /**
     * Created once in onCreateView before the home-page request, because that request's start
     * callback shows it and its success and failure callbacks dismiss it.
     */
    private Dialog loadingDialog;
    private View rootView;
    /**
     * Counts consecutive failed nearby uploads; it is reset to zero on success, or when the count
     * reaches six and retrying stops.
     */
    private int retryCount;

    @Bind(R.id.rly_AppealForm)
    RelativeLayout rlyAppealForm;
    @Bind(R.id.rly_Profressnal_service)
    RelativeLayout rlyProfressnalService;
    @Bind(R.id.rly_Nursing_care)
    RelativeLayout rlyNursingCare;
    @Bind(R.id.rly_Psychology)
    RelativeLayout rlyPsychology;
    @Bind(R.id.ssv_useroutcall)
    SlideShowView ssvUseroutcall;
    @Bind(R.id.rly_studio)
    RelativeLayout rlyStudio;
    @Bind(R.id.lv_studio)
    CustomHorizontalListView lvStudio;
    @Bind(R.id.rly_news)
    RelativeLayout rlyNews;
    @Bind(R.id.lv_news)
    InnerListView lvNews;
    @Bind(R.id.rly_service)
    RelativeLayout rlyService;
    @Bind(R.id.lv_service)
    InnerListView lvService;
    @Bind(R.id.lly_userIndexReviseFragment)
    LinearLayout llyUserIndexReviseFragment;
    @Bind(R.id.sv_indexfragment)
    ScrollView svIndexfragment;


    /**
     * Created and registered in registerLocation, unregistered in onDestroy.
     */
    private BroadcastReceiver locationReceiver;
    /**
     * Set only by a successful home-page response; mainHandler cases 0, 2 and 4 and their item
     * click listeners read it, indexing its lists by the clicked position.
     */
    private SingleOut singleOut;

    /**
     * Message codes come in pairs of show and hide: 0/1 for studios, 2/3 for services and 4/5 for
     * news, with 6 scrolling to the top. Built without a Looper argument, it runs on the thread
     * that constructs the fragment.
     */
    private Handler mainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Only sent when listOffice is non-null and non-empty, so the adapter and the
                    // position lookup below always see at least one entry.
                    IndexStudioAdapter indexStudioAdapter = new IndexStudioAdapter(getActivity(), singleOut.getListOffice());
                    lvStudio.setAdapter(indexStudioAdapter);
                    lvStudio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getActivity(), PatientEntryWorkroomActivity.class);
                            intent.putExtra(Constant.WORKROOM_ID, singleOut.getListOffice().get(position).getOfficeId());
                            startActivity(intent);
                        }
                    });
                    break;
                case 1:
                    // Hides both the list and its header row, so the whole studio section
                    // disappears and its header click can no longer be reached.
                    lvStudio.setVisibility(View.GONE);
                    rlyStudio.setVisibility(View.GONE);
                    break;
                case 2:
                    UserIndexServiceAdapter indexServiceAdapter = new UserIndexServiceAdapter(getActivity(), singleOut.getListOfficeService());
                    lvService.setAdapter(indexServiceAdapter);
                    lvService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getActivity(), UserServiceActivity.class);
                            intent.putExtra("serviceID", singleOut.getListOfficeService().get(position).getOfficeServiceId());
                            startActivity(intent);
                        }
                    });
                    break;
                case 3:
                    lvService.setVisibility(View.GONE);
                    rlyService.setVisibility(View.GONE);
                    break;
                case 4:
                    IndexNewsAdapter indexNewsAdapter = new IndexNewsAdapter(getActivity(), singleOut.getListInfoDTO());
                    lvNews.setAdapter(indexNewsAdapter);
                    lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                            intent.putExtra("newsId", singleOut.getListInfoDTO().get(position).getInfId());
                            startActivity(intent);
                        }
                    });
                    break;
                case 5:
                    lvNews.setVisibility(View.GONE);
                    rlyNews.setVisibility(View.GONE);
                    break;
                case 6:
                    // The null check covers the delayed message arriving after onDestroyView has
                    // unbound the views.
                    if (svIndexfragment != null) {
                        svIndexfragment.scrollTo(0, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view destruction, so this block runs once per fragment instance.
        // Requests, listeners and the receiver are not set up again when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_index_revise, null);
            ButterKnife.bind(this, rootView);
            // Must come before loadHomePage, whose start callback calls show on this dialog.
            loadingDialog = createDialog(getActivity(), "请稍候...");
            loadAdvertisements();
            loadHomePage();
            setClickListeners();
            registerLocation();
        }
        // Rebinds on every call because onDestroyView unbinds and nulls the fields. On the first
        // call this repeats the bind above.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Sends the home-page query with an empty parameter map and routes each of the three result
     * lists to its show or hide message.
     */
    private void loadHomePage() {
        HashMap<String, Object> user = new HashMap<>();
        user.put("ServiceName", "queryPatientHomePage");
        user.put("BusiParams", new HashMap<String, Object>());
        DHttpService.httpPost(user, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long totalSize, long currentSize, boolean isUploading) {
            }

            @Override
            public void failure(HttpException exception, JSONObject json) {
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(getActivity(), "首页加载失败，请检查网络！");
            }

            @Override
            public void success(JSONObject jsonObject) {
                loadingDialog.dismiss();
                // ErrorInfo arrives as a JSON string nested in the response. Only a return code of
                // "0000" leads to singleOut being replaced and the sections being updated.
                ErrorInfo errorinfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorinfo.getReturnCode())) {
                    JSONObject json = jsonObject.getJSONObject("ReturnInfo");
                    singleOut = JSON.parseObject(json.getString("SingleOut"), SingleOut.class);
                    // Each list chooses its own message. For example, a response with news items
                    // but an empty listOffice and a null listOfficeService sends 4, then 1, then
                    // 3, so only the news section stays visible.
                    if (singleOut.getListInfoDTO() != null && singleOut.getListInfoDTO().size() != 0) {
                        mainHandler.sendEmptyMessage(4);
                    } else {
                        mainHandler.sendEmptyMessage(5);
                    }
                    if (singleOut.getListOffice() != null && singleOut.getListOffice().size() != 0) {
                        mainHandler.sendEmptyMessage(0);
                    } else {
                        mainHandler.sendEmptyMessage(1);
                    }
                    if (singleOut.getListOfficeService() != null && singleOut.getListOfficeService().size() != 0) {
                        mainHandler.sendEmptyMessage(2);
                    } else {
                        mainHandler.sendEmptyMessage(3);
                    }
                }
                // Sent on every successful response whatever the return code, but not on failure.
                // Waiting one second lets the list updates finish before the view scrolls back to
                // the top.
                mainHandler.sendEmptyMessageDelayed(6, 1000);
            }
        });
    }


    /**
     * 注册定位
     */
    private void registerLocation() {
        ((DHomeApplication) getActivity().getApplication()).createAmapLocation();
        // Location starts only if the application holds a client after createAmapLocation.
        if (((DHomeApplication) getActivity().getApplication()).mLocationClient != null) {
            ((DHomeApplication) getActivity().getApplication()).mLocationClient.startLocation();
        }
        // Registers this fragment so upload results reach onNearbyInfoUploaded; onDestroy removes
        // it.
        NearbySearch.getInstance(getActivity().getApplicationContext()).addNearbyListener(this);

        locationReceiver = new LocationReceiver();
        IntentFilter filter = new IntentFilter();
        // The two actions LocationReceiver distinguishes; only FIND_LOCATION triggers further
        // work.
        filter.addAction("FIND_LOCATION");
        filter.addAction("NOT_FIND_LOCATION");
        // Registered on the activity and unregistered in onDestroy.
        getActivity().registerReceiver(locationReceiver, filter);
    }

    /**
     * 获取广告数据 (横幅)
     */
    private void loadAdvertisements() {
        // Requests the banner list, passing the channel value as given.
        HashMap<String, Object> user = new HashMap<>();
        user.put("ServiceName", "queryAdvertisementInfoList");
        Map<String, Object> params = new HashMap<>();
        params.put("deliveryChannel", "201");
        user.put("BusiParams", params);
        DHttpService.httpPost(user, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long totalSize, long currentSize, boolean isUploading) {
            }

            @Override
            public void failure(HttpException exception, JSONObject json) {
                // A network failure falls back to the built-in banner images through message 0.
                adHandler.sendEmptyMessage(0);
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorinfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorinfo.getReturnCode())) {
                    JSONObject json = jsonObject.getJSONObject("ReturnInfo");
                    // ListOut is a JSON string parsed into advertisement entries.
                    List<AdpicEntity> advertisements = JSON.parseArray(json.getString("ListOut"), AdpicEntity.class);
                    Log.i("TAG", advertisements.toString());

                    if (advertisements.size() != 0) {
                        // Two parallel arrays keep picture i paired with link i. For example,
                        // three adverts give two arrays of length three.
                        String[] strings = new String[advertisements.size()];
                        String[] strings_url = new String[advertisements.size()];
                        for (int i = 0; i < advertisements.size(); i++) {
                            strings[i] = advertisements.get(i).getAdPicUrl();
                            strings_url[i] = advertisements.get(i).getLinkUrl();
                            Log.i("tag", strings[i]);
                        }
                        // Message 1 carries both arrays in its Bundle under the keys adHandler
                        // reads back.
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putStringArray("adpic", strings);
                        bundle.putStringArray("adpicClick", strings_url);
                        msg.what = 1;
                        msg.setData(bundle);
                        adHandler.sendMessage(msg);

                    } else {
                        // An empty advert list shows the fallback images. A non-"0000" return code
                        // sends no message, so the banner stays unset.
                        adHandler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }

    /**
     * 监听事件
     */
    private void setClickListeners() {
        // Each section header opens its own screen. The nursing, psychology and service headers
        // share one filter activity and differ only in the "type" extra: "nurse", "psychology" or
        // "index".
        rlyNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MoreNewsActivity.class));
            }
        });

        rlyAppealForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent studioAppealIntent = new Intent(getActivity(), UserStudioAppealFormActivity.class);
                startActivity(studioAppealIntent);
            }
        });
        //医生
        rlyProfressnalService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent service = new Intent(getActivity(), FindDoctorActivity.class);
                startActivity(service);
            }
        });
        //护工
        rlyNursingCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent service = new Intent(getActivity(), UserIndexServiceFliterActivity.class);
                service.putExtra("type", "nurse");
                startActivity(service);
            }
        });
        //心理
        rlyPsychology.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent service = new Intent(getActivity(), UserIndexServiceFliterActivity.class);
                service.putExtra("type", "psychology");
                startActivity(service);
            }
        });

        rlyStudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WorkroomListActivity.class));
            }
        });
        rlyService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent service = new Intent(getActivity(), UserIndexServiceFliterActivity.class);
                service.putExtra("type", "index");
                startActivity(service);
            }
        });
    }


    /**
     * 得到自定义的progressDiadlog
     */
    public Dialog createDialog(Context context, String str) {
        // Builds the dialog from loading_layout with a transparent window background and places
        // str in its tv_msg text view.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setContentView(R.layout.loading_layout);
        loadingDialog.setCancelable(true); // 用户可以点击后退键关闭Dialog
        loadingDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        TextView tv_msg = (TextView) loadingDialog.findViewById(R.id.tv_msg);
        tv_msg.setText(str);
        return loadingDialog;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears Glide's memory cache each time the view is destroyed, which drops the banner and
        // list images held in memory.
        Glide.get(getActivity()).clearMemory();
        // Nulls the bound fields; the handlers check for this before touching views.
        ButterKnife.unbind(this);
        // Detaching the cached view from its parent lets the next onCreateView return it into a
        // new container, because Android rejects adding a view that already has a parent.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in registerLocation. It assumes registerLocation ran,
        // which happens on the first onCreateView.
        getActivity().unregisterReceiver(locationReceiver);
        NearbySearch.getInstance(getActivity().getApplicationContext()).removeNearbyListener(this);
        super.onDestroy();
    }

    /**
     * The nearby listener interface requires this callback and onNearbyInfoSearched; this class
     * leaves both empty.
     */
    @Override
    public void onUserInfoCleared(int i) {
    }

    @Override
    public void onNearbyInfoSearched(NearbySearchResult result, int errorCode) {
    }

    /**
     * Closes the upload loop: a failure schedules another upload whose result returns here. With
     * retryCount at 0 through 5 a retry is queued, giving at most six, and at 6 the count resets
     * and retrying stops. The counter rises even when no point is known and no retry is queued.
     */
    @Override
    public void onNearbyInfoUploaded(int i) {
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            retryCount = 0;
            L.e("UserIndexFragment", "上传用户信息成功");
        } else {
            if (retryCount < 6) {//上传用户信息失败后，延时重试，最多六次
                if (Constant.userInfo.getPt() != null) {
                    // Each retry waits 7100 ms before uploading again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Catches any exception from the delayed upload, such as getActivity
                            // returning null if the fragment has been detached by then.
                            try {
                                // The nearby user id is the sequence id prefixed with "U",
                                // matching the upload in queryConsultInfo.
                                NearByUtil.getInstance().uploadNearbyUserInfo(NearbySearch.getInstance(getActivity().getApplicationContext()), "U" + Constant.userInfo.getUserSeqId(),
                                        new LatLonPoint(Constant.userInfo.getPt().latitude, Constant.userInfo.getPt().longitude));
                            } catch (Exception e) {
                                Log.e("Error", e.toString(), e);
                            }
                        }
                    }, 7100);
                }
                retryCount++;
            } else {
                retryCount = 0;
                L.e("UserIndexFragment", "超过重试次数，上传用户信息失败");
            }
            L.e("Error", "ErrorCode:" + i);
        }
    }


    /**
     * Code 0 shows the built-in images with no click links, and code 1 shows the server images
     * with their links. Messages arriving after unbind are dropped.
     */
    private Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (ssvUseroutcall == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Four fixed images with a null link array, used when adverts cannot be loaded
                    // or the list is empty.
                    ssvUseroutcall.setImages(new String[]{"http://cdn.example/tinified750x250--1.png",
                            "http://cdn.example/tinified750x250--2.png",
                            "http://cdn.example/tinified750x250--3.png",
                            "http://cdn.example/tinified750x250--4.png"
                    }, null);
                    ssvUseroutcall.start();
                    break;
                case 1:
                    // Reads back the parallel picture and link arrays packed in
                    // loadAdvertisements.
                    ssvUseroutcall.setImages(msg.getData().getStringArray("adpic"), msg.getData().getStringArray("adpicClick"));
                    ssvUseroutcall.start();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 定位
     */
    class LocationReceiver extends BroadcastReceiver {
        /**
         * Only the fragment constructs this receiver, in registerLocation.
         */
        private LocationReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Assumes the intent carries an action; the filter only admits the two actions
            // registered.
            if (action.equals("FIND_LOCATION")) {
                L.e("UserIndexFragment", "定位成功");
                // Without a stored point, neither the nearby query nor the consult request is
                // made.
                if (Constant.userInfo.getPt() != null) {
                    NearByUtil.getInstance().getNearByUserInfo(NearbySearch.getInstance(getActivity().getApplicationContext()), new LatLonPoint(Constant.userInfo.getPt().latitude, Constant.userInfo.getPt().longitude), 86400);
                    queryConsultInfo();
                }
            }
            // A failed location fix causes no action.
            if (action.equals("NOT_FIND_LOCATION")) {
            }
        }
    }

    /**
     * 查询有效求助信息
     */
    private void queryConsultInfo() {
        // Looks up consult info for the current user. On success it triggers the position upload
        // whose result reaches onNearbyInfoUploaded.
        HashMap<String, Object> user = new HashMap<>();
        user.put("ServiceName", "queryOfficePatientConsultInfoByUserIds");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", Constant.userInfo.getUserSeqId());
        user.put("BusiParams", params);
        DHttpService.httpPost(user, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long totalSize, long currentSize, boolean isUploading) {

            }

            // A failed request is ignored, so no upload happens and no retry starts.
            @Override
            public void failure(HttpException exception, JSONObject json) {

            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorinfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorinfo.getReturnCode())) {
                    JSONObject json = jsonObject.getJSONObject("ReturnInfo");
                    // The boolean in ListOut is only logged; the upload below happens whatever its
                    // value.
                    L.e("UserIndexFragment", "是否有有效求助：" + JSON.parseObject(json.getString("ListOut")).getBoolean("boolean").booleanValue());
                    // Reads getPt again, which LocationReceiver checked before calling this
                    // method.
                    NearByUtil.getInstance().uploadNearbyUserInfo(NearbySearch.getInstance(getActivity().getApplicationContext()), "U" + Constant.userInfo.getUserSeqId(),
                            new LatLonPoint(Constant.userInfo.getPt().latitude, Constant.userInfo.getPt().longitude));
                }
            }
        });
    }

}
