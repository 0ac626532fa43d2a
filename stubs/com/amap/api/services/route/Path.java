package com.amap.api.services.route;

/**
 * Stand-in for AMap's route search: a route's length (metres) and time (seconds).
 */
public class Path {
    private final float distance;
    private final float duration;

    Path(float distance, float duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }
}
