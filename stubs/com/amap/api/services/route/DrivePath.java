package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in for AMap's route search: a route by car.
 */
public class DrivePath extends Path {
    private final List<DriveStep> steps;

    DrivePath(float distance, float duration, List<DriveStep> steps) {
        super(distance, duration);
        this.steps = steps;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
