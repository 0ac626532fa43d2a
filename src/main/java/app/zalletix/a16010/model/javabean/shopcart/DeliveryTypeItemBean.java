package app.zalletix.a16010.model.javabean.shopcart;

import java.io.Serializable;

/**
 * A delivery mode of the cart (1 express, 2 quick, 3 pick-up in store, 4 next day); check marks
 * the chosen one.
 */
public class DeliveryTypeItemBean implements Serializable {
    /**
     * The id as text, "1" to "4", following the list above.
     */
    private String deliveryTypeId;
    private String deliveryBusinessType;
    private String deliveryTypeName;
    private boolean check;

    public String getDeliveryTypeId() {
        return deliveryTypeId;
    }

    public String getDeliveryBusinessType() {
        return deliveryBusinessType;
    }

    public String getDeliveryTypeName() {
        return deliveryTypeName;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Set on the client to mark the chosen mode; the other fields stay as sent.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
