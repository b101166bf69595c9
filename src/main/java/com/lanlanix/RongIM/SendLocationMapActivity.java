/*
 * Lets the user pick a location and send it. A FIND_LOCATION broadcast centres the map on the
 * application's current pt, puts that position in row 0, builds the POI query and searches within
 * 1000 m. Dragging the map takes the camera centre as the new selection, reverse-geocodes it into
 * a new row 0 and searches again, and tapping a row moves the camera there. selectedPoint and
 * selectedAddress always hold what Send will emit. Send wraps them in a LocationMessage with a
 * static-map image URI and hands it to the callback stored in RongContext. onDestroy reports
 * failure to any callback still stored.
 */
package com.lanlanix.RongIM;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.PoiListAdapter;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.PoiItemEntity;
import com.lanlanix.entity.ReGeocodeSearchListner;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_send_location_map)
public class SendLocationMapActivity extends BaseActivity implements AMap.OnMapTouchListener, PoiSearch.OnPoiSearchListener, ReGeocodeSearchListner {

    @ViewInject(R.id.hv_title)
    private HeaderView headerView;
    @ViewInject(R.id.map)
    private MapView mapView;
    @ViewInject(R.id.lv_poi)
    private ListView poiListView;
    @ViewInject(R.id.iv_location)
    private ImageView locationImage;
    @ViewInject(R.id.iv_gps)
    private ImageView gpsImage;

    private SendLocationMapActivity activity;

