package app.zalletix.a16010.center;

import app.zalletix.a16010.view.shopcart.event.CartCountEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The cart kept on the device (the cart part completes it).
 */
public class CartManager {
    private static final CartManager INSTANCE = new CartManager();
    private boolean mStale;

    public static CartManager getInstance() {
        return INSTANCE;
    }

    /**
     * The cart changed on the server (its delivery address, its goods): it is loaded again when
     * next shown, and the screens that show its count are told.
     */
    public void refresh() {
        mStale = true;
        EventBus.getDefault().post(new CartCountEvent(0));
    }

    /**
     * Forgets the cart kept on the device: it is loaded again when next shown.
     */
    public void clear() {
        mStale = true;
    }
}
