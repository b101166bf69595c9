/*
 * Replaces AMap's nearby search mode (no registry serves the AMap SDK).
 * Part of the nearby stand-in: see NearbySearch.java.
 */
package com.amap.api.services.nearby;

public enum NearbySearchFunctionType {
    /** Straight-line distance. */
    DISTANCE_SEARCH,
    /** Driving distance; the stand-in has no roads and uses straight-line distance. */
    DRIVING_DISTANCE_SEARCH
}
