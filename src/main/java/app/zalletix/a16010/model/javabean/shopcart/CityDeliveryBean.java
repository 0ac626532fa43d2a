package app.zalletix.a16010.model.javabean.shopcart;

import java.io.Serializable;
import java.util.List;

/**
 * A city delivery region of a store: its area and fee.
 */
public class CityDeliveryBean implements Serializable {
    private String deliveryFee;
    private List<DeliveryAreaLocation> deliveryAreaLocationList;

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public List<DeliveryAreaLocation> getDeliveryAreaLocationList() {
        return deliveryAreaLocationList;
    }
}
