package app.zalletix.a16010.model.javabean.customer;

import app.zalletix.a16010.model.javabean.shopcart.QuicklyDeliveryShopBean;

import java.io.Serializable;
import java.util.List;

/**
 * A delivery address of the customer, with the stores near it and the one that delivers there instead.
 */
public class AddressBean implements Serializable {
    private List<QuicklyDeliveryShopBean> storeList;
    private String substituteStoreId;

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
