/*
 * Replaces AMap's map utilities (no registry serves the AMap SDK).
 * Working replacement: the real great-circle distance between two points.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class AMapUtils {

    /** Mean radius of the earth, in metres. */
    static final double EARTH_RADIUS = 6371008.8;

    private AMapUtils() {
    }

    /** Distance in metres along the earth's surface (haversine formula on a sphere). */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        return (float) distance(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    /** The same distance for plain coordinates in degrees. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dPhi = phi2 - phi1;
        double dLambda = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
