package com.amap.api.services.route;

/**
 * Stand-in for AMap's route search: one step of a bus route, a walk and/or a ride (either may be
 * null).
 */
public class BusStep {
    private final RouteBusWalkItem walk;
    private final RouteBusLineItem busLine;

    BusStep(RouteBusWalkItem walk, RouteBusLineItem busLine) {
        this.walk = walk;
        this.busLine = busLine;
    }

    public RouteBusWalkItem getWalk() {
        return walk;
    }

    public RouteBusLineItem getBusLine() {
        return busLine;
    }
}
