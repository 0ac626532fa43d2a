package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in for AMap's route search: the walk of a bus route's step.
 */
public class RouteBusWalkItem extends WalkPath {
    RouteBusWalkItem(float distance, float duration, List<WalkStep> steps) {
        super(distance, duration, steps);
    }
}
