/*
 * Replaces AMap's reverse-geocoded address (no registry serves the AMap SDK).
 * Part of the geocode stand-in: see GeocodeSearch.java.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {

    private final String formatAddress;
    private final String province;
    private final String city;
    private final String district;
    /**
     * Nothing here adds to these lists, so they stay empty, whereas AMap's service can list places
     * near the point.
     */
    private final List<PoiItem> pois = new ArrayList<>();
    private final List<AoiItem> aois = new ArrayList<>();

    public RegeocodeAddress(String formatAddress, String province, String city, String district) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public List<PoiItem> getPois() {
        return pois;
    }

    public List<AoiItem> getAois() {
        return aois;
    }
}
