package app.zalletix.a16010.view.shopcart.event;

import app.zalletix.a16010.utils.Kv;

/**
 * Tells the cart of a change: "eventType" and its values.
 */
public class ShopCartEvent {
    private final Kv kv;

    /**
     * Values are read by key. The cart expects "eventType" as an Integer.
     */
    public ShopCartEvent(Kv kv) {
        this.kv = kv;
    }

    public Kv getKv() {
        return kv;
    }
}
