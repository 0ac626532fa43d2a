package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's search SDK: an address to find, within a city ("" for any).
 */
public class GeocodeQuery {
    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
