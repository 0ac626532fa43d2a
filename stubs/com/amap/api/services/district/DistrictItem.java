package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for AMap's search SDK: a district found (its codes are not known here).
 */
public class DistrictItem {
    private final String name;
    private final String level;
    private final LatLonPoint center;

    DistrictItem(String name, String level, LatLonPoint center) {
        this.name = name;
        this.level = level;
        this.center = center;
    }

    public String getName() {
        return name;
    }

    /**
     * Empty here, as getCitycode is, unlike AMap, which gives the district's codes.
     */
    public String getAdcode() {
        return "";
    }

    public String getLevel() {
        return level;
    }

    public String getCitycode() {
        return "";
    }

    public LatLonPoint getCenter() {
        return center;
    }
}
