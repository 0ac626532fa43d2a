package com.amap.api.location;

import android.location.Location;

import moncity.amapcenter.BaseMapLocation;

/**
 * Stand-in for AMap's location SDK (a device): a position fix with its city, as the location
 * stand-in reports it (error code 0: a fix).
 */
public class AMapLocation extends Location {
    private final String city;

    AMapLocation(BaseMapLocation location) {
        super("lbs");
        setLatitude(location.getLatitude());
        setLongitude(location.getLongitude());
        city = location.getCity();
    }

    public int getErrorCode() {
        return 0;
    }

    public String getCity() {
        return city;
    }
}
