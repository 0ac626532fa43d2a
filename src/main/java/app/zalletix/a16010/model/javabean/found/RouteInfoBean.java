/*
 * A mutable route summary filled through setters; duration and distance are floats in seconds and
 * metres, so a 90-second, 1.5 km route holds 90f and 1500f, and path is free text.
 */
package app.zalletix.a16010.model.javabean.found;

import java.io.Serializable;

/**
 * One route's summary: its roads or lines, time (seconds) and distance (metres).
 */
public class RouteInfoBean implements Serializable {
    private String path;
    private float duration;
    private float distance;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
