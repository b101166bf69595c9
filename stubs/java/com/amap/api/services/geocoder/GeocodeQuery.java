/*
 * Replaces AMap's geocode (address to point) query (no registry serves the AMap SDK).
 * Part of the geocode stand-in: see GeocodeSearch.java.
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }
}
