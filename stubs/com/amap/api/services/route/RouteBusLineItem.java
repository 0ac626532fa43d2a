/*
 * Extends Path here, not BusLineItem as in AMap, keeping only the name, two stops, length and
 * time.
 */
package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;

/**
 * Stand-in for AMap's route search: a ride on a bus line, from one stop to another.
 */
public class RouteBusLineItem extends Path {
    private final String busLineName;
    private final BusStationItem departureBusStation;
    private final BusStationItem arrivalBusStation;

    RouteBusLineItem(String busLineName, BusStationItem departure, BusStationItem arrival, float distance, float duration) {
        super(distance, duration);
        this.busLineName = busLineName;
        this.departureBusStation = departure;
        this.arrivalBusStation = arrival;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public BusStationItem getDepartureBusStation() {
        return departureBusStation;
    }

    public BusStationItem getArrivalBusStation() {
        return arrivalBusStation;
    }
}
