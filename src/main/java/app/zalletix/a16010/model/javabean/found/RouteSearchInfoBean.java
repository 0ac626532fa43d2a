/*
 * A route query fixed at construction: only routeType has a setter, so the same query can be rerun
 * in another mode while the shop name and both positions stay the same.
 */
package app.zalletix.a16010.model.javabean.found;

import java.io.Serializable;

/**
 * A route to look up: the mode (1 bus, 2 car, 3 on foot), the customer's position and the shop's.
 */
public class RouteSearchInfoBean implements Serializable {
    private int routeType;
    private String shopName;
    private double currentLatitude;
    private double currentLongitude;
    private double shopLatitude;
    private double shopLongitude;

    /**
     * Arguments go customer first, then shop, with latitude before longitude in each pair. All
     * four are doubles, so swapped arguments still compile.
     */
    public RouteSearchInfoBean(int routeType, String shopName, double currentLatitude, double currentLongitude,
                               double shopLatitude, double shopLongitude) {
        this.routeType = routeType;
        this.shopName = shopName;
        this.currentLatitude = currentLatitude;
        this.currentLongitude = currentLongitude;
        this.shopLatitude = shopLatitude;
        this.shopLongitude = shopLongitude;
    }

    public int getRouteType() {
        return routeType;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public String getShopName() {
        return shopName;
    }

    public double getCurrentLatitude() {
        return currentLatitude;
    }

    public double getCurrentLongitude() {
        return currentLongitude;
    }

    public double getShopLatitude() {
        return shopLatitude;
    }

    public double getShopLongitude() {
        return shopLongitude;
    }
}
