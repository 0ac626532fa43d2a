package app.zalletix.a16010.center;

import app.zalletix.a16010.view.shopcart.event.CartCountEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The cart kept on the device: the number of goods in it (the cart part completes it).
 */
public class CartManager {
    private static final CartManager INSTANCE = new CartManager();
    private int mCartCount;

    public static CartManager getInstance() {
        return INSTANCE;
    }

    /**
     * Forgets the cart kept on the device; it is loaded again when next shown.
     */
    public void clear() {
        mCartCount = 0;
    }

    /**
     * Tells the screens that the goods in the cart changed, so that they count them again.
     */
    public void refreshCart() {
        EventBus.getDefault().post(new CartCountEvent(0));
    }
}
