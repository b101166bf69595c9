/*
 * Lets the user pick an address by panning a map. After each touch ends, the camera centre is
 * reverse-geocoded and the result fills the name and detail views. The header's confirm button
 * returns the last point, address and city with RESULT_OK. Device location arrives as a
 * FIND_LOCATION broadcast; the receiver then reads pt and aMapLocation from the application object
 * and recentres the map only when no starting point was passed in. addressConfirmable gates the
 * iv_gps click: it becomes true after a drag or a successful reverse-geocode, and false after a
 * recentre on the device location.
 */
package com.lanlanix.studio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.R;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.List;

import sj.mblog.L;

public class EditAddressMapActivity extends BaseActivity implements AMap.OnMapTouchListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    private final String TAG = "EditAddressMapActivity";
    private LocationReceiver receiver;
    private boolean addressConfirmable = false;
    private AMap aMap;
    /**
     * The point handed back on confirm; until an initial point, a touch release, a GPS recentre or
     * a location broadcast sets it, confirm returns a null address_point extra.
     */
    private LatLng addressPoint;
    private LatLng initialPoint;//页面进来的初始位置
    /**
     * Set by reverse-geocode replies and by location updates, not by the drag itself, so between a
     * drag and its reply address and city still describe the previous point.
     */
    private String address;
    private String city;

    @Bind(R.id.map)
    MapView map;

    @Bind(R.id.hv_title)
    HeaderView hvTitle;

    @Bind(R.id.iv_location)
    ImageView ivLocation;

    @Bind(R.id.iv_gps)
    ImageView ivGps;

    //POI地址名称
    @Bind(R.id.tv_address_name)
    TextView tvAddressName;

    //详细地址
    @Bind(R.id.tv_address_detail)
    TextView tvAddressDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_adress_map);
        ButterKnife.bind(this);
        // The MapView receives its create callback before initViews asks it for the AMap.
        map.onCreate(savedInstanceState);
        initViews();
        // Runs after initViews, which has already called createAmapLocation; the null check skips
        // starting location when the application holds no client.
        if (((DHomeApplication) getApplication()).mLocationClient != null) {
            ((DHomeApplication) getApplication()).mLocationClient.startLocation();
        }
    }

    private void initViews() {
        hvTitle.setHtext("编辑地址");
        hvTitle.showTextBtn("确定", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Returns whatever addressPoint, address and city hold at the moment of the tap;
                // the caller reads them under these three extra keys.
                Intent intent = new Intent();
                intent.putExtra("address_point", addressPoint);
                intent.putExtra("address", address);
                intent.putExtra("city", city);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        //接收定位信息
        receiver = new LocationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("FIND_LOCATION");
        // Registered here and unregistered in onDestroy, so location broadcasts are handled only
        // while this activity exists.
        registerReceiver(receiver, filter);

        if (aMap == null) {
            aMap = map.getMap();
            // This touch listener drives the drag-then-geocode flow in onTouch.
            aMap.setOnMapTouchListener(this);
        }

        ((DHomeApplication)getApplication()).createAmapLocation();//创建AmapLocation

        //初始位置
        initialPoint = getIntent().getParcelableExtra("point");
        // With a passed-in point, the map starts there at zoom 17 and that point's address is
        // requested; because initialPoint is then non-null, later location broadcasts only add a
        // marker and do not move the map.
        if (initialPoint != null) {
            addressPoint = initialPoint;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(initialPoint, 17));
            GeocodeUtil.getInstance().getGeoSearchAddress(this, new LatLonPoint(initialPoint.latitude, initialPoint.longitude), this);
        }
    }

    /**
     * 监听地图滑动
     * 获得地址
     */
    @Override
    public void onTouch(MotionEvent event) {
        // A DOWN on its own changes nothing, but the UP that follows a plain tap still geocodes
        // the unchanged centre.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                addressConfirmable = true;
                ivGps.setImageDrawable(getResources().getDrawable(R.drawable.ic_fx_gps));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Uses the camera target rather than the touch coordinates, so the chosen point is
                // always the map centre.
                addressPoint = aMap.getCameraPosition().target;
                L.e(TAG, "当前坐标：" + addressPoint.latitude + "," + addressPoint.longitude);
                LatLonPoint latLonPoint = new LatLonPoint(addressPoint.latitude, addressPoint.longitude);

                // The reply arrives asynchronously in onRegeocodeSearched, which sets the texts,
                // flag and icon.
                GeocodeUtil.getInstance().getGeoSearchAddress(this, latLonPoint, this);
                break;
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @OnClick(R.id.iv_gps)
    public void onClick() {
        // Does nothing unless addressConfirmable is set. changeLatLng pans without changing the
        // zoom, and address, city and the POI name are copied from aMapLocation. The flag is then
        // cleared, so a second tap does nothing until the map is dragged or a geocode succeeds
        // again.
        if (addressConfirmable) {
            if (((DHomeApplication) getApplication()).pt != null) {
                //重新定位，回到原点
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(((DHomeApplication) getApplication()).pt));
                //更新坐标和地址
                addressPoint = ((DHomeApplication) getApplication()).pt;
                address = ((DHomeApplication) getApplication()).aMapLocation.getAddress();
                city = ((DHomeApplication) getApplication()).aMapLocation.getCity();
                tvAddressName.setText(((DHomeApplication) getApplication()).aMapLocation.getPoiName());
                tvAddressDetail.setText(((DHomeApplication) getApplication()).aMapLocation.getAddress());
            }
            ivGps.setImageDrawable(getResources().getDrawable(R.drawable.ic_fx_gps));
            addressConfirmable = false;
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only a success code sets the flag and the selected icon. A success with no formatted
        // address still sets them, but clears both texts.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {//地址
                address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                city = regeocodeResult.getRegeocodeAddress().getCity();
                List<PoiItem> pois = regeocodeResult.getRegeocodeAddress().getPois();
                // The first nearby POI supplies the display name; with no POIs the name view keeps
                // its previous text while the detail text updates.
                PoiItem poiItem = pois != null && !pois.isEmpty() ? pois.get(0) : null;
                if (poiItem != null) {
                    L.e(TAG, "POI名字：" + poiItem.getTitle()+"\nPOI地址："+address);
                    tvAddressName.setText(poiItem.getTitle());
                }
                tvAddressDetail.setText(address);
            } else {
                tvAddressName.setText("");
                tvAddressDetail.setText("");
            }
            ivGps.setImageDrawable(getResources().getDrawable(R.drawable.ic_fx_gps_select));
            addressConfirmable = true;
        } else {
            tvAddressName.setText("");
            tvAddressDetail.setText("");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    //添加标记
    private void addLocationMarker(LatLng latLng) {
        // Renders the ic_fx_locationme drawable through an ImageView turned into a bitmap by
        // BitmapDescriptorFactory.fromView; each call adds another marker rather than moving an
        // existing one.
        MarkerOptions markerOptions = new MarkerOptions();
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_fx_locationme));

        markerOptions.position(latLng).icon(BitmapDescriptorFactory.fromView(imageView));
        aMap.addMarker(markerOptions);
    }

    @Override
    protected void onPause() {
        // Each activity lifecycle callback here is forwarded to the MapView so the map follows the
        // activity's state.
        map.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        map.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Stops the application-wide location client when this screen closes, then unregisters the
        // receiver before the map is destroyed.
        if (((DHomeApplication) getApplication()).mLocationClient != null) {
            ((DHomeApplication) getApplication()).mLocationClient.onDestroy();
        }
        unregisterReceiver(receiver);
        map.onDestroy();
        super.onDestroy();
    }

    class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's extras are not read; the location comes from the application's pt and
            // aMapLocation fields.
            L.e(TAG, "坐标：" + ((DHomeApplication) getApplication()).pt.latitude + "," + ((DHomeApplication) getApplication()).pt.longitude);
            ivLocation.setVisibility(View.VISIBLE);
            if (initialPoint == null) {
                // Resets iv_gps to unselected, because the map is now centred on the device
                // location again. A map left at the passed-in point keeps the button as it was.
                ivGps.setImageDrawable(getResources().getDrawable(R.drawable.ic_fx_gps));
                addressConfirmable = false;
                addressPoint = ((DHomeApplication) getApplication()).pt;
                address = ((DHomeApplication) getApplication()).aMapLocation.getAddress();
                city = ((DHomeApplication) getApplication()).aMapLocation.getCity();
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(((DHomeApplication) getApplication()).pt, 17));
                tvAddressName.setText(((DHomeApplication) getApplication()).aMapLocation.getPoiName());
                tvAddressDetail.setText(((DHomeApplication) getApplication()).aMapLocation.getAddress());
            }
            // The device-location marker is added whether or not a starting point was passed in.
            addLocationMarker(((DHomeApplication) getApplication()).pt);
        }
    }

}
