package app.zalletix.a16010.model.event;

/**
 * A bargain has ended, or the customer chose how the bargain goods are delivered (deliveryType 1
 * express, 2 same-city, 3 pick-up: the address or the store and who picks up).
 */
public class BarginDetailEvent {
    private boolean barginEnd;
    private String addressId;
    /**
     * The type is kept as a string ("1", "2", "3"), not a number.
     */
    private String deliveryType;
    private String pickCustomerName;
    private String pickCustomerPhone;
    private String pickStoreId;

    /**
     * An end event leaves all delivery fields null.
     */
    public BarginDetailEvent(boolean barginEnd) {
        this.barginEnd = barginEnd;
    }

    /**
     * The parameter order differs from the field order, and all five are strings, so swapped
     * arguments still compile.
     */
    public BarginDetailEvent(String deliveryType, String addressId, String pickStoreId, String pickCustomerName, String pickCustomerPhone) {
        this.deliveryType = deliveryType;
        this.addressId = addressId;
        this.pickStoreId = pickStoreId;
        this.pickCustomerName = pickCustomerName;
        this.pickCustomerPhone = pickCustomerPhone;
    }

    public boolean isBarginEnd() {
        return barginEnd;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getPickCustomerName() {
        return pickCustomerName;
    }

    public String getPickCustomerPhone() {
        return pickCustomerPhone;
    }

    public String getPickStoreId() {
        return pickStoreId;
    }
}
