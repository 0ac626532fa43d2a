package com.amap.api.services.busline;

/**
 * Stand-in for AMap's search SDK: a bus stop.
 */
public class BusStationItem {
    private final String busStationName;

    public BusStationItem(String busStationName) {
        this.busStationName = busStationName;
    }

    public String getBusStationName() {
        return busStationName;
    }
}
