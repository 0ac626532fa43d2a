/*
 * Holds one delivery mode. It is Serializable along with all its fields, so a list of modes can be
 * written out with Java serialization.
 */
package app.zalletix.a16010.model.javabean.productDetail;

import java.io.Serializable;

/**
 * A delivery mode of a product (express, city delivery, next-day delivery...).
 */
public class DeliveryTypeBean implements Serializable {
    private int deliveryTypeId;
    private String deliveryBusinessType;
    private String deliveryTypeName;
    /**
     * This is a primitive boolean, so it reads as false when not filled.
     */
    private boolean isNextDayDelivery;

    public int getDeliveryTypeId() {
        return deliveryTypeId;
    }

    public String getDeliveryBusinessType() {
        return deliveryBusinessType;
    }

    public String getDeliveryTypeName() {
        return deliveryTypeName;
    }

    public boolean isNextDayDelivery() {
        return isNextDayDelivery;
    }

    /**
     * This may be null when the mode carries no tip.
     */
    private String deliveryTips;

    public String getDeliveryTips() {
        return deliveryTips;
    }
}
