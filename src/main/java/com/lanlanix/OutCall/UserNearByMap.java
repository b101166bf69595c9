/*
 * Shows the user's own location and nearby users on an AMap map, with a swipeable card list above
 * it. onCreate wires the views and a broadcast receiver, then starts location. The receiver
 * handles the location fix by marking the user, zooming in and starting a nearby search. It
 * handles the search result by posting the found points to a server, then placing up to ten
 * markers and cards from the reply and fitting the camera to them. Marker taps open the card list
 * at the matching entry, and page changes recolor the selected card. onDestroy sets aMap to null,
 * which delayed tasks and the server callback check before touching the map.
 */
package com.lanlanix.OutCall;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbyInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.DoctorNearByViewPagerAdapter;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.DoctorNearByEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.DisplaySizeUtil;
import com.lanlanix.util.ImageLoaderUtil;
import com.lanlanix.util.NearByUtil;
import com.lanlanix.util.ShowDialogUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.tarena.utils.ImageCircleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserNearByMap extends BaseActivity implements AMap.OnMarkerClickListener, ViewPager.OnPageChangeListener {

    @Bind(R.id.hv_title)
    HeaderView hvTitle;
    @Bind(R.id.map)
    MapView map;
    @Bind(R.id.vp_user_list)
    ViewPager vpUserList;
    @Bind(R.id.rl_user_list)
    RelativeLayout rlUserList;
    @Bind(R.id.rl_map)
    RelativeLayout rlMap;
    private AMap aMap;
    /**
     * Collects the own position and each shown entry's point so the camera can be fitted to all of
     * them once results arrive.
     */
    private LatLngBounds.Builder builder;
    /**
     * Own position copied from the application on FIND_LOCATION; it stays null until then.
     */
    private LatLng pt = null;
    private DoctorNearByViewPagerAdapter doctorNearByViewPagerAdapter;
    /**
     * Index of the card matching the last tapped marker; a delayed task in onMarkerClick reads it
     * later.
     */
    private int position;
    /**
     * Full list from the server reply; it may hold more than the ten entries that get markers and
     * cards.
     */
    private List<DoctorNearByEntity> doctorNearByEntities;
    private Dialog dialog;
    private ReceiveMapInfoReceiver receiveMapInfoReceiver;
    /**
     * Page most recently reported by onPageSelected; it starts at 0 to match the pager's first
     * page.
     */
    private int last_position=0;
    private List<NearbyInfo> nearbyInfos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_near_by_map);
        ButterKnife.bind(this);
        // MapView must receive onCreate with the saved state before initMapData calls getMap.
        map.onCreate(savedInstanceState);
        // Must run before dialog.show, since the dialog is created at the end of initMapData.
        initMapData();
        //开始定位
        if (((DHomeApplication) getApplication()).mLocationClient != null) {
            ((DHomeApplication) getApplication()).mLocationClient.startLocation();
        }
        dialog.show();
    }

    private void initMapData() {
        hvTitle.setHtext("附近");
        /**周边雷达********************************************************************************/
        receiveMapInfoReceiver = new ReceiveMapInfoReceiver();
        // The four actions cover success and failure of both the location fix and the nearby
        // search; ReceiveMapInfoReceiver handles each one.
        IntentFilter filter = new IntentFilter();
        filter.addAction("FIND_LOCATION");
        filter.addAction("FIND_NEARBY");
        filter.addAction("NOT_FIND_NEARBY");
        filter.addAction("NOT_FIND_LOCATION");
        // Registered before startLocation in onCreate, so location broadcasts sent after that call
        // reach this receiver.
        registerReceiver(receiveMapInfoReceiver, filter);
        //创建高德定位
        ((DHomeApplication) getApplication()).createAmapLocation();
        /******************************************************************************************/

        if (aMap == null) {
            aMap = map.getMap();
            aMap.setOnMarkerClickListener(this);
        }
        //用于存放所有Marker点的Lat和Lng的集合
        builder = LatLngBounds.builder();
        // At most ten cards are ever set on the pager, and a limit of ten keeps all of them
        // attached, so findViewWithTag can reach any page when recoloring.
        vpUserList.setOffscreenPageLimit(10);
        vpUserList.setPageMargin(DisplaySizeUtil.dip2px(instance, 5f));
        vpUserList.setOnPageChangeListener(this);
        rlUserList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release whose y is smaller than the pager's top hides the card list, e.g.
                // y=120 with the pager at 300. Every event is still forwarded to the pager, so
                // swipes on the surrounding area move the cards.
                int y = (int) event.getY();
                int viewPagerHeight= (int) vpUserList.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                   if (y < viewPagerHeight) {
                       rlUserList.setVisibility(View.GONE);
                   }
                }
                return vpUserList.dispatchTouchEvent(event);
            }
        });
        // Kept hidden until a marker is tapped.
        rlUserList.setVisibility(View.GONE);
        dialog = ShowDialogUtil.createDialog(instance, "正在搜索...");
    }

    @Override
    protected void onPause() {
        // MapView lifecycle calls are forwarded as the AMap SDK requires.
        map.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        map.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        //销毁定位客户端，同时销毁本地定位服务。
        if (((DHomeApplication) getApplication()).mLocationClient != null) {
            ((DHomeApplication) getApplication()).mLocationClient.onDestroy();
        }
        //取消注册
        unregisterReceiver(receiveMapInfoReceiver);
        map.onDestroy();
        // Clearing aMap tells pending marker tasks and the server callback that the screen is
        // gone, so they return early.
        aMap = null;
        super.onDestroy();
    }

    /**
     * 对marker标注点点击响应事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // The entity was attached with setObject in addMarker's delayed task.
        DoctorNearByEntity doctorNearByEntity = (DoctorNearByEntity) marker.getObject();
        //自己位置的标注点没有绑定用户数据
        if (doctorNearByEntity == null) {
            return false;
        }
        // Falls back to card 0 when nothing matches. An entry matches by identity or by equal user
        // id; when several match, the last one wins.
        position = 0;
        for (int i = 0; i < doctorNearByEntities.size(); i++) {
            DoctorNearByEntity entity = doctorNearByEntities.get(i);
            if (doctorNearByEntity == entity || (doctorNearByEntity.getUserInfo() != null && entity.getUserInfo() != null
                    && doctorNearByEntity.getUserInfo().getUserSeqId().equals(entity.getUserInfo().getUserSeqId()))) {
                position = i;
            }
        }
        rlUserList.setVisibility(View.VISIBLE);
        vpUserList.setCurrentItem(position);
        // setCurrentItem on the page already shown does not trigger onPageSelected. For that
        // reason the highlight is applied here instead, after the same 300 ms delay.
        if(position == last_position){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                        LinearLayout currentView = (LinearLayout) vpUserList.findViewWithTag(position);
                        currentView.setBackground(getResources().getDrawable(R.drawable.nearby_user_bg));
                    }catch (Exception e){
                        Log.e("Error",e.toString(),e);
                    }

                }
            }, 300);
        }
        // Returning false keeps the map's default marker-click handling.
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        if (rlUserList != null) {
            rlUserList.invalidate();
        }

        // Remembered so onMarkerClick can tell whether a tap selects the page already shown.
        last_position = position;
        Log.e("UserNearBy","Selected:"+ position);
        // Runs after 300 ms. Pages are found by their tag value, and a lookup that finds nothing
        // or a view that is not a LinearLayout throws; the exception is logged and that page is
        // skipped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    LinearLayout currentView = (LinearLayout) vpUserList.findViewWithTag(position);
                    currentView.setBackground(getResources().getDrawable(R.drawable.nearby_user_bg));
                }catch (Exception e){
                    Log.e("Error",e.toString(),e);
                }

                // Tags from 0 to childCount-1, other than the selected one, get the unselected
                // background. With the offscreen limit of ten, this reaches each card.
                int size = vpUserList.getChildCount();
                for(int i=0; i<size ;i++){
                    if(i != position){
                        try{
                            LinearLayout unfocus_view = (LinearLayout) vpUserList.findViewWithTag(i);
                            unfocus_view.setBackground(getResources().getDrawable(R.drawable.nearby_user_bg_unselect));
                        }catch (Exception e){
                            Log.e("Error",e.toString(),e);
                        }
                    }
                }

            }
        }, 300);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Builds a marker icon from an inflated item view that shows the photo, name and stars. The
     * marker is added after 500 ms with the entity attached, so onMarkerClick can find its card.
     */
    private void addMarker(final DoctorNearByEntity doctorNearByEntity, final int index) {

        final MarkerOptions option = new MarkerOptions();
        final View view = View.inflate(instance, R.layout.item_doctor_nearby, null);
        TextView tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        LinearLayout ll_starts = (LinearLayout) view.findViewById(R.id.ll_stars);
        ImageCircleView iv_user_photo = (ImageCircleView) view.findViewById(R.id.iv_user_photo);
        // Without user info, the default portrait and an empty name are shown.
        if (doctorNearByEntity.getUserInfo() != null) {
            ImageLoaderUtil loader = new ImageLoaderUtil(instance, doctorNearByEntity.getUserInfo().getUserFaceUrl(), iv_user_photo, R.drawable.ic_xt_portrait, R.drawable.ic_xt_portrait);
            loader.showCircleImage();
            tv_user_name.setText(doctorNearByEntity.getUserInfo().getUserName());
        } else {
            iv_user_photo.setImageResource(R.drawable.ic_xt_portrait);
            tv_user_name.setText("");
        }
        // Star count comes from the score string. A score up to 5 gives that many stars ("3" gives
        // 3; "0" or a negative gives none). A score above 5 is capped at 5, and a null or empty
        // score shows 4.
        if (doctorNearByEntity.getDoctorScore() != null && !doctorNearByEntity.getDoctorScore().isEmpty()) {
            if (Integer.valueOf(doctorNearByEntity.getDoctorScore()) <= 5) {
                int score = Integer.valueOf(doctorNearByEntity.getDoctorScore());
                for (int j = 0; j < score; j++) {
                    ImageView iv_start = new ImageView(instance);
                    iv_start.setLayoutParams(new LinearLayout.LayoutParams(DisplaySizeUtil.dip2px(instance, 8f), DisplaySizeUtil.dip2px(instance, 8f)));
                    iv_start.setPadding(DisplaySizeUtil.dip2px(instance, 1f), 0, DisplaySizeUtil.dip2px(instance, 1f), 0);
                    iv_start.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    iv_start.setImageResource(R.drawable.ic_yszl_score);
                    ll_starts.addView(iv_start);
                }
            } else {
                int score = 5;
                for (int j = 0; j < score; j++) {
                    ImageView iv_start = new ImageView(instance);
                    iv_start.setLayoutParams(new LinearLayout.LayoutParams(DisplaySizeUtil.dip2px(instance, 8f), DisplaySizeUtil.dip2px(instance, 8f)));
                    iv_start.setPadding(DisplaySizeUtil.dip2px(instance, 1f), 0, DisplaySizeUtil.dip2px(instance, 1f), 0);
                    iv_start.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    iv_start.setImageResource(R.drawable.ic_yszl_score);
                    ll_starts.addView(iv_start);
                }
            }
        } else {
            int score = 4;
            for (int j = 0; j < score; j++) {
                ImageView iv_start = new ImageView(instance);
                iv_start.setLayoutParams(new LinearLayout.LayoutParams(DisplaySizeUtil.dip2px(instance, 8f), DisplaySizeUtil.dip2px(instance, 8f)));
                iv_start.setPadding(DisplaySizeUtil.dip2px(instance, 1f), 0, DisplaySizeUtil.dip2px(instance, 1f), 0);
                iv_start.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iv_start.setImageResource(R.drawable.ic_yszl_score);
                ll_starts.addView(iv_start);
            }
        }
        // Deferred by 500 ms; if onDestroy has run in the meantime, aMap is null and the marker is
        // skipped. The view is turned into the icon only at this point.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (aMap == null) {
                    return;
                }
                // Latitude and longitude arrive as strings and are parsed here.
                option.position(new LatLng(Double.valueOf(doctorNearByEntity.getLatitude()), Double.valueOf(doctorNearByEntity.getLongitude())))
                        .icon(BitmapDescriptorFactory.fromView(view));
                Marker marker = aMap.addMarker(option);
                // The anchor (0.6, 1.0) places the point at the icon's bottom edge, slightly right
                // of center.
                marker.setAnchor(0.6f, 1.0f);
                marker.setObject(doctorNearByEntity);
            }
        }, 500);
    }


    /**
     * 定位和附近用户搜索结果的广播接收者
     */
    class ReceiveMapInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取相关常量字符串
            String action = intent.getAction();
            // The actions are tested one after another rather than with else; since they differ,
            // each intent matches at most one branch.
            if (action.equals("FIND_LOCATION")) {
                Log.e("UserNearByMap", "坐标：" + ((DHomeApplication) getApplication()).pt.latitude + "," + ((DHomeApplication) getApplication()).pt.longitude);
                pt = ((DHomeApplication) getApplication()).pt;
                // The own position joins the bounds, so the final camera fit keeps the user in
                // view.
                builder.include(pt);
                MarkerOptions option = new MarkerOptions();
                option.position(pt)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_fx_locationme)).zIndex(1);
                aMap.addMarker(option);
                // Zoom level 17 centers closely on the user until nearby results refit the camera.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(pt, 17));
                // The search is centered on the fix; the last argument is 24*60*60 = 86400.
                NearByUtil.getInstance().getNearByUserInfo(((DHomeApplication) getApplication()).nearbySearch, new LatLonPoint(pt.latitude, pt.longitude), 24 * 60 * 60);
            }
            if (action.equals("NOT_FIND_LOCATION")) {
                // The dialog may already be gone, so it is dismissed only while showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.getInstance().showMessage(instance, "定位失败，请检查网络或是否禁用了定位功能");
            }
            if (action.equals("FIND_NEARBY")) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Results are read from the application object.
                nearbyInfos = ((DHomeApplication) getApplication()).nearbyInfos;
                String json = JSON.toJSONString(nearbyInfos);
                Log.e("UserNearByMap","JSON:"+json);
                // The request body carries ServiceName queryUserByGaoDe and BusiParams. BusiParams
                // holds the result list as a JSON string under userInfos, plus userType PATIENT.
                HashMap<String,Object> paramMap = new HashMap<>();
                paramMap.put("ServiceName","queryUserByGaoDe");
                Map<String, Object> busiParams = new HashMap<String, Object>();
                busiParams.put("userInfos",json);
                busiParams.put("userType", "PATIENT");
                paramMap.put("BusiParams",busiParams);

                DHttpService.httpPost(paramMap, new AbstractDhomeRequestCallBack(){

                    @Override
                    public void start() {

                    }

                    @Override
                    public void loading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void failure(HttpException error, JSONObject jobj) {
                        // Shows only a toast; markers and cards stay as they were.
                        Log.e("UserNearByMap","查询失败");
                        ToastUtils.getInstance().showMessage(instance,"搜索附近的用户失败，请检查网络");
                    }

                    @Override
                    public void success(JSONObject jsonObject) {
                        // The reply may arrive after onDestroy; a null aMap means the screen is
                        // gone.
                        if (aMap == null) {
                            return;
                        }
                        ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                        // Only return code "0000" is handled; other codes leave the map unchanged
                        // with no message.
                        if ("0000".equals(errorInfo.getReturnCode())) {
                            JSONObject returnObj = jsonObject.getJSONObject("ReturnInfo");
                            doctorNearByEntities = JSON.parseArray(returnObj.getString("ListOut"), DoctorNearByEntity.class);
                            // A missing or empty ListOut shows a toast and adds nothing.
                            if (doctorNearByEntities != null && !doctorNearByEntities.isEmpty()) {
                                if (doctorNearByEntities.size() <= 10) {
                                    for (int i = 0; i < doctorNearByEntities.size(); i++) {
                                        addMarker(doctorNearByEntities.get(i), i);
                                        builder.include(new LatLng(Double.valueOf(doctorNearByEntities.get(i).getLatitude()), Double.valueOf(doctorNearByEntities.get(i).getLongitude())));
                                    }
                                    doctorNearByViewPagerAdapter = new DoctorNearByViewPagerAdapter(instance, doctorNearByEntities);
                                    vpUserList.setAdapter(doctorNearByViewPagerAdapter);

                                } else {
                                    // For example, 13 entries give markers for indexes 0 to 9 and
                                    // a 10-card pager. doctorNearByEntities keeps all 13, and
                                    // onMarkerClick searches all of them.
                                    for (int i = 0; i < doctorNearByEntities.size(); i++) {
                                        if (i < 10) {
                                            addMarker(doctorNearByEntities.get(i), i);
                                            builder.include(new LatLng(Double.valueOf(doctorNearByEntities.get(i).getLatitude()), Double.valueOf(doctorNearByEntities.get(i).getLongitude())));
                                        }
                                    }
                                    // subList is a view onto the full list, so the adapter sees
                                    // its first ten entries.
                                    List<DoctorNearByEntity> subList = doctorNearByEntities.subList(0, 10);
                                    Log.e("NearByUserMap","List长度："+subList.size());
                                    doctorNearByViewPagerAdapter = new DoctorNearByViewPagerAdapter(instance, subList);
                                    vpUserList.setAdapter(doctorNearByViewPagerAdapter);
                                }
                                // Fits the camera to every point in builder, with 100 dp padding.
                                // That covers the own position if one was found, plus each shown
                                // entry. The bounds already hold the points even though the
                                // markers themselves appear 500 ms later.
                                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), DisplaySizeUtil.dip2px(instance, 100f)));
                            } else {
                                ToastUtils.getInstance().showMessage(instance, "附近无用户");
                            }
                        }
                    }
                });
            }
            // A search with no results only closes the dialog.
            if (action.equals("NOT_FIND_NEARBY")) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        }
    }

}
