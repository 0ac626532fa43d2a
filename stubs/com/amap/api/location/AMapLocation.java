package com.amap.api.location;

import android.location.Location;

import moncity.amapcenter.BaseMapLocation;

/**
 * Stand-in for AMap's location SDK (a device): a position fix with its city, as the location
 * stand-in reports it (error code 0: a fix), or a failed fix with its error code.
 */
public class AMapLocation extends Location {
    private final String city;
    private final String cityCode;
    private final int errorCode;

    AMapLocation(BaseMapLocation location) {
        super("lbs");
        setLatitude(location.getLatitude());
        setLongitude(location.getLongitude());
        city = location.getCity();
        cityCode = location.getCityPhoneCode();
        errorCode = 0;
    }

    AMapLocation(int errorCode) {
        super("lbs");
        city = null;
        cityCode = null;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
