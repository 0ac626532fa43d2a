/*
 * Unlike AMap's RouteSearch, no server is asked: each call builds one straight path from the
 * haversine distance at a fixed speed, so 1000 m by bus at 20/3.6 ≈ 5.56 m/s takes 180 s.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;

/**
 * Stand-in for AMap's route search (AMap's servers can't be had): for each mode one straight route
 * between the two points, its length the straight-line distance, its time by the mode's speed (on
 * foot 5 km/h, bus 20 km/h, car 40 km/h), told in the compass direction it heads. Reports on the
 * main thread with code 1000.
 */
public class RouteSearch {
    public static final int BusDefault = 0;
    public static final int DrivingDefault = 0;
    private static final float WALK_SPEED = 5 / 3.6f;
    private static final float BUS_SPEED = 20 / 3.6f;
    private static final float DRIVE_SPEED = 40 / 3.6f;
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        final float distance = distance(query.fromAndTo);
        String direction = direction(query.fromAndTo);
        // Stop names are fixed strings and the path has one ride step with no walk, where AMap
        // returns real lines and stops.
        RouteBusLineItem line = new RouteBusLineItem(direction + "直达", new BusStationItem("起点站"),
                new BusStationItem("终点站"), distance, distance / BUS_SPEED);
        final BusPath path = new BusPath(distance, line.getDuration(), Collections.singletonList(new BusStep(null, line)));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBusRouteSearched(new BusRouteResult(Collections.singletonList(path)), AMapException.CODE_SUCCESS);
            }
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        float distance = distance(query.fromAndTo);
        String direction = direction(query.fromAndTo);
        DriveStep step = new DriveStep("向" + direction + "行驶" + Math.round(distance) + "米到达终点", direction + "方向",
                distance, distance / DRIVE_SPEED);
        final DrivePath path = new DrivePath(distance, step.getDuration(), Collections.singletonList(step));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDriveRouteSearched(new DriveRouteResult(Collections.singletonList(path)), AMapException.CODE_SUCCESS);
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        float distance = distance(query.fromAndTo);
        String direction = direction(query.fromAndTo);
        WalkStep step = new WalkStep("向" + direction + "步行" + Math.round(distance) + "米到达终点", direction + "方向",
                distance, distance / WALK_SPEED);
        final WalkPath path = new WalkPath(distance, step.getDuration(), Collections.singletonList(step));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onWalkRouteSearched(new WalkRouteResult(Collections.singletonList(path)), AMapException.CODE_SUCCESS);
            }
        });
    }

    /** Metres between the ends (haversine). */
    private static float distance(FromAndTo fromAndTo) {
        double lat1 = Math.toRadians(fromAndTo.from.getLatitude());
        double lat2 = Math.toRadians(fromAndTo.to.getLatitude());
        double dLng = Math.toRadians(fromAndTo.to.getLongitude() - fromAndTo.from.getLongitude());
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return (float) (6371000 * 2 * Math.asin(Math.sqrt(a)));
    }

    /** The compass point (of eight) from the start towards the end. */
    private static String direction(FromAndTo fromAndTo) {
        double north = fromAndTo.to.getLatitude() - fromAndTo.from.getLatitude();
        double east = (fromAndTo.to.getLongitude() - fromAndTo.from.getLongitude())
                * Math.cos(Math.toRadians(fromAndTo.from.getLatitude()));
        double bearing = (Math.toDegrees(Math.atan2(east, north)) + 360) % 360;
        return DIRECTIONS[(int) Math.round(bearing / 45) % 8];
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * The mode argument is ignored, though AMap uses it to pick the route preference.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }
}
