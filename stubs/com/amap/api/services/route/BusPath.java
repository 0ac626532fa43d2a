package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in for AMap's route search: a route by bus, step by step.
 */
public class BusPath extends Path {
    private final List<BusStep> steps;

    BusPath(float distance, float duration, List<BusStep> steps) {
        super(distance, duration);
        this.steps = steps;
    }

    public List<BusStep> getSteps() {
        return steps;
    }
}
