package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in for AMap's route search: the routes found by car.
 */
public class DriveRouteResult {
    private final List<DrivePath> paths;

    DriveRouteResult(List<DrivePath> paths) {
        this.paths = paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
