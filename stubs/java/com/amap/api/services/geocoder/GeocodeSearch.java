/*
 * Replaces AMap's geocode service (no registry serves the AMap SDK; the service is AMap's
 * server, which cannot be had here).
 * Plain stand-in with no built-in places: it answers from the query itself, with code 1000.
 * - Reverse geocode (point to address): the address is the point's own text "latitude,longitude";
 *   province, city and district are empty, and there are no POIs or AOIs.
 * - Geocode (address to point): an address that is itself "latitude,longitude" gives that point;
 *   any other address gives an empty list.
 * The asynchronous calls answer on the main thread.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    /** Coordinate types of a RegeocodeQuery. */
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) {
            throw new AMapException("no point in the query");
        }
        return new RegeocodeAddress(query.getPoint().toString(), "", "", "");
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                try {
                    target.onRegeocodeSearched(new RegeocodeResult(query, getFromLocation(query)), AMapException.CODE_AMAP_SUCCESS);
                } catch (AMapException e) {
                    target.onRegeocodeSearched(null, e.getErrorCode());
                }
            }
        });
    }

    public List<GeocodeAddress> getFromLocationName(GeocodeQuery query) throws AMapException {
        if (query == null) {
            throw new AMapException("no query");
        }
        List<GeocodeAddress> addresses = new ArrayList<>();
        LatLonPoint point = parsePoint(query.getLocationName());
        if (point != null) {
            addresses.add(new GeocodeAddress(query.getLocationName(), query.getCity(), point));
        }
        return addresses;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                try {
                    target.onGeocodeSearched(new GeocodeResult(query, getFromLocationName(query)), AMapException.CODE_AMAP_SUCCESS);
                } catch (AMapException e) {
                    target.onGeocodeSearched(null, e.getErrorCode());
                }
            }
        });
    }

    /** The point written as "latitude,longitude", or null. */
    private static LatLonPoint parsePoint(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
                return null;
            }
            return new LatLonPoint(latitude, longitude);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
