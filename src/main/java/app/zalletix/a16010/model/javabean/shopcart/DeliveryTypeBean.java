package app.zalletix.a16010.model.javabean.shopcart;

import java.io.Serializable;
import java.util.List;

/**
 * The cart's delivery answer: here, its city delivery regions.
 */
public class DeliveryTypeBean implements Serializable {
    private List<CityDeliveryBean> cityDeliveryList;

    public List<CityDeliveryBean> getCityDeliveryList() {
        return cityDeliveryList;
    }
}
