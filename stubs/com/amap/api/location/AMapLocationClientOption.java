package com.amap.api.location;

/**
 * Stand-in for AMap's location SDK: one fix, or a fix every interval.
 */
public class AMapLocationClientOption {
    boolean onceLocation;
    long interval = 2000;

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * The mode is ignored in this stub, unlike AMap, which uses it.
     */
    public void setLocationMode(AMapLocationMode mode) {
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
