package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in for AMap's route search: a route on foot.
 */
public class WalkPath extends Path {
    private final List<WalkStep> steps;

    WalkPath(float distance, float duration, List<WalkStep> steps) {
        super(distance, duration);
        this.steps = steps;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
