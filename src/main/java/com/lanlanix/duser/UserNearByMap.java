/*
 * Shows up to ten nearby studios passed in the launching intent as map markers, with a swipeable
 * pager of studio cards under the map, and adds the user's own position when a location broadcast
 * arrives. initViews registers the location receiver, prepares the map and pager, and builds one
 * marker per studio from the same list the pager adapter gets, so marker index and page position
 * line up. Tapping a studio marker finds that studio's index by office id, reveals the card list
 * and moves the pager there. Each page selection restyles the cards after a short delay. Map
 * lifecycle calls are forwarded to the MapView, and onDestroy undoes the receiver registration and
 * nulls the map so delayed marker tasks stop.
 */
package com.lanlanix.duser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.lanlanix.adapter.StudioNearByViewPagerAdapter;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.util.DisplaySizeUtil;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.List;

import sj.mblog.L;

public class UserNearByMap extends BaseActivity implements ViewPager.OnPageChangeListener,AMap.OnMarkerClickListener {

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
    /**
     * Taken once from the MapView in initViews; set to null in onDestroy, which is what the
     * delayed marker runnables check before adding anything.
     */
    private AMap aMap;
    private LatLng currentLocation = null;
    private StudioNearByViewPagerAdapter adapter;
    /**
     * Index of the studio behind the last tapped marker, read later by the delayed highlight task
     * in onMarkerClick.
     */
    private int selectedIndex;
    /**
     * Last position reported by onPageSelected; starts at 0 to match the pager's initial page.
     */
    private int currentPage = 0;
    private List<StudioEntity> studios;
    /**
     * Collects every studio position and, once known, the user's own position.
     */
    private LatLngBounds.Builder boundsBuilder;
    private LocationReceiver locationReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_near_by_map);
        ButterKnife.bind(this);
        // The MapView must get onCreate with the saved state before getMap is called in initViews.
        map.onCreate(savedInstanceState);
        initViews();
        // Runs after initViews, so the receiver is already registered and createAmapLocation has
        // run when a location result is broadcast.
        if (((DHomeApplication) getApplication()).mLocationClient != null) {
            ((DHomeApplication) getApplication()).mLocationClient.startLocation();
        }
    }

    private void initViews() {
        hvTitle.setHtext("附近");

        locationReceiver = new LocationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("FIND_LOCATION");
        filter.addAction("NOT_FIND_LOCATION");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(locationReceiver, filter);

        ((DHomeApplication) getApplication()).createAmapLocation();

        if (aMap == null) {
            aMap = map.getMap();
            aMap.setOnMarkerClickListener(this);
        }
        boundsBuilder = LatLngBounds.builder();
        // Ten matches the cap on studios below, so every card stays attached and findViewWithTag
        // can reach any page, not only neighbours of the current one.
        vpUserList.setOffscreenPageLimit(10);
        vpUserList.setPageMargin(DisplaySizeUtil.dip2px(instance, 5));
        vpUserList.setOnPageChangeListener(this);
        // A release above the pager's top edge hides the card list, and every event is still
        // passed to the pager; e.g. with the pager's top at y=600, lifting a finger at y=300 hides
        // the list.
        rlUserList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int y = (int) event.getY();
                int height = (int) vpUserList.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
                    rlUserList.setVisibility(View.GONE);
                }
                return vpUserList.dispatchTouchEvent(event);
            }
        });
        // Kept hidden until a studio marker is tapped.
        rlUserList.setVisibility(View.GONE);
        studios = (List<StudioEntity>) getIntent().getSerializableExtra("nearbyStudios");
        if (studios != null && !studios.isEmpty()) {
            // Keeps only the first ten studios, the same list later handed to the adapter.
            if (studios.size() > 10) {
                studios = studios.subList(0, 10);
            }
            for (int i = 0; i < studios.size(); i++) {
                addStudioMarker(studios.get(i), i);
                // The latitude and longitude are strings and must parse as numbers for
                // Double.valueOf.
                boundsBuilder.include(new LatLng(Double.valueOf(studios.get(i).getOffice_gaode_addr_gps_lat()), Double.valueOf(studios.get(i).getOffice_gaode_addr_gps_lng())));
            }
            adapter = new StudioNearByViewPagerAdapter(instance, studios);
            vpUserList.setAdapter(adapter);
        } else {
            ToastUtils.getInstance().showMessage(this,"附近没有工作室");
        }
    }

    @Override
    protected void onPause() {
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
        if (((DHomeApplication) getApplication()).mLocationClient != null) {
            ((DHomeApplication) getApplication()).mLocationClient.onDestroy();
        }
        // Matches the registerReceiver call in initViews.
        unregisterReceiver(locationReceiver);
        map.onDestroy();
        // Makes any marker runnable still pending from addStudioMarker return without touching the
        // map.
        aMap = null;
        super.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Studio markers carry their StudioEntity through setObject in addStudioMarker.
        StudioEntity studio = (StudioEntity) marker.getObject();
        // the own-location marker carries no studio
        if (studio == null) {
            return false;
        }
        // Scans the whole list, so the last studio with a matching office id wins; with no match
        // the index stays 0.
        int index = 0;
        for (int i = 0; i < studios.size(); i++) {
            if (studio.getOffice_id().equals(studios.get(i).getOffice_id())) {
                index = i;
            }
        }
        selectedIndex = index;
        rlUserList.setVisibility(View.VISIBLE);
        vpUserList.setCurrentItem(index);
        // When the tapped index is already the current page, setCurrentItem does not change the
        // page and onPageSelected is not called, so the selected background is applied here
        // instead.
        if (selectedIndex == currentPage) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A missing tag yields null or a view of another type; either exception is
                        // caught and only logged.
                        LinearLayout container = (LinearLayout) vpUserList.findViewWithTag(selectedIndex);
                        container.setBackground(getResources().getDrawable(R.drawable.nearby_user_bg));
                    } catch (Exception e) {
                        L.e("Error", e.toString(), e);
                    }
                }
            }, 300);
        }
        // Returning false leaves the map's own marker-click handling in place.
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        if (rlUserList != null)
            rlUserList.invalidate();
        currentPage = position;
        L.e("UserNearBy", "Selected:" + position);
        // The 300 ms delay lets the pager settle on the new page before the cards are restyled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout container = (LinearLayout) vpUserList.findViewWithTag(position);
                    container.setBackground(getResources().getDrawable(R.drawable.nearby_user_bg));
                } catch (Exception e) {
                    Log.e("Error", e.toString(), e);
                }
                // Treats each child index as a card tag; e.g. with three cards and position 1, tag
                // 1 gets the selected background and tags 0 and 2 the unselected one.
                int childCount = vpUserList.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (i != position) {
                        try {
                            LinearLayout container = (LinearLayout) vpUserList.findViewWithTag(i);
                            container.setBackground(getResources().getDrawable(R.drawable.nearby_user_bg_unselect));
                        } catch (Exception e) {
                            Log.e("Error", e.toString(), e);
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
     * Builds a marker icon view from the studio's photo, name and rating, then adds the marker on
     * the map after a delay.
     */
    private void addStudioMarker(final StudioEntity studio, int index) {

        final MarkerOptions options = new MarkerOptions();

        final View markerView = View.inflate(instance, R.layout.item_doctor_nearby, null);
        TextView tvUserName = (TextView) markerView.findViewById(R.id.tv_user_name);
        LinearLayout llStars = (LinearLayout) markerView.findViewById(R.id.ll_stars);
        ImageView iv = (ImageView) markerView.findViewById(R.id.iv_user_photo);
        GlideUtil.getInstance().showCircleImage(this, iv, studio.getOffice_face_url(), R.drawable.ic_gzs_home, false);
        if (!TextUtils.isEmpty(studio.getOffice_name())) {
            tvUserName.setText(studio.getOffice_name());
        } else {
            tvUserName.setText("");
        }

        // The rating string sets the heart count: "3" draws 3, "7" is capped at 5, and an empty
        // value draws 4; it must parse as an integer.
        if (!TextUtils.isEmpty(studio.getOffice_comment_star())) {
            if (Integer.valueOf(studio.getOffice_comment_star()) <= 5) {
                int stars = Integer.valueOf(studio.getOffice_comment_star());
                for (int i = 0; i < stars; i++) {
                    ImageView star = new ImageView(instance);
                    star.setLayoutParams(new LinearLayout.LayoutParams(DisplaySizeUtil.dip2px(instance, 8), DisplaySizeUtil.dip2px(instance, 8)));
                    star.setPadding(DisplaySizeUtil.dip2px(instance, 1), 0, DisplaySizeUtil.dip2px(instance, 1), 0);
                    star.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    star.setImageResource(R.drawable.ic_gzs_heart);
                    llStars.addView(star);
                }
            } else {
                for (int i = 0; i < 5; i++) {
                    ImageView star = new ImageView(instance);
                    star.setLayoutParams(new LinearLayout.LayoutParams(DisplaySizeUtil.dip2px(instance, 8), DisplaySizeUtil.dip2px(instance, 8)));
                    star.setPadding(DisplaySizeUtil.dip2px(instance, 1), 0, DisplaySizeUtil.dip2px(instance, 1), 0);
                    star.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    star.setImageResource(R.drawable.ic_gzs_heart);
                    llStars.addView(star);
                }
            }
        } else {
            for (int i = 0; i < 4; i++) {
                ImageView star = new ImageView(instance);
                star.setLayoutParams(new LinearLayout.LayoutParams(DisplaySizeUtil.dip2px(instance, 8), DisplaySizeUtil.dip2px(instance, 8)));
                star.setPadding(DisplaySizeUtil.dip2px(instance, 1), 0, DisplaySizeUtil.dip2px(instance, 1), 0);
                star.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                star.setImageResource(R.drawable.ic_gzs_heart);
                llStars.addView(star);
            }
        }

        // The marker is added after 500 ms, and the view is rendered into the icon only then, when
        // the runnable runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (aMap == null) {
                    return;
                }
                options.position(new LatLng(Double.valueOf(studio.getOffice_gaode_addr_gps_lat()), Double.valueOf(studio.getOffice_gaode_addr_gps_lng())))
                        .icon(BitmapDescriptorFactory.fromView(markerView));
                Marker addMarker = aMap.addMarker(options);
                // Anchors the icon's bottom edge on the point, 60% of its width from the left.
                addMarker.setAnchor(0.6f,1.0f);
                // Lets onMarkerClick recover the studio from the tapped marker.
                addMarker.setObject(studio);
            }
        }, 500);
    }

    /**
     * Receives the location result broadcasts; on success it reads the position the application
     * holds in pt.
     */
    class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("FIND_LOCATION")) {
                L.e("UserNearByMap", "坐标：" + ((DHomeApplication) getApplication()).pt.latitude + "," + ((DHomeApplication) getApplication()).pt.longitude);
                currentLocation = ((DHomeApplication) getApplication()).pt;
                // Adds the user's position to the same bounds as the studios.
                boundsBuilder.include(currentLocation);
                //添加自己的位置标识
                MarkerOptions markerOptions = new MarkerOptions();
                // zIndex 1 draws this marker above markers with a lower zIndex; it carries no
                // object, so onMarkerClick ignores it.
                markerOptions.position(currentLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_fx_locationme)).zIndex(1);
                aMap.addMarker(markerOptions);
                // Centres the camera on the user at zoom level 17.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 17));
            }
            if (action.equals("NOT_FIND_LOCATION")) {
                // Closes the dialog if it is showing before telling the user that location failed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.getInstance().showMessage(instance, "定位失败，请检查网络或是否禁用了定位功能");
            }
        }
    }
}
