/*
 * Callback receiving a PoiItemEntity, its AMap reverse-geocode result and the result code.
 */
package com.lanlanix.entity;

import com.amap.api.services.geocoder.RegeocodeResult;

public interface ReGeocodeSearchListner {
    public void reGeocodeSearch(PoiItemEntity poiItemEntity, RegeocodeResult regeocodeResult, int rCode);
}
