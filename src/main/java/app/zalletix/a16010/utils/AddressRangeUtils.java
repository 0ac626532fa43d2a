package app.zalletix.a16010.utils;

import app.zalletix.a16010.model.javabean.productList.SpeedinessBean;
import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.a16010.model.javabean.shopcart.DeliveryAreaLocation;
import app.zalletix.a16010.model.javabean.shopcart.DeliveryTypeBean;
import app.zalletix.a16010.model.javabean.shopcart.QuicklyDeliveryShopBean;
import app.zalletix.a16010.view.product.productArea.speediness.DeliveryAddressByLocationBean;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Polygon;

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

    /**
     * Whether the point lies in one of the city regions of the quick-delivery answer.
     */
    public static boolean isInDeliveryRange(MapView mapView, LatLng point, SpeedinessBean speediness) {
        DeliveryAddressByLocationBean delivery = speediness.getDeliveryAddressByLocationBean();
        return delivery != null && isInAnyRange(mapView, delivery.getCityDeliveryList(), point);
    }

    /**
     * Whether the point lies in one of the city regions of the cart's delivery answer.
     */
    public static boolean isInDeliveryRange(MapView mapView, LatLng point, DeliveryTypeBean delivery) {
        return isInAnyRange(mapView, delivery.getCityDeliveryList(), point);
    }

    private static boolean isInAnyRange(MapView mapView, List<CityDeliveryBean> regions, LatLng point) {
        if (regions != null) {
            for (CityDeliveryBean region : regions) {
                if (isInDeliveryRange(mapView, region, point)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the point lies in one of the polygons (none: no).
     */
    public static boolean isInPolygons(List<Polygon> polygons, double latitude, double longitude) {
        if (polygons != null) {
            for (Polygon polygon : polygons) {
                if (isPointInPolygon(new LatLng(latitude, longitude), polygon.getPoints())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the point lies in one of the regions.
     */
    public static boolean isInDeliveryArea(LatLng point, List<CityDeliveryBean> regions) {
        return isInAnyRange(null, regions, point);
    }

    /**
     * Whether the point lies in one of the regions of the store of that id in the list.
     */
    public static boolean isInStoreDeliveryRange(LatLng point, String storeId, List<QuicklyDeliveryShopBean> stores) {
        if (stores != null) {
            for (QuicklyDeliveryShopBean store : stores) {
                if (store.getStoreId().equals(storeId)) {
                    return isInAnyRange(null, store.getCityDeliveryList(), point);
                }
            }
        }
        return false;
    }
}
