/*
 * Holds one store's id, name and delivery regions. It is Serializable and has no setters.
 */
package app.zalletix.a16010.model.javabean.shopcart;

import java.io.Serializable;
import java.util.List;

/**
 * A store that delivers quickly, with its delivery regions.
 */
public class QuicklyDeliveryShopBean implements Serializable {
    private String storeId;
    /**
     * Stays null unless filled, so callers check it before iterating.
     */
    private List<CityDeliveryBean> cityDeliveryList;

    public String getStoreId() {
        return storeId;
    }

    public List<CityDeliveryBean> getCityDeliveryList() {
        return cityDeliveryList;
    }

    private String storeName;

    public String getStoreName() {
        return storeName;
    }
}
