/*
 * Shows a location received in chat: it reads a LocationMessage, or else a plain LatLng plus
 * address, from the launching Intent. It marks that point on the map, zooms to it and
 * reverse-geocodes it to fill the name label. It also starts the application's location client and
 * listens for FIND_LOCATION broadcasts, each of which puts a lower-z marker at the application's
 * current pt so the viewer sees their own position too. The activity's lifecycle callbacks are
 * forwarded to the MapView, and the receiver registered in initData is unregistered in onDestroy.
 */
package com.lanlanix.RongIM;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.R;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.widget.HeaderView;

import io.rong.message.LocationMessage;

@ContentView(R.layout.activity_receive_location_map)
public class ReceiveLocationMapActivity extends BaseActivity {

    @ViewInject(R.id.hv_title)
    private HeaderView headerView;
    @ViewInject(R.id.map)
    private MapView mapView;
    @ViewInject(R.id.tv_poi_name)
    private TextView poiNameView;
    @ViewInject(R.id.tv_poi_detail)
    private TextView poiDetailView;

    private LocationReceiver receiver;
    private ReceiveLocationMapActivity activity;
    private AMap aMap;

    private LocationMessage locationMessage;
    /**
     * Fallback point read from the "receive_pt" extra, used only when no LocationMessage was
     * passed.
     */
    private LatLng receivedPoint;
    private String address;
    /**
     * Point actually shown, resolved by showLocation from the message or from receivedPoint.
     */
    private LatLng location;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ViewUtils.inject(activity);
        // mapView is an injected field, so this must come after inject and before initData calls
        // getMap.
        mapView.onCreate(savedInstanceState);
        initData();
        // Location starts only after initData has registered the FIND_LOCATION receiver and called
        // createAmapLocation; the null check skips it when the application holds no client.
        if (((DHomeApplication)getApplication()).mLocationClient != null){
            ((DHomeApplication)getApplication()).mLocationClient.startLocation();
        }
    }

    private void initData() {
        headerView.setHtext("位置信息");
        receiver = new LocationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FIND_LOCATION");
        registerReceiver(receiver, intentFilter);
        // The map handle is fetched once and reused by both the receiver and showLocation.
        if (aMap == null){
            aMap = mapView.getMap();
        }
        ((DHomeApplication)getApplication()).createAmapLocation();
        Intent intent = getIntent();
        // Intent extras: "location" (LocationMessage), "receive_pt" (LatLng) and "address"
        // (String); any of them may be absent.
        locationMessage = intent.getParcelableExtra("location");
        receivedPoint = intent.getParcelableExtra("receive_pt");
        address = intent.getStringExtra("address");
        showLocation();
    }
    /**
     * Every broadcast adds another marker at the application's pt and never removes earlier ones;
     * zIndex 1 keeps it under the received point's marker, which uses 2.
     */
    class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("ReceiveLocationActivity", "坐标：" + ((DHomeApplication)getApplication()).pt.latitude+","+((DHomeApplication)getApplication()).pt.longitude);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(((DHomeApplication)getApplication()).pt).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_fx_locationme)).zIndex(1.0f);
            aMap.addMarker(markerOptions);
        }
    }

    /**
     * The LocationMessage takes priority over receive_pt; when both are null the method returns
     * before any marker, camera move, geocode or label update.
     */
    private void showLocation() {
        if (locationMessage != null) {
            location = new LatLng(locationMessage.getLat(), locationMessage.getLng());
        } else if (receivedPoint != null) {
            location = receivedPoint;
        } else {
            return;
        }
        View markerView = View.inflate(activity, R.layout.item_nearby, null);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(location).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_fx_location)).zIndex(2.0f);
        aMap.addMarker(markerOptions);
        // Zoom 17 centres closely on the shown point.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 17));
        // Asynchronous reverse geocode: on success with at least one AOI, the first AOI's name
        // becomes the title; a failed code, a null result, a null formatted address or an empty
        // AOI list all give the "[位置]" placeholder.
        GeocodeUtil.getInstance().getGeoSearchAddress(activity, new LatLonPoint(location.latitude, location.longitude), new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null
                            && regeocodeResult.getRegeocodeAddress().getAois() != null && !regeocodeResult.getRegeocodeAddress().getAois().isEmpty()) {
                        AoiItem aoiItem = regeocodeResult.getRegeocodeAddress().getAois().get(0);
                        poiNameView.setText(aoiItem.getAoiName());
                    } else {
                        poiNameView.setText("[位置]");
                    }
                } else {
                    poiNameView.setText("[位置]");
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // The detail label is set from the message's poi first, and a non-empty address extra then
        // overwrites it; with poi "A" and address "B" the label ends as "B".
        if (locationMessage != null && locationMessage.getPoi() != null) {
            poiDetailView.setText(locationMessage.getPoi());
        }
        if (address != null && !address.isEmpty()) {
            poiDetailView.setText(address);
        }

    }


    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the map is destroyed, so a late broadcast cannot add
        // a marker to a destroyed map.
        if (((DHomeApplication)getApplication()).mLocationClient != null){
            ((DHomeApplication)getApplication()).mLocationClient.onDestroy();
        }
        unregisterReceiver(receiver);
        mapView.onDestroy();
        super.onDestroy();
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
    protected void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
}
