package app.zalletix.a16010.utils;

import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.a16010.model.javabean.shopcart.DeliveryAreaLocation;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether a point lies in a delivery range (a polygon of latitude/longitude points).
 */
public class AddressRangeUtils {
    /**
     * Ray casting: a ray from the point crosses the polygon's edges an odd number of times when the
     * point is inside.
     */
    public static boolean isPointInPolygon(LatLng point, List<LatLng> polygon) {
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * Whether the point lies in the region's area (the map is not needed: the range is computed from
     * the area's points).
     */
    public static boolean isInDeliveryRange(MapView mapView, CityDeliveryBean delivery, LatLng point) {
        List<LatLng> area = new ArrayList<>();
        for (DeliveryAreaLocation location : delivery.getDeliveryAreaLocationList()) {
            area.add(new LatLng(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude())));
        }
        return isPointInPolygon(point, area);
    }
}
