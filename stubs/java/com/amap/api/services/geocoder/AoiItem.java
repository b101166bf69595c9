/*
 * Replaces AMap's area of interest (no registry serves the AMap SDK).
 * Part of the geocode stand-in (it has no built-in places, so none is ever found).
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class AoiItem {

    private final String aoiId;
    private final String aoiName;
    private final LatLonPoint aoiCenterPoint;

    public AoiItem(String aoiId, String aoiName, LatLonPoint aoiCenterPoint) {
        this.aoiId = aoiId;
        this.aoiName = aoiName;
        this.aoiCenterPoint = aoiCenterPoint;
    }

    public String getAoiId() {
        return aoiId;
    }

    public String getAoiName() {
        return aoiName;
    }

    public LatLonPoint getAoiCenterPoint() {
        return aoiCenterPoint;
    }
}
