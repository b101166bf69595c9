/*
 * Shows nearby doctor users on a map around the device's position, with a swipeable card list that
 * follows marker taps. onCreate wires the views, registers a receiver for four location and search
 * broadcasts, starts the application's location client and shows a searching dialog. From then on
 * the receiver drives the flow: a position fix adds the own-position marker and starts the nearby
 * search, and a nearby result is posted to the server, whose user list becomes up to ten markers
 * and pager pages. The fields builder, nearByUserEntities, position and last_position are shared
 * between the receiver, the marker click handler and the page listener. Clearing aMap in onDestroy
 * makes late network replies and delayed marker adds stop before they touch the map.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.NearByUserViewPagerAdapter;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.NearByUserEntity;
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

/**
 * @describe 附近的医生
 */
@ContentView(R.layout.activity_nearbyuser_map)
public class NearByUsersMap extends BaseActivity implements AMap.OnMarkerClickListener,ViewPager.OnPageChangeListener{
    /**
     * The activity itself, used as the Context for views, dialogs, toasts and the adapter,
     * including inside anonymous callbacks.
     */
    private NearByUsersMap instance;
    /**
     * Collects every coordinate shown on the map, the own position plus each listed user, so the
     * camera can be fitted to all of them; it is never reset, so repeated fixes keep adding
     * points.
     */
    private LatLngBounds.Builder builder;
    /**
     * Created at the end of initMapData, so it is non-null by the time onCreate shows it and the
     * receiver dismisses it.
     */
    private Dialog dialog;
    /**
     * Index of the user whose marker was last tapped; the delayed highlight runnable in
     * onMarkerClick reads it 300 ms later, not at tap time.
     */
    private int position;

    /**
     * These view fields stay null until ViewUtils.inject runs in onCreate.
     */
    @ViewInject(R.id.map)
    private MapView mapView;
    @ViewInject(R.id.rl_user_list)
    private RelativeLayout rl_user_list;
    @ViewInject(R.id.vp_user_list)
    private ViewPager vp_user_list;
    @ViewInject(R.id.hv_title)
    private HeaderView hv_title;
    @ViewInject(R.id.rl_map)
    private RelativeLayout rl_map;

    /* 附近人士适配器 */
    private NearByUserViewPagerAdapter nearByUserViewPagerAdapter;
    /* 地图对象 */
    private AMap aMap;
    /* 附近人士用户信息 */
    private List<NearByUserEntity> nearByUserEntities;
    /* 用户当前位置坐标 */
    private LatLng pt = null;
    /* 获取定位的广播 */
    private ReceiveMapInfoReceiver receiveMapInfoReceiver;
    /* 附近人士位置信息返回值 */
    private List<NearbyInfo> nearbyInfos;
    /* viewpager滑动标记 */
    private int last_position;


