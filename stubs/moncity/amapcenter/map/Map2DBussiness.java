package moncity.amapcenter.map;

import android.app.Activity;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;

import java.util.List;

import moncity.amapcenter.BaseMapLocation;
import moncity.amapcenter.opt.LocationCallback;
import moncity.amapcenter.opt.LocationHelper;

/**
 * Stand-in for the maker's 2D map wrapper: locates the customer (the location stand-in), then
 * searches routes from there to a point (or back, when exchanged) with AMap's route search,
 * marks both ends and the line between them on the map, and reports the routes. A screen that is
 * the map's info-window adapter or marker listener is registered as such.
 */
public class Map2DBussiness implements RouteSearch.OnRouteSearchListener {
    private final AMap aMap;
    private final RouteSearch routeSearch;
    private MapWorkResultCallback callback;
    private LatLonPoint myPoint;

    public Map2DBussiness(Activity activity, MapView mapView) {
        aMap = mapView.getMap();
        if (activity instanceof AMap.InfoWindowAdapter) {
            aMap.setInfoWindowAdapter((AMap.InfoWindowAdapter) activity);
        }
        if (activity instanceof AMap.OnMarkerClickListener) {
            aMap.setOnMarkerClickListener((AMap.OnMarkerClickListener) activity);
        }
        routeSearch = new RouteSearch(activity);
        routeSearch.setRouteSearchListener(this);
        LocationHelper.getInstance(activity).startLocation(new LocationCallback() {
            @Override
            public void getLocation(BaseMapLocation location) {
                myPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                if (callback != null) {
                    callback.afterLocation(location.getCityPhoneCode(), location.getLatitude(), location.getLongitude());
                }
            }
        });
    }

    public void setMapWorkResultCallback(MapWorkResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Route type 1 bus, 2 car, else on foot; nothing before the customer is located.
     */
    public void searchRoute(LatLonPoint end, int routeType, boolean isExchange) {
        if (myPoint == null) {
            return;
        }
        LatLonPoint from = isExchange ? end : myPoint;
        LatLonPoint to = isExchange ? myPoint : end;
        LatLng start = new LatLng(from.getLatitude(), from.getLongitude());
        LatLng target = new LatLng(to.getLatitude(), to.getLongitude());
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(start).title("起点"));
        aMap.addMarker(new MarkerOptions().position(target).title("终点"));
        aMap.addPolyline(new PolylineOptions().add(start, target).color(Color.BLUE).width(8));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((start.latitude + target.latitude) / 2,
                (start.longitude + target.longitude) / 2), 12));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
        if (routeType == 1) {
            routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(fromAndTo, RouteSearch.BusDefault));
        } else if (routeType == 2) {
            routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault));
        } else {
            routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo));
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int code) {
        if (code == AMapException.CODE_SUCCESS && callback != null) {
            callback.onBusRouteResult(result, result.getPaths());
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int code) {
        if (code == AMapException.CODE_SUCCESS && callback != null) {
            callback.onDriveRouteResult(result, result.getPaths().get(0));
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int code) {
        if (code == AMapException.CODE_SUCCESS && callback != null) {
            callback.onWalkRouteResult(result, result.getPaths().get(0));
        }
    }

    public interface MapWorkResultCallback {
        void afterLocation(String cityCode, double latitude, double longitude);

        void onBusRouteResult(BusRouteResult busRouteResult, List<BusPath> paths);

        void onDriveRouteResult(DriveRouteResult driveRouteResult, DrivePath drivePath);

        void onWalkRouteResult(WalkRouteResult walkRouteResult, WalkPath walkPath);
    }
}
