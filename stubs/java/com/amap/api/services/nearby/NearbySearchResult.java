/*
 * Replaces AMap's nearby search result (no registry serves the AMap SDK).
 * Part of the nearby stand-in: see NearbySearch.java.
 */
package com.amap.api.services.nearby;

import java.util.List;

public class NearbySearchResult {

    private final List<NearbyInfo> nearbyInfoList;

    public NearbySearchResult(List<NearbyInfo> nearbyInfoList) {
        this.nearbyInfoList = nearbyInfoList;
    }

    public List<NearbyInfo> getNearbyInfoList() {
        return nearbyInfoList;
    }

    public int getTotalNum() {
        return nearbyInfoList.size();
    }
}
