package app.zalletix.a16010.view.product.productArea.speediness;

import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.a16010.model.javabean.shopcart.QuicklyDeliveryShopBean;

import java.io.Serializable;
import java.util.List;

/**
 * The delivery around a position: the customer's store's city regions and the stores nearby
 * with theirs.
 */
public class DeliveryAddressByLocationBean implements Serializable {
    /**
     * The city regions served by the customer's store.
     */
    private List<CityDeliveryBean> cityDeliveryList;
    /**
     * This may be null; the quick-delivery screen treats null as no stores.
     */
    private List<QuicklyDeliveryShopBean> storeList;

    public List<CityDeliveryBean> getCityDeliveryList() {
        return cityDeliveryList;
    }

    public List<QuicklyDeliveryShopBean> getStoreList() {
        return storeList;
    }
}
