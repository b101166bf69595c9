/*
 * Wraps AMap's GeocodeSearch behind one shared instance for reverse geocoding (point to address)
 * and forward geocoding (name to point). Each request method creates a new GeocodeSearch, stores
 * it in the shared field, attaches a listener and sends the query. Results arrive through that
 * listener, or immediately in the blocking variant. recycleSearch drops the stored reference.
 */
package com.lanlanix.util;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lanlanix.entity.PoiItemEntity;
import com.lanlanix.entity.ReGeocodeSearchListner;

public class GeocodeUtil {
    /**
     * Each request overwrites this field, so only the latest search is held.
     */
    private GeocodeSearch geocodeSearch;
    private static final GeocodeUtil instance = new GeocodeUtil();

    private GeocodeUtil() {
    }

    public static GeocodeUtil getInstance() {
        return instance;
    }

    /**
     * 响应逆地理编码
     */
    public void getGeoSearchAddress(Context context, LatLonPoint latLonPoint, PoiItemEntity poiItem, ReGeocodeSearchListner listener) {
        geocodeSearch = new GeocodeSearch(context);
        // The adapter keeps poiItem so the callback can return it together with the result.
        geocodeSearch.setOnGeocodeSearchListener(new RegeocodeListenerAdapter(poiItem, listener));
        // The 200 m radius is wider than the 1 m used by the other reverse queries.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        // Returns at once; the answer reaches RegeocodeListenerAdapter.onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求

    }

    /**
     * 释放
     */
    public void recycleSearch() {
        // Only clears the field; nothing is called on the search object.
        geocodeSearch = null;
    }

    /**
     * 响应逆地理编码
     */
    public void getGeoSearchAddress(Context context, LatLonPoint latLonPoint, GeocodeSearch.OnGeocodeSearchListener listener) {
        geocodeSearch = new GeocodeSearch(context);
        // The caller's listener receives both callback kinds directly.
        geocodeSearch.setOnGeocodeSearchListener(listener);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求

    }

    /**
     * 同步进行逆地理编码
     *
     * @param context
     * @param latLonPoint
     * @param onGeocodeSearchListener
     */
    public void getGeoSearchAddressNotAsyn(Context context, LatLonPoint latLonPoint, GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener) throws AMapException {
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        // Blocks the calling thread until the lookup returns. On failure, AMapException propagates
        // out, so the listener runs only after a successful lookup.
        RegeocodeAddress address = geocodeSearch.getFromLocation(query);
        if (onGeocodeSearchListener != null) {
            // Wraps the query and address in a RegeocodeResult so the listener gets the same shape
            // as in the asynchronous path; the code passed is always CODE_AMAP_SUCCESS.
            onGeocodeSearchListener.onRegeocodeSearched(new RegeocodeResult(query, address), AMapException.CODE_AMAP_SUCCESS);
        }
    }


    /**
     * 地理编码查询
     */
    public void getGeoSearchLaLng(Context context, String cityID, String code, GeocodeSearch.OnGeocodeSearchListener listener) {
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(listener);
        // The first argument is the place text and the second the city; the result comes to
        // onGeocodeSearched.
        GeocodeQuery query = new GeocodeQuery(cityID, code);// 第一个参数表示地址，第二个参数表示当前的城市城市，中文或者中文全拼，citycode、adcode，
        geocodeSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    /**
     * A non-static inner class that adapts AMap's two-callback interface to a single
     * ReGeocodeSearchListner call.
     */
    class RegeocodeListenerAdapter implements GeocodeSearch.OnGeocodeSearchListener {


        private ReGeocodeSearchListner reGeocodeListener;
        private PoiItemEntity poiItem;

        public RegeocodeListenerAdapter(PoiItemEntity poiItem, ReGeocodeSearchListner listener) {
            this.reGeocodeListener = listener;
            this.poiItem = poiItem;
        }


        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int i) {

            // Forwards the poiItem given at construction unchanged, together with the result and
            // status code i.
            reGeocodeListener.reGeocodeSearch(poiItem, result, i);
        }
    }


}
