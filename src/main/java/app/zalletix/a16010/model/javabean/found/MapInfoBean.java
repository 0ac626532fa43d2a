package app.zalletix.a16010.model.javabean.found;

import app.zalletix.a16010.model.javabean.shopcart.QuicklyDeliveryShopBean;

import java.io.Serializable;
import java.util.List;

/**
 * A place on the map, with the stores near it and the one that delivers there instead.
 */
public class MapInfoBean implements Serializable {
    private double latitude;
    private double longitude;
    private List<QuicklyDeliveryShopBean> quicklyDeliveryShopBeans;
    private String substituteStoreId;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<QuicklyDeliveryShopBean> getQuicklyDeliveryShopBeans() {
        return quicklyDeliveryShopBeans;
    }

    public String getSubstituteStoreId() {
        return substituteStoreId;
    }

    public void setSubstituteStoreId(String substituteStoreId) {
        this.substituteStoreId = substituteStoreId;
    }
}