    /**
     * poiQuery is created only when the first FIND_LOCATION broadcast arrives.
     */
    private SendLocationReceiver receiver;
    private AMap aMap;
    /**
     * Rows shown in the list; row 0 is the current-position or map-centre entry, and nearby POIs
     * follow it.
     */
    private List<PoiItemEntity> poiItems;
    /**
     * Row for the device's own position, created on each FIND_LOCATION broadcast and reused when
     * the GPS button recentres.
     */
    private PoiItemEntity currentEntry;
    private PoiListAdapter poiAdapter;
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private List<PoiItem> poiResults;
    private LocationMessage locationMessage;
    private LatLng selectedPoint;
    private String selectedAddress;
    /**
     * True once the map has been dragged or a non-zero row picked, meaning the view has left the
     * current position; it gates the GPS button.
     */
    private boolean needRecenter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ViewUtils.inject(activity);
        mapView.onCreate(savedInstanceState);
        // initMap registers the receiver and creates the list before location starts, so the first
        // broadcast finds them ready.
        initMap();
        ((DHomeApplication) getApplication()).createAmapLocation();
        initListeners();
        if (((DHomeApplication) getApplication()).mLocationClient != null) {
            ((DHomeApplication) getApplication()).mLocationClient.startLocation();
        }

    }

    private void initListeners() {
        gpsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a broadcast has created currentEntry, and again after a
                // recentre until the view is moved away.
                if (needRecenter && currentEntry != null) {
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(((DHomeApplication) getApplication()).pt));
                    selectedPoint = ((DHomeApplication) getApplication()).pt;
                    selectedAddress = formatAddress(((DHomeApplication) getApplication()).aMapLocation);
                        if (currentEntry != null){
                            // The list is cut back to the current-position row alone, then
                            // refilled by a fresh nearby search around pt.
                            poiItems.clear();
                            currentEntry.setSelected(true);
                            poiItems.add(0,currentEntry);
                            poiAdapter.notifyDataSetChanged();
                            searchNearbyPoi(new LatLonPoint(((DHomeApplication) getApplication()).pt.latitude, ((DHomeApplication) getApplication()).pt.longitude));
                        }
                    gpsImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_fx_gps_select));
                    needRecenter = false;
                }

            }
        });
        poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LatLng pt = null;
                // Row 0 is the current or centre entry, so picking it clears needRecenter, while
                // any other row sets it.
                if (position != 0){
                    needRecenter = true;
                    gpsImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_fx_gps));
                }else{
                    needRecenter = false;
                    gpsImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_fx_gps_select));
                }
                // Exactly one row ends up selected; tapping row 2 of 4 marks row 2 and clears rows
                // 0, 1 and 3.
                for (int i = 0; i< poiItems.size(); i++){
                    if (i == position){
                        PoiItemEntity itemEntity = poiItems.get(position);
                        itemEntity.setSelected(true);
                        pt = itemEntity.getPt();
                        poiItems.set(position,itemEntity);
                    }else {
                        PoiItemEntity itemEntity = poiItems.get(i);
                        itemEntity.setSelected(false);
                        poiItems.set(i,itemEntity);
                    }
                }
                poiAdapter.notifyDataSetChanged();
                // pt stays null only if the tapped row has no point, and then the camera and
                // selection are left alone.
                if (pt != null){
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(pt));
                    selectedPoint = pt;
                    // The sent address comes from the row's poi_detail, or its poi_name when it has no detail.
                    selectedAddress = TextUtils.isEmpty(poiItems.get(position).getPoi_detail()) ? poiItems.get(position).getPoi_name() : poiItems.get(position).getPoi_detail();
                }
            }
        });
        headerView.showTextBtn("发送", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                try{
                // A missing selectedPoint means no fix or drag has happened yet, so sending is
                // refused with a toast.
                if (selectedPoint != null){
                    // Static-map URI for the message thumbnail: 340*240 pixels at zoom 16, centred
                    // on and marking the selected point, with longitude written before latitude.
                    Uri mUri = Uri.parse("http://restapi.amap.com/v3/staticmap").buildUpon()
                        .appendQueryParameter("size", "340*240")
                        .appendQueryParameter("key", "YOUR_AMAP_KEY")
                        .appendQueryParameter("zoom", "16")
                        .appendQueryParameter("location", selectedPoint.longitude + "," + selectedPoint.latitude)
                        .appendQueryParameter("markers", "mid,0xFF0000,:" + selectedPoint.longitude + "," + selectedPoint.latitude)
                        .build();
                    Log.e("SendLocationMapActivity",mUri.toString());
                    // LocationMessage.obtain takes latitude first, then longitude, the address
                    // text and the thumbnail URI.
                    locationMessage = LocationMessage.obtain(selectedPoint.latitude, selectedPoint.longitude, selectedAddress, mUri);
                    // The callback is consumed once and then cleared, so onDestroy will not also
                    // report failure; with no stored callback, nothing is sent and the screen
                    // stays open.
                    if (RongContext.getInstance().getLastLocationCallback() != null) {
                        RongContext.getInstance().getLastLocationCallback().onSuccess(locationMessage);
                        RongContext.getInstance().setLastLocationCallback(null);
                        finish();
                    }
                }else {
                    ToastUtils.getInstance().showMessage(activity,"无法获取到坐标，无法发送位置");
                }
                }catch (Exception e){
                    Log.e("Error",e.toString(),e);
                    ToastUtils.getInstance().showMessage(activity,"无法获取到坐标，无法发送位置");
                }
            }
        });
    }

    private void initMap() {
        headerView.setHtext("位置");
        receiver = new SendLocationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FIND_LOCATION");
        registerReceiver(receiver, intentFilter);
        poiItems = new ArrayList<>();
        poiAdapter = new PoiListAdapter(activity, poiItems);
        poiListView.setAdapter(poiAdapter);
        if (aMap == null) {
            aMap = mapView.getMap();
            // The touch listener is attached only when the map is first obtained.
            aMap.setOnMapTouchListener(this);
        }
    }

    private void buildPoiQuery() {
        // Empty keyword with a "|"-joined category list, limited to the city code of the
        // application's last fix, so aMapLocation must already be set.
        poiQuery = new PoiSearch.Query("", "餐饮|商场|公园|医院|药店|写字楼|景点|体育休闲", ((DHomeApplication) getApplication()).aMapLocation.getCityCode());
        // Up to 30 results on the first page (page 0).
        poiQuery.setPageSize(30);
        poiQuery.setPageNum(0);

    }


    @Override
    protected void onDestroy() {
        if (((DHomeApplication) getApplication()).mLocationClient != null) {
            ((DHomeApplication) getApplication()).mLocationClient.onDestroy();
        }
        unregisterReceiver(receiver);
        // Leaving without sending still answers the caller: a stored callback gets onFailure and
        // is then cleared.
        if (RongContext.getInstance().getLastLocationCallback() != null) {
            RongContext.getInstance().getLastLocationCallback().onFailure("失败");
            RongContext.getInstance().setLastLocationCallback(null);
        }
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
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Only MOVE and UP/CANCEL matter. A drag marks the view as moved, and lifting the finger
     * rebuilds the list around the camera target. The geocode reply inserts at index 0 while POI
     * results append, so the centre row stays first whichever reply arrives first.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                needRecenter = true;
                gpsImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_fx_gps));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                poiItems.clear();
                LatLng centerPoint = aMap.getCameraPosition().target;
                selectedPoint = centerPoint;
                Log.e("SendLocationMapActivity", "当前坐标：" + centerPoint.latitude + "," + centerPoint.longitude);
                LatLonPoint point = new LatLonPoint(centerPoint.latitude, centerPoint.longitude);
                PoiItemEntity entry = new PoiItemEntity();
                entry.setPt(centerPoint);
                // The new entry carries only the point here; reGeocodeSearch names it and inserts
                // it at row 0.
                GeocodeUtil.getInstance().getGeoSearchAddress(activity, point, entry, this);
                searchNearbyPoi(point);
                break;
            default:
                break;
        }
    }

    /**
     * A new PoiSearch is built on each call with whatever poiQuery currently holds, bounded by a
     * 1000 m circle around the point, and results arrive in onPoiSearched.
     */
    private void searchNearbyPoi(LatLonPoint point) {
        poiSearch = new PoiSearch(activity, poiQuery);
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(point, 1000);
        poiSearch.setBound(searchBound);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void reGeocodeSearch(PoiItemEntity poiItem, RegeocodeResult regeocodeResult, int i) {
        // On success, the formatted address becomes both selectedAddress and the entry's name.
        // Otherwise the entry keeps only its point, is inserted at row 0, and selectedAddress is left
        // unchanged.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                selectedAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                poiItem.setPoi_name(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                poiItem.setSelected(true);
                poiItems.add(0,poiItem);
                poiAdapter.notifyDataSetChanged();
            } else {
                poiItem.setSelected(true);
                poiItems.add(0,poiItem);
                poiAdapter.notifyDataSetChanged();
            }
        } else {
            poiItem.setSelected(true);
            poiItems.add(0,poiItem);
            poiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int result) {
        // Without braces this guard covers only the log line below it.
        if (poiResult != null && poiResult.getQuery() != null && poiResult.getPois() != null)
        Log.e("SendLocationMapActivity", "搜索到结果" + poiResult.getQuery().getCategory() + "," + poiResult.getPois().size());
        // Only result code 1000 is handled; any other code leaves the list unchanged.
        if (result == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // Results are kept only when their query equals the current poiQuery, so replies
                // from a query replaced by a later broadcast are ignored.
                if (poiResult.getQuery().equals(poiQuery)) {
                    poiResults = poiResult.getPois();
                    if (poiResults != null && poiResults.size() > 0) {
                        // Each POI is appended after the existing rows, unselected, with its title
                        // as name and its snippet as detail.
                        for (PoiItem item : poiResults) {
                            PoiItemEntity entry = new PoiItemEntity();
                            entry.setPt(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
                            entry.setSelected(false);
                            entry.setPoi_name(item.getTitle());
                            entry.setPoi_detail(item.getSnippet());
                            poiItems.add(entry);
                        }
                        poiAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Each broadcast resets the selection to the application's pt and its formatted address, zooms
     * to 17, puts a new current-position row in front of any rows already there, rebinds a new
     * adapter, rebuilds the query and searches around pt.
     */
    class SendLocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("SendLocationMapActivity","坐标：" + ((DHomeApplication)getApplication()).pt.latitude+ "," +((DHomeApplication)getApplication()).pt.longitude);
            selectedPoint = ((DHomeApplication) getApplication()).pt;
            selectedAddress = formatAddress(((DHomeApplication) getApplication()).aMapLocation);

            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(((DHomeApplication) getApplication()).pt, 17));
            locationImage.setVisibility(View.VISIBLE);
            currentEntry = new PoiItemEntity(((DHomeApplication) getApplication()).pt,formatAddress(((DHomeApplication) getApplication()).aMapLocation),null,true);
            poiItems.add(0,currentEntry);
            poiAdapter = new PoiListAdapter(activity, poiItems);
            poiListView.setAdapter(poiAdapter);
            needRecenter = false;
            gpsImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_fx_gps_select));
            buildPoiQuery();
            searchNearbyPoi(new LatLonPoint(((DHomeApplication) getApplication()).pt.latitude, ((DHomeApplication) getApplication()).pt.longitude));

        }
    }

    /**
     * Joins province, city, district, street and street number with no separator, skipping empty
     * parts; province "P", city "C", empty district, street "S" and number "5" give "PCS5", and
     * all-empty parts give "". aMapLocation must not be null.
     */
    private String formatAddress(AMapLocation aMapLocation) {
        StringBuilder address = new StringBuilder();
        if (!TextUtils.isEmpty(aMapLocation.getProvince())){
            address.append(aMapLocation.getProvince());
        }
        if (!TextUtils.isEmpty(aMapLocation.getCity())){
            address.append(aMapLocation.getCity());
        }
        if (!TextUtils.isEmpty(aMapLocation.getDistrict())){
            address.append(aMapLocation.getDistrict());
        }
        if (!TextUtils.isEmpty(aMapLocation.getStreet())){
            address.append(aMapLocation.getStreet());
        }
        if (!TextUtils.isEmpty(aMapLocation.getStreetNum())){
            address.append(aMapLocation.getStreetNum());
        }
        return address.toString();
    }


}
