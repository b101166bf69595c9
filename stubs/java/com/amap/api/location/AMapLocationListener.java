/*
 * Replaces AMap's location callback (no registry serves the AMap SDK).
 * Part of the location stand-in: see AMapLocationClient.java.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
