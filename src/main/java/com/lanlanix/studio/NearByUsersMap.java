/*
 * Shows the user's own position and nearby users on an AMap map, with a swipeable card list of
 * those users over it. Start-up triggers location, and an inner broadcast receiver handles the
 * results. A location fix adds the own marker and starts a nearby search, and the nearby result is
 * posted to the server to fetch user records. Those records become map markers and ViewPager
 * pages. Marker taps and page changes share selectedIndex and currentPage to highlight the
 * matching card. boundsBuilder collects plotted points for fitting the camera, and aMap is cleared
 * on destroy so late callbacks stop drawing.
 */
package com.lanlanix.studio;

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
import com.amap.api.services.nearby.NearbySearch;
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
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.NearByUtil;
import com.lanlanix.util.ShowDialogUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_nearbyuser_map)
public class NearByUsersMap extends BaseActivity implements ViewPager.OnPageChangeListener, AMap.OnMarkerClickListener {

    @ViewInject(R.id.map)
    private MapView mapView;
    @ViewInject(R.id.hv_title)
    private HeaderView headerView;
    @ViewInject(R.id.rl_user_list)
    private RelativeLayout userListLayout;
    @ViewInject(R.id.vp_user_list)
    private ViewPager userViewPager;
    /**
     * Holds this activity so anonymous callbacks can pass it as a Context.
     */
    private NearByUsersMap activity;
    private AMap aMap;
    private NearByReceiver receiver;
    /**
     * Raw nearby-search results copied from the application on FIND_NEARBY; they are serialized
     * and sent to the server.
     */
    private List<NearbyInfo> nearbyInfos;
    /**
     * Every user from the last successful server reply; it may hold more than the ten that get
     * markers and pages, and onMarkerClick searches all of it.
     */
    private List<NearByUserEntity> nearByUsers;
    private LatLng myLocation = null;
    /**
     * Accumulates the own location and every plotted user across all broadcasts and is never
     * reset, so each camera fit also includes earlier points.
     */
    private LatLngBounds.Builder boundsBuilder;// 经纬度辅助类
    private NearByUserViewPagerAdapter pagerAdapter;
    /**
     * Page index of the user whose marker was last tapped; read later by the delayed highlight
     * task.
     */
    private int selectedIndex;
    /**
     * Page last reported by onPageSelected; starts at 0, which matches the first page shown after
     * setAdapter.
     */
    private int currentPage;
    /**
     * Created at the end of initView, shown in onCreate, and dismissed by the location-failure and
     * search-result broadcasts.
     */
    private Dialog searchDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ViewUtils.inject(activity);
        // MapView needs the activity lifecycle forwarded to it: onCreate here, then onPause,
        // onResume and onDestroy below.
        mapView.onCreate(savedInstanceState);
        initView();
        // Runs after initView has registered the receiver and called createAmapLocation, so a
        // location result cannot arrive before a receiver exists.
        if (((DHomeApplication) getApplication()).mLocationClient != null) {
            ((DHomeApplication) getApplication()).mLocationClient.startLocation();
        }
        // searchDialog is assigned inside initView, so this call must stay after initView.
        searchDialog.show();
    }

    /**
     * 初始化
     */
    private void initView() {
        headerView.setHtext("附近");
        //注册广播接收器获取定位数据
        receiver = new NearByReceiver();
        // The four actions cover location success and failure and nearby-search success and
        // failure; onReceive tests each one separately.
        IntentFilter filter = new IntentFilter();
        filter.addAction("FIND_LOCATION");
        filter.addAction("FIND_NEARBY");
        filter.addAction("NOT_FIND_NEARBY");
        filter.addAction("NOT_FIND_LOCATION");
        registerReceiver(receiver, filter);
        //创建定位
        ((DHomeApplication) getApplication()).createAmapLocation();
        //初始化地图
        if (aMap == null) {
            aMap = mapView.getMap();
            // Marker taps are routed to this activity's onMarkerClick.
            aMap.setOnMarkerClickListener(this);
        }
        boundsBuilder = LatLngBounds.builder();//创建地图辅助类
        // With at most ten pages, a limit of 11 keeps every page attached, so the highlight code
        // can find each card among the pager's children by tag.
        userViewPager.setOffscreenPageLimit(11);//设置ViewPager预加载数量为11
        userViewPager.setPageMargin(DisplaySizeUtil.dip2px(activity, 5));
        userViewPager.setOnPageChangeListener(this);//设置页签监听器
        //设置触摸监听器
        userListLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release above the pager's top hides the overlay, while every event is still
                // forwarded to the pager so swipes anywhere in the overlay move the pages.
                int y = (int) event.getY();
                int top = (int) userViewPager.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        userListLayout.setVisibility(View.GONE);
                    }
                }
                return userViewPager.dispatchTouchEvent(event);
            }
        });
        userListLayout.setVisibility(View.GONE);//设置影藏用户列表Layout
        //初始化对话框
        searchDialog = ShowDialogUtil.createDialog(activity, "正在搜索...");
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the location client, and unregisters the receiver from initView so no broadcast
        // reaches the destroyed activity.
        if (((DHomeApplication) getApplication()).mLocationClient != null) {
            ((DHomeApplication) getApplication()).mLocationClient.onDestroy();
        }
        unregisterReceiver(receiver);
        mapView.onDestroy();
        // Cleared so pending marker tasks and the HTTP success callback, which both check aMap,
        // return without drawing.
        aMap = null;
        super.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.e("NearByUsersMap", "Marker优先级" + marker.getZIndex());
        // Only user markers carry a NearByUserEntity, set in addUserMarker; the own-location
        // marker carries none.
        NearByUserEntity entity = (NearByUserEntity) marker.getObject();
        //自己位置的标记没有用户对象
        if (entity == null || nearByUsers == null) {
            return false;
        }
        selectedIndex = 0;//初始化其他MARKER为非起泡的索引为0
        // Matches by user sequence id without breaking, so with duplicate ids the last match wins,
        // and 0 is kept when nothing matches.
        for (int i = 0; i < nearByUsers.size(); i++) {
            if (entity.getUserInfo().getUserSeqId().equals(nearByUsers.get(i).getUserInfo().getUserSeqId())) {
                selectedIndex = i;///如果存在有同样ID的对象则记录索引位置
            }
        }
        userListLayout.setVisibility(View.VISIBLE);//设置用户数据Layout显示
        userViewPager.setCurrentItem(selectedIndex);//跳转到指定页签
        // Moving to the page already shown fires no onPageSelected, so the highlight is applied
        // here. For example, tapping user 3 while page 3 is shown takes this branch, while tapping
        // user 5 leaves it to onPageSelected.
        if (selectedIndex == currentPage) {
            //先刷新并且设置背景为选中状态
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Cards are found by an Integer tag equal to their page index; if none is
                        // found, the call on null throws and the catch only logs it.
                        LinearLayout layout = (LinearLayout) userViewPager.findViewWithTag(selectedIndex);
                        layout.setBackground(getResources().getDrawable(R.drawable.nearby_user_bg));
                    } catch (Exception e) {
                        Log.e("Error", e.toString(), e);
                    }
                }
            }, 300);
        }
        // Returning false leaves AMap's default marker-click handling in place.
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        //重绘父容器
        if (userListLayout != null) {
            userListLayout.invalidate();
        }
        // Stored so onMarkerClick can tell whether its page jump will actually change pages.
        currentPage = position;//改变当前页签索引
        Log.e("NearByUserMap", "Selected:" + position);
        //先刷新并且设置背景为选中状态
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout layout = (LinearLayout) userViewPager.findViewWithTag(position);
                    layout.setBackground(getResources().getDrawable(R.drawable.nearby_user_bg));
                } catch (Exception e) {
                    Log.e("Error", e.toString(), e);
                }
                //依次设置没有选中状态的页签背景
                LinearLayout layout1;
                // Child count is used as the page count, which holds while all pages stay
                // attached; each tag from 0 to count-1 other than position gets the unselected
                // background.
                int count = userViewPager.getChildCount();//取出子控件的数量
                for (int i = 0; i < count; i++) {
                    if (i != position) {
                        try {
                            layout1 = (LinearLayout) userViewPager.findViewWithTag(i);
                            layout1.setBackground(getResources().getDrawable(R.drawable.nearby_user_bg_unselect));
                        } catch (Exception e) {
                            Log.e("NearByUserMap", e.toString(), e);
                        }
                    }
                }
            }
        }, 300);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    class NearByReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The fix is read from the application's pt field, not from the intent; each
            // FIND_LOCATION adds another own marker and another point to the bounds.
            if (action.equals("FIND_LOCATION")) {
                Log.e("NearByActivity", "坐标：" + ((DHomeApplication) getApplication()).pt.latitude + ","
                        + ((DHomeApplication) getApplication()).pt.longitude);
                myLocation = ((DHomeApplication) getApplication()).pt;
                boundsBuilder.include(myLocation);
                //添加地图显示
                MarkerOptions options = new MarkerOptions();//动态的添加一个标记
                options.position(myLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_fx_locationme)).zIndex(1);//添加位置、图标
                aMap.addMarker(options);//制作标记
                // Centres on the user at zoom 17 until the nearby results refit the camera.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 17));//移动地图到指定位置并且设置缩放层级
                //获取附近的用户信息
                NearbySearch search = NearbySearch.getInstance(context.getApplicationContext());//获取搜索对象
                LatLonPoint point = new LatLonPoint(myLocation.latitude, myLocation.longitude);//设置搜索的坐标
                // The outcome is handled below as a FIND_NEARBY or NOT_FIND_NEARBY broadcast.
                NearByUtil.getInstance().getNearByUserInfo(search, point, 60 * 60 * 24);//获取附近的用户信息，时长参数为一天
            }
            if (action.equals("NOT_FIND_LOCATION")) {
                // Location failure ends the search, so the dialog is closed and a toast explains
                // it.
                if (searchDialog.isShowing()) {
                    searchDialog.dismiss();
                }
                ToastUtils.getInstance().showMessage(activity, "定位失败，请检查网络或是否禁用了定位功能");
            }
            if (action.equals("FIND_NEARBY")) {
                if (searchDialog.isShowing()) {
                    searchDialog.dismiss();
                }
                //查询附近的人的ID
                nearbyInfos = ((DHomeApplication) getApplication()).nearbyInfos;
                // The nearby results go to the server as one JSON string under userInfos; the
                // reply supplies user records with coordinates.
                String json = JSON.toJSONString(nearbyInfos);
                Log.e("NearByUsers", "JSON:" + json);
                HashMap<String, Object> map = new HashMap<>();
                map.put("ServiceName", "queryUserByGaoDe");
                Map paramsMap = new HashMap<>();
                paramsMap.put("userInfos", json);//搜索的坐标信息
                paramsMap.put("userType", "DOCTOR");//搜索的用户类型（医生/用户）
                map.put("BusiParams", paramsMap);
                DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void loading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void failure(HttpException error, JSONObject retExtras) {
                        Log.e("NearByUser", "查询失败");
                        ToastUtils.getInstance().showMessage(activity, "搜索附近的用户失败，请检查网络");
                    }

                    @Override
                    public void success(JSONObject result) {
                        // Stops a reply that arrives after onDestroy has cleared aMap.
                        if (aMap == null) {
                            return;
                        }
                        ErrorInfo info = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                        // Only a return code of "0000" is processed; any other code shows nothing.
                        if ("0000".equals(info.getReturnCode())) {
                            //处理用户名、显示图标
                            JSONObject jsonObject = result.getJSONObject("ReturnInfo");
                            // Replaces any earlier list, so onMarkerClick matches against the
                            // latest reply.
                            nearByUsers = JSON.parseArray(jsonObject.getString("ListOut"), NearByUserEntity.class);
                            if (nearByUsers != null && !nearByUsers.isEmpty()) {
                                // Up to ten users are all plotted and paged; beyond that only
                                // indices 0 to 9 are. With 14 users, 0 to 9 get markers and
                                // bounds, the pager gets subList(0, 10) with 10 pages, and
                                // nearByUsers still holds all 14.
                                if (nearByUsers.size() <= 10) {
                                    for (int i = 0; i < nearByUsers.size(); i++) {
                                        Log.e("NearByUserMap", "用户ID：" + nearByUsers.get(i).getUserInfo().getUserSeqId() + "\n用户距离：" + 0 + "米\n坐标："
                                                + nearByUsers.get(i).getLatitude() + "," + nearByUsers.get(i).getLongitude());
                                        addUserMarker(nearByUsers.get(i), i);//添加地图的Marker用户信息，传入用户对象，和Marker的优先级
                                        // Coordinates arrive as strings and are parsed with
                                        // Double.valueOf, the same way addUserMarker parses them.
                                        boundsBuilder.include(new LatLng(Double.valueOf(nearByUsers.get(i).getLatitude()), Double.valueOf(nearByUsers.get(i).getLongitude())));//添加地图适配的坐标
                                    }
                                    pagerAdapter = new NearByUserViewPagerAdapter(nearByUsers, activity);
                                    userViewPager.setAdapter(pagerAdapter);//给ViewPager设置数据，如果超过10个将只展示10个用户信息
                                } else {
                                    //先添加地图数据
                                    for (int i = 0; i < nearByUsers.size(); i++) {
                                        if (i < 10) {
                                            Log.e("NearByUserMap", "用户ID：" + nearByUsers.get(i).getUserInfo().getUserSeqId() + "\n用户距离：" + 0 + "米\n坐标："
                                                    + nearByUsers.get(i).getLatitude() + "," + nearByUsers.get(i).getLongitude());
                                            addUserMarker(nearByUsers.get(i), i);//添加地图的Marker用户信息，传入用户对象，和Marker的优先级
                                            boundsBuilder.include(new LatLng(Double.valueOf(nearByUsers.get(i).getLatitude()), Double.valueOf(nearByUsers.get(i).getLongitude())));//添加地图适配的坐标
                                        }
                                    }
                                    //如果多于10个则只取前10个
                                    List<NearByUserEntity> users = nearByUsers.subList(0, 10);
                                    Log.e("NearByUserMap", "List长度：" + users.size());
                                    pagerAdapter = new NearByUserViewPagerAdapter(users, activity);
                                    userViewPager.setAdapter(pagerAdapter);
                                }
                                //设置显示所有添加的Maker点在窗口内
                                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), DisplaySizeUtil.dip2px(activity, 100)));
                            } else {
                                ToastUtils.getInstance().showMessage(activity, "附近无用户");
                            }
                        }
                    }
                });
            }
            if (action.equals("NOT_FIND_NEARBY")) {
                // A failed nearby search only closes the dialog; no message is shown.
                if (searchDialog.isShowing()) {
                    searchDialog.dismiss();
                }
            }
        }
    }

    /**
     * 添加用户Maker
     *
     * @param userEntity 添加的用户Maker对象
     * @param index      Maker的优先级
     */
    private void addUserMarker(final NearByUserEntity userEntity, int index) {
        final MarkerOptions options = new MarkerOptions();
        // The marker icon is this inflated layout turned into a bitmap, so it must be filled in
        // before the delayed task runs.
        final View view = View.inflate(activity, R.layout.item_nearby, null);//加载View的布局
        TextView textView = (TextView) view.findViewById(R.id.tv_user_name);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_user_photo);
        GlideUtil.getInstance().showCircleImage(this, imageView, userEntity.getUserInfo().getUserFaceUrl(), R.drawable.ic_xt_portrait, false);//显示头像
        textView.setText(userEntity.getUserInfo().getUserName());//显示名字
        //延迟添加标记
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                options.position(new LatLng(Double.valueOf(userEntity.getLatitude()), Double.valueOf(userEntity.getLongitude()))).icon(
                        BitmapDescriptorFactory.fromView(view));//添加位置、图标
                if (aMap == null) {
                    return;
                }
                Marker marker = aMap.addMarker(options);//制作标记
                // Anchor 0.6 across and 1 down puts the coordinate at the bottom edge, slightly
                // right of centre.
                marker.setAnchor(0.6f, 1);//设置标记相对位置
                // Read back in onMarkerClick to find the matching page.
                marker.setObject(userEntity);//加载用户对象，识别是否为同一个对象
            }
        }, 500);
    }

}
