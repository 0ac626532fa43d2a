package app.zalletix.a16010.model.javabean.shopcart;

import java.io.Serializable;
import java.util.List;

/**
 * A city delivery region of a store: its area and fee.
 */
public class CityDeliveryBean implements Serializable {
    /**
     * The fee and the amounts below are kept as text, so they must be parsed before they are
     * compared with an order's total.
     */
    private String deliveryFee;
    /**
     * The corners of this region's area; see DeliveryAreaLocation.
     */
    private List<DeliveryAreaLocation> deliveryAreaLocationList;

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public List<DeliveryAreaLocation> getDeliveryAreaLocationList() {
        return deliveryAreaLocationList;
    }

    // The region's amounts: the least order it delivers, the order from which delivery is free.
    private String minDeliveryAmount;
    private String maxFreeDeliveryAmount;
    private String deliveryFeeTips;
    private String fastDeliveryAlias;

    public String getMinDeliveryAmount() {
        return minDeliveryAmount;
    }

    public String getMaxFreeDeliveryAmount() {
        return maxFreeDeliveryAmount;
    }

    public String getDeliveryFeeTips() {
        return deliveryFeeTips;
    }

    public String getFastDeliveryAlias() {
        return fastDeliveryAlias;
    }
}
