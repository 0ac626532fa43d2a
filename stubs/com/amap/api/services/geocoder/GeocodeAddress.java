package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for AMap's search SDK: a found address, read by Gson from the backend's reply.
 */
public class GeocodeAddress {
    private double latitude;
    private double longitude;

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(latitude, longitude);
    }
}
