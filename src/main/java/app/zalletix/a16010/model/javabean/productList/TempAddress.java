/*
 * Holds a position's coordinates, the stores listed for it and the id of the store that delivers
 * there instead. Only the substitute id can be changed after the object is filled.
 */
package app.zalletix.a16010.model.javabean.productList;

import app.zalletix.a16010.model.javabean.shopcart.QuicklyDeliveryShopBean;

import java.io.Serializable;
import java.util.List;

/**
 * An address being chosen, with the stores near it and the one that delivers there instead.
 */
public class TempAddress implements Serializable {
    private double latitude;
    private double longitude;
    private List<QuicklyDeliveryShopBean> storeList;
    /**
     * Stays null until set, and is the only field here with a setter.
     */
    private String substituteStoreId;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<QuicklyDeliveryShopBean> getStoreList() {
        return storeList;
    }

    public String getSubstituteStoreId() {
        return substituteStoreId;
    }

    public void setSubstituteStoreId(String substituteStoreId) {
        this.substituteStoreId = substituteStoreId;
    }
}