    /**
     * Order matters: injection comes before any view is used, mapView.onCreate before getMap in
     * initMapData, and the receiver is registered before location starts, so the fix broadcast has
     * a listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        ViewUtils.inject(instance);
        mapView.onCreate(savedInstanceState);
        initMapData();

        // When the application holds no location client, no location request is made here.
        if(((DHomeApplication)getApplication()).mLocationClient!=null){
            ((DHomeApplication)getApplication()).mLocationClient.startLocation();
        }
        // Stays up until the receiver dismisses it on a failed fix, a nearby result or a failed
        // nearby search.
        dialog.show();

    }

    /**
     * 初始化界面数据
     */
    private void initMapData(){
        hv_title.setHtext("附近");
        //广播
        receiveMapInfoReceiver = new ReceiveMapInfoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("FIND_LOCATION");
        filter.addAction("FIND_NEARBY");
        filter.addAction("NOT_FIND_NEARBY");
        filter.addAction("NOT_FIND_LOCATION");
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(receiveMapInfoReceiver,filter);

        ((DHomeApplication)getApplication()).createAmapLocation();
        // The click listener is set when the map is first fetched, so every marker tap reaches
        // onMarkerClick.
        if(aMap==null){
            aMap = mapView.getMap();
            aMap.setOnMarkerClickListener(this);
        }
        builder = LatLngBounds.builder();

        // At most ten pages are ever set, so a limit of 11 keeps every page attached and lets
        // findViewWithTag reach any page, not only neighbours of the current one.
        vp_user_list.setOffscreenPageLimit(11);//设置缓存页面
        vp_user_list.setPageMargin(DisplaySizeUtil.dip2px(instance,5));//设置viewpager每个页面的间距
        vp_user_list.setOnPageChangeListener(this);

        // The overlay passes every touch to the pager, so swipes work over its whole area, and
        // lifting a finger above the pager's top edge also hides it. Example: pager top at y=800,
        // release at y=300 hides the list; release at y=900 keeps it.
        rl_user_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int y= (int)event.getY();//当前y坐标
                int viewpage_y = (int)vp_user_list.getY();//viewpager距离y坐标
                if (event.getAction() == MotionEvent.ACTION_UP){
                    if(y<viewpage_y){
                        rl_user_list.setVisibility(View.GONE);
                    }
                }
                return vp_user_list.dispatchTouchEvent(event);
            }
        });
        // Hidden until a marker is tapped.
        rl_user_list.setVisibility(View.GONE);

        dialog = ShowDialogUtil.createDialog(instance,"正在搜索...");

    }


    @Override
    protected void onPause() {
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The location client is shut down together with the activity.
        if(((DHomeApplication)getApplication()).mLocationClient!=null) {
            ((DHomeApplication) getApplication()).mLocationClient.onDestroy();
        }
        //取消广播
        unregisterReceiver(receiveMapInfoReceiver);
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        // The success callback and the addMarker runnable check aMap for null, so replies or
        // delayed marker adds arriving after destruction do nothing.
        aMap=null;
        super.onDestroy();
    }

    /**
     * 点击Marker显示对应用户
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.e("NearByUsersMap","Marker优先级"+marker.getZIndex());
        // Only user markers carry an entity, set in addMarker; the own-position marker returns
        // null here and is ignored.
        NearByUserEntity nearByUserEntity = (NearByUserEntity) marker.getObject();
        //自身位置的Marker没有用户信息
        if(nearByUserEntity==null||nearByUserEntities==null){
            return false;
        }
        // Matches by user sequence id; the last match wins, and a user not in the list falls back
        // to page 0.
        position = 0;
        for(int i=0;i<nearByUserEntities.size();i++){
            if(nearByUserEntity.getUserInfo().getUserSeqId().equals(nearByUserEntities.get(i).getUserInfo().getUserSeqId())){
                position = i;
            }
        }
        rl_user_list.setVisibility(View.VISIBLE);

        vp_user_list.setCurrentItem(position);
        // setCurrentItem on the page already shown does not call onPageSelected, so the highlight
        // is applied here instead. Example: last_position is 3 and the tapped marker is user 3, so
        // only this branch highlights page 3; since last_position starts at 0, the first tap on
        // user 0 also lands here.
        if(position==last_position){
            // Runs after 300 ms, like onPageSelected, and reads the field position at that moment;
            // a missing page or a view of another type is only logged.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout currentView;
                    try {
                        currentView = (LinearLayout) vp_user_list.findViewWithTag(position);
                        currentView.setBackground(getResources().getDrawable(R.drawable.nearby_user_bg));
                    } catch (Exception e) {
                        Log.e("Error", e.toString(), e);
                    }
                }
            }, 300);
        }
        // Returning false leaves AMap's default marker click handling in place.
        return false;
    }

    /**
     * Nothing is needed while dragging; only the final page selection changes the display.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * viewpager 滑动切换
     * @param position
     */
    @Override
    public void onPageSelected(final int position) {
        if (rl_user_list != null) {
            rl_user_list.invalidate();
        }
        // Recorded so onMarkerClick can tell when a tapped user is already the current page.
        last_position=position;
        Log.e("NearByUserMap","Selected:"+position);
        // After 300 ms the selected page gets the focused background and every other tagged page
        // the unselected one; pages are found by their integer tag, and a failed lookup for any
        // index is logged and skipped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                /*当前页焦点显示*/
                LinearLayout view;
                try {
                    view = (LinearLayout) vp_user_list.findViewWithTag(position);
                    view.setBackground(getResources().getDrawable(R.drawable.nearby_user_bg));
                }catch(Exception e){
                    Log.e("Error", e.toString(), e);
                }

                // Uses the pager's child count as the index bound; with every page kept attached
                // this is the page count.
                int size = vp_user_list.getChildCount();
                for(int j=0;j<size;j++){
                    if (j!=position){
                        try {
                            LinearLayout unfocus_view = (LinearLayout) vp_user_list.findViewWithTag(j);
                            unfocus_view.setBackground(getResources().getDrawable(R.drawable.nearby_user_bg_unselect));
                        }catch(Exception e){
                            Log.e("NearByUserMap",e.toString(),e);
                        }
                    }
                }
            }
        }, 300);
    }

    /**
     * Scroll state changes need no handling.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 广播接收器
     */
    class ReceiveMapInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context,Intent intent){
            // Each action matches at most one branch below, so one broadcast triggers one step.
            String action = intent.getAction();
            if(action.equals("FIND_LOCATION")) {
                Log.e("NearByActivity","坐标："+((DHomeApplication)getApplication()).pt.latitude+","+((DHomeApplication)getApplication()).pt.longitude);
                // Takes the fix the application stored, adds it to the bounds and places the
                // own-position marker above others with zIndex 1.
                pt = ((DHomeApplication)getApplication()).pt;
                builder.include(pt);
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(pt)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_fx_locationme))
                        .zIndex(1);//标记优先级
                aMap.addMarker(markerOption);
                // Zooms to level 17 on the fix first; once users arrive the camera is refitted to
                // the whole bounds.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(pt, 17));
                //调用附近人士接口
                NearByUtil.getInstance().getNearByUserInfo(((DHomeApplication)getApplication()).nearbySearch,new LatLonPoint(pt.latitude,pt.longitude),86400);
            }
            // A failed fix ends the search: the dialog closes and no nearby query runs.
            if(action.equals("NOT_FIND_LOCATION")){
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                ToastUtils.getInstance().showMessage(instance,"定位失败，请检查网络或是否禁用了定位功能");
            }
            if(action.equals("FIND_NEARBY")){
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                //获取到返回的数据
                nearbyInfos = ((DHomeApplication)getApplication()).nearbyInfos;
                //将list数据转换成json数据
                String json =  JSON.toJSONString(nearbyInfos);
                Log.e("NearByUsers", "JSON:"+json);
                // The request nests the JSON of the nearby results as BusiParams.userInfos, with
                // userType DOCTOR, under service queryUserByGaoDe; the users the server returns
                // are what get shown.
                HashMap<String,Object> helpmap = new HashMap<String,Object>();
                helpmap.put("ServiceName","queryUserByGaoDe");
                Map<String,Object> sbustmap = new HashMap<String,Object>();
                sbustmap.put("userInfos",json);
                sbustmap.put("userType","DOCTOR");
                helpmap.put("BusiParams", sbustmap);
                //发送请求
                DHttpService.httpPost(helpmap, new AbstractDhomeRequestCallBack() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void loading(long count, long current, boolean isUploading) {

                    }

                    // Only a toast; the dialog was already dismissed, and the map keeps just the
                    // own-position marker.
                    @Override
                    public void failure(HttpException error, JSONObject result) {
                        Log.e("NearByUser","查询失败");
                        ToastUtils.getInstance().showMessage(instance,"搜索附近的用户失败，请检查网络");
                    }

                    @Override
                    public void success(JSONObject returnMsg) {
                        // Guards against a reply that arrives after onDestroy cleared the map.
                        if (aMap == null) {
                            return;
                        }
                        ErrorInfo errorInfo = JSON.parseObject(returnMsg.getString("ErrorInfo"), ErrorInfo.class);
                        // Any return code other than "0000" is dropped without a message.
                        if ("0000".equals(errorInfo.getReturnCode())) {
                            JSONObject data = returnMsg.getJSONObject("ReturnInfo");
                            nearByUserEntities = JSON.parseArray(data.getString("ListOut"), NearByUserEntity.class);
                            // A null or empty ListOut shows the no-users toast and leaves the
                            // camera on the fix.
                            if (nearByUserEntities!=null&&!nearByUserEntities.isEmpty()){
                                /*最多显示10个用户*/
                                if(nearByUserEntities.size()<=10){
                                /*在地图显示Marker*/
                                    for(int i=0;i<nearByUserEntities.size();i++){
                                    /* 输出用户信息 */
                                        Log.e("NearByUserMap","用户ID："+nearByUserEntities.get(i).getUserInfo().getUserSeqId()+
                                                "\n用户距离：0米\n坐标："
                                                +nearByUserEntities.get(i).getLatitude()+","+nearByUserEntities.get(i).getLongitude());
                                        // The marker appears 500 ms later through addMarker, but
                                        // its coordinate enters the bounds now, so the fit below,
                                        // with 100 dp padding, already covers it.
                                        addMarker(nearByUserEntities.get(i), i);
                                        builder.include(new LatLng(Double.valueOf(nearByUserEntities.get(i).getLatitude()), Double.valueOf(nearByUserEntities.get(i).getLongitude())));
                                    }
                                /*viewpage显示*/
                                    nearByUserViewPagerAdapter = new NearByUserViewPagerAdapter(nearByUserEntities,instance);
                                    vp_user_list.setAdapter(nearByUserViewPagerAdapter);
                                }else{
                                    for(int i=0;i<nearByUserEntities.size();i++){
                                        // With more than ten users only indexes 0 to 9 get markers
                                        // and bounds points. Example: 14 users give 10 markers,
                                        // and the other 4 are skipped.
                                        if(i<10) {
                                    /* 输出用户信息 */
                                            Log.e("NearByUserMap", "用户ID：" + nearByUserEntities.get(i).getUserInfo().getUserSeqId() +
                                                    "\n用户距离：0米\n坐标："
                                                    + nearByUserEntities.get(i).getLatitude() + "," + nearByUserEntities.get(i).getLongitude());
                                            addMarker(nearByUserEntities.get(i), i);
                                            builder.include(new LatLng(Double.valueOf(nearByUserEntities.get(i).getLatitude()), Double.valueOf(nearByUserEntities.get(i).getLongitude())));
                                        }
                                    }
                                 /*viewpage显示*/
                                    List<NearByUserEntity> limit = nearByUserEntities.subList(0, 10);
                                    // subList is a view of the first ten entities, matching the
                                    // markers, so pager page i and marker user i are the same
                                    // person.
                                    Log.e("NearByUserMap","List长度："+limit.size());
                                    nearByUserViewPagerAdapter = new NearByUserViewPagerAdapter(limit,instance);
                                    vp_user_list.setAdapter(nearByUserViewPagerAdapter);
                                }
                                /*在地图裁剪显示区域*/
                                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), DisplaySizeUtil.dip2px(instance, 100)));
                            }else{
                                ToastUtils.getInstance().showMessage(instance,"附近无用户");
                            }
                        }
                    }
                });

            }
            // A failed nearby search only closes the dialog, with no message.
            if(action.equals("NOT_FIND_NEARBY")){
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * 添加Marker
     */
    private void addMarker(final NearByUserEntity nearByUserEntity,int pos){
        final MarkerOptions option = new MarkerOptions();
        // The marker icon is built from this inflated layout, filled with the user's name and
        // circular avatar.
        final View view = View.inflate(instance, R.layout.item_nearby, null);
        TextView tv_user_name = (TextView)view.findViewById(R.id.tv_user_name);
        ImageCircleView iv_user_photo = (ImageCircleView)view.findViewById(R.id.iv_user_photo);
        ImageLoaderUtil loader = new ImageLoaderUtil(instance, nearByUserEntity.getUserInfo().getUserFaceUrl(), iv_user_photo,
                R.drawable.ic_xt_portrait, R.drawable.ic_xt_portrait);
        loader.showCircleImage();
        tv_user_name.setText(nearByUserEntity.getUserInfo().getUserName());
        // The icon is rendered from the view when this runs, 500 ms later; changes to the view
        // after that do not reach the marker.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Latitude and longitude are strings; Double.valueOf throws NumberFormatException
                // on a non-numeric value.
                option.position(new LatLng(Double.valueOf(nearByUserEntity.getLatitude()), Double.valueOf(nearByUserEntity.getLongitude())))
                        .icon(BitmapDescriptorFactory.fromView(view));
                // Skips the add when the activity was destroyed during the delay.
                if (aMap == null) {
                    return;
                }
                Marker marker = aMap.addMarker(option);
                // The anchor puts the coordinate at 60% of the icon's width, on its bottom edge.
                marker.setAnchor(0.6f,1);
                // The entity attached here is what onMarkerClick reads to find the matching pager
                // page.
                marker.setObject(nearByUserEntity);
            }
        }, 500);
    }


}
