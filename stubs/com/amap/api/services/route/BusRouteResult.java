package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in for AMap's route search: the routes found by bus.
 */
public class BusRouteResult {
    private final List<BusPath> paths;

    BusRouteResult(List<BusPath> paths) {
        this.paths = paths;
    }

    public List<BusPath> getPaths() {
        return paths;
    }
}
