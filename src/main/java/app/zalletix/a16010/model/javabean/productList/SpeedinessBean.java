package app.zalletix.a16010.model.javabean.productList;

import app.zalletix.a16010.view.product.productArea.speediness.DeliveryAddressByLocationBean;

import java.io.Serializable;

/**
 * The quick-delivery answer for the customer's position.
 */
public class SpeedinessBean implements Serializable {
    private DeliveryAddressByLocationBean deliveryAddressByLocationBean;

    public DeliveryAddressByLocationBean getDeliveryAddressByLocationBean() {
        return deliveryAddressByLocationBean;
    }
}
