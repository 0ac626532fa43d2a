/*
 * Holds a place's fields as Gson fills them; getLatLonPoint builds a new point from the stored
 * latitude and longitude on each call.
 */
package com.amap.api.services.core;

/**
 * Stand-in for AMap's search SDK: one place of a search, read by Gson from the backend's reply
 * (see PoiSearch).
 */
public class PoiItem {
    private String name;
    private String address;
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String adCode;
    private String adName;
    private double latitude;
    private double longitude;

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(latitude, longitude);
    }

    public String getTitle() {
        return name;
    }

    public String getSnippet() {
        return address;
    }

    public String getProvinceName() {
        return province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityName() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAdName() {
        return adName;
    }
}
